/*
 * Plays one quiz in a ViewPager. The quiz and its attempt arrive as JSON in the activity intent;
 * if the attempt says so, a new one is first requested from the server, and then questions are
 * fetched page by page until the quiz's count is reached. initiateAdapter numbers the questions,
 * builds the pager through applyFilter, restores the saved question index and hides the overlay;
 * after that, each page change uploads the position and the correct and incorrect counts through
 * QuizAttemptStatUploader. screenStatus records LOADING, RETRY or DONE so that a retained instance
 * can restore the matching widgets once its views are recreated. Submission runs in
 * SubmitQuizAsync, which marks the attempt completed and passes it to whichever caller fragment is
 * registered in the static fields.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuizFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.LessonFinishFragment;
import in.mineto.learnaptandroid.adapters.QuizPagerAdapter;
import in.mineto.learnaptandroid.models.LessonPlayerItem;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.items.ItemQuestion;
import in.mineto.learnaptandroid.models.items.ItemQuiz;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuizPlayerFragment extends Fragment{
    private static final String TAG = "quizPlayerFragment";
    /**
     * Set to the newest instance in onCreate; SubmitQuizAsync hands it to each assessment
     * question's setAndReportQuestionAssessed.
     */
    public static QuizPlayerFragment liveFragment;
    /**
     * When non-null this fragment receives the new-attempt, pending-attempt and completed-attempt
     * callbacks; currentLessonFinishFragment is used only when this one is null, and every call
     * site checks them in that order.
     */
    public static ItemQuizFragment currentItemQuizFragment;
    private static LessonFinishFragment currentLessonFinishFragment;

    @Bind(R.id.linearOverlayLoading) LinearLayout linearLayoutOverlayLoading;
    @Bind(R.id.viewPager) ViewPager viewPager;
    @Bind(R.id.imageview_retry) ImageView imageview_retryButton;
    @Bind(R.id.imageOverlayRetry) ImageView imageViewOverlayRetry;
    @Bind(R.id.progressbar_loading) ProgressBar progressBar;
    @Bind(R.id.textView_quizTitle) TextView textView_quizTitle;
    @Bind(R.id.textViewOverlayQuizType) TextView textViewOverlayQuizType;
    @Bind(R.id.textViewOverlayQuizName) TextView textViewOverlayQuizName;
    @Bind(R.id.linearOverlayRetry) LinearLayout linearOverlayRetry;
    @Bind(R.id.linear_review) LinearLayout linear_review;
    @Bind(R.id.textView_quizType) TextView textView_quizType;
    @Bind(R.id.imageView_buttonUp) ImageView imageViewBackButton;
    @Bind(R.id.relative_submit) RelativeLayout relative_submit;
    @Bind(R.id.relativeOverlay) RelativeLayout relativeOverlay;
    @Bind(R.id.relative_ack) RelativeLayout relative_ack;
    @Bind(R.id.textView_filter) TextView textView_filter;
    @Bind(R.id.linear_clearFilter) LinearLayout linear_clearFilter;
/**
 * Chooses which inner panel showOverlay makes visible in the full-screen overlay.
 */
