/*
 * Shows the end-of-lesson screen for the lesson held at an index in ActiveLessonManager. It asks
 * the server for the lesson's completion state, its final quiz and attempt, and the next lesson in
 * its course. Each network path only sets flags and model fields and then calls refreshView, which
 * hides every group and decides again, from those fields alone, which controls to show. Marking
 * the lesson complete or incomplete posts to the server and then fetches again, so the screen
 * always shows the server's view. The quiz player runs as a separate activity and reports back
 * through the public attempt methods, using a static reference that this fragment registers.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.reports;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.items.ItemQuiz;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LessonFinishFragment extends Fragment {

    /**
     * The argument key for the active lesson index; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_ACTIVE_LESSON_INDEX = "param1";

    /**
     * This index is passed to ActiveLessonManager.getLesson on every use. It stays 0 if the
     * fragment was created without arguments.
     */
    private int activeLessonIndex;
    private String mParam2;

    /**
     * Filled by ButterKnife.bind in onCreateView, so none of these views may be touched before
     * that call.
     */
    @Bind(R.id.upButton)
    ImageView upButton;
    @Bind(R.id.textViewTitleLessonName)
    TextView textViewTitleLessonName;
    @Bind(R.id.linearTakeQuizHolder)
    LinearLayout linearTakeQuizHolder;
    @Bind(R.id.relativeTakeQuizButton)
    RelativeLayout relativeTakeQuizButton;
    @Bind(R.id.textViewTakeQuiz)
    TextView textViewTakeQuiz;
    @Bind(R.id.linearMarkCompleteHolder)
    LinearLayout linearMarkCompleteHolder;
    @Bind(R.id.relative_markedCompleteButton)
    RelativeLayout relativeMarkedCompleteButton;
    @Bind(R.id.textViewMarkComplete)
    TextView textViewMarkComplete;
    @Bind(R.id.textViewMarkCompleteSub)
    TextView textViewMarkCompleteSub;
    @Bind(R.id.linearCompletedHolder)
    LinearLayout linearCompletedHolder;
    @Bind(R.id.linearReviewFinalQuiz)
    LinearLayout linearReviewFinalQuiz;
    @Bind(R.id.relative_reviewQuizButton)
    RelativeLayout relativeReviewQuizButton;
    @Bind(R.id.textReviewQuiz)
    TextView textReviewQuiz;
    @Bind(R.id.linearNextHolder)
    LinearLayout linearNextHolder;

    @Bind(R.id.textView_courseName)
    TextView textViewCourseName;
    @Bind(R.id.relativeNextLessonHolder)
    RelativeLayout relativeNextLessonHolder;
    @Bind(R.id.nextLessonName)
    TextView nextLessonName;
    @Bind(R.id.imageViewNext)
    ImageView imageViewNext;
    @Bind(R.id.relativeLoading)
    RelativeLayout relativeLoading;
    @Bind(R.id.imageViewRetry)
    ImageView imageViewRetry;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * isLoadingInProgress marks a pending request and shows the spinner. wasIntruppted marks a
     * failed or refused request and shows retry. isDataLoaded is set by the first successful fetch
     * and never cleared.
     */
    boolean isLoadingInProgress = false;
    boolean isDataLoaded = false;
    boolean wasIntruppted = false;

    /**
     * Copied from the latest successful server response; refreshView reads them to choose which
     * holder to show.
     */
    boolean finalQuizActivated = false;
    boolean isPartOfCourse = false;
    boolean isLessonCompleted = false;

    /**
     * A fetch only replaces quizAttempt when the response carries a non-null attempt, and it only
     * replaces nextLesson when one is found. Otherwise these fields keep earlier values, including
     * ones set by the quiz player callbacks.
     */
    ItemQuiz finalQuiz;
    QuizAttempt quizAttempt;
    Course parentCourse;
    Lesson nextLesson;
    @Bind(R.id.textViewMarkIncomplete)
    TextView textViewMarkIncomplete;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment LessonFinishFragment.
     */
    public static LessonFinishFragment newInstance(int activeLessonIndex) {
        LessonFinishFragment fragment = new LessonFinishFragment();
        Bundle args = new Bundle();
        // Storing the index in the arguments bundle lets it survive when the system re-creates the
        // fragment through the empty constructor.
        args.putInt(ARG_ACTIVE_LESSON_INDEX, activeLessonIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public LessonFinishFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments activeLessonIndex keeps its default of 0.
        if (getArguments() != null) {
            activeLessonIndex = getArguments().getInt(ARG_ACTIVE_LESSON_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_lesson_finish, container, false);
        // Binding before returning means every widget field is set by the time onViewCreated runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before the fetch starts. The final refreshView still shows the
        // spinner, because the fetch has set isLoadingInProgress and its callback arrives later.
        setUpClickListener();
        setRetryClick();
        setQuizButtonClick();
        setReviewClick();
        setMarkIncompleteClick();
        setMarkCompleteClick();
        setNextLessonClick();

        fetchCompletionDetails();

        // The title comes from the locally held lesson, so it shows at once without waiting for
        // the server.
        textViewTitleLessonName.setText(getActiveLesson().getName());

        refreshView();
    }


    private void setMarkIncompleteClick() {
        textViewMarkIncomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               markLessonIncompleteToServer();
            }
        });
    }

    private void setNextLessonClick() {
        relativeNextLessonHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a fetch has found a next lesson the click does nothing.
                if (isPartOfCourse && nextLesson != null) {
                    Intent i = new Intent();
                    // The next lesson is registered with ActiveLessonManager. Its new index goes
                    // back to the host activity as the RESULT_OPEN_NEW_LESSON result before this
                    // activity finishes.
                    int activeIndex = ActiveLessonManager.addNewActiveLesson(nextLesson);
                    i.putExtra(LessonHomeActivity.EXTRA_NEXT_LESSON_ACTIVE_ID, activeIndex);
                    getActivity().setResult(LessonHomeActivity.RESULT_OPEN_NEW_LESSON, i);
                    getActivity().finish();
                }
            }
        });
    }

    private void setReviewClick() {
        linearReviewFinalQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true asks the quiz player to open straight into review of the existing
                // attempt.
                launchQuizPlayer(true);
            }
        });
    }

    private void setQuizButtonClick() {
        relativeTakeQuizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a fetch has loaded an activated final quiz.
                // launchQuizPlayer itself picks between a fresh attempt and the existing one.
                if (finalQuizActivated && finalQuiz != null) {
                    if (quizAttempt == null) {
                        launchQuizPlayer(false);
                    } else {
                        launchQuizPlayer(false);
                    }
                }
            }
        });
    }

    /**
     * Expects finalQuiz to have been set by a successful fetch. Only assessment quizzes open the
     * player; any other kind just shows a toast.
     */
    public void launchQuizPlayer(boolean directReview) {

        if (finalQuiz.isAssessmentQuiz()) {

            // This renames the held quiz object itself before it is serialized, so the player
            // shows this title.
            finalQuiz.setName("Final Quiz");

            // This static reference lets the quiz player call back onAttemptCompleted,
            // updatePendingAttempt and onNewAttemptCreated on this fragment; a quiz item's
            // reference from an earlier quiz would take precedence, so it is cleared.
            QuizPlayerFragment.setCurrentLessonFinishFragment(this);
            QuizPlayerFragment.setCurrentItemQuizFragment(null);
            Intent intent = new Intent(getContext(), QuizPlayerActivity.class);
            Gson gson = new Gson();

            // The quiz and attempt travel as Gson JSON strings in the intent extras, so the player
            // works on copies, not on these objects.
            String quizJsonString = gson.toJson(finalQuiz);
            intent.putExtra(QuizPlayerActivity.EXTRA_QUIZ_JSON, quizJsonString);

            intent.putExtra(QuizPlayerActivity.EXTRA_DIRECT_REVIEW, directReview);

            QuizAttempt attemptToStart;
            if (quizAttempt == null) {
                // With no attempt loaded yet, the player gets the empty attempt from
                // QuizAttempt.getEmptyQuizAttempt and starts fresh.
                attemptToStart = QuizAttempt.getEmptyQuizAttempt();
            } else {
                attemptToStart = quizAttempt;
            }

            String attemptJsonString = gson.toJson(attemptToStart);
            intent.putExtra(QuizPlayerActivity.EXTRA_ATTEMPT_JSON, attemptJsonString);
            intent.putExtra("lessonID", ActiveLessonManager.getLesson(activeLessonIndex).getId());
            // A plain startActivity is used, so results come back only through onAttemptCompleted,
            // updatePendingAttempt and onNewAttemptCreated.
            getActivity().startActivity(intent);
        }else{
            Toast.makeText(getContext(),"This quiz is not supported in mobile.",Toast.LENGTH_SHORT).show();
        }
    }

    private void setMarkCompleteClick() {
        relativeMarkedCompleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               markLessonCompleteToServer();
            }
        });
    }

    /**
     * Shows the spinner, posts completion, and on success marks the local lesson complete and
     * fetches again, so every flag is refreshed from the server. Without a connection it only
     * shows a toast and changes no state.
     */
    private void markLessonCompleteToServer() {
        if(LearnaptUtil.isDataAdapterOn(getContext(),null)) {
            isLoadingInProgress = true;
            refreshView();
            RetrofitHelper.getRetrofitService(getContext()).markLessonAsComplete(getActiveLesson().getId(), "dummy", new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    getActiveLesson().setCompleted(true);
                    // This flag must be cleared before fetchCompletionDetails. That method refuses
                    // to start while isLoadingInProgress is true and would show retry instead.
                    isLoadingInProgress = false;
                    fetchCompletionDetails();

                }

                @Override
                public void failure(RetrofitError error) {
                    // Retry only runs fetchCompletionDetails; it does not resend the completion
                    // request, so the user must press mark complete again.
                    isLoadingInProgress = false;
                    wasIntruppted = true;
                    hideAll();
                    imageViewRetry.setVisibility(View.VISIBLE);
                }
            });
        }else{
            Toast.makeText(getContext(),getContext().getResources().getString(R.string.error_learnapt_connection_unavailable),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Mirrors markLessonCompleteToServer but clears the local completed flag. The same rule
     * applies: the loading flag is cleared before the follow-up fetch.
     */
    private void markLessonIncompleteToServer() {
        if(LearnaptUtil.isDataAdapterOn(getContext(),null)) {
            isLoadingInProgress = true;
            refreshView();
            RetrofitHelper.getRetrofitService(getContext()).markLessonAsIncomplete(getActiveLesson().getId(), "dummy", new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    isLoadingInProgress = false;
                    getActiveLesson().setCompleted(false);
                    fetchCompletionDetails();

                }

                @Override
                public void failure(RetrofitError error) {
                    error.printStackTrace();
                    isLoadingInProgress = false;
                    wasIntruppted = true;
                    hideAll();
                    imageViewRetry.setVisibility(View.VISIBLE);
                }
            });
        }else{
            Toast.makeText(getContext(),getContext().getResources().getString(R.string.error_learnapt_connection_unavailable),Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Retry always fetches the finish screen again, whichever request failed.
     */
    private void setRetryClick() {
        imageViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCompletionDetails();
            }
        });
    }

    /**
     * Starts from hideAll and rebuilds visibility from the fields alone, so calling it twice gives
     * the same result. For example, with data loaded, lesson not completed, quiz activated and an
     * unfinished attempt, only the orange "Resume Final Quiz" holder shows.
     */
    private void refreshView() {
        hideAll();
        // A pending request takes precedence: the spinner shows even if an earlier request failed.
        if (isLoadingInProgress || wasIntruppted) {

            if (isLoadingInProgress) {
                progressBar.setVisibility(View.VISIBLE);

            } else {
                imageViewRetry.setVisibility(View.VISIBLE);
            }

        } else {
            // Before the first successful fetch nothing but the next-lesson row can show, and that
            // row also needs isPartOfCourse, which only a fetch sets.
            if (isDataLoaded) {

                // For a completed lesson the next-lesson row turns green. The final quiz can then
                // only be reviewed, and only once its attempt is finished.
                if (isLessonCompleted) {
                    //Mark completed already
                    relativeNextLessonHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_outline_normal_selector));
                    nextLessonName.setTextColor(getResources().getColor(R.color.google_green_700));
                    imageViewNext.setColorFilter(getResources().getColor(R.color.google_green_700));
                    linearCompletedHolder.setVisibility(View.VISIBLE);

                    if (finalQuizActivated && quizAttempt!=null && quizAttempt.isCompleted()) {
                        linearReviewFinalQuiz.setVisibility(View.VISIBLE);
                    }
                } else {
                    relativeNextLessonHolder.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button_outline_normal_selector));
                    nextLessonName.setTextColor(getResources().getColor(R.color.google_gray_700));
                    imageViewNext.setColorFilter(getResources().getColor(R.color.google_gray_700));

                    // With an active final quiz, mark complete appears only after the attempt is
                    // finished. If finalQuiz is null, no action holder shows at all.
                    if (finalQuizActivated) {

                        if (finalQuiz != null) {
                            if (quizAttempt == null) {
                                linearTakeQuizHolder.setVisibility(View.VISIBLE);
                                relativeTakeQuizButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_button_outline_normal_selector));
                                textViewTakeQuiz.setTextColor(getResources().getColor(R.color.google_green_700));
                                textViewTakeQuiz.setText("Start Final Quiz");
                            } else {
                                if (!quizAttempt.isCompleted()) {
                                    linearTakeQuizHolder.setVisibility(View.VISIBLE);
                                    relativeTakeQuizButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.orange_button_outline_normal_selector));
                                    textViewTakeQuiz.setTextColor(getResources().getColor(R.color.google_deep_orange_700));
                                    textViewTakeQuiz.setText("Resume Final Quiz");
                                } else {
                                    linearMarkCompleteHolder.setVisibility(View.VISIBLE);
                                    textViewMarkCompleteSub.setVisibility(View.VISIBLE);
                                    linearReviewFinalQuiz.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } else {

                        // With no final quiz the lesson can be marked complete straight away.
                        linearMarkCompleteHolder.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The next-lesson row shows whether or not the lesson is completed; only its colours,
            // set above, differ.
            if (isPartOfCourse) {
                if (nextLesson!=null ){
                    linearNextHolder.setVisibility(View.VISIBLE);
                    // parentCourse is set wherever nextLesson is, either from the local course or
                    // from the response's course object.
                    textViewCourseName.setText(parentCourse.getName());
                    nextLessonName.setText(nextLesson.getName());
                }
            }
        }
    }

    /**
     * Starts the request only when a connection exists and no request is pending. Either refusal
     * takes the else branch and shows retry. If a request is still pending, its later success
     * overwrites these flags.
     */
    private void fetchCompletionDetails() {
        try {

            if (LearnaptUtil.isDataAdapterOn(getContext(),null) && !isLoadingInProgress) {

                isLoadingInProgress = true;
                refreshView();
                RetrofitHelper.getRetrofitService(getContext()).getLessonFinishScreen(getActiveLesson().getId(), new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        // The screen may have been left while the request was pending.
                        if (getContext() == null) {
                            return;
                        }
                        try {
                            // These three booleans are read as required keys of the response.
                            finalQuizActivated = jsonObject.get("final_quiz_activated").getAsBoolean();
                            isPartOfCourse = jsonObject.get("part_of_course").getAsBoolean();
                            isLessonCompleted = jsonObject.get("completed").getAsBoolean();
                            // The server's completion state is written into the shared lesson
                            // object in ActiveLessonManager, so other screens that read it see the
                            // change.
                            getActiveLesson().setCompleted(isLessonCompleted);

                            if (isPartOfCourse) {

                                // The next lesson comes from the locally known parent course when
                                // possible, and from the response's course only as a fallback.
                                boolean nextLessonLoaded=false;
                                // Prefer the next lesson from the locally known parent course
                                if (getActiveLesson().getParentCourse()!=null && getActiveLesson().getParentCourse().getChildLessons()!=null && getActiveLesson().getParentCourse().getChildLessons().size()>0) {
                                    // indexOf relies on Lesson equality. For example, with 5 child
                                    // lessons and the current one at index 2, the next lesson is
                                    // index 3. At index 4 there is no next child, so the server
                                    // course is used.
                                    int indexOfCurrentLessonInCourse = getActiveLesson().getParentCourse().getChildLessons().indexOf(getActiveLesson());
                                    if (indexOfCurrentLessonInCourse!=-1 && indexOfCurrentLessonInCourse < (getActiveLesson().getParentCourse().getChildLessons().size()-1)) {
                                        parentCourse = getActiveLesson().getParentCourse();
                                        nextLesson = getActiveLesson().getParentCourse().getChildLessons().get(indexOfCurrentLessonInCourse + 1);
                                        nextLessonLoaded = true;
                                    }
                                }

                                // An absent or JSON-null next_lesson leaves nextLesson unchanged,
                                // and the next-lesson row stays hidden while it is null.
                                if (!nextLessonLoaded) {
                                    JsonObject jCourse = jsonObject.getAsJsonObject("course");
                                    parentCourse = new Gson().fromJson(jCourse, Course.class);
                                    if (jCourse.has("next_lesson")) {
                                        JsonElement jNextLesson = jCourse.get("next_lesson");

                                        if (!jNextLesson.isJsonNull()) {
                                            nextLesson = new Gson().fromJson(jNextLesson, Lesson.class);
                                        }
                                    }
                                }
                            }

                            if (finalQuizActivated){
                                 JsonObject jQuiz = jsonObject.getAsJsonObject("final_quiz");
                                finalQuiz = new Gson().fromJson(jQuiz,ItemQuiz.class);
                                // Only a present, non-null quiz_attempt replaces the held attempt.
                                if (jQuiz.has("quiz_attempt") && !jQuiz.get("quiz_attempt").isJsonNull()) {
                                    quizAttempt = new Gson().fromJson(jQuiz.get("quiz_attempt").getAsJsonObject(), QuizAttempt.class);
                                }
                            }


                            // The three flags are reset together, so refreshView leaves both the
                            // spinner and retry states.
                            isLoadingInProgress = false;
                            isDataLoaded = true;
                            wasIntruppted = false;
                            refreshView();

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // refreshView after hideAll shows retry again because wasIntruppted is now
                        // set.
                        isLoadingInProgress = false;
                        wasIntruppted = true;
                        hideAll();
                        imageViewRetry.setVisibility(View.VISIBLE);
                        refreshView();
                    }
                });
            } else {

                // This branch covers both no connection and a request already pending.
                isLoadingInProgress = false;
                wasIntruppted = true;
                hideAll();
                imageViewRetry.setVisibility(View.VISIBLE);
                refreshView();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpClickListener() {
        upButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up button behaves exactly like the system back action of the host activity.
                getActivity().onBackPressed();
            }
        });
    }

    public Lesson getActiveLesson() {
        // The lesson is looked up again on each call instead of being cached, so changes made
        // through ActiveLessonManager are seen.
        return ActiveLessonManager.getLesson(activeLessonIndex);
    }


    /**
     * Hides every group that refreshView may show, so each state begins blank.
     */
    private void hideAll() {
        linearMarkCompleteHolder.setVisibility(View.GONE);
        textViewMarkCompleteSub.setVisibility(View.GONE);
        linearTakeQuizHolder.setVisibility(View.GONE);
        linearCompletedHolder.setVisibility(View.GONE);
        linearReviewFinalQuiz.setVisibility(View.GONE);
        linearNextHolder.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imageViewRetry.setVisibility(View.GONE);
    }


    /**
     * Called from the quiz player when an attempt is submitted. Finishing the final quiz marks the
     * lesson complete on the server at once.
     */
    public void onAttemptCompleted(QuizAttempt submittedAttempt) {
        quizAttempt = submittedAttempt;
        markLessonCompleteToServer();
    }

    /**
     * Keeps the in-progress attempt so the button shows "Resume Final Quiz" without a server
     * fetch.
     */
    public void updatePendingAttempt(QuizAttempt currentAttempt) {
        quizAttempt = currentAttempt;
        refreshView();
    }

    /**
     * A newly started attempt also switches the button from start to resume without fetching
     * again.
     */
    public void onNewAttemptCreated(QuizAttempt currentAttempt) {
        quizAttempt = currentAttempt;
        refreshView();
    }
}
