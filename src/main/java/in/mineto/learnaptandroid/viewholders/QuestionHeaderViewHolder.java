/*
 * Fills one question card in a RecyclerView in one of two modes. bindQuizQuestion shows a quiz
 * header with a position counter and a star toggle, and stores the lesson, quiz and attempt ids,
 * the question and the context in fields. Tapping the star flips the question's marked flag,
 * redraws the icon and sends the new flag to the server on a background AsyncTask.
 * bindStandaloneQuestion instead shows a plain header, a menu button and an action bar built by
 * ItemActionView, and since a recycled holder can be bound in either mode, each bind sets the
 * visibility of the mode-specific views itself.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.models.items.ItemQuestion;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.views.ItemActionView;

public class QuestionHeaderViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.textView_question_header_quiz)
    TextView textView_header_quiz;

    @Bind(R.id.textView_question_header_standalone)
    TextView textView_header_standalone;

    @Bind(R.id.textView_question_content)
    TextView textView_question_content;

    @Bind(R.id.textView_correctOptionCount)
    TextView textView_correctOptionCount;

    @Bind(R.id.textView_instruction)
    TextView textView_instruction;

    @Bind(R.id.imageView_star)
    ImageView imageView_star;

    @Bind(R.id.imageView_question)
    ImageView imageViewQuestion;

    @Bind(R.id.relative_questionImage)
    RelativeLayout relativeQuestionImage;

    @Bind(R.id.imageView_menu)
    ImageView imageViewMenu;

    @Bind(R.id.linear_item_action_holder)
    LinearLayout linearActionHolder;

    @Bind(R.id.cardView_question)
    CardView cardView;

    // for all

    int totalQuestions;
    /**
     * Captured by bindQuizQuestion and read by updateMarkedStatusToServer, so a star tap only
     * carries real ids after a quiz bind.
     */
    int lessonId;
    int attemptId;
    int quizId;

    ItemQuestion question;
    Context context;

    // For standalone question
    ItemActionView itemActionView;

    public QuestionHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * positionFromAll is zero-based, and the fragment must already have its question list, current
     * attempt and quiz, since each is read here.
     */
    public void bindQuizQuestion(Context context, ItemQuestion question, int positionFromAll, QuizPlayerFragment fragment) {

        this.totalQuestions = fragment.getAllQuestions().size();
        this.lessonId = fragment.getLessonID();

        this.attemptId = fragment.getCurrentAttempt().getId();
        this.quizId = fragment.getQuiz().getId();
        this.question = question;
        this.context = context;

        // common functions - visibility, and other
        linearActionHolder.setVisibility(View.GONE);

        // Undoes what a standalone bind may have left on this recycled holder: quiz header and
        // star shown, menu hidden.
        textView_header_quiz.setVisibility(View.VISIBLE);
        imageView_star.setVisibility(View.VISIBLE);
        imageViewMenu.setVisibility(View.GONE);

        textView_header_standalone.setVisibility(View.GONE);

        // header of quiz
        textView_header_quiz.setText("Question " + (positionFromAll + 1) + " of " + fragment.getAllQuestions().size());

        // The header above shows "Question 3 of 10" for positionFromAll 2 with 10 questions. The
        // instruction row appears only when the text is non-null and has at least one character.
        if (question.getInstruction() != null && question.getInstruction().length() > 0) {
            textView_instruction.setVisibility(View.VISIBLE);
            textView_instruction.setText(question.getInstruction());
        } else {
            textView_instruction.setVisibility(View.GONE);
        }

        textView_question_content.setText(question.getText().trim());
        String correctOptionCountStr = "";
        // Singular only for exactly one; a count of 0 or 3 gives "0 correct answers." or "3
        // correct answers.".
        if (question.getCorrectOptionsCount() == 1) {
            correctOptionCountStr = "1 correct answer.";
        } else {
            correctOptionCountStr = question.getCorrectOptionsCount() + " correct answers.";
        }

        textView_correctOptionCount.setText(correctOptionCountStr);

        // Drawn before the listener is set, so a reused holder shows this question's current flag.
        updateStarSymbol(context, question);

        imageView_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMark(context, question);
            }
        });

        if (question.getQuestionImageThumbUrl() != null) {
            relativeQuestionImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(question.getQuestionImageThumbUrl()).into(imageViewQuestion);
        } else {
            relativeQuestionImage.setVisibility(View.GONE);
        }
    }

    private void updateStarSymbol(Context context, ItemQuestion question) {
        if (question.isMarked()) {
            imageView_star.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_white_24dp));
        } else {
            imageView_star.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_border_white_24dp));
        }
    }

    /**
     * The flag flips locally first and the icon is redrawn without waiting for the network, so the
     * star changes even if the server call fails.
     */
    private void toggleMark(Context context, ItemQuestion question) {
        question.setMarked(!question.isMarked());

        // update in server
        updateMarkedStatusToServer();

        // just change the symbol
        updateStarSymbol(context, question);
    }

    /**
     * Packs the arguments in the exact order doInBackground unpacks them; changing the order or a
     * type makes the casts there throw ClassCastException.
     */
    private void updateMarkedStatusToServer() {
        Object[] objects = {lessonId, quizId, attemptId, question.getId(), question.isMarked(), context};

        MarkQuestionOnServer markQuestionOnServer = new MarkQuestionOnServer();
        markQuestionOnServer.execute(objects);
    }

    /**
     * Runs the request off the main thread. Any exception is caught and only logged, so a failed
     * call leaves the local flag as toggled; the String result is always null.
     */
    class MarkQuestionOnServer extends AsyncTask<Object, String, String> {

        // params: lessonId, quizId, attemptId, question id, marked flag, context
        @Override
        protected String doInBackground(Object... params) {
            // Casting an Object to int unboxes an Integer, so each slot must hold the boxed type
            // packed by updateMarkedStatusToServer.
            int lessonId = (int) params[0];
            int quizId = (int) params[1];
            int attemptId = (int) params[2];
            int itemId = (int) params[3];
            boolean star = (boolean) params[4];
            Context context = (Context) params[5];
            try {
                RetrofitHelper.getRetrofitService(context).markQuestionStarAsync(lessonId, quizId, attemptId, itemId, star);
            } catch (Exception e) {
                Log.d("Server sync", " Facing problem");
            }
            return null;
        }
    }

    // standalone question binding

    public void bindStandaloneQuestion(Item item, ItemFragment holderFragment) {

        // Leaves context and the quiz ids untouched; the star is hidden here, so the toggle that
        // needs them cannot be reached in this mode.
        textView_header_standalone.setText("Question");
        textView_header_standalone.setVisibility(View.VISIBLE);

        textView_header_quiz.setVisibility(View.GONE);
        imageView_star.setVisibility(View.GONE);

        imageViewMenu.setVisibility(View.VISIBLE);
        linearActionHolder.setVisibility(View.VISIBLE);

        question = item.getItemQuestion();
        // A new ItemActionView wraps the action holder on every bind, so it reflects this item and
        // not one from an earlier bind.
        itemActionView = new ItemActionView(linearActionHolder);
        itemActionView.bindItem(holderFragment.getContext(), item);

        textView_instruction.setVisibility(View.GONE);

        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holderFragment.onOptionButtonClicked();
            }
        });

        textView_question_content.setText(question.getText());
        String correctOptionCountStr = "";
        if (question.getCorrectOptionsCount() == 1) {
            correctOptionCountStr = "1 correct answer.";
        } else {
            correctOptionCountStr = question.getCorrectOptionsCount() + " correct answers.";
        }

        textView_correctOptionCount.setText(correctOptionCountStr);

        if (question.getQuestionImageThumbUrl() != null) {
            relativeQuestionImage.setVisibility(View.VISIBLE);
            // Uses the fragment's context because this mode does not set the context field.
            Picasso.with(holderFragment.getContext()).load(question.getQuestionImageThumbUrl()).into(imageViewQuestion);
        } else {
            relativeQuestionImage.setVisibility(View.GONE);
        }

    }

}