enum OverlayMode{RETRY,LOADING}
    QuizPagerAdapter pagerAdapter;
    List<ItemQuestion> allQuestions;
    ItemQuiz quiz;
    List<LessonPlayerItem> playerItems;
    QuizAttempt currentAttempt;
    Context mContext;
    int lessonID;
    /**
     * The states that setScreen shows and that screenStatus stores; DONE means the pager has been
     * built from loaded questions.
     */
    final int LOADING =1,RETRY = 2,DONE = 3;
    int screenStatus = LOADING;
    ViewPager.OnPageChangeListener pageChangeListener;
    boolean completed = false;
    int currentQuestionIndex = 0;
    /**
     * autoShowReviewPending comes from EXTRA_DIRECT_REVIEW and is cleared once the review screen
     * has been launched. didScrolledToLastLeftPosition limits the jump to the attempt's saved
     * index to the first initiateAdapter call.
     */
    boolean autoShowReviewPending,didScrolledToLastLeftPosition = false;
    /**
     * Pages received so far; the next request asks for page pagesLoaded + 1, so the first request
     * is page 1.
     */
    int pagesLoaded;
    /**
     * Questions currently shown in the pager, one per pager item and in pager order. For ALL this
     * is the same list object as allQuestions.
     */
    List<ItemQuestion> filteredQuestions;
    FilterMode currentFilterMode = FilterMode.ALL;

    public static QuizPlayerFragment getLiveFragment() {
        return liveFragment;
    }

    public static void setLiveFragment(QuizPlayerFragment liveFragment) {
        QuizPlayerFragment.liveFragment = liveFragment;
    }

    public static ItemQuizFragment getCurrentItemQuizFragment() {
        return currentItemQuizFragment;
    }

    public static void setCurrentItemQuizFragment(ItemQuizFragment currentItemQuizFragment) {
        QuizPlayerFragment.currentItemQuizFragment = currentItemQuizFragment;
    }

    /**
     * Gives the lowercase word used in the "Filtered for ..." banner. For example, NOT_ATTEMPTED
     * gives "not-attempted", and ALL keeps the default "all".
     */
    public static String getAppliedTextForFilterMode(FilterMode currentFilterMode) {
        String filterText = "all";
        switch (currentFilterMode){
            case CORRECT:
                filterText = "correct";
                break;
            case INCORRECT:
                filterText = "incorrect";
                break;
            case UNSOLVED:
                filterText = "unsolved";
                break;
            case ATTEMPTED:
                filterText = "attempted";
                break;
            case NOT_ATTEMPTED:
                filterText = "not-attempted";
                break;
            case MARKED:
                filterText = "marked";
                break;
        }
        return filterText;
    }

    public static LessonFinishFragment getCurrentLessonFinishFragment() {
        return currentLessonFinishFragment;
    }

    public static void setCurrentLessonFinishFragment(LessonFinishFragment currentLessonFinishFragment) {
        QuizPlayerFragment.currentLessonFinishFragment = currentLessonFinishFragment;
    }

    public int getLessonID() {
        return lessonID;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so quiz, questions and attempt stay in
        // memory. onViewCreated then sees quiz as non-null and rebuilds the pager once loaded.
        this.setRetainInstance(true);
        // Replaces any earlier instance as the one the static getter returns.
        liveFragment = this;
        currentFilterMode = FilterMode.ALL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_player, container, false);
        // Fills every @Bind field from rootView; onViewCreated relies on these fields being set
        // before it adds listeners.
        ButterKnife.bind(this,rootView);
        return  rootView;
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both retry buttons restart the whole load through fetchQuestions, which turns to
        // generateNewAttempt when the attempt has to be regenerated.
        imageview_retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchQuestions();
            }
        });

        imageViewOverlayRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchQuestions();
            }
        });

        setReviewClickListener();
        setSubmitClickListener();
        setClearFilterListener();
        setBackClickListener();
      setSaveAndExitClickListener();

        // Falls back to -1 when the intent has no "lessonID" extra; the value is copied into the
        // quiz below and sent with the submission.
        lessonID = getActivity().getIntent().getIntExtra("lessonID",-1);

        // A quiz is parsed from the intent only on first creation; a retained instance goes to
        // initiateAdapter once its questions have finished loading.
        if(quiz == null){
            String quizJsonString = getActivity().getIntent().getStringExtra(QuizPlayerActivity.EXTRA_QUIZ_JSON);
            String attemptJsonString = getActivity().getIntent().getStringExtra(QuizPlayerActivity.EXTRA_ATTEMPT_JSON);
            autoShowReviewPending = getActivity().getIntent().getBooleanExtra(QuizPlayerActivity.EXTRA_DIRECT_REVIEW,false);

            // If either JSON extra is missing or empty, the screen closes at once and none of the
            // quiz state is set up.
            if(quizJsonString == null || quizJsonString.length() == 0 || attemptJsonString == null || attemptJsonString.length() == 0){
                Toast.makeText(mContext,"No quiz or attempt in intent found",Toast.LENGTH_SHORT).show();
                getActivity().onBackPressed();
                return;
            }

            Gson gson = new Gson();
            quiz = gson.fromJson(quizJsonString, ItemQuiz.class);
            currentAttempt = gson.fromJson(attemptJsonString,QuizAttempt.class);

            textView_quizTitle.setText(quiz.getTitle());
            textViewOverlayQuizName.setText(quiz.getTitle());

            if(quiz.isPracticeQuiz()){
                textView_quizType.setText(ItemQuiz.PracticeQuizName);
                textViewOverlayQuizType.setText(ItemQuiz.PracticeQuizName);
            }
            else if(quiz.isAssessmentQuiz()){
                textView_quizType.setText(ItemQuiz.AssessmentQuizName);
                textViewOverlayQuizType.setText(ItemQuiz.AssessmentQuizName);
            }

            quiz.setLessonID(lessonID);
            // An attempt flagged for regeneration is replaced through the server before any
            // question is fetched; otherwise questions load against its existing id.
            if(currentAttempt.needToGenerateNewAttempt()) generateNewAttempt();
            else fetchQuestions();
        }


        else if(screenStatus == DONE) initiateAdapter();
        else{
            // A retained instance that had finished loading rebuilds the pager from allQuestions
            // with no network call. One still loading or failed shows the same state again, and
            // then the pending callback or the retry button moves it on.
            setScreen(screenStatus);
            showOverlay(screenStatus == RETRY ? OverlayMode.RETRY : OverlayMode.LOADING);
        }
    }

    private void setBackClickListener() {
        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndExit();
            }
        });
    }

    private void setSubmitClickListener() {
        relative_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAndReview();
            }
        });
    }

