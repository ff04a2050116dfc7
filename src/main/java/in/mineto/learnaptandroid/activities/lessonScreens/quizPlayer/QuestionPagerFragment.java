/*
 * Shows one quiz question as a list made of a header row followed by one row per option, with a
 * footer that switches between a prompt saying how many options to choose, a check-answer button,
 * and a done panel with a status and a next or review button. The host QuizPlayerFragment must be
 * passed in through setQuizPlayerComponents before the view is created, because view setup reads
 * the question and calls back into the host for the quiz, the attempt, navigation and reporting.
 * Option taps arrive through onOptionClicked, which changes selection on the Option objects and
 * sends it to the server through the question; refreshFooter then rebuilds the footer from the
 * question's state. Practice quizzes need an explicit check-answer step, while assessment quizzes
 * go straight to an "Attempted" footer once enough options are chosen.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer;

import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.QuestionAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.ItemQuestion;
import in.mineto.learnaptandroid.models.items.ItemQuiz;
import in.mineto.learnaptandroid.models.items.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link QuestionPagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuestionPagerFragment extends Fragment implements Option.OnOptionClickedListener{


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.relative_footer)
    RelativeLayout relativeFooter;

    @Bind(R.id.relative_next)
    RelativeLayout relativeNext;

    @Bind(R.id.relative_previous)
    RelativeLayout relativePrevious;

    @Bind(R.id.linearOptionCount)
    LinearLayout linearOptionCount;

    @Bind(R.id.textViewOptionCount)
    TextView textViewOptionCount;

    @Bind(R.id.linearCheckAnswer)
    LinearLayout linearLayoutCheckAnswer;

    @Bind(R.id.linearDoneNext)
    LinearLayout linearDoneNext;

    @Bind(R.id.relativeDone)
    RelativeLayout relativeDone;

    @Bind(R.id.imageViewDoneStatusIcon)
    ImageView imageViewDoneStatusIcon;

    @Bind(R.id.textViewDoneStatus)
    TextView textViewDoneStatus;

    @Bind(R.id.textViewDoneNext)
    TextView textViewDoneNext;

    @Bind(R.id.imageDoneNext)
    ImageView imageViewDoneNext;

    @Bind(R.id.relativeStatus)
    RelativeLayout relativeStatus;


    /**
     * Rows given to the adapter: position 0 holds the question header and positions 1..n hold the
     * options in question order. An option's row position is therefore its list index plus one.
     */
    List<IWRecyclerItem> recyclerItems;
    QuestionAdapter adapter;

    /**
     * question, questionIndex, totalQuestions and quizPlayerFragment are set only by
     * setQuizPlayerComponents. refreshFooter and setNavClickListeners read question and
     * quizPlayerFragment directly, so that call must come before onViewCreated.
     */
    ItemQuestion question;
    int totalQuestions;
    int questionIndex;
    QuizPlayerFragment quizPlayerFragment;
    Context mContext;
    private OnFragmentInteractionListener mListener;
    /**
     * Becomes true once the user taps an option or checks an answer. The footer then animates into
     * the done state instead of switching at once, which is what happens when an already assessed
     * question is first displayed.
     */
    boolean animateDoneNext = false;
    /**
     * Row position of the last correct option, used by onQuestionStatusClicked to scroll there; it
     * stays 0, the header row, when no option is correct.
     */
    int solutionIndex = 0;


    public QuestionPagerFragment() {
        // Required empty public constructor
    }

    /**
     * questionIndex and totalQuestions are only passed on to the adapter; navigation uses the
     * question's filtered index instead.
     */
    public void setQuizPlayerComponents(QuizPlayerFragment quizPlayerFragment, ItemQuestion item, int questionIndex, int totalQuestions) {
        this.question = item;
        this.questionIndex = questionIndex;
        this.totalQuestions = totalQuestions;
        this.quizPlayerFragment = quizPlayerFragment;
    }

    /**
     * Factory method for a new instance of this fragment.
     *
     * @return A new instance of fragment QuestionPagerFragment.
     */
    public static QuestionPagerFragment newInstance(boolean isStandalone) {
        QuestionPagerFragment fragment = new QuestionPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        // A retained instance keeps the question, host, rows and adapter across configuration
        // changes, which lets setUpRecyclerView reuse them instead of rebuilding.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;
        rootView = inflater.inflate(R.layout.fragment_pager_question, container, false);
        // Fills the bound fields from rootView.
        ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three steps need the bound views and the question. refreshFooter runs last, so the
        // footer opens in the question's current state; for example, an already assessed question
        // starts in the done panel.
        setUpRecyclerView();
        setNavClickListeners();
        refreshFooter();
    }

    /**
     * Chooses the footer from quiz type, question state and attempt state. It reads the current
     * visibility of the footer groups to decide which transition, if any, to run.
     */
    private void refreshFooter() {


        // Practice quiz: the footer moves from the option-count prompt to the check button, then
        // to the done panel after checking.
        if (getCurrentQuiz().isPracticeQuiz()) {
            // The question is still open: the prompt shows until areRequiredOptionsSelected holds,
            // then the check button fades in. A deselect that drops below the required count fades
            // the check button back out.
            if (!question.isAssessed() && !quizPlayerFragment.currentAttempt.isCompleted()) {

                if (!question.areRequiredOptionsSelected()) {
                    applyOptionCountText();
                    relativeDone.setVisibility(View.INVISIBLE);
                    if (linearLayoutCheckAnswer.getVisibility() == View.VISIBLE) {
                        animateFooterCheckToInit();
                    }
                } else if (linearLayoutCheckAnswer.getVisibility() != View.VISIBLE) {
                    animateFooterInitToCheck();
                }

            } else if (quizPlayerFragment.currentAttempt.isCompleted() && !question.isAttempted()) {
                textViewDoneStatus.setText("Not Attempted");
                int statusColor = getContext().getResources().getColor(R.color.google_gray_700);


                imageViewDoneStatusIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_radiobox_blank_white_48dp));
                textViewDoneStatus.setTextColor(statusColor);
                imageViewDoneStatusIcon.setColorFilter(statusColor, PorterDuff.Mode.MULTIPLY);
                animateToDone();


            } else if (question.isAssessed()) {
                int statusColor;
                int bgColor;
                String statusText;
                int resID;
                if (question.gotRight(quizPlayerFragment.getQuiz())) {
                    resID = R.drawable.ic_checkbox_marked_circle_white_48dp;
                    statusColor = getContext().getResources().getColor(R.color.quiz_option_ack_green);
                    bgColor = getContext().getResources().getColor(R.color.quiz_option_green);
                    statusText = "Correct";
                } else {
                    resID = R.drawable.ic_close_circle_white_48dp;
                    statusColor = getContext().getResources().getColor(R.color.quiz_option_ack_red);
                    bgColor = getContext().getResources().getColor(R.color.quiz_option_red);
                    statusText = "Incorrect";
                }
                textViewDoneStatus.setText(statusText);
                imageViewDoneStatusIcon.setImageDrawable(getContext().getResources().getDrawable(resID));
                textViewDoneStatus.setTextColor(statusColor);

                relativeStatus.setBackgroundColor(bgColor);
                imageViewDoneStatusIcon.setColorFilter(statusColor, PorterDuff.Mode.MULTIPLY);
                // After a tap in this fragment the done panel animates in; when the fragment opens
                // on an already assessed question, it is shown at once with no animation.
                if (animateDoneNext && relativeDone.getVisibility() != View.VISIBLE) {
                    animateToDone();
                } else if (relativeDone.getVisibility() != View.VISIBLE) {
                    linearOptionCount.setVisibility(View.INVISIBLE);
                    linearLayoutCheckAnswer.setVisibility(View.INVISIBLE);
                    relativeDone.setVisibility(View.VISIBLE);
                }

            }
        } else {
            //For assessment quiz


            if (question.isAssessed()) {

                // Assessment quiz. The defaults (question icon, "Undefined", white background)
                // remain only if an assessed question is neither right, wrong nor unattempted.
                // "Not Attempted" keeps the white background.
                int statusColor = getContext().getResources().getColor(R.color.blue_card_background);
                int bgColor = getContext().getResources().getColor(R.color.white_text);
                int resID = R.drawable.ic_question;
                String statusText = "Undefined";

                if (question.gotRight(getCurrentQuiz())) {
                    resID = R.drawable.ic_checkbox_marked_circle_white_48dp;
                    statusColor = getContext().getResources().getColor(R.color.quiz_option_ack_green);
                    bgColor = getContext().getResources().getColor(R.color.quiz_option_green);
                    statusText = "Correct";
                } else if (question.gotWrong(getCurrentQuiz())) {
                    resID = R.drawable.ic_close_circle_white_48dp;
                    statusColor = getContext().getResources().getColor(R.color.quiz_option_ack_red);
                    bgColor = getContext().getResources().getColor(R.color.quiz_option_red);
                    statusText = "Incorrect";
                } else if (!question.isAttempted()) { //Show Not Attempted.
                    resID = R.drawable.ic_radiobox_blank_white_48dp;
                    statusColor = getContext().getResources().getColor(R.color.google_gray_700);
                    statusText = "Not Attempted";
                }

                relativeStatus.setBackgroundColor(bgColor);
                textViewDoneStatus.setText(statusText);
                imageViewDoneStatusIcon.setImageDrawable(getContext().getResources().getDrawable(resID));
                textViewDoneStatus.setTextColor(statusColor);
                imageViewDoneStatusIcon.setColorFilter(statusColor, PorterDuff.Mode.MULTIPLY);

                // Assessed assessment questions never animate; the done panel just replaces the
                // other footer groups.
                if (relativeDone.getVisibility() != View.VISIBLE) {
                    linearOptionCount.setVisibility(View.INVISIBLE);
                    linearLayoutCheckAnswer.setVisibility(View.INVISIBLE);
                    relativeDone.setVisibility(View.VISIBLE);
                }

            } else if (!question.areRequiredOptionsSelected()) {

                // Too few options are selected. If a deselect just broke a complete selection, the
                // "Attempted" panel fades back to the prompt.
                applyOptionCountText();

                if (relativeDone.getVisibility() == View.VISIBLE) {
                    animateFooterDoneToInit();
                } else {
                    linearOptionCount.setVisibility(View.VISIBLE);
                }

            } else {

                // Enough options are selected, so the question counts as "Attempted" without a
                // check step. The visibility guard stops later taps from replaying the transition
                // while the panel is already shown.
                if (relativeDone.getVisibility() != View.VISIBLE) {
                    textViewDoneStatus.setText("Attempted");
                    int statusColor = getContext().getResources().getColor(R.color.mark);

                    imageViewDoneStatusIcon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_done_all_white_24dp));
                    textViewDoneStatus.setTextColor(statusColor);
                    imageViewDoneStatusIcon.setColorFilter(statusColor, PorterDuff.Mode.MULTIPLY);
                    animateToDone();
                }
            }
        }
    }


    /**
     * Cross-fades the check button out and the option-count prompt in. fillAfter holds each view
     * at its final alpha until onAnimationEnd sets the real visibility and clears the animation,
     * so the faded-out button does not flash back.
     */
    private void animateFooterCheckToInit() {

        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_primarychooser);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {

                linearLayoutCheckAnswer.setVisibility(View.GONE);
                linearLayoutCheckAnswer.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOut.setFillAfter(true);
        linearLayoutCheckAnswer.startAnimation(fadeOut);

        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_primarychooser);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                // The prompt is made visible as soon as the fade starts, so the fade-in can be
                // seen; onAnimationEnd sets it again before clearing the animation.
                linearOptionCount.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                linearOptionCount.setVisibility(View.VISIBLE);
                linearOptionCount.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeIn.setFillAfter(true);
        linearOptionCount.startAnimation(fadeIn);
    }


    /**
     * Same cross-fade as animateFooterCheckToInit, but it fades out the done panel, for an
     * assessment question whose selection became incomplete again.
     */
    private void animateFooterDoneToInit() {

        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_primarychooser);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {


                relativeDone.setVisibility(View.GONE);
                relativeDone.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOut.setFillAfter(true);
        relativeDone.startAnimation(fadeOut);

        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_primarychooser);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                linearOptionCount.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                linearOptionCount.setVisibility(View.VISIBLE);
                linearOptionCount.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeIn.setFillAfter(true);
        linearOptionCount.startAnimation(fadeIn);
    }


    /**
     * Slides the next or review button in. It runs when the done panel's fade-in ends, after
     * animateToDone has hidden this button.
     */
    private void bringInDoneNextButton() {

        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_next_button);
        slideIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                linearDoneNext.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                linearDoneNext.setVisibility(View.VISIBLE);
                linearDoneNext.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideIn.setFillAfter(true);
        linearDoneNext.startAnimation(slideIn);
    }


    /**
     * Fades the option-count prompt out (GONE at the end) and the check button in. The check
     * button is set VISIBLE at start, so it stays shown even though its fade-in sets no fillAfter.
     */
    private void animateFooterInitToCheck() {

        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_primarychooser);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                linearOptionCount.setVisibility(View.GONE);
                linearOptionCount.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOut.setFillAfter(true);
        linearOptionCount.startAnimation(fadeOut);

        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_primarychooser);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

                linearLayoutCheckAnswer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                linearLayoutCheckAnswer.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        linearLayoutCheckAnswer.startAnimation(fadeIn);
    }


    /**
     * Hides whichever of the check button or the prompt is visible, preferring the check button,
     * and reveals the done panel. It expects one of the two groups to be visible when called,
     * since that group is faded out or hidden.
     */
    private void animateToDone() {

        LinearLayout groupToHide = null;
        if (linearLayoutCheckAnswer.getVisibility() == View.VISIBLE) {
            groupToHide = linearLayoutCheckAnswer;
        } else if (linearOptionCount.getVisibility() == View.VISIBLE)
            groupToHide = linearOptionCount;

        // Animated path: the group fades out, the done panel fades in, and when that fade ends
        // bringInDoneNextButton slides the next button in.
        if (animateDoneNext) {
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out_primarychooser);
            final LinearLayout finalGroupToHide = groupToHide;
            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    finalGroupToHide.setVisibility(View.GONE);
                    finalGroupToHide.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            fadeOut.setFillAfter(true);
            groupToHide.startAnimation(fadeOut);


            Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_primarychooser);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {


                    relativeDone.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {


                    relativeDone.clearAnimation();
                    bringInDoneNextButton();


                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The next button is hidden first, so it appears only through the slide that follows
            // the panel's fade-in.
            linearDoneNext.setVisibility(View.INVISIBLE);

            relativeDone.startAnimation(fadeIn);

        } else {
            // Instant path, used when no interaction has happened yet; the hidden group keeps its
            // space as INVISIBLE rather than GONE.
            relativeDone.setVisibility(View.VISIBLE);
            groupToHide.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Navigation uses the question's position among the host's filtered questions. With 5 filtered
     * questions, index 4 hides Next and turns the done button into Review, and index 0 hides
     * Previous.
     */
    private void setNavClickListeners() {


        if (question.getFilteredIndex() >= quizPlayerFragment.getFilteredQuestions().size() - 1) {
            relativeNext.setVisibility(View.INVISIBLE);
        } else {

            relativeNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    quizPlayerFragment.onNextQuestionButtonClicked();
                }
            });
        }


        if (question.getFilteredIndex() != 0) {
            relativePrevious.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    quizPlayerFragment.onPreviousQuestionButtonClicked();
                }
            });
        } else {
            relativePrevious.setVisibility(View.INVISIBLE);
        }


        // The check button is wired for every quiz type, but refreshFooter only shows it for
        // practice quizzes.
        linearLayoutCheckAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onCheckAnswerClicked();
            }
        });


        // Last filtered question: the done button opens the review screen instead of moving to a
        // next question.
        if (question.getFilteredIndex() == quizPlayerFragment.getFilteredQuestions().size() - 1) {
            textViewDoneNext.setText("Review ");
            imageViewDoneNext.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_view_list_white_24dp));

            linearDoneNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    quizPlayerFragment.launchReviewScreen();
                }
            });
        } else {
            linearDoneNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    quizPlayerFragment.onNextQuestionButtonClicked();
                }
            });
        }

        // Tapping the prompt asks the adapter to vibrate the option rows. The adapter is null when
        // setUpRecyclerView returned early because no question was set.
        linearOptionCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adapter != null)
                    adapter.vibrateAllOptions(getContext());
            }
        });

        // Tapping the status area jumps to the solution; see onQuestionStatusClicked.
        relativeStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onQuestionStatusClicked();
            }
        });

    }


    /**
     * Fills the prompt with how many options must be chosen, taken from the question's
     * correct-option count.
     */
    private void applyOptionCountText() {
        if (question.getCorrectOptionsCount() > 1) {
            textViewOptionCount.setText(question.getCorrectOptionsCount() + " options");
        } else if (question.getCorrectOptionsCount() == 1) {
            textViewOptionCount.setText("1 option");
        } else {
            textViewOptionCount.setText("options");
        }


        String optionCounts;

        // This result replaces the text set above. A count of 2 shows "Choose two options", 12
        // shows "Choose 12 options", and 0 shows "Choose 0 options".
        switch (question.getCorrectOptionsCount()) {
            case 1:
                optionCounts = "one option";
                break;
            case 2:
                optionCounts = "two options";
                break;
            case 3:
                optionCounts = "three options";
                break;
            case 4:
                optionCounts = "four options";
                break;
            case 5:
                optionCounts = "five options";
                break;
            case 6:
                optionCounts = "six options";
                break;
            case 7:
                optionCounts = "seven options";
                break;
            case 8:
                optionCounts = "eight options";
                break;
            case 9:
                optionCounts = "nine options";
                break;
            case 10:
                optionCounts = "ten options";
                break;
            default:
                optionCounts = question.getCorrectOptionsCount() + " options";
        }

        textViewOptionCount.setText("Choose " + optionCounts);

    }


    /**
     * Rows and adapter are built only when none exist. A retained instance whose view is recreated
     * keeps both and only attaches them to the new RecyclerView.
     */
    private void setUpRecyclerView() {
        if (recyclerItems == null || recyclerItems.size() == 0) {
            recyclerItems = new ArrayList<>();

            // Without a question the row list stays empty and no adapter is created, yet the
            // layout manager is still set below.
            if (question == null) return;

            addItemsToRecyclerItems();

            adapter = new QuestionAdapter(quizPlayerFragment, this, recyclerItems, question, questionIndex, totalQuestions);
        }

        // mContext comes from onAttach, so it is set by the time the view is created.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    private void addItemsToRecyclerItems() {

        // The header row comes first, so option rows start at position 1.
        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.QUESTION_HEADER, question));


        for (int i = 0; i < question.getOptions().size(); i++) {
            recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.QUESTION_OPTION, question.getOptions().get(i)));
        }

        //Mark the last correct option as the solution item
        for (int i = question.getOptions().size() - 1; i >= 0; i--) {
            Option iterationOption = question.getOptions().get(i);
            if (iterationOption.isCorrect()) {

                // A one-element list holding true is attached to the solution row. With 3 options
                // where the 1st and 3rd are correct, the 3rd option's row at position 3 gets the
                // flag, and solutionIndex becomes 3.
                List<Object> iwOptions = new ArrayList<>();

                iwOptions.add(true);
                solutionIndex = getOptionIndexInRecyclerView(iterationOption);
                recyclerItems.get(solutionIndex).setOptions(iwOptions);
                break;
            }
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager and for toasts.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Practice check. With too few selections it only shows a toast. Otherwise it marks the
     * question assessed through the host, tells the host, redraws every option row so the result
     * shows, and sets animateDoneNext. The footer refresh and the host callback run in both cases.
     */
    public void onCheckAnswerClicked() {

        if (!question.areRequiredOptionsSelected()) {
            Toast.makeText(getContext(), question.getCorrectOptionsCount() + " option(s) must be selected.", Toast.LENGTH_SHORT).show();
        } else {
            question.setAndReportQuestionAssessed(quizPlayerFragment);
            quizPlayerFragment.onPracticeQuestionAssessed(question);
            for (Option iterationOption : question.getOptions()) {
                int iterationOptionIndex = getOptionIndexInRecyclerView(iterationOption);
                adapter.notifyItemChanged(iterationOptionIndex);
            }
            animateDoneNext = true;

        }

        refreshFooter();
        quizPlayerFragment.onPracticeQuestionAnswerChecked();
    }

    /**
     * Acts only after assessment or a completed attempt: it scrolls to solutionIndex and asks the
     * adapter to blink the solution. Any exception is printed and swallowed, so a failed scroll
     * never ends the tap.
     */
    public void onQuestionStatusClicked() {

        if (question.isAssessed() || quizPlayerFragment.getCurrentAttempt().isCompleted()) {
            try {
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, solutionIndex);
                adapter.blinkSolution(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Toggles selection. A multi-option question selects freely until isCompletelyAttempted holds,
     * after which taps on unselected options only show a toast. A single-option question acts like
     * a radio group but lets the chosen option be deselected. Each change is sent to the server
     * through the question, and practice questions refuse changes once assessed.
     */
    @Override
    public void onOptionClicked(Option option) {

        // Found before selection changes. The result is -1 if the option has no row.
        int optionIndex = getOptionIndexInRecyclerView(option);
        if (getCurrentQuiz().isPracticeQuiz()) {
            if (!question.isAssessed()) {

                if (question.isMultiOptional()) {
                    if (option.isSelected()) {
                        option.setSelected(false);
                    } else if (question.isCompletelyAttempted()) {
                        Toast.makeText(mContext, "Can not select more than " + question.getCorrectOptionsCount() + " options. Tap again on selected option to deselect.", Toast.LENGTH_SHORT).show();
                    } else
                        option.setSelected(true);

                    adapter.notifyItemChanged(optionIndex);
                } else {

                    // Radio behaviour: choosing B while A is selected clears A, redraws A's row,
                    // then selects B.
                    if (!option.isSelected()) {
                        List<Option> selectedOptions = question.getSelectedOptions();
                        for (Option preSelectedOption : selectedOptions) {
                            preSelectedOption.setSelected(false);
                            int preSelectedOptionIndex = getOptionIndexInRecyclerView(preSelectedOption);
                            adapter.notifyItemChanged(preSelectedOptionIndex);
                        }
                        option.setSelected(true);
                    } else
                        option.setSelected(false);

                    adapter.notifyItemChanged(optionIndex);

                }
                // Every practice change, including a deselect, is sent to the server along with
                // the current quiz and attempt.
                question.updateSelectedOptionsOnServer(quizPlayerFragment.getmContext(), getCurrentQuiz(), quizPlayerFragment.getCurrentAttempt());
            } else {
                Toast.makeText(mContext, "Already assessed", Toast.LENGTH_SHORT).show();

            }

        } else {

            // An assessment question has no check step, so any tap lets the footer animate.
            animateDoneNext = true;
            if (question.isMultiOptional()) {
                if (option.isSelected()) {
                    option.setSelected(false);
                } else if (question.isCompletelyAttempted()) {
                    Toast.makeText(mContext, "Can not select more than " + question.getCorrectOptionsCount() + " options. Tap again on selected option to deselect.", Toast.LENGTH_SHORT).show();
                } else
                    option.setSelected(true);

                adapter.notifyItemChanged(optionIndex);
            } else {

                if (!option.isSelected()) {
                    List<Option> selectedOptions = question.getSelectedOptions();
                    for (Option preSelectedOption : selectedOptions) {
                        preSelectedOption.setSelected(false);
                        int preSelectedOptionIndex = getOptionIndexInRecyclerView(preSelectedOption);
                        adapter.notifyItemChanged(preSelectedOptionIndex);
                    }
                    option.setSelected(true);
                } else
                    option.setSelected(false);

                adapter.notifyItemChanged(optionIndex);

            }
            question.updateSelectedOptionsOnServer(quizPlayerFragment.getmContext(), getCurrentQuiz(), quizPlayerFragment.getCurrentAttempt());
            // The host is told each time a tap leaves enough options selected, including repeated
            // taps that keep the selection complete.
            if (question.areRequiredOptionsSelected()) {
                quizPlayerFragment.onAssessmentQuestionSelected();
            }


        }

        // Set for every path, including the "Already assessed" toast, before the footer is
        // rebuilt.
        animateDoneNext = true;
        refreshFooter();


    }

    /**
     * The quiz always comes from the host, so quiz type and grading follow the host's current
     * quiz.
     */
    public ItemQuiz getCurrentQuiz() {
        return quizPlayerFragment.getQuiz();

    }


    /**
     * Linear search by equals over option rows only, so the header row never matches; it returns
     * -1 when the option has no row.
     */
    private int getOptionIndexInRecyclerView(Option option) {

        IWRecyclerItem recyclerItem;
        for (int i = 0; i < recyclerItems.size(); i++) {
            recyclerItem = recyclerItems.get(i);
            if (recyclerItem.getItemType() == IWRecyclerItem.ItemType.QUESTION_OPTION &&
                    recyclerItem.getItem().equals(option)) {
                return i;
            }


        }

        return -1;
    }

}
