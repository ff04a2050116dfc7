/*
 * Renders one answer option in a RecyclerView row in three settings: a practice quiz and an
 * assessment quiz, both through bindQuizOption, and a standalone question, through
 * bindStandaloneQuestionOption. Each bind stores the item, sets the option text, then runs four
 * setters for the solution panel, colours and acknowledgement label, click handling and the
 * indicator icon. The setters read the question's assessed flag, the option's selected and correct
 * flags and, for quizzes, whether the current attempt is completed. Clicks are forwarded to the
 * fragment's onOptionClicked. hasSolution reads the stored item, and vibrate and blink animate the
 * card behind a shared in-progress flag.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuestionFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuestionPagerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.ItemQuestion;
import in.mineto.learnaptandroid.models.items.Option;
import in.mineto.learnaptandroid.utilities.gcm.BlinkInterpolator;

/**
 * Several setters write the same views, for example the background of relative_optionHolder, so
 * the order of setter calls inside each bind method decides which value remains on screen.
 */
public class QuestionOptionViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.cardView_option)
    CardView cardView;
    @Bind(R.id.textView_option)
    TextView textView_option;
    @Bind(R.id.relative_optionHolder)
    RelativeLayout relative_optionHolder;
    @Bind(R.id.textView_ack)
    TextView textView_ack;
    @Bind(R.id.imageView_indicator)
    ImageView imageView_indicator;
    @Bind(R.id.relative_solutionImage)
    RelativeLayout relative_solutionImage;
    @Bind(R.id.linear_solution)
    LinearLayout linear_solution;
    @Bind(R.id.textView_solutionText)
    TextView textViewSolutionText;
    @Bind(R.id.imageView_solution)
    ImageView imageViewSolution;
    @Bind(R.id.textView_solutionTitle)
    TextView textViewSolutionTitle;

    /**
     * Holds the item from the most recent bind call of either kind; hasSolution reads its options
     * list.
     */
    IWRecyclerItem boundedIWItem;

    /**
     * Only bindQuizOption assigns this field. bindStandaloneQuestionOption declares a local with
     * the same name, so a standalone bind leaves the previous value here.
     */
    Option option;

    /**
     * Only blink's start callback sets this to true, and the end callbacks of both animations
     * clear it. While a blink runs, both vibrate and blink return without doing anything, but a
     * running shake does not block either one.
     */
    boolean animationInProgress =false;

    public QuestionOptionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * The context comes from quizPlayerFragment.getmContext(), and questionPagerfragment is passed
     * on as an Option.OnOptionClickedListener. If the quiz is neither practice nor assessment,
     * only the text is updated, and the colours, listener, indicator and solution panel keep
     * whatever an earlier binding of this recycled row left.
     */
    public void bindQuizOption(IWRecyclerItem iwRecyclerItem, ItemQuestion question,
                               QuestionPagerFragment questionPagerfragment, QuizPlayerFragment quizPlayerFragment){
        final Context context = quizPlayerFragment.getmContext();
        this.boundedIWItem = iwRecyclerItem;
        // getItem() must return an Option here, otherwise the cast throws a ClassCastException.
        option = (Option) iwRecyclerItem.getItem();

        textView_option.setText(option.getText());

        // In the practice branch, colours are set last, so the setBackgroundColor call there
        // replaces the selectable drawable that setPracticeClickListener has just put on
        // relative_optionHolder.
        if (quizPlayerFragment.getQuiz().isPracticeQuiz()) {
            setSolution(context,iwRecyclerItem,question,quizPlayerFragment);
            setPracticeClickListener(context, option, question, questionPagerfragment, quizPlayerFragment);
            setPracticeIndicator(context, option, question, quizPlayerFragment);
            setPracticeQuizColorsAndAck(context, option, question, quizPlayerFragment);
        } else if (quizPlayerFragment.getQuiz().isAssessmentQuiz()) {

            // Marks the shared question object itself as assessed. The setters called below, and
            // every later option of the same question, then take their assessed branches.
            if (quizPlayerFragment.getCurrentAttempt().isCompleted()) {
                question.setAssessed(true);
            }

            setSolution(context,iwRecyclerItem,question,quizPlayerFragment);
            // Colours run before the click listener in this branch, so for an unassessed question
            // the selectable drawable set by setAssessmentClickListener is what remains as the
            // holder background.
            setAssessmentColorsAndAck(context, option, question);
            setAssessmentClickListener(context, option, question, questionPagerfragment);
            setAssessmentIndicator(context, option, question);

        }
    }

    /**
     * The question is read from the fragment rather than passed in, and the fragment itself acts
     * as the click listener. Colours run before the click setter, so for an unselected, unassessed
     * option the selectable drawable replaces the colour background.
     */
    public void bindStandaloneQuestionOption(Context context,IWRecyclerItem iwRecyclerItem, ItemQuestionFragment itemQuestionFragment){
        final Option option = (Option) iwRecyclerItem.getItem();
        boundedIWItem = iwRecyclerItem;

        textView_option.setText(option.getText());

        ItemQuestion question = itemQuestionFragment.getItem().getItemQuestion();

        setStandaloneSolution(context,iwRecyclerItem,question);
        setStandaloneQuizColorsAndAck(context, option, question);
        setStandAloneClickListener(context,option,question,itemQuestionFragment);
        setStandaloneIndicator(context,option,question);
    }

    /**
     * Shows the solution panel only if all of these hold: the question is assessed or the attempt
     * is completed, the item's first options entry is Boolean true, and at least one of the
     * thumbnail URL or solution text is non-empty. For example, assessed with options [true], an
     * empty URL and solText "<p>x</p>" leaves the image hidden and shows the text "x".
     */
    private void setSolution(Context context,IWRecyclerItem iwRecyclerItem,ItemQuestion question, QuizPlayerFragment quizPlayerFragment){

        if(question.isAssessed() || quizPlayerFragment.getCurrentAttempt().isCompleted() ){

            // A null or empty options list means there is no flag to read, so the panel is hidden
            // and the Boolean check below is never reached.
            if(iwRecyclerItem.getOptions()==null || iwRecyclerItem.getOptions().size()==0){
                // No options, so no solution flag
                linear_solution.setVisibility(View.GONE);
                return;
            }

            // The flag must be an actual Boolean. Any other type in the first entry, such as a
            // String, hides the panel instead of throwing.
            if(iwRecyclerItem.getOptions().get(0) instanceof Boolean){
                if((Boolean)iwRecyclerItem.getOptions().get(0)){

                    // When both the URL and the text are null or empty, the panel and each of its
                    // children are hidden, so nothing empty is shown.
                    if(!((question.getSolutionImageThumbUrl()!=null && question.getSolutionImageThumbUrl().length()>0)||(question.getSolText()!=null && question.getSolText().length()>0))){
                        linear_solution.setVisibility(View.GONE);
                        relative_solutionImage.setVisibility(View.GONE);
                        textViewSolutionTitle.setVisibility(View.GONE);
                        textViewSolutionText.setVisibility(View.GONE);
                    }else {
                        linear_solution.setVisibility(View.VISIBLE);
                        // The title view is hidden in every path that shows the panel.
                        textViewSolutionTitle.setVisibility(View.GONE);

                        if(question.getSolutionImageThumbUrl()!=null && question.getSolutionImageThumbUrl().length()>0){
                            relative_solutionImage.setVisibility(View.VISIBLE);
                            // Picasso loads the thumbnail asynchronously, so the image view is
                            // filled after this method returns.
                            Picasso.with(context).load(question.getSolutionImageThumbUrl()).into(imageViewSolution);
                        }else{
                            relative_solutionImage.setVisibility(View.GONE);
                        }

                        if(question.getSolText()!=null && question.getSolText().length()>0){
                            textViewSolutionText.setVisibility(View.VISIBLE);
                            // Html.fromHtml turns the markup into styled text, toString keeps only
                            // the plain characters, and trim drops surrounding whitespace, so any
                            // tags and formatting are lost.
                            textViewSolutionText.setText(Html.fromHtml(question.getSolText()).toString().trim());
                        }else {
                            textViewSolutionText.setVisibility(View.GONE);
                        }

                    }
                } else {
                    linear_solution.setVisibility(View.GONE);
                }
            }else{
                //options.get(0) is not boolean
                linear_solution.setVisibility(View.GONE);
            }
        }else{
            linear_solution.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same checks as setSolution except two: only the question's assessed flag opens
     * the panel, since no attempt state is consulted, and a true flag with neither image nor text
     * shows the panel with a fixed fallback message instead of hiding it.
     */
    private void setStandaloneSolution(Context context,IWRecyclerItem iwRecyclerItem,ItemQuestion question){

        if(question.isAssessed()){

            if(iwRecyclerItem.getOptions()==null || iwRecyclerItem.getOptions().size()==0){
                // No options, so no solution flag
                linear_solution.setVisibility(View.GONE);
                return;
            }

            if(iwRecyclerItem.getOptions().get(0) instanceof Boolean){
                if((Boolean)iwRecyclerItem.getOptions().get(0)){

                    if(!((question.getSolutionImageThumbUrl()!=null && question.getSolutionImageThumbUrl().length()>0)||(question.getSolText()!=null && question.getSolText().length()>0))){
                        linear_solution.setVisibility(View.VISIBLE);
                        relative_solutionImage.setVisibility(View.GONE);
                        textViewSolutionTitle.setVisibility(View.GONE);
                        textViewSolutionText.setVisibility(View.VISIBLE);
                        textViewSolutionText.setText("Solution not available.");
                    }else {
                        linear_solution.setVisibility(View.VISIBLE);
                        textViewSolutionTitle.setVisibility(View.GONE);

                        if(question.getSolutionImageThumbUrl()!=null && question.getSolutionImageThumbUrl().length()>0){
                            relative_solutionImage.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(question.getSolutionImageThumbUrl()).into(imageViewSolution);
                        }else{
                            relative_solutionImage.setVisibility(View.GONE);
                        }

                        if(question.getSolText()!=null && question.getSolText().length()>0){
                            textViewSolutionText.setVisibility(View.VISIBLE);
                            textViewSolutionText.setText(Html.fromHtml(question.getSolText()).toString().trim());
                        }else {
                            textViewSolutionText.setVisibility(View.GONE);
                        }

                    }
                } else {
                    linear_solution.setVisibility(View.GONE);
                }
            }else{
                //options.get(0) is not boolean
                linear_solution.setVisibility(View.GONE);
            }
        }else{
            linear_solution.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the icon from four inputs: assessed, multi-optional, selected and correct. Once
     * assessed, a selected option shows a tick or a cross in a box or circle, and an unselected
     * one shows the blank shape. Before assessment, correctness is ignored and only the filled or
     * blank shape reflects selection. For example, an assessed single-choice option that is
     * selected but wrong gets the close-circle icon.
     */
    private void setAssessmentIndicator(Context context, Option option, ItemQuestion question){

        Drawable indicatorDrawable;

        // Loaded before branching because two of the single-choice paths reuse this blank radio
        // drawable.
        Drawable unselectedSingleAssDrawable = context.getResources().getDrawable(R.drawable.ic_radiobox_blank_white_48dp);

        if(question.isAssessed()){

            if(question.isMultiOptional()){

                if(option.isSelected()){
                    if(option.isCorrect()){
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_checkbox_marked_white_48dp);
                    }else{
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_close_box_white_48dp);
                    }
                }else{
                    indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline_white_48dp);
                }
            }else{

                if(option.isSelected()){
                    if(option.isCorrect()){
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_checkbox_marked_circle_white_48dp);
                    }else{
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_close_circle_white_48dp);
                    }
                }else{
                    indicatorDrawable = unselectedSingleAssDrawable;
                }
            }
        }else {
            // Not assessed

            if(question.isMultiOptional()){
                if(option.isSelected()){
                    indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_square_inc_white_48dp);
                }else{
                    indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_checkbox_blank_outline_white_48dp);
                }
            }else{

                if(option.isSelected()){
                    indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_radiobox_marked_white_48dp);
                }else {
                    indicatorDrawable = unselectedSingleAssDrawable;
                }
            }

        }

        // The tint comes from setAssessmentColorsAndAck, which bindQuizOption calls before this
        // method, so only the drawable changes here.
        imageView_indicator.setImageDrawable(indicatorDrawable);
    }

    /**
     * Before assessment, the background drawable reflects selection (blue if selected), and a
     * click sends this option to the pager fragment. After assessment, only the clickable flag is
     * cleared; any listener from an earlier binding is not removed.
     */
    private void setAssessmentClickListener(Context context, final Option option, final ItemQuestion question, final QuestionPagerFragment questionPagerfragment){
        if(!question.isAssessed()){

            if(!option.isSelected()){
                relative_optionHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectable_card_color_background));
            }else{
                relative_optionHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectable_blue_background));
            }

            relative_optionHolder.setClickable(true);

            relative_optionHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    questionPagerfragment.onOptionClicked(option);
                }
            });
        }else {
            relative_optionHolder.setClickable(false);
        }

    }

    /**
     * Starts from red_card_background with gray-700 content and no label, then overrides by state.
     * Once assessed, a selected option turns green or red with the label "YOUR ANSWER", an
     * unselected correct option turns green with "CORRECT ANSWER", and an unselected wrong option
     * is greyed out with no label. Before assessment, only selection matters: blue background and
     * white content.
     */
    private void setAssessmentColorsAndAck(Context context, Option option, ItemQuestion question){
        int optionBGColor = context.getResources().getColor(R.color.red_card_background);
        int optionContentColor = context.getResources().getColor(R.color.google_gray_700);
        int ackContentColor = context.getResources().getColor(R.color.google_gray_700);
        String ackText = "";

        if(question.isAssessed()){

            if(option.isSelected()){
                //User selected it
                if(option.isCorrect()){
                    optionBGColor = context.getResources().getColor(R.color.quiz_option_green);
                    optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                    ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_green);
                    ackText  = "YOUR ANSWER";

                }else{
                    optionBGColor = context.getResources().getColor(R.color.quiz_option_red);
                    optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                    ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_red);
                    ackText  = "YOUR ANSWER";
                }

            }else {
                // User did not seleceted
                if(option.isCorrect()){

                    optionBGColor = context.getResources().getColor(R.color.quiz_option_green);
                    optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                    ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_green);
                    ackText  = "CORRECT ANSWER";

                }else{
                    optionBGColor = context.getResources().getColor(R.color.quiz_option_disabled);
                    optionContentColor = context.getResources().getColor(R.color.google_gray_500);
                    ackContentColor  = context.getResources().getColor(R.color.google_gray_500);
                }
            }
        }else {

            // Question is not yet assessed

            // option selected or not, doesn't matter. Just give a blue color is it is selected

            if(option.isSelected()){
                optionBGColor = context.getResources().getColor(R.color.quiz_option_ack_blue);
                optionContentColor = context.getResources().getColor(R.color.white_text);
                // The indicator tint matches the white text so the icon stays visible on the blue
                // background.
                ackContentColor  = optionContentColor;
            }
        }

        cardView.setCardBackgroundColor(optionBGColor);
        relative_optionHolder.setBackgroundColor(optionBGColor);
        // MULTIPLY scales the white indicator icon's channels by ackContentColor, so the icon
        // takes that colour.
        imageView_indicator.setColorFilter(ackContentColor, PorterDuff.Mode.MULTIPLY);
        textView_option.setTextColor(optionContentColor);

        // An empty ackText hides the label. Only the assessed branches that set a label make it
        // visible, with its background in the ack colour.
        if(ackText.length()>0){
            textView_ack.setVisibility(View.VISIBLE);
            textView_ack.setText(ackText);
            textView_ack.setBackgroundColor(ackContentColor);
        }else {
            textView_ack.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same state table as setAssessmentColorsAndAck. The only difference is the
     * default background, card_background, which unselected options keep before assessment.
     */
    private void setStandaloneQuizColorsAndAck(Context context, Option option, ItemQuestion question){
        int optionBGColor = context.getResources().getColor(R.color.card_background);
        int optionContentColor = context.getResources().getColor(R.color.google_gray_700);
        int ackContentColor = context.getResources().getColor(R.color.google_gray_700);
        String ackText = "";

        if(question.isAssessed()){

            if(option.isSelected()){
                //User selected it
                if(option.isCorrect()){
                    optionBGColor = context.getResources().getColor(R.color.quiz_option_green);
                    optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                    ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_green);
                    ackText  = "YOUR ANSWER";

                }else{
                    optionBGColor = context.getResources().getColor(R.color.quiz_option_red);
                    optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                    ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_red);
                    ackText  = "YOUR ANSWER";
                }

            }else {
                // User did not seleceted
                if(option.isCorrect()){

                    optionBGColor = context.getResources().getColor(R.color.quiz_option_green);
                    optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                    ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_green);
                    ackText  = "CORRECT ANSWER";

                }else{
                    optionBGColor = context.getResources().getColor(R.color.quiz_option_disabled);
                    optionContentColor = context.getResources().getColor(R.color.google_gray_500);
                    ackContentColor  = context.getResources().getColor(R.color.google_gray_500);
                }
            }
        }else {

            // Question is not yet assessed

            // option selected or not, doesn't matter. Just give a blue color is it is selected

            if(option.isSelected()){
                optionBGColor = context.getResources().getColor(R.color.quiz_option_ack_blue);
                optionContentColor = context.getResources().getColor(R.color.white_text);
                ackContentColor  = optionContentColor;
            }
        }

        cardView.setCardBackgroundColor(optionBGColor);
        relative_optionHolder.setBackgroundColor(optionBGColor);
        imageView_indicator.setColorFilter(ackContentColor, PorterDuff.Mode.MULTIPLY);
        textView_option.setTextColor(optionContentColor);

        if(ackText.length()>0){
            textView_ack.setVisibility(View.VISIBLE);
            textView_ack.setText(ackText);
            textView_ack.setBackgroundColor(ackContentColor);
        }else {
            textView_ack.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same table as the assessed and unassessed cases in setAssessmentColorsAndAck, with
     * a default background of card_background. It adds one middle case: the question is not
     * assessed but the attempt is completed.
     */
    private void setPracticeQuizColorsAndAck(Context context, Option option, ItemQuestion question, QuizPlayerFragment quizPlayerFragment){
        int optionBGColor = context.getResources().getColor(R.color.card_background);
        int optionContentColor = context.getResources().getColor(R.color.google_gray_700);
        int ackContentColor  = context.getResources().getColor(R.color.google_gray_700);
        String ackText = "";

        if(question.isAssessed()){

            if(option.isSelected()){
                //User selected it
                if(option.isCorrect()){
                    optionBGColor = context.getResources().getColor(R.color.quiz_option_green);
                    optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                    ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_green);
                    ackText  = "YOUR ANSWER";

                }else{

                    optionBGColor = context.getResources().getColor(R.color.quiz_option_red);
                    optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                    ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_red);
                    ackText  = "YOUR ANSWER";

                }

            }else {
                // User did not seleceted
                if(option.isCorrect()){

                    optionBGColor = context.getResources().getColor(R.color.quiz_option_green);
                    optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                    ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_green);
                    ackText  = "CORRECT ANSWER";

                }else{
                    optionBGColor = context.getResources().getColor(R.color.quiz_option_disabled);
                    optionContentColor = context.getResources().getColor(R.color.google_gray_500);
                    ackContentColor  = context.getResources().getColor(R.color.google_gray_500);
                }
            }
        }else if(!question.isAssessed() && quizPlayerFragment.getCurrentAttempt().isCompleted()){
            if(option.isCorrect()){
                optionBGColor = context.getResources().getColor(R.color.quiz_option_green);
                optionContentColor = context.getResources().getColor(R.color.quiz_option_content);
                ackContentColor  = context.getResources().getColor(R.color.quiz_option_ack_green);
                ackText  = "CORRECT ANSWER";
            }else{
                optionBGColor = context.getResources().getColor(R.color.quiz_option_disabled);
                optionContentColor = context.getResources().getColor(R.color.google_gray_500);
                ackContentColor  = context.getResources().getColor(R.color.google_gray_500);
            }

        }else{

            // Question is not yet assessed

            // option selected or not, doesn't matter. Just give a blue color is it is selected
            if(option.isSelected()){
                optionBGColor = context.getResources().getColor(R.color.quiz_option_ack_blue);
                optionContentColor = context.getResources().getColor(R.color.white_text);
                ackContentColor  = optionContentColor;
            }
        }

        cardView.setCardBackgroundColor(optionBGColor);
        relative_optionHolder.setBackgroundColor(optionBGColor);
        imageView_indicator.setColorFilter(ackContentColor, PorterDuff.Mode.MULTIPLY);
        textView_option.setTextColor(optionContentColor);

        if(ackText.length()>0){
            textView_ack.setVisibility(View.VISIBLE);
            textView_ack.setText(ackText);
            textView_ack.setBackgroundColor(ackContentColor);
        }else {
            textView_ack.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the icon the same way as the assessment indicator, plus a completed-attempt case.
     * Every branch assigns drawableResID, so the initial ic_question value is always replaced. For
     * example, a multi-optional question that is unassessed but has a completed attempt shows the
     * blank checkbox even for a selected option.
     */
    private void setPracticeIndicator(Context context, Option option, ItemQuestion question, QuizPlayerFragment quizPlayerFragment){

        int drawableResID = R.drawable.ic_question;

        if(question.isAssessed()){

            if(option.isSelected()){
                if(option.isCorrect()){

                    if(question.isMultiOptional()){
                        drawableResID = R.drawable.ic_checkbox_marked_white_48dp;
                    }else{
                        drawableResID = R.drawable.ic_checkbox_marked_circle_white_48dp;
                    }

                }else{
                    if(question.isMultiOptional()){
                        drawableResID = R.drawable.ic_close_box_white_48dp;
                    }else{
                        drawableResID = R.drawable.ic_close_circle_white_48dp;
                    }
                }
            }else{
                if(question.isMultiOptional()){
                    drawableResID = R.drawable.ic_checkbox_blank_outline_white_48dp;
                }else{
                    drawableResID = R.drawable.ic_radiobox_blank_white_48dp;
                }
            }
        }else if(!question.isAssessed() && quizPlayerFragment.getCurrentAttempt().isCompleted()){

            // Matches the completed-attempt colours: selection is not reflected, only the blank
            // shape for the question type.
            if(question.isMultiOptional()){
                drawableResID = R.drawable.ic_checkbox_blank_outline_white_48dp;
            }else{
                drawableResID = R.drawable.ic_radiobox_blank_white_48dp;
            }

        }else {

            // The selected and unselected checks cover every case, so each unassessed option gets
            // either the filled or the blank shape.
            if(option.isSelected()){
                if(question.isMultiOptional()){
                    drawableResID = R.drawable.ic_square_inc_white_48dp;
                }else{
                    drawableResID = R.drawable.ic_radiobox_marked_white_48dp;
                }
            }else if(!option.isSelected()){
                if(question.isMultiOptional()){
                    drawableResID = R.drawable.ic_checkbox_blank_outline_white_48dp;
                }else{
                    drawableResID = R.drawable.ic_radiobox_blank_white_48dp;
                }
            }
        }

        imageView_indicator.setImageDrawable(context.getResources().getDrawable(drawableResID));
    }

    /**
     * Uses the same icon table as setPracticeIndicator without the completed-attempt case, because
     * a standalone question only tracks its assessed flag.
     */
    private void setStandaloneIndicator(Context context, Option option, ItemQuestion question){

        int drawableResID = R.drawable.ic_question;

        if(question.isAssessed()){

            if(option.isSelected()){
                if(option.isCorrect()){

                    if(question.isMultiOptional()){
                        drawableResID = R.drawable.ic_checkbox_marked_white_48dp;
                    }else{
                        drawableResID = R.drawable.ic_checkbox_marked_circle_white_48dp;
                    }

                }else{
                    if(question.isMultiOptional()){
                        drawableResID = R.drawable.ic_close_box_white_48dp;
                    }else{
                        drawableResID = R.drawable.ic_close_circle_white_48dp;
                    }
                }
            }else{
                if(question.isMultiOptional()){
                    drawableResID = R.drawable.ic_checkbox_blank_outline_white_48dp;
                }else{
                    drawableResID = R.drawable.ic_radiobox_blank_white_48dp;
                }
            }
        }else {

            if(option.isSelected()){
                if(question.isMultiOptional()){
                    drawableResID = R.drawable.ic_square_inc_white_48dp;
                }else{
                    drawableResID = R.drawable.ic_radiobox_marked_white_48dp;
                }
            }else if(!option.isSelected()){
                if(question.isMultiOptional()){
                    drawableResID = R.drawable.ic_checkbox_blank_outline_white_48dp;
                }else{
                    drawableResID = R.drawable.ic_radiobox_blank_white_48dp;
                }
            }
        }

        // A drawable is fetched per call by resource id. The tint set earlier by
        // setStandaloneQuizColorsAndAck is kept because only the image changes.
        imageView_indicator.setImageDrawable(context.getResources().getDrawable(drawableResID));



    }

    /**
     * There are three cases: a completed attempt without assessment locks the option, an
     * unassessed question gets the selectable drawable and forwards clicks, and an assessed
     * question is locked. Unlike the assessment version, the drawable here does not depend on
     * selection.
     */
    private void setPracticeClickListener(Context context,final Option option, final ItemQuestion question, final Option.OnOptionClickedListener optionClickedListener, QuizPlayerFragment quizPlayerFragment){
        if(!question.isAssessed() && quizPlayerFragment.getCurrentAttempt().isCompleted() ){
            relative_optionHolder.setClickable(false);
        }else if(!question.isAssessed()){
            relative_optionHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectable_card_color_background));
            relative_optionHolder.setClickable(true);
            relative_optionHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionClickedListener.onOptionClicked(option);
                }
            });
        }else {
            relative_optionHolder.setClickable(false);
        }
    }

    /**
     * Sets the selectable drawable only for unselected options, so a selected option keeps the
     * colour background set just before by setStandaloneQuizColorsAndAck. After assessment, only
     * the clickable flag is cleared.
     */
    private void setStandAloneClickListener(Context context,final Option option, final ItemQuestion question, final Option.OnOptionClickedListener optionClickedListener){

        if(!question.isAssessed()){
            if(!option.isSelected()){
                relative_optionHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectable_card_color_background));
            }
            relative_optionHolder.setClickable(true);

            relative_optionHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionClickedListener.onOptionClicked(option);
                }
            });
        }else {
            relative_optionHolder.setClickable(false);
        }
    }

    /**
     * Shakes the card using the shake animation and skips it while a blink holds the flag. The
     * flag is not set when the shake starts, so repeated calls restart the shake; when it ends,
     * the animation is cleared from the card and the flag is reset.
     */
    public void vibrate(final Context context){

        if(!animationInProgress){

            Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);

            shake.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cardView.clearAnimation();
                    animationInProgress = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            cardView.startAnimation(shake);
        }


    }

    /**
     * Returns true only when the stored item's first options entry is Boolean true. For example,
     * options [false] gives false, and a non-Boolean entry such as "a" makes the cast throw, which
     * the catch turns into false. A null item, a null list or an empty list also gives false
     * without touching the list.
     */
    public boolean hasSolution(){

        if(boundedIWItem!=null && boundedIWItem.getOptions()!=null && boundedIWItem.getOptions().size()!=0 ){
            try{
                // A null first entry fails on unboxing, and that exception is also caught and
                // reported as false.
                if((Boolean)boundedIWItem.getOptions().get(0)){
                    Log.d("Solution","I have solution txt");
                    return true;
                }
                return false;
            }catch (Exception e){
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Plays the solution blink on the card with BlinkInterpolator shaping its timing. The flag is
     * raised in the start callback and cleared at the end, so while one blink runs, further blink
     * and vibrate calls are ignored.
     */
    public void blink(final Context context){

        if(!animationInProgress){

            Animation blink = AnimationUtils.loadAnimation(context,R.anim.solution_blink);

            blink.setInterpolator(new BlinkInterpolator());
            blink.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animationInProgress = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animationInProgress = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            cardView.startAnimation(blink);
        }


    }

}