/**
 * Refreshes the quiz's stats from the attempt, then opens the review screen with the "doSubmit?"
 * flag and request code 21. The submit bar is hidden as soon as the screen is launched, without
 * waiting for its result.
 */
private void submitAndReview(){
    quiz.refreshQuizStats(currentAttempt);
    Intent intent = new Intent(mContext,QuizReviewActivity.class);
    intent.putExtra("doSubmit?",true);
     startActivityForResult(intent,21);
    relative_submit.setVisibility(View.GONE);
}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from either review launch (both use 21) finishes the host activity;
        // the request code itself is not checked.
        if(resultCode == 1) getActivity().finish();
    }

    private void setSaveAndExitClickListener(){
        imageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndExit();
            }
        });
    }

    /**
     * Uploads the position of the question on screen and hands the attempt back as pending: to the
     * item-quiz caller only if the attempt is not completed, and to the lesson-finish caller in
     * either case. If anything in the try block throws, for example when playerItems has not been
     * built yet, the exception is printed and the screen still closes.
     */
    public void saveAndExit(){
        quiz.refreshQuizStats(currentAttempt);
        try{
            // Uses the question's index in allQuestions, not the pager index, because the pager
            // may be showing a filtered subset.
            int fixed_pos = ((ItemQuestion)playerItems.get(viewPager.getCurrentItem()).getItem()).getFixedPositionInList();
            updateQuizAttemptToServer(fixed_pos);
            if(currentItemQuizFragment != null){
                if(!currentAttempt.isCompleted()) currentItemQuizFragment.updatePendingAttempt(currentAttempt);
            }
            else if(currentLessonFinishFragment != null){
                currentLessonFinishFragment.updatePendingAttempt(currentAttempt);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
         getActivity().onBackPressed();
    }

    private void setClearFilterListener(){
        linear_clearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyFilter(FilterMode.ALL);
            }
        });
    }

    private void setReviewClickListener(){
        linear_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchReviewScreen();
            }
        });
    }

    /**
     * Uses the same request code 21 as submitAndReview, so a result of 1 from either one closes
     * this activity. The transition slides the review screen in from the right.
     */
    public void launchReviewScreen(){
        quiz.refreshQuizStats(currentAttempt);
        Intent intent = new Intent(mContext,QuizReviewActivity.class);
        startActivityForResult(intent,21);
        getActivity().overridePendingTransition(R.anim.slide_in_right_to_left,R.anim.slide_out_right_to_left);
    }

    private void fetchQuestions(){

        // With no attempt, or one that has to be regenerated, the load goes through
        // generateNewAttempt, which calls back here on success.
        if(currentAttempt != null && !currentAttempt.needToGenerateNewAttempt()) {
            Log.d(TAG,"fetching question for quiz:"+quiz.getId()+"    attempt:"+currentAttempt.getId());
            refreshHeader();
            setScreen(LOADING);
            showOverlay(OverlayMode.LOADING);
            // Clearing the accumulated list and the page count makes a retry start again from page
            // 1 and not append to partial results.
            allQuestions = new ArrayList();
            pagesLoaded = 0;
            fetchQuestionOfNextPage();
        }
        else{
            generateNewAttempt();
        }
    }

    /**
     * Builds the subtitle from the quiz type and whether the attempt is completed. For example, a
     * completed assessment shows "Assessment quiz (Submitted)" and a completed practice quiz shows
     * "Practice quiz (Completed)". Any quiz that is not an assessment gets the practice label.
     */
    private void refreshHeader() {
                String subtitle;
                    if(quiz.isAssessmentQuiz()) subtitle = "Assessment quiz";
                    else subtitle = "Practice quiz";

                if(currentAttempt.isCompleted()) {
                    if(quiz.isAssessmentQuiz())subtitle+=" (Submitted)";
                    else subtitle+=" (Completed)";
                }
                textView_quizType.setText(subtitle);
    }

    private void fetchQuestionOfNextPage(){
        // The next page is requested only from inside the previous page's success callback, so
        // pages load one after another and never at the same time.
        RetrofitHelper.getRetrofitService(mContext).fetchQuizQuestions(quiz.getLessonID(), quiz.getId(), currentAttempt.getId(), pagesLoaded + 1, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                JsonArray jQuestionArray = jsonObject.getAsJsonArray("questions");
                Type listType = new TypeToken<ArrayList<ItemQuestion>>(){}.getType();
                Gson gson = new Gson();
                List<ItemQuestion> receivedQuestionList = (List)gson.fromJson(jQuestionArray, listType);
                allQuestions.addAll(receivedQuestionList);

                // An empty first page means the quiz has no questions to show, so the screen
                // closes instead of building an empty pager.
                if(pagesLoaded == 0 && receivedQuestionList.size() == 0){
                    Toast.makeText(mContext,"Something is wrong. We are working hard to correct it. Check after sometime.",Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                }
                else{
                    pagesLoaded++;
                    // Pages are requested with 1-based numbers until the accumulated count reaches
                    // the quiz's question count or a page comes back empty. For example, with 25
                    // questions and 10 per page, the sizes go 10, 20, 25, and the adapter is built
                    // after the third page. Only an empty first page aborts.
                    if(receivedQuestionList.size() > 0 && allQuestions.size() < quiz.getQuestionsCount()){
                        fetchQuestionOfNextPage();
                    }
                    else{
                        initiateAdapter();
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                // Questions from pages that already arrived stay in allQuestions until a retry
                // clears them through fetchQuestions.
                setScreen(RETRY);
                showOverlay(OverlayMode.RETRY);
                LearnaptUtil.handleDefaultRetrofitError(mContext, getView(), error);
            }
        });
    }

    /**
     * The overlay container is made visible in both modes; only the inner loading or retry panel
     * differs.
     */
    public void showOverlay(OverlayMode overlayMode){
        if(overlayMode == OverlayMode.LOADING){
            linearLayoutOverlayLoading.setVisibility(View.VISIBLE);
            linearOverlayRetry.setVisibility(View.GONE);
        }
        else  if(overlayMode == OverlayMode.RETRY){
            linearLayoutOverlayLoading.setVisibility(View.GONE);
            linearOverlayRetry.setVisibility(View.VISIBLE);
        }
        relativeOverlay.setVisibility(View.VISIBLE);
    }

    public void hideOverlay(){
        relativeOverlay.setVisibility(View.GONE);
    }

    /**
     * The order matters: fixed positions have to exist before applyFilter, which matches the
     * question on screen by fixed position. playerItems is emptied first, so applyFilter finds no
     * current page, treats fixed position 0 as current and opens there, or at the first item if
     * that question is filtered out.
     */
    private void initiateAdapter(){
        quiz.setQuestions(allQuestions);
        assignPositionToQuestions();
        playerItems = new ArrayList<LessonPlayerItem>();
        applyFilter(currentFilterMode);
        cleanSelectedStatus();

        if(!didScrolledToLastLeftPosition) {

            // The saved index is used as the pager position. An index at or beyond the question
            // count is reset to 0; for example, with 20 questions a saved 20 becomes 0 and the
            // pager stays on its first item.
            if(currentAttempt.getCurrentQuestionIndex() < quiz.getQuestionsCount()){
                viewPager.setCurrentItem(currentAttempt.getCurrentQuestionIndex());
            }
            else{
                currentAttempt.setCurrentQuestionIndex(0);
            }
            didScrolledToLastLeftPosition = true;
        }

        // When opened straight into review, the review screen starts and the overlay is removed
        // 500 ms later; otherwise the overlay is hidden at once.
        if(autoShowReviewPending){
            launchReviewScreen();
            autoShowReviewPending = false;
            new CountDownTimer(500, 500) {

                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    hideOverlay();
                }
            }.start();
        }
        else{
            hideOverlay();
        }

        setScreen(DONE);
        // Runs the all-attempted check once the questions are in place, so a fully attempted
        // assessment can prompt for submission as soon as it loads.
        onAssessmentQuestionSelected();
    }

    /**
     * Applies only to a completed practice attempt: questions that were never assessed have all
     * their options unselected, so they show no leftover choice.
     */
    private void cleanSelectedStatus(){
        if(quiz.isPracticeQuiz() && currentAttempt.isCompleted()){
            for (ItemQuestion question : allQuestions){
                if(!question.isAssessed()) {
                    Log.d(TAG,"Cleaning selected status for question"+question.getId());
                    question.markAllOptionsAsUnselected();
                }
            }
        }
    }

    /**
     * Gives each question its index in allQuestions; for example, the third question gets 2. This
     * fixed position does not change when filtering changes pager indices.
     */
    private void assignPositionToQuestions(){
        for(int i = 0; i < allQuestions.size();i++){
            ItemQuestion lst = allQuestions.get(i);
            lst.setFixedPositionInList(i);
        }
    }

    private void addPagerListener() {
        // applyFilter calls this on every rebuild, so the old listener is removed first; without
        // that, each filter change would add one more listener and send one more upload per page
        // change.
        if(pageChangeListener != null) viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the pager index to the fixed position through playerItems, so the saved
                // index and the upload always refer to allQuestions, whatever filter is applied.
                int questionPositionInList = ((ItemQuestion) playerItems.get(position).getItem()).getFixedPositionInList();
                    currentAttempt.setCurrentQuestionIndex(questionPositionInList);
                    updateQuizAttemptToServer(questionPositionInList);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


            private void updateQuizAttemptToServer(int questionFixIndex){
                // Each page change starts its own background upload; uploads are neither merged
                // nor cancelled.
                QuizAttemptStatUploader quizAttemptStatUploader = new QuizAttemptStatUploader();
                quizAttemptStatUploader.execute(questionFixIndex);
            }



    private void generateNewAttempt(){

        // Shows the loading state while the request runs; on failure the retry overlay replaces
        // it.
        setScreen(LOADING);
        showOverlay(OverlayMode.LOADING);

        RetrofitHelper.getRetrofitService(mContext).generateNewQuizAttempt(quiz.getLessonID(), quiz.getId(), new Callback<QuizAttempt>() {
            @Override
            public void success(QuizAttempt quizAttempt, Response response) {
                // The server's attempt replaces the current one and is reported to the registered
                // caller fragment before its questions are fetched.
                currentAttempt = quizAttempt;
                Log.d(TAG,"created attempt id:"+quizAttempt.getId());
                if(currentItemQuizFragment != null) currentItemQuizFragment.onNewAttemptCreated(currentAttempt);
                else if(currentLessonFinishFragment != null) currentLessonFinishFragment.onNewAttemptCreated(currentAttempt);
                fetchQuestions();
            }
            @Override
            public void failure(RetrofitError error) {
                setScreen(RETRY);
                showOverlay(OverlayMode.RETRY);
                LearnaptUtil.handleDefaultRetrofitError(mContext, getView(), error);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context kept here is used for toasts, intents and every Retrofit service lookup in
        // this class.
        mContext = context;
    }
    public void setScreen(int status){
        // The status is stored before any widget changes, so a recreated view can restore it.
        // hideAll then leaves only that state's widgets visible, and an unknown status leaves
        // everything hidden.
        screenStatus = status;
        hideAll();
        switch (status){
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case RETRY:
                imageview_retryButton.setVisibility(View.VISIBLE);
                break;
            case DONE:
                viewPager.setVisibility(View.VISIBLE);
                imageViewBackButton.setVisibility(View.VISIBLE);
                linear_review.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void hideAll(){
        viewPager.setVisibility(View.GONE);
        imageview_retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // The review and back controls are made INVISIBLE, which keeps their layout space, while
        // the other widgets are made GONE.
        linear_review.setVisibility(View.INVISIBLE);
        imageViewBackButton.setVisibility(View.INVISIBLE);
    }

    public ItemQuiz getQuiz() {
        return quiz;
    }

    public void setQuiz(ItemQuiz quiz) {
        this.quiz = quiz;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public List<ItemQuestion> getAllQuestions() {
        return allQuestions;
    }

    public void setAllQuestions(List<ItemQuestion> allQuestions) {
        this.allQuestions = allQuestions;
    }

    public List<LessonPlayerItem> getPlayerItems() {
        return playerItems;
    }

    public void setPlayerItems(List<LessonPlayerItem> playerItems) {
        this.playerItems = playerItems;
    }

    public QuizAttempt getCurrentAttempt() {
        return currentAttempt;
    }

    public void setCurrentAttempt(QuizAttempt currentAttempt) {
        this.currentAttempt = currentAttempt;
    }

    public Context getmContext() {
        return mContext;
    }

    public List<ItemQuestion> getFilteredQuestions() {
        return filteredQuestions;
    }

    public void setFilteredQuestions(List<ItemQuestion> filteredQuestions) {
        this.filteredQuestions = filteredQuestions;
    }

    public FilterMode getCurrentFilterMode() {
        return currentFilterMode;
    }

    public void setCurrentFilterMode(FilterMode currentFilterMode) {
        this.currentFilterMode = currentFilterMode;
    }

    /**
     * Rebuilds the pager for the given mode and keeps the same question on screen if it passes the
     * filter. For example, with fixed position 7 on screen and marked questions 2, 7 and 9, MARKED
     * gives pager items 0, 1 and 2 and opens at 1; if 7 is not marked, it opens at 0. A mode that
     * does not apply to this quiz leaves the current filter and pager unchanged.
     */
    public void applyFilter(FilterMode filterMode){
        try {
            if (isApplicableFilterMode(filterMode)) {
                currentFilterMode = filterMode;
                int newPosition = 0, currentSequence = 0;
                if (playerItems != null && playerItems.size() >= 1) {
                    currentSequence = ((ItemQuestion) playerItems.get(viewPager.getCurrentItem()).getItem()).getFixedPositionInList();
                    Log.d("CurrentSequence:","available "+currentSequence);
                } else Log.d("CurrentSequence:","not available "+currentSequence);

                playerItems = new ArrayList();
                filteredQuestions = getFilteredQuestions(filterMode);

                if (filteredQuestions.size() == 0) {
                    // An empty result shows a toast and falls back to the unfiltered list.
                    Toast.makeText(mContext, "No question for this filter", Toast.LENGTH_SHORT).show();
                    applyFilter(FilterMode.ALL);
                } else {
                    for (int i = 0; i < filteredQuestions.size(); i++) {
                        ItemQuestion question = filteredQuestions.get(i);
                        // Records each question's pager index; under ALL this index equals the
                        // fixed position.
                        question.setFilteredIndex(i);
                        Log.d("CurrentSequence", "filtered sequence " + question.getFixedPositionInList());

                        if (question.getFixedPositionInList() == currentSequence) {
                            Log.d("CurrentSequence", "filtered matched " + question.getFixedPositionInList());
                            newPosition = i;
                        }
                        playerItems.add(new LessonPlayerItem("question", question));
                    }
                    // Every call creates a new adapter, and addPagerListener swaps in a fresh
                    // listener for it. The final setCurrentItem passes false, so the pager jumps
                    // to the page without a scroll animation.
                    pagerAdapter = new QuizPagerAdapter(getFragmentManager(), this, playerItems);

                    viewPager.setAdapter(pagerAdapter);
                    addPagerListener();
                    viewPager.setCurrentItem(newPosition, false);
                    // The banner above the pager is shown only while a filter other than ALL is
                    // applied.
                    if (currentFilterMode == FilterMode.ALL) {
                        relative_ack.setVisibility(View.GONE);
                    } else {
                        textView_filter.setText("Filtered for " + getAppliedTextForFilterMode(currentFilterMode) + " questions");
                        relative_ack.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * ALL returns allQuestions itself, not a copy. Every other mode builds a new list in
     * allQuestions order, so the ALL case inside the switch is never reached.
     */
    private List<ItemQuestion> getFilteredQuestions(FilterMode filterMode){
        List<ItemQuestion> filteredQuestions;
        if(filterMode == FilterMode.ALL) filteredQuestions = allQuestions;
        else{
            filteredQuestions = new ArrayList<ItemQuestion>();

            for(ItemQuestion question : allQuestions){
                boolean isApplicable = false;
                switch (filterMode){
                    case ALL:
                        isApplicable = true;
                        break;
                    case CORRECT:
                        if(question.gotRight(quiz)) isApplicable = true;
                        break;
                    case INCORRECT:
                        if(question.gotWrong(quiz)) isApplicable = true;
                        break;
                    case UNSOLVED:
                        if(!question.isAssessed()) isApplicable = true;
                        break;
                    case ATTEMPTED:
                        if(question.isAttempted()) isApplicable = true;
                        break;
                    case NOT_ATTEMPTED:
                        if(!question.isAttempted()) isApplicable = true;
                        break;
                    case MARKED:
                        if(question.isMarked()) isApplicable = true;
                        break;
                }
                if(isApplicable) filteredQuestions.add(question);
            }
        }
        return filteredQuestions;
    }

    /**
     * CORRECT and INCORRECT need a practice quiz or a completed assessment; UNSOLVED needs a
     * practice quiz; ATTEMPTED needs an assessment that is not completed; NOT_ATTEMPTED needs any
     * assessment; ALL and MARKED always apply.
     */
    private boolean isApplicableFilterMode(FilterMode filterMode){
        boolean applicable = true;
        switch (filterMode){
            case ALL:
                break;
            case CORRECT:
                if(!(quiz.isPracticeQuiz() || quiz.isCompletedAssessmentQuiz(currentAttempt))) applicable = false;
                break;
            case INCORRECT:
                if(!(quiz.isPracticeQuiz() || quiz.isCompletedAssessmentQuiz(currentAttempt))) applicable = false;
                break;
            case UNSOLVED:
                if(!quiz.isPracticeQuiz()) applicable = false;
                break;
            case ATTEMPTED:
                // only for assessment quizzes that are not yet completed
                if(!(quiz.isAssessmentQuiz() && !quiz.isCompletedAssessmentQuiz(currentAttempt))) applicable = false;
                break;
            case NOT_ATTEMPTED:
                if(!quiz.isAssessmentQuiz()) applicable = false;
                break;
            case MARKED:
                break;
            default:
                applicable = false;
                break;
        }
        return applicable;
    }

    public void applyFilterAndGetCallback(FilterMode filterMode,QuizReviewActivityFragment quizReviewFragment){
        // The filter is applied synchronously first, so the review fragment's callback already
        // sees the rebuilt pager.
        applyFilter(filterMode);
        quizReviewFragment.onFilterChanged();
    }

    public void scrollToPage(int pageIndex){
        if(viewPager != null) viewPager.setCurrentItem(pageIndex);
    }

    public void onNextQuestionButtonClicked() {
        // The bound is filteredQuestions.size(), which matches the number of pager items.
        if(viewPager != null && (viewPager.getCurrentItem()+1 < filteredQuestions.size())) scrollToPage(viewPager.getCurrentItem()+1);
    }

    public void onPreviousQuestionButtonClicked() {
        if(viewPager != null && (viewPager.getCurrentItem() > 0)) scrollToPage(viewPager.getCurrentItem()-1);
    }

    /**
     * The review fragment passed in receives onQuizSubmitted. With null, this class opens the
     * review screen itself after a successful submission.
     */
    public void submitQuizAndGetCallback(QuizReviewActivityFragment quizReviewActivityFragment){
        SubmitQuizAsync submitQuizAsync = new SubmitQuizAsync();
        submitQuizAsync.execute(quizReviewActivityFragment);
    }

    class SubmitQuizAsync extends AsyncTask<Object, Object, RetrofitError>{
        QuizAttempt submittedAttempt = null;
        QuizReviewActivityFragment reviewActivityFragment = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute and onPostExecute run on the UI thread, and the network call happens in
            // doInBackground.
            quiz.refreshQuizStats(currentAttempt);
        }

        @Override
        protected RetrofitError doInBackground(Object... params) {
            quiz.refreshQuizStats(currentAttempt);
            // The first parameter has to be a QuizReviewActivityFragment or null.
            reviewActivityFragment = (QuizReviewActivityFragment) params[0];

            // An attempt that is already completed is not sent again; cancelling sends control to
            // onCancelled, which reports success to the review fragment.
            if(currentAttempt.isCompleted()){
                cancel(true);
                return null;
            }
            RetrofitError retrofitError = null;
            try{
                // A blocking Retrofit call made on the background thread. The returned attempt
                // then takes the locally counted correct answers and the current local time as its
                // completion time.
                submittedAttempt = RetrofitHelper.getRetrofitService(mContext).submitQuizAttemptAsync(lessonID, quiz.getId(), currentAttempt.getId(),null);
                submittedAttempt.setCorrectQuestionsCount(currentAttempt.getCorrectQuestionsCount());
                submittedAttempt.setCompletedAt(LearnaptUtil.getCurrentTimeInCompletedAtFormat(mContext));
            }
            catch (RetrofitError error){
                retrofitError = error;
            }
            return retrofitError;
        }

        @Override
        protected void onCancelled(RetrofitError retrofitError) {
            super.onCancelled(retrofitError);
            if (reviewActivityFragment != null) reviewActivityFragment.onQuizSubmitted(true);
        }

        @Override
        protected void onPostExecute(RetrofitError retrofitError) {
            super.onPostExecute(retrofitError);

            if(retrofitError == null && submittedAttempt != null){
                // On success both attempt objects are marked completed, and the submitted one
                // takes the current attempt's id and the quiz's total question count.
                currentAttempt.setCompleted(true);
                submittedAttempt.setCompleted(true);
                submittedAttempt.setId(currentAttempt.getId());
                submittedAttempt.setTotalQuestions(quiz.getQuestionsCount());

                cleanSelectedStatus();

                if (quiz.isAssessmentQuiz()) {
                    // For an assessment, every question is marked assessed and reported through
                    // liveFragment before the stats are recomputed from the submitted attempt.
                    for (ItemQuestion question : quiz.getQuestions()) {
                        question.setAssessed(true);
                        question.setAndReportQuestionAssessed(liveFragment);
                    }
                }

                quiz.refreshQuizStats(submittedAttempt);
                // The correct count set in the background is replaced by the count just recomputed
                // from the quiz.
                submittedAttempt.setCorrectQuestionsCount(quiz.getCorrectQuestionCount());
                // The pager is rebuilt under ALL, which clears any filter applied before
                // submission.
                applyFilter(FilterMode.ALL);

                if(currentItemQuizFragment != null) currentItemQuizFragment.onAttemptCompleted(submittedAttempt);
                else if(currentLessonFinishFragment != null) currentLessonFinishFragment.onAttemptCompleted(submittedAttempt);

                if(reviewActivityFragment != null) reviewActivityFragment.onQuizSubmitted(true);
                else{
                    quiz.refreshQuizStats(currentAttempt);
                    Intent intent = new Intent(mContext,QuizReviewActivity.class);
                    startActivityForResult(intent,21);
                }

                refreshHeader();

            }
            else if(retrofitError != null){
                // On a network error the default handler reports it and the review fragment is
                // told the submission failed. If there is neither an error nor a submitted
                // attempt, nothing happens.
                LearnaptUtil.handleDefaultRetrofitError(mContext, getView(), retrofitError);
                if(reviewActivityFragment != null) reviewActivityFragment.onQuizSubmitted(false);
            }
        }
    }

    public enum FilterMode{
        ALL,CORRECT,INCORRECT,UNSOLVED,ATTEMPTED,NOT_ATTEMPTED,MARKED
    }

    class QuizAttemptStatUploader extends AsyncTask<Integer, Object, Object>{

        int correctCount, incorrectCount;

        /**
         * The counts are read on the UI thread before the task runs, so the background step only
         * sends them.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            quiz.refreshQuizStats(currentAttempt);
            correctCount = quiz.getCorrectQuestionCount();
            incorrectCount = quiz.getIncorrectQuestionCount();
        }

        @Override
        protected  Object doInBackground(Integer... questionFixIndexWrapper) {
            try{
                // The argument is the fixed position of the question on screen. Any Exception or
                // Error from the call is printed and dropped, and the task always returns null.
                RetrofitHelper.getRetrofitService(mContext).silentUpdateQuizAttempt(quiz.getLessonID(),quiz.getId(),currentAttempt.getId(),questionFixIndexWrapper[0],correctCount,incorrectCount);
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            catch (Error error){
                error.printStackTrace();
            }
            return null;
        }
    }

    public void onPracticeQuestionAssessed(ItemQuestion question) {
        if (areAllQuestionAssessed()) {

        }
    }

    /**
     * Shared by both prompts, so at most one submit or finish prompt appears during this
     * instance's life, including after rotation, since the instance is retained.
     */
    private boolean submitOptionPrompted = false;

    /**
     * Prompts for submission when the attempted count equals the number of loaded questions and
     * the attempt is not completed yet.
     */
    public void onAssessmentQuestionSelected(){
        if(!currentAttempt.isCompleted()){
            quiz.refreshQuizStats(currentAttempt);
            if (quiz.getAssess_attemptedQuestionCount() == allQuestions.size()) {
                if(!submitOptionPrompted){
                    promptToSubmitQuiz();
                    submitOptionPrompted = true;
                }
            }
        }
    }

    private void promptToSubmitQuiz(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Submit" goes through submitAndReview; "Not now" only closes the dialog, and the
                // flag already set keeps the prompt from appearing again.
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        submitAndReview();
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        String message = "All questions are attempted, Do you want to submit the quiz session?";
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message).setPositiveButton("Submit", dialogClickListener)
                .setNegativeButton("Not now", dialogClickListener).setTitle("Submit session");
        builder.show();
    }

    private void promptToCompletedQuiz(){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Same handling as the submit prompt, worded for finishing a practice session.
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        submitAndReview();
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };
        String message = "All questions are solved, Do you want to finish the quiz session?";
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message).setPositiveButton("Finish", dialogClickListener)
                .setNegativeButton("Not now", dialogClickListener).setTitle("Finish session");
        builder.show();
    }

    public void onPracticeQuestionAnswerChecked() {
        if(!currentAttempt.isCompleted()) {
            quiz.refreshQuizStats(currentAttempt);
            // Prompts once when every loaded practice question has been solved and the attempt is
            // not completed yet.
            if (quiz.getPractice_solvedQuestionCount() == allQuestions.size()) {
                if(!submitOptionPrompted){
                    promptToCompletedQuiz();
                    submitOptionPrompted = true;
                }
            }
        }
    }

    private boolean areAllQuestionAssessed(){
        // Returns false for a missing or empty list, and otherwise true only if every question is
        // assessed.
        if(allQuestions == null || allQuestions.size() == 0) return false;
        else{
            for(ItemQuestion question : allQuestions){
                if(!question.isAssessed()) return false;
            }
        }
        return true;
    }
}
