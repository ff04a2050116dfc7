/*
 * Shows one question of a quiz as a card in a review list: its number, text, optional instruction,
 * a star when marked, and a coloured card with a status icon. bindQuestion reads the quiz and the
 * player fragment's current attempt from the review fragment. It then passes control to one of
 * three styling methods: one for practice quizzes, one for assessment quizzes whose attempt is not
 * completed, and one for completed assessments. Each styling method starts from the same neutral
 * defaults and overrides them by question state, so a recycled holder never keeps a previous
 * question's colours. Tapping the card jumps the player to that question and leaves the review.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizReviewActivityFragment;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.items.ItemQuestion;
import in.mineto.learnaptandroid.models.items.ItemQuiz;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

/**
 * Fields are package-private so the binder in this package can assign them.
 */
public class QuizReviewQuestionViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.cardView)
    CardView cardView;

    @Bind(R.id.relative_holder)
    RelativeLayout relativeLayout_holder;

    @Bind(R.id.textView_title)
    TextView textView_title;

    @Bind(R.id.imageView_indicator)
    ImageView imageView_indicator;

    @Bind(R.id.textView_question_content)
    TextView textView_questionContent;

    @Bind(R.id.imageView_star)
    ImageView imageView_star;

    @Bind(R.id.textView_instruction)
    TextView textView_instruction;

    /**
     * Binding happens once per holder here; bindQuestion is then called for each question the
     * holder is reused for.
     */
    public QuizReviewQuestionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The review fragment must already hold a quiz and a player fragment with a current attempt.
     * The attempt is only read when the quiz is an assessment.
     */
    public void bindQuestion(final Context context, final ItemQuestion question, final QuizReviewActivityFragment quizReviewActivityFragment) {

        final ItemQuiz quiz = quizReviewActivityFragment.getQuiz();
        final QuizPlayerFragment quizPlayerFragment = quizReviewActivityFragment.getQuizPlayerFragment();

        QuizAttempt quizAttempt = quizPlayerFragment.getCurrentAttempt();

        // The title is one-based: a fixed position of 0 is shown as "Question 1".
        textView_title.setText("Question " + (question.getFixedPositionInList() + 1));

        // The replaced text is written back into the question object, so the change persists in
        // the model and later binds of the same question find no "<br>".
        if (question.getText().contains("<br>")) {
            question.setText(question.getText().replace("<br>", "\n"));
        }
        textView_questionContent.setText(Html.fromHtml(question.getText()));

        // A null or empty instruction hides the view with GONE, so it takes no space in the card.
        if (question.getInstruction() != null && question.getInstruction().length() > 0) {
            textView_instruction.setVisibility(View.VISIBLE);
            textView_instruction.setText(question.getInstruction());
        } else {
            textView_instruction.setVisibility(View.GONE);
        }

        // Practice quizzes take the first branch whatever the attempt state. Assessment quizzes
        // are split by whether the current attempt is completed: before completion only progress
        // is shown, after it right and wrong answers.
        if(quiz.isPracticeQuiz()){
            styleAsPracticeQuestion(context, question, quiz, quizPlayerFragment, quizReviewActivityFragment);
        }else if(quiz.isAssessmentQuiz() && !quizAttempt.isCompleted()){
            styleAsUnsubmittedAssessQuestion(context, question, quiz, quizPlayerFragment, quizReviewActivityFragment);
        }else if(quiz.isAssessmentQuiz() && quizAttempt.isCompleted()){
            styleAsSubmittedAssessQuestion(context, question, quiz, quizPlayerFragment, quizReviewActivityFragment);
        }

        // The player scrolls first and the review closes second, so the player is already on the
        // tapped question when it comes back into view. The filtered index is used because it is
        // the page index in the player.
        relativeLayout_holder.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        quizPlayerFragment.scrollToPage(question.getFilteredIndex());
                        quizReviewActivityFragment.goBack();
                    }
                }
        );

        // Both cases set visibility, so a reused holder does not keep a star from an earlier
        // marked question.
        if (question.isMarked()) {
            imageView_star.setVisibility(View.VISIBLE);
        } else {
            imageView_star.setVisibility(View.GONE);
        }


    }

    /**
     * Practice styling shows the result once the question is assessed: green with a marked icon if
     * right, red with a close icon if wrong. An assessed question that is neither right nor wrong
     * keeps the default card and gray blank checkbox, and only its text colour changes. Before
     * assessment, a partly solved question gets a half-filled circle. Otherwise it gets a blank
     * checkbox for multi-option questions or a blank radio for single-option ones.
     */
    private void styleAsPracticeQuestion(Context context, ItemQuestion question, ItemQuiz quiz, QuizPlayerFragment quizPlayerFragment, QuizReviewActivityFragment quizReviewActivityFragment){
        int cardColor;
        int contentColor;
        int indicatorColor;
        Drawable indicator;

        // styling & layout
        cardColor = context.getResources().getColor(R.color.card_background);
        contentColor = context.getResources().getColor(R.color.black_text);
        indicatorColor = context.getResources().getColor(R.color.google_gray_800);
        indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline_white_48dp);
        imageView_indicator.setVisibility(View.VISIBLE);
        // Padding is reset because a recycled holder may still carry the padding added for a
        // half-filled circle.
        imageView_indicator.setPadding(0, 0, 0, 0);


        if (question.isAssessed()) {

            contentColor = context.getResources().getColor(R.color.quiz_option_content);

            if (question.gotRight(quiz)) {
                cardColor = context.getResources().getColor(R.color.quiz_option_green);

                if (question.isMultiOptional()) {
                    indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_marked_white_48dp);
                } else {
                    indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_marked_circle_white_48dp);
                }
                indicatorColor = context.getResources().getColor(R.color.quiz_option_ack_green);

            } else if (question.gotWrong(quiz)) {

                cardColor = context.getResources().getColor(R.color.quiz_option_red);

                if (question.isMultiOptional()) {
                    indicator = context.getResources().getDrawable(R.drawable.ic_close_box_white_48dp);

                } else {
                    indicator = context.getResources().getDrawable(R.drawable.ic_close_circle_white_48dp);
                }
                indicatorColor = context.getResources().getColor(R.color.quiz_option_ack_red);

            }

        } else {

            cardColor = context.getResources().getColor(R.color.card_background);
            contentColor = context.getResources().getColor(R.color.black_text);

            if (question.isPartiallySolved()) {
                indicator = context.getResources().getDrawable(R.drawable.ic_half_filled_circle);
                // The float result is truncated toward zero by intValue, so for example 2.66
                // pixels becomes 2. The same inset is applied on all four sides.
                float paddingFloat = LearnaptUtil.convertDpToPixel((float) 2, context);
                Double paddingdouble = new Double((double) paddingFloat);
                int padding = paddingdouble.intValue();
                imageView_indicator.setPadding(padding, padding, padding, padding);
            } else if (question.isMultiOptional()) {
                indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline_white_48dp);
            } else {
                indicator = context.getResources().getDrawable(R.drawable.ic_radiobox_blank_white_48dp);
            }
        }

        cardView.setCardBackgroundColor(cardColor);
        textView_questionContent.setTextColor(contentColor);
        textView_title.setTextColor(contentColor);
        imageView_indicator.setImageDrawable(indicator);
        // MULTIPLY scales each pixel by the indicator colour, so white parts of the icon take that
        // colour and transparent parts stay transparent.
        imageView_indicator.setColorFilter(indicatorColor, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Before submission no right or wrong answer is revealed. A completely attempted question
     * turns blue with a marked icon, square for multi-option and radio for single-option. A partly
     * attempted one gets the padded half-filled circle. An unattempted one keeps the neutral card
     * with a blank checkbox or radio in gray.
     */
    private void styleAsUnsubmittedAssessQuestion(Context context, ItemQuestion question, ItemQuiz quiz, QuizPlayerFragment quizPlayerFragment, QuizReviewActivityFragment quizReviewActivityFragment){
        int cardColor;
        int contentColor;
        int indicatorColor;
        Drawable indicator;

        // styling & layout
        cardColor = context.getResources().getColor(R.color.card_background);
        contentColor = context.getResources().getColor(R.color.black_text);
        indicatorColor = context.getResources().getColor(R.color.google_gray_800);
        indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline_white_48dp);
        imageView_indicator.setVisibility(View.VISIBLE);
        imageView_indicator.setPadding(0, 0, 0, 0);

        if (question.isCompletelyAttempted()) {

            contentColor = context.getResources().getColor(R.color.quiz_option_content);
            cardColor = context.getResources().getColor(R.color.quiz_option_blue);

            if (question.isMultiOptional()) {
                indicator = context.getResources().getDrawable(R.drawable.ic_square_inc_white_48dp);
            } else {
                indicator = context.getResources().getDrawable(R.drawable.ic_radiobox_marked_white_48dp);
            }
            indicatorColor = context.getResources().getColor(R.color.quiz_option_ack_blue);

        } else {

            cardColor = context.getResources().getColor(R.color.card_background);
            contentColor = context.getResources().getColor(R.color.black_text);

            if (question.isPartiallyAttempted()) {
                indicator = context.getResources().getDrawable(R.drawable.ic_half_filled_circle);
                float paddingFloat = LearnaptUtil.convertDpToPixel((float) 2, context);
                Double paddingdouble = new Double((double) paddingFloat);
                int padding = paddingdouble.intValue();
                imageView_indicator.setPadding(padding, padding, padding, padding);
            } else if (question.isMultiOptional()) {
                indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline_white_48dp);
            } else {
                indicator = context.getResources().getDrawable(R.drawable.ic_radiobox_blank_white_48dp);
            }
        }

        cardView.setCardBackgroundColor(cardColor);
        textView_questionContent.setTextColor(contentColor);
        textView_title.setTextColor(contentColor);
        imageView_indicator.setImageDrawable(indicator);
        imageView_indicator.setColorFilter(indicatorColor, PorterDuff.Mode.MULTIPLY);
    }


    /**
     * The same right, wrong and blank rules as practice styling. It differs in two ways: an
     * assessed question that is neither right nor wrong explicitly picks a blank checkbox or radio
     * by option type, and unassessed questions test isPartiallyAttempted rather than
     * isPartiallySolved.
     */
    private void styleAsSubmittedAssessQuestion(Context context, ItemQuestion question, ItemQuiz quiz, QuizPlayerFragment quizPlayerFragment, QuizReviewActivityFragment quizReviewActivityFragment){

        int cardColor;
        int contentColor;
        int indicatorColor;
        Drawable indicator;

        // styling & layout
        cardColor = context.getResources().getColor(R.color.card_background);
        contentColor = context.getResources().getColor(R.color.black_text);
        indicatorColor = context.getResources().getColor(R.color.google_gray_800);
        indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline_white_48dp);
        imageView_indicator.setVisibility(View.VISIBLE);
        imageView_indicator.setPadding(0, 0, 0, 0);

        if (question.isAssessed()) {

            contentColor = context.getResources().getColor(R.color.quiz_option_content);

            if (question.gotRight(quiz)) {
                cardColor = context.getResources().getColor(R.color.quiz_option_green);

                if (question.isMultiOptional()) {
                    indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_marked_white_48dp);
                } else {
                    indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_marked_circle_white_48dp);
                }
                indicatorColor = context.getResources().getColor(R.color.quiz_option_ack_green);

            } else if (question.gotWrong(quiz)) {

                cardColor = context.getResources().getColor(R.color.quiz_option_red);

                if (question.isMultiOptional()) {
                    indicator = context.getResources().getDrawable(R.drawable.ic_close_box_white_48dp);

                } else {
                    indicator = context.getResources().getDrawable(R.drawable.ic_close_circle_white_48dp);
                }
                indicatorColor = context.getResources().getColor(R.color.quiz_option_ack_red);

            }else{
                if (question.isMultiOptional()) {
                    indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline_white_48dp);
                } else {
                    indicator = context.getResources().getDrawable(R.drawable.ic_radiobox_blank_white_48dp);
                }
            }

        } else {

            cardColor = context.getResources().getColor(R.color.card_background);
            contentColor = context.getResources().getColor(R.color.black_text);

            if (question.isPartiallyAttempted()) {
                indicator = context.getResources().getDrawable(R.drawable.ic_half_filled_circle);
                float paddingFloat = LearnaptUtil.convertDpToPixel((float) 2, context);
                Double paddingdouble = new Double((double) paddingFloat);
                int padding = paddingdouble.intValue();
                imageView_indicator.setPadding(padding, padding, padding, padding);
            } else if (question.isMultiOptional()) {
                indicator = context.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline_white_48dp);
            } else {
                indicator = context.getResources().getDrawable(R.drawable.ic_radiobox_blank_white_48dp);
            }
        }

        cardView.setCardBackgroundColor(cardColor);
        textView_questionContent.setTextColor(contentColor);
        textView_title.setTextColor(contentColor);
        imageView_indicator.setImageDrawable(indicator);
        imageView_indicator.setColorFilter(indicatorColor, PorterDuff.Mode.MULTIPLY);
    }



}
