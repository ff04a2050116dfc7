/*
 * Shows the review or report screen of a quiz, using the quiz, the current attempt and the
 * filtered question list held by the shared QuizPlayerFragment.liveFragment. loadData builds a
 * list of tiles (an optional score tile, a summary tile, a filter tile, then one tile per
 * question) and shows them in a grid where question tiles take one column and the other tiles a
 * full row. A footer works as a small state machine that switches between a submit or finish
 * button, an in-progress spinner and a completed notice. Submission goes through
 * quizPlayerFragment.submitQuizAndGetCallback, which answers in onQuizSubmitted; on success the
 * whole screen is rebuilt. onAttach must store the context before onViewCreated runs loadData.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.QuizReviewAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.items.ItemQuestion;
import in.mineto.learnaptandroid.models.items.ItemQuiz;

import java.util.ArrayList;
import java.util.List;

public class QuizReviewActivityFragment extends Fragment {
    /**
     * Screen-mode labels: Report for a completed attempt, Review for one still open.
     */
    private static final String REVIEW_MODE = "Review";
    private static final String REPORT_MODE = "Report";
    /**
     * Footer states worked out by refreshFooter from the quiz type, the attempt's completion and
     * submitInProgress; for each quiz type there is a ready, an in-progress and a finished state.
     */
    final public static int COMPLETE_PRACTICE_SESSION = 1;
    final public static int COMPLETING_PRACTICE_SESSION = 2;
    final public static int SUBMIT_ASSESSMENT_QUIZ = 3;
    final public static int SUBMITTING_ASSESSMENT_QUIZ = 4;
    final public static int PRACTICE_COMPLETED = 5;
    final public static int ASSESSMENT_SUBMITED = 6;
    /**
     * Shared source of quiz, attempt and filtered questions, read from the static liveFragment in
     * every loadData call.
     */
    QuizPlayerFragment quizPlayerFragment;
    /**
     * Grid column count read from resources; question tiles take one column each and every other
     * tile takes all of them.
     */
    int span;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relative_recyclerHolder;
    @Bind(R.id.textView_title)
    TextView textView_title;
    @Bind(R.id.textView_quizType)
    TextView textView_quizType;
    @Bind(R.id.linear_questionsPlayerButton)
    LinearLayout linearQuestionPlayer;
    ItemQuiz quiz;
    /**
     * Tile list shared with the adapter and the span lookup. addQuestions relies on every tile
     * after the filter tile being a question, so header tiles must be added before the filter
     * tile.
     */
    List<IWRecyclerItem> iwRecyclerItems;
    IWRecyclerItem iwSummeryItem;
    IWRecyclerItem iwFilterItem;
    IWRecyclerItem iwScoreItem;
    QuizReviewAdapter quizReviewAdapter;
    QuizAttempt quizAttempt;
    @Bind(R.id.linear_saveNexit)
    LinearLayout linearSaveNExit;
    @Bind(R.id.textView_screenMode)
    TextView textView_screenMode;
    @Bind(R.id.textView_saveNexit)
    TextView textViewSaveNExit;
    @Bind(R.id.relative_footer)
    RelativeLayout relativeFooter;
    @Bind(R.id.linear_footerSubmitButton)
    LinearLayout linearFooterSubmitButton;
    @Bind(R.id.textSubmitText)
    TextView textSubmitText;
    @Bind(R.id.submit_progressbar)
    ProgressBar submitProgressbar;
    @Bind(R.id.linear_footerCompleted)
    LinearLayout linearFooterCompleted;
    @Bind(R.id.imageView_footerCompleted)
    ImageView imageViewFooterCompleted;
    @Bind(R.id.textFooterCompleted)
    TextView textFooterCompleted;
    IWRecyclerItem iwSubmitButton;
    /**
     * Stops a second submit while one is pending and drives the in-progress footer; it is cleared
     * in onQuizSubmitted.
     */
    boolean submitInProgress = false;
    /**
     * Makes the "doSubmit?" intent request run once per fragment instance, even though loadData
     * runs again after a successful submission.
     */
    boolean intentActionCompleted = false;

    /**
     * Stored in onAttach; loadData needs it for the span and the adapter.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quiz_review, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data loads only after binding, because loadData writes straight into the bound views.
        loadData();
    }

    /**
     * Fills the top bar: the player button goes back through the activity, and the title, mode
     * label and quiz type label come from the current quiz and attempt.
     */
    private void setHeader() {

        linearQuestionPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


        textView_title.setText(quiz.getTitle());
        if (quizAttempt.isCompleted()) {
            textView_screenMode.setText(REPORT_MODE);
        } else {
            textView_screenMode.setText(REVIEW_MODE);
        }
        if (quiz.isPracticeQuiz()) {
            textView_quizType.setText(ItemQuiz.PracticeQuizName);
            if (getQuizAttempt().isCompleted()) {
            } else {
            }

        } else if (quiz.isAssessmentQuiz()) {
            textView_quizType.setText(ItemQuiz.AssessmentQuizName);
            if (getQuizAttempt().isCompleted()) {
            } else {
            }
        }

        // A completed attempt has nothing left to save, so the exit button is relabelled.
        if (getQuizAttempt().isCompleted()) {
            textViewSaveNExit.setText("Done");
        }


    }

    /**
     * The flag is set before refreshFooter so the footer at once shows the spinner and drops its
     * click listener; the result comes back later in onQuizSubmitted.
     */
    private void submit() {
        if (!submitInProgress) {
            submitInProgress = true;
            refreshFooter();
            quizPlayerFragment.submitQuizAndGetCallback(this);
        }
    }

    /**
     * Called on first show and again after a successful submission, so it rereads quiz and attempt
     * and rebuilds the list and adapter from scratch. The order matters: the header needs quiz and
     * attempt; the score and summary tiles must come before the filter tile; the filter tile must
     * be in the list before addQuestions looks up its index; the adapter is created only after the
     * list is filled; and completePendingAction runs last so an automatic submit finds the screen
     * ready.
     */
    private void loadData() {
        quizPlayerFragment = QuizPlayerFragment.liveFragment;
        quiz = quizPlayerFragment.getQuiz();
        quizAttempt = quizPlayerFragment.getCurrentAttempt();
        span = mContext.getResources().getInteger(R.integer.quizReviewSpan);
        setHeader();
        // The spinner shows while tiles are built; setUpAdapter switches to DONE.
        setScreenSet(ScreenState.LOADING);
        iwRecyclerItems = new ArrayList<>();
        quiz = quizPlayerFragment.getQuiz();
        addScoreTile();
        setDoneButtonClickListener();
        addSummaryTile();
        refreshFooter();
        addFilterOptionTile();
        addQuestions();
        setUpAdapter();
        completePendingAction();
    }

    /**
     * Lets the launching intent ask for submission straight away with the "doSubmit?" extra,
     * taking the same path as the footer button, including its warning dialogs.
     */
    private void completePendingAction() {
        if (!intentActionCompleted) {
            intentActionCompleted = true;
            if (getActivity().getIntent().getBooleanExtra("doSubmit?", false)) {
                onSubmitFinishRequested();
            }
        }
    }

    /**
     * The exit button always finishes the activity with RESULT_DONE and an empty intent, whatever
     * the submission state.
     */
    private void setDoneButtonClickListener() {
        linearSaveNExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                getActivity().setResult(QuizPlayerActivity.RESULT_DONE, i);
                getActivity().finish();
            }
        });
    }

    /**
     * Does nothing once the attempt is completed, or for a quiz that is neither assessment nor
     * practice. An assessment submits at once only when no question is left unattempted, and
     * practice only when none is unsolved; otherwise a warning dialog offers to filter or to
     * submit anyway. For example, an assessment with 3 unattempted questions shows the dialog with
     * "3 questions".
     */
    private void onSubmitFinishRequested() {
        if (!quizAttempt.isCompleted()) {
            if (quiz.isAssessmentQuiz()) {
                if (quiz.getAssess_notAttemptedQuestionCount() == 0) {
                    submit();
                } else {
                    promptNotAttemptedCaution();
                }
            } else if (quiz.isPracticeQuiz()) {
                if (quiz.getPractice_unsolvedQuestionCount() == 0) {
                    submit();
                } else {
                    promptUnsolvedQuestionsCaution();
                }
            }
        }

    }

    /**
     * Replaces every tile after the filter tile with the current filtered questions. Removal runs
     * from the end backward so each index stays valid when it is notified. Example: [score,
     * summary, filter, q1, q2] has filter index 2 and size 5, so indices 4 and 3 are removed, then
     * N new tiles are inserted from index 3. On the first load the adapter is still null, so no
     * notifications are sent; if the filter tile is already last, nothing is removed.
     */
    private void addQuestions() {
        int filterItemIndex = iwRecyclerItems.indexOf(iwFilterItem);
        if (filterItemIndex != iwRecyclerItems.size() - 1) {
            for (int i = iwRecyclerItems.size() - 1; i > filterItemIndex; i--) {
                iwRecyclerItems.remove(i);
                if (quizReviewAdapter != null) {
                    quizReviewAdapter.notifyItemRemoved(i);
                }
            }
        }
        final List<ItemQuestion> filteredQuestions = quizPlayerFragment.getFilteredQuestions();

        for (ItemQuestion question : filteredQuestions) {
            iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.QUIZ_REVIEW_QUSTION, question));
        }
        if (quizReviewAdapter != null) {
            quizReviewAdapter.notifyItemRangeInserted(filterItemIndex + 1, filteredQuestions.size());
        }
    }

    private void addFilterOptionTile() {
        // The filter tile carries quizPlayerFragment as its data, so the adapter can read and
        // change the active filter there.
        iwFilterItem = new IWRecyclerItem(IWRecyclerItem.ItemType.QUIZ_REVIEW_FILTER_OPTION, quizPlayerFragment);
        iwRecyclerItems.add(iwFilterItem);

    }

    private void addSummaryTile() {
        // The summary tile carries the quiz as its data and the attempt as its only option.
        iwSummeryItem = new IWRecyclerItem(IWRecyclerItem.ItemType.QUIZ_REVIEW_SUMMARY, quiz);
        List<Object> options = new ArrayList<>();
        options.add(quizAttempt);
        iwSummeryItem.setOptions(options);
        iwRecyclerItems.add(iwSummeryItem);
    }

    private void setUpAdapter() {

        // The layout manager is attached before the adapter so the span lookup is in place for the
        // first layout.
        attachLayoutManager();
        quizReviewAdapter = new QuizReviewAdapter(mContext, this, quizPlayerFragment, iwRecyclerItems);
        recyclerView.setAdapter(quizReviewAdapter);
        setScreenSet(ScreenState.DONE);
    }

    private void attachLayoutManager() {

        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, span);
        setSpanSizeLookUpForLayoutManager(layoutManager, iwRecyclerItems);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void addScoreTile() {
        // An assessment's score tile appears only once the current attempt is completed; practice
        // quizzes always show it.
        if (quiz.isPracticeQuiz() || quiz.isCompletedAssessmentQuiz(quizPlayerFragment.currentAttempt)) {
            iwScoreItem = new IWRecyclerItem(IWRecyclerItem.ItemType.QUIZ_REVIEW_SCORE, quiz);
            iwRecyclerItems.add(iwScoreItem);
        }
    }

    public void goBack() {
        getActivity().onBackPressed();
    }

    /**
     * Callback from quizPlayerFragment once submission ends. On success loadData rebuilds
     * everything from the updated quiz and attempt; on failure only the header is refreshed and
     * the attempt stays open. In both cases the flag is cleared first, so the footer goes back to
     * a tappable button unless the attempt is now completed.
     */
    public void onQuizSubmitted(boolean submittedSuccessfully) {
        submitInProgress = false;
        if (submittedSuccessfully) {
            loadData();
        } else {
            setHeader();
        }
        refreshFooter();
        if (getQuizAttempt().isCompleted()) {
            textViewSaveNExit.setText("Done");
        }
    }

    /**
     * The retry image is hidden in both states; LOADING shows the spinner and hides the list, DONE
     * does the reverse.
     */
    public void setScreenSet(QuizReviewActivityFragment.ScreenState screenState) {
        imageView_retryButton.setVisibility(View.GONE);
        if (screenState == ScreenState.LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (screenState == ScreenState.DONE) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Question tiles take one column and all other tiles a full row, so with a span of 3 the
     * score, summary and filter tiles each fill a row and questions sit three to a row. The lookup
     * reads the list passed in at creation, which must be the same list the adapter shows; a
     * position it cannot resolve falls back to one column.
     */
    private void setSpanSizeLookUpForLayoutManager(GridLayoutManager layoutManager, final List<IWRecyclerItem> IWRecyclerItemList) {
        final int maxSpan = layoutManager.getSpanCount();
        try {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int spanSize;
                    IWRecyclerItem itemForPos;
                    try {
                        itemForPos = IWRecyclerItemList.get(position);
                        switch (itemForPos.getItemType()) {
                            case QUIZ_REVIEW_QUSTION:
                                spanSize = 1;
                                break;
                            default:
                                spanSize = maxSpan;
                                break;
                        }
                    } catch (Exception e) {

                        spanSize = 1;
                        e.printStackTrace();
                    }
                    return spanSize;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Rebinds the filter tile so it shows the new choice, then swaps in the newly filtered
     * questions; this needs the adapter that loadData creates.
     */
    public void onFilterChanged() {
        quizReviewAdapter.notifyItemChanged(iwRecyclerItems.indexOf(iwFilterItem));
        addQuestions();
    }

    public ItemQuiz getQuiz() {
        return quiz;
    }

    public void setQuiz(ItemQuiz quiz) {
        this.quiz = quiz;
    }

    public QuizAttempt getQuizAttempt() {
        return quizAttempt;
    }

    public void setQuizAttempt(QuizAttempt quizAttempt) {
        this.quizAttempt = quizAttempt;
    }

    public QuizPlayerFragment getQuizPlayerFragment() {
        return quizPlayerFragment;
    }

    public void setQuizPlayerFragment(QuizPlayerFragment quizPlayerFragment) {
        this.quizPlayerFragment = quizPlayerFragment;
    }

    /**
     * Public entry used from outside this class, taking the same path as the footer button.
     */
    public void onCompleteQuizButtonClicked() {
        onSubmitFinishRequested();
    }

    /**
     * Warns that an assessment still has unattempted questions. The positive button applies the
     * NOT_ATTEMPTED filter through quizPlayerFragment, passing this fragment for the callback; the
     * negative button submits anyway. A count of 1 picks the singular message.
     */
    public void promptNotAttemptedCaution() {
        final QuizReviewActivityFragment fragment = this;
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.NOT_ATTEMPTED, fragment);
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        submit();
                        dialog.dismiss();
                        break;
                }
            }
        };
        String message = null;
        if (quiz.getAssess_notAttemptedQuestionCount() == 1) {
            message = "There is a one question which is not attempted. Would you like to check it before submit?";
        } else {
            message = "There is are " + quiz.getAssess_notAttemptedQuestionCount() + " questions which are not attempted. Would you like to check it before submit?";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message).setPositiveButton("Filter not-attempted", dialogClickListener)
                .setNegativeButton("Submit anyways", dialogClickListener).setTitle("Check not-attempted questions");
        builder.show();
    }

    /**
     * Same flow as promptNotAttemptedCaution but for practice quizzes, using the unsolved count
     * and the UNSOLVED filter.
     */
    public void promptUnsolvedQuestionsCaution() {
        final QuizReviewActivityFragment fragment = this;
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.UNSOLVED, fragment);
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        submit();
                        dialog.dismiss();
                        break;
                }
            }
        };
        String message = null;
        if (quiz.getPractice_unsolvedQuestionCount() == 1) {
            message = "There is a one question which is not solved. Would you like to check it before submit?";
        } else {
            message = "There is are " + quiz.getPractice_unsolvedQuestionCount() + " questions which are not solved. Would you like to check it before submit?";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message).setPositiveButton("Filter unsolved", dialogClickListener)
                .setNegativeButton("Submit anyways", dialogClickListener).setTitle("Check unsolved questions");
        builder.show();
    }

    /**
     * First works out a state from quiz type, completion and submitInProgress, then maps it to
     * text and visibility. Example: an open assessment with submitInProgress true becomes
     * SUBMITTING_ASSESSMENT_QUIZ, giving "Submitting quiz", a visible spinner and a button that
     * cannot be tapped; once the attempt is completed it becomes ASSESSMENT_SUBMITED and only the
     * notice panel shows.
     */
    public void refreshFooter() {
        int state;
        String message = "Unchanged";
        boolean showOnlyAck = false;
        boolean showProgressBar = false;

        // Any quiz that is not an assessment is treated as practice here, unlike
        // onSubmitFinishRequested, which checks each type explicitly.
        if (quiz.isAssessmentQuiz()) {
            if (quizAttempt.isCompleted()) {
                state = ASSESSMENT_SUBMITED;
            } else {
                if (submitInProgress) {
                    state = SUBMITTING_ASSESSMENT_QUIZ;
                } else {
                    state = SUBMIT_ASSESSMENT_QUIZ;
                }
            }
        } else {
            if (quizAttempt.isCompleted()) {
                state = PRACTICE_COMPLETED;
            } else {
                if (submitInProgress) {
                    state = COMPLETING_PRACTICE_SESSION;
                } else {
                    state = COMPLETE_PRACTICE_SESSION;
                }
            }
        }
        switch (state) {
            case COMPLETE_PRACTICE_SESSION:
                message = "Finish session";

                break;
            case COMPLETING_PRACTICE_SESSION:
                message = "Finishing session ";
                showProgressBar = true;
                break;
            case SUBMIT_ASSESSMENT_QUIZ:
                message = "Submit quiz";
                break;
            case SUBMITTING_ASSESSMENT_QUIZ:
                message = "Submitting quiz";
                showProgressBar = true;
                break;
            case PRACTICE_COMPLETED:
                message = "Quiz completed";
                showOnlyAck = true;
                break;
            case ASSESSMENT_SUBMITED:
                message = "Quiz submitted";
                showOnlyAck = true;
                break;
            default:

        }
        // Finished states swap the button for the notice panel. Otherwise the button shows; while
        // submitting its listener is removed so taps cannot start another submit, and when idle a
        // fresh listener is attached on every refresh.
        if (showOnlyAck) {
            linearFooterCompleted.setVisibility(View.VISIBLE);
            linearFooterSubmitButton.setVisibility(View.GONE);
            textFooterCompleted.setText(message);
        } else {
            linearFooterCompleted.setVisibility(View.GONE);
            linearFooterSubmitButton.setVisibility(View.VISIBLE);
            textSubmitText.setText(message);
            if (showProgressBar) {
                submitProgressbar.setVisibility(View.VISIBLE);
                linearFooterSubmitButton.setClickable(false);
                linearFooterSubmitButton.setOnClickListener(null);
                linearFooterSubmitButton.setBackgroundColor(getResources().getColor(R.color.google_gray_500));
            } else {
                submitProgressbar.setVisibility(View.GONE);
                linearFooterSubmitButton.setClickable(true);
                linearFooterSubmitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSubmitFinishRequested();
                    }
                });
                linearFooterSubmitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.selectable_mark_background));
            }
        }

    }

    /**
     * Only these two states exist; the retry image is hidden in both.
     */
    enum ScreenState {
        LOADING, DONE
    }

}
