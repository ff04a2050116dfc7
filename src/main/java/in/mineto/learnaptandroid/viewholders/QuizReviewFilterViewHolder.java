/*
 * Shows a card of question filters for reviewing a quiz, with a count for each filter, highlights
 * the active filter, and turns taps into filter changes on the player fragment.
 * bindQuizPlayerFragment reads the quiz, the attempt and the filter mode from a
 * QuizPlayerFragment, sets up the applied-filter banner, and then picks one of three panels. Each
 * panel's setup method writes counts, resets all options to the normal style and highlights the
 * active one. It also installs listeners that call applyFilterAndGetCallback with the stored
 * QuizReviewActivityFragment, or show a toast when the count is zero.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizReviewActivityFragment;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.items.ItemQuiz;

/**
 * A RecyclerView row holder. All view fields below are package-private so that the ButterKnife
 * binder in this package can assign them.
 */
public class QuizReviewFilterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Text of the banner that names the active filter; it is filled only when the mode is not ALL.
     */
    @Bind(R.id.textView_filter)
    TextView textView_appliedFilter;

    @Bind(R.id.textView_card_title)
    TextView textView_cardTitle;

    /**
     * The p, s and u prefixes mark the practice, submitted-assessment and unsubmitted-assessment
     * panels. Each option has a tag label and a count, and applyNormalStyle and applyFilteredStyle
     * recolour both.
     */
    @Bind(R.id.textView_p_all_count)
    TextView textView_pAllCount;

    @Bind(R.id.textView_p_all_tag)
    TextView textView_pAllTag;

    @Bind(R.id.textView_p_correct_tag)
    TextView textView_pCorrectTag;

    @Bind(R.id.textView_p_correct_count)
    TextView textView_pCorrectCount;

    @Bind(R.id.textView_p_incorrect_tag)
    TextView textView_pIncorrectTag;

    @Bind(R.id.textView_p_incorrect_count)
    TextView textView_pIncorrectCount;

    @Bind(R.id.textView_p_unsolved_tag)
    TextView textView_pUnsolvedTag;

    @Bind(R.id.textView_p_unsolved_count)
    TextView textView_pUnsolvedCount;

    @Bind(R.id.textView_p_marked_tag)
    TextView textView_pMarkedTag;

    @Bind(R.id.textView_p_marked_count)
    TextView textView_pMarkedCount;

    @Bind(R.id.textView_s_all_tag)
    TextView textView_sAllTag;

    @Bind(R.id.textView_s_all_count)
    TextView textView_sAllCount;

    @Bind(R.id.textView_s_incorrect_tag)
    TextView textView_sIncorrectTag;

    @Bind(R.id.textView_s_incorrect_count)
    TextView textView_sIncorrectCount;

    @Bind(R.id.textView_s_correct_tag)
    TextView textView_sCorrectTag;

    @Bind(R.id.textView_s_correct_count)
    TextView textView_sCorrectCount;

    @Bind(R.id.textView_s_notAttempted_tag)
    TextView textView_sNotAttemptedTag;

    @Bind(R.id.textView_s_notAttempted_count)
    TextView textView_sNotAttemptedCount;

    @Bind(R.id.textView_s_marked_tag)
    TextView textView_sMarkedTag;

    @Bind(R.id.textView_s_marked_count)
    TextView textView_sMarkedCount;

    @Bind(R.id.textView_u_all_tag)
    TextView textView_uAllTag;

    @Bind(R.id.textView_u_all_count)
    TextView textView_uAllCount;

    @Bind(R.id.textView_u_attempted_tag)
    TextView textView_uAttemptedTag;

    @Bind(R.id.textView_u_attempted_count)
    TextView textView_uAttemptedCount;

    @Bind(R.id.textView_u_notAttempted_tag)
    TextView textView_uNotAttemptedTag;

    @Bind(R.id.textView_u_notAttempted_count)
    TextView textView_uNotAttemptedCount;

    @Bind(R.id.textView_u_marked_tag)
    TextView textView_uMarkedTag;

    @Bind(R.id.textView_u_marked_count)
    TextView textView_uMarkedCount;

    /**
     * Star icons in the marked option of each panel. These get the extra tint step in the
     * five-argument style overloads.
     */
    @Bind(R.id.image_p_marked)
    ImageView imageView_pMarked;

    @Bind(R.id.image_s_marked)
    ImageView imageView_sMarked;

    @Bind(R.id.image_u_marked)
    ImageView imageView_uMarked;



    /**
     * Clickable option rows. Each gets a background swap for highlighting and a click listener
     * that requests the matching filter.
     */
    @Bind(R.id.linear_p_all)
    LinearLayout linear_p_all;
    @Bind(R.id.linear_p_correct)
    LinearLayout linear_p_correct;

    @Bind(R.id.linear_p_incorrect)
    LinearLayout linear_p_incorrect;

    @Bind(R.id.linear_p_unsolved)
    LinearLayout linear_p_unsolved;

    @Bind(R.id.linear_p_marked)
    LinearLayout linear_p_marked;

    @Bind(R.id.linear_s_all)
    LinearLayout linear_s_all;

    @Bind(R.id.linear_s_incorrect)
    LinearLayout linear_s_incorrect;

    @Bind(R.id.linear_s_correct)
    LinearLayout linear_s_correct;

    @Bind(R.id.linear_s_notAttempted)
    LinearLayout linear_s_notAttempted;

    @Bind(R.id.linear_s_marked)
    LinearLayout linear_s_marked;

    @Bind(R.id.linear_u_all)
    LinearLayout linear_u_all;

    @Bind(R.id.linear_u_attempted)
    LinearLayout linear_u_attempted;

    @Bind(R.id.linear_u_notAttempted)
    LinearLayout linear_u_notAttempted;

    @Bind(R.id.linear_u_marked)
    LinearLayout linear_u_marked;



    /**
     * Panel containers; bindQuizPlayerFragment shows at most one of them.
     */
    @Bind(R.id.linear_practice)
    LinearLayout linear_practice;

    @Bind(R.id.linear_submittedAssessment)
    LinearLayout linear_submittedAssessment;

    @Bind(R.id.linear_unsubmittedAssessment)
    LinearLayout linear_unsubmittedAssessment;

    /**
     * Set on every bindQuizPlayerFragment call. The panel option listeners read this field when
     * they fire, so a tap passes the fragment from the most recent bind rather than the one in
     * effect when the listener was created.
     */
    QuizReviewActivityFragment quizReviewActivityFragment;

    /**
     * Banner holding the applied-filter text and the clear control. It is hidden when the mode is
     * ALL or when the quiz is neither practice nor assessment.
     */
    @Bind(R.id.relative_removeFilterHolder)
    RelativeLayout relative_removeFilterHolder;

    @Bind(R.id.linear_clearFilter)
    LinearLayout linear_clearFilter;



    public QuizReviewFilterViewHolder(View itemView) {
        super(itemView);
        // This is where the ViewBinder's bind is run against itemView.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Fills the whole card from the player fragment's state and can run again on a recycled row,
     * so every branch below sets all three panel visibilities explicitly.
     * quizPlayerFragment.getQuiz() must return a non-null quiz, because the quiz is dereferenced
     * without a check.
     */
    public void bindQuizPlayerFragment(final Context context, final QuizPlayerFragment quizPlayerFragment, final QuizReviewActivityFragment quizReviewActivityFragment) {

        // Runs before the panel is chosen, so the visibility of the All rows is settled whichever
        // panel ends up shown.
        setALLButtonVisibility(context);

        // quizAttempt is used only to decide between the two assessment panels.
        final ItemQuiz quiz = quizPlayerFragment.getQuiz();
        QuizAttempt quizAttempt = quizPlayerFragment.getCurrentAttempt();

        // Stored before any setup method runs, because their listeners read this field rather than
        // a parameter.
        this.quizReviewActivityFragment = quizReviewActivityFragment;


        // The mode is read once here for the banner; the setup methods call getCurrentFilterMode
        // again for their own highlight switch.
        QuizPlayerFragment.FilterMode current_filter = quizPlayerFragment.getCurrentFilterMode();


        // ALL means no filter, so the banner and its clear control are hidden; any other mode
        // shows them.
        if (current_filter == QuizPlayerFragment.FilterMode.ALL) {
            relative_removeFilterHolder.setVisibility(View.GONE);
        } else {
            relative_removeFilterHolder.setVisibility(View.VISIBLE);
            // For example, with mode MARKED the text is "Filtered for ", then whatever
            // getAppliedTextForFilterMode returns for MARKED, then " questions.".
            textView_appliedFilter.setText("Filtered for " + QuizPlayerFragment.getAppliedTextForFilterMode(quizPlayerFragment.getCurrentFilterMode()) + " questions.");


            // This listener is installed only when a filter is active. It captures the method
            // parameter quizReviewActivityFragment, which shadows the field of the same name.
            linear_clearFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing always requests ALL, which on the next bind hides this banner
                    // again.
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.ALL, quizReviewActivityFragment);
                }
            });
        }


        // Practice is tested first, so a quiz for which isPracticeQuiz and isAssessmentQuiz were
        // both true would get the practice panel. Assessments then split on
        // isCompletedAssessmentQuiz for the current attempt: a completed one gets the submitted
        // panel, and any other gets the unsubmitted panel.
        if (quiz.isPracticeQuiz()) {
            linear_practice.setVisibility(View.VISIBLE);
            linear_submittedAssessment.setVisibility(View.GONE);
            linear_unsubmittedAssessment.setVisibility(View.GONE);

            setPracticeQuizFilterOptions(context ,quiz, quizPlayerFragment);
        } else if (quiz.isAssessmentQuiz() && quiz.isCompletedAssessmentQuiz(quizAttempt)) {
            // Submitted assessment: only the middle panel is shown.
            linear_practice.setVisibility(View.GONE);
            linear_submittedAssessment.setVisibility(View.VISIBLE);
            linear_unsubmittedAssessment.setVisibility(View.GONE);

            setSubmittedAssessmentQuizFilterOptions(context, quiz, quizPlayerFragment);

        } else if (quiz.isAssessmentQuiz() && !quiz.isCompletedAssessmentQuiz(quizAttempt)) {
            // Unsubmitted assessment: only the last panel is shown, and it offers attempted
            // instead of correct and incorrect.
            linear_practice.setVisibility(View.GONE);
            linear_submittedAssessment.setVisibility(View.GONE);
            linear_unsubmittedAssessment.setVisibility(View.VISIBLE);

            setUnsubmittedAssessmentQuizFilterOptions(context, quiz, quizPlayerFragment);
        } else {
            // Neither practice nor assessment: every panel and the banner are hidden, overriding
            // any VISIBLE the banner received above, so no filter controls appear.
            linear_practice.setVisibility(View.GONE);
            linear_submittedAssessment.setVisibility(View.GONE);
            linear_unsubmittedAssessment.setVisibility(View.GONE);
            relative_removeFilterHolder.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the visibility of the All option in each of the three panels, using the
     * show_ALL_on_review boolean resource in the first branch.
     */
    private void setALLButtonVisibility(Context context){
        if(context.getResources().getBoolean(R.bool.show_ALL_on_review)){
            linear_p_all.setVisibility(View.VISIBLE);
            linear_s_all.setVisibility(View.VISIBLE);
            linear_u_all.setVisibility(View.VISIBLE);
        }else{
            linear_p_all.setVisibility(View.GONE);
            linear_s_all.setVisibility(View.GONE);
            linear_u_all.setVisibility(View.GONE);
        }
        linear_p_all.setVisibility(View.VISIBLE);
        linear_s_all.setVisibility(View.VISIBLE);
        linear_u_all.setVisibility(View.VISIBLE);

    }

    /**
     * The steps run in a fixed order: write the counts, reset every option to the normal style,
     * then restyle only the active one. The reset must come first because a recycled view may
     * still carry the highlight from an earlier mode.
     */
    private void setSubmittedAssessmentQuizFilterOptions(final Context context, final ItemQuiz quiz, final QuizPlayerFragment quizPlayerFragment) {
        // Counts come from the quiz at bind time and are shown as decimal strings, so 12 becomes
        // "12". The click guards below read the counts again when a row is tapped.
        textView_sAllCount.setText(quiz.getQuestionsCount() + "");
        textView_sCorrectCount.setText(quiz.getCorrectQuestionCount() + "");
        textView_sIncorrectCount.setText(quiz.getIncorrectQuestionCount() + "");
        textView_sNotAttemptedCount.setText(quiz.getAssess_notAttemptedQuestionCount() + "");
        textView_sMarkedCount.setText(quiz.getMarkedQuestionCount() + "");


        applyNormalStyle(context, linear_s_all, textView_sAllTag, textView_sAllCount);
        applyNormalStyle(context, linear_s_correct, textView_sCorrectTag, textView_sCorrectCount);
        applyNormalStyle(context, linear_s_incorrect, textView_sIncorrectTag, textView_sIncorrectCount);
        applyNormalStyle(context, linear_s_notAttempted, textView_sNotAttemptedTag, textView_sNotAttemptedCount);
        // The marked option uses the five-argument overload, so its star is tinted gray as well.
        applyNormalStyle(context, linear_s_marked, textView_sMarkedTag, textView_sMarkedCount, imageView_sMarked);


        //set highlight
        switch (quizPlayerFragment.getCurrentFilterMode()) {
            // A mode with no case here, such as UNSOLVED or ATTEMPTED, leaves every option in this
            // panel in the normal style.
            case ALL:
                applyFilteredStyle(context, linear_s_all, textView_sAllTag, textView_sAllCount);
                break;
            case CORRECT:
                applyFilteredStyle(context, linear_s_correct, textView_sCorrectTag, textView_sCorrectCount);
                break;
            case INCORRECT:
                applyFilteredStyle(context, linear_s_incorrect, textView_sIncorrectTag, textView_sIncorrectCount);
                break;
            case NOT_ATTEMPTED:
                applyFilteredStyle(context, linear_s_notAttempted, textView_sNotAttemptedTag, textView_sNotAttemptedCount);
                break;

            case MARKED:
                applyFilteredStyle(context, linear_s_marked, textView_sMarkedTag, textView_sMarkedCount, imageView_sMarked);
                break;
        }


        // Each option asks the player fragment to apply its mode only when the matching count is
        // above zero. With a count of 0, the row instead shows a short "No question to show" toast
        // and makes no filter call.
        linear_s_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getQuestionsCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.ALL, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        linear_s_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getCorrectQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.CORRECT, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        linear_s_incorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getIncorrectQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.INCORRECT, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        linear_s_notAttempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard uses getAssess_notAttemptedQuestionCount, the same count shown in
                // textView_sNotAttemptedCount, so the guard and the label agree.
                if (quiz.getAssess_notAttemptedQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.NOT_ATTEMPTED, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();

            }
        });

        linear_s_marked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getMarkedQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.MARKED,  quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Follows the same sequence as the submitted panel, but its fourth option is unsolved, counted
     * by getPractice_unsolvedQuestionCount and mapped to FilterMode.UNSOLVED.
     */
    private void setPracticeQuizFilterOptions(final Context context, final ItemQuiz quiz, final QuizPlayerFragment quizPlayerFragment) {

        textView_pAllCount.setText(quiz.getQuestionsCount() + "");
        textView_pCorrectCount.setText(quiz.getCorrectQuestionCount() + "");
        textView_pIncorrectCount.setText(quiz.getIncorrectQuestionCount() + "");
        textView_pUnsolvedCount.setText(quiz.getPractice_unsolvedQuestionCount() + "");
        textView_pMarkedCount.setText(quiz.getMarkedQuestionCount() + "");


        applyNormalStyle(context, linear_p_all, textView_pAllTag, textView_pAllCount);
        applyNormalStyle(context, linear_p_correct, textView_pCorrectTag, textView_pCorrectCount);
        applyNormalStyle(context, linear_p_incorrect, textView_pIncorrectTag, textView_pIncorrectCount);
        applyNormalStyle(context, linear_p_unsolved, textView_pUnsolvedTag, textView_pUnsolvedCount);
        applyNormalStyle(context, linear_p_marked, textView_pMarkedTag, textView_pMarkedCount, imageView_pMarked);


        // Highlights the active mode. NOT_ATTEMPTED and ATTEMPTED have no case in this panel, so
        // under those modes no practice option is highlighted.
        switch (quizPlayerFragment.getCurrentFilterMode()) {
            case ALL:
                applyFilteredStyle(context, linear_p_all, textView_pAllTag, textView_pAllCount);
                break;
            case CORRECT:
                applyFilteredStyle(context, linear_p_correct, textView_pCorrectTag, textView_pCorrectCount);
                break;
            case INCORRECT:
                applyFilteredStyle(context, linear_p_incorrect, textView_pIncorrectTag, textView_pIncorrectCount);
                break;
            case UNSOLVED:
                applyFilteredStyle(context, linear_p_unsolved, textView_pUnsolvedTag, textView_pUnsolvedCount);
                break;

            case MARKED:
                applyFilteredStyle(context, linear_p_marked, textView_pMarkedTag, textView_pMarkedCount, imageView_pMarked);
                break;
        }


        linear_p_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getQuestionsCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.ALL, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        linear_p_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getCorrectQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.CORRECT, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        linear_p_incorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getIncorrectQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.INCORRECT, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        linear_p_unsolved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard and the label both read getPractice_unsolvedQuestionCount, so a row
                // showing 0 gives the toast unless the count has changed since binding.
                if (quiz.getPractice_unsolvedQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.UNSOLVED, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        linear_p_marked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getMarkedQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.MARKED,  quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Normal style for an option with a star: the four-argument version styles the row and texts,
     * then the star is tinted.
     */
    private void applyNormalStyle(Context context, LinearLayout linear_option, TextView textView_tag, TextView textView_count, ImageView imageView_marked) {

        applyNormalStyle(context, linear_option, textView_tag, textView_count);
        // MULTIPLY blends the gray with the icon's own colours. The filtered overload instead uses
        // the one-argument setColorFilter, which applies the platform's default SRC_ATOP mode.
        imageView_marked.setColorFilter(context.getResources().getColor(R.color.google_gray_600), PorterDuff.Mode.MULTIPLY);


    }

    /**
     * The unsubmitted panel shows all, attempted, not attempted and marked; it has no correct or
     * incorrect counts.
     */
    private void setUnsubmittedAssessmentQuizFilterOptions(final Context context,final ItemQuiz quiz, final QuizPlayerFragment quizPlayerFragment) {



        textView_uAllCount.setText(quiz.getQuestionsCount() + "");
        // Attempted has its own count method, getAssess_attemptedQuestionCount, which is used both
        // for this label and for the attempted click guard.
        textView_uAttemptedCount.setText(quiz.getAssess_attemptedQuestionCount() + "");

        textView_uNotAttemptedCount.setText(quiz.getAssess_notAttemptedQuestionCount() + "");
        textView_uMarkedCount.setText(quiz.getMarkedQuestionCount() + "");


        applyNormalStyle(context, linear_u_all, textView_uAllTag, textView_uAllCount);
        applyNormalStyle(context, linear_u_attempted, textView_uAttemptedTag, textView_uAttemptedCount);
        applyNormalStyle(context, linear_u_notAttempted, textView_uNotAttemptedTag, textView_uNotAttemptedCount);
        applyNormalStyle(context, linear_u_marked, textView_uMarkedTag, textView_uMarkedCount, imageView_uMarked);


        //set highlight
        switch (quizPlayerFragment.getCurrentFilterMode()) {
            // The cases cover ALL, NOT_ATTEMPTED, MARKED and ATTEMPTED. Under CORRECT, INCORRECT
            // or UNSOLVED, no option here is highlighted.
            case ALL:
                applyFilteredStyle(context, linear_u_all, textView_uAllTag, textView_uAllCount);
                break;

            case NOT_ATTEMPTED:
                applyFilteredStyle(context, linear_u_notAttempted, textView_uNotAttemptedTag, textView_uNotAttemptedCount);
                break;

            case MARKED:
                applyFilteredStyle(context, linear_u_marked, textView_uMarkedTag, textView_uMarkedCount, imageView_uMarked);
                break;
            case ATTEMPTED:
                applyFilteredStyle(context, linear_u_attempted, textView_uAttemptedTag, textView_uAttemptedCount);
                break;

        }

        linear_u_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getQuestionsCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.ALL, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        // Attempted maps to FilterMode.ATTEMPTED, a mode offered only in this panel.
        linear_u_attempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getAssess_attemptedQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.ATTEMPTED, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        linear_u_notAttempted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getAssess_notAttemptedQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.NOT_ATTEMPTED, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });

        linear_u_marked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quiz.getMarkedQuestionCount() > 0)
                    quizPlayerFragment.applyFilterAndGetCallback(QuizPlayerFragment.FilterMode.MARKED, quizReviewActivityFragment);
                else
                    Toast.makeText(context, "No question to show", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Highlighted look: the selected background drawable plus white text for both tag and count.
     * applyNormalStyle sets the same three properties back, so the two methods must keep changing
     * the same properties.
     */
    private void applyFilteredStyle(Context context, LinearLayout linear_holder, TextView textView_tag, TextView textView_count) {
        linear_holder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filter_selected_background));
        textView_count.setTextColor(context.getResources().getColor(R.color.white_text));
        textView_tag.setTextColor(context.getResources().getColor(R.color.white_text));
    }

    /**
     * Star variant: after the row and text styling, the star is tinted white to match the text.
     */
    private void applyFilteredStyle(Context context, LinearLayout linear_holder, TextView textView_tag, TextView textView_count, ImageView imageView_star) {
        applyFilteredStyle(context, linear_holder, textView_tag, textView_count);
        imageView_star.setColorFilter(context.getResources().getColor(R.color.white_text));
    }

    /**
     * Default look, used to reset every option before the active one is highlighted.
     */
    private void applyNormalStyle(Context context, LinearLayout linear_holder, TextView textView_tag, TextView textView_count) {
        linear_holder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.filter_normal_background));
        textView_count.setTextColor(context.getResources().getColor(R.color.google_gray_800));
        textView_tag.setTextColor(context.getResources().getColor(R.color.google_gray_800));
    }


}
