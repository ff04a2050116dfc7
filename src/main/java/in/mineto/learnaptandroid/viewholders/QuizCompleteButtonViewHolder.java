/*
 * Draws the single button that ends a quiz review, choosing its label, spinner, background and
 * clickability from a status code carried in the list item. The item wraps the
 * QuizReviewActivityFragment as its payload and the status as its first option. Only the two ready
 * states hand clicks back to that fragment's onCompleteQuizButtonClicked.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizReviewActivityFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;

public class QuizCompleteButtonViewHolder extends RecyclerView.ViewHolder {


    /**
     * Each flow has a ready, an in-progress and a finished code: 1, 2 and 5 for practice, 3, 4 and
     * 6 for assessment.
     */
    public static final int COMPLETE_PRACTICE_SESSION = 1;
    public static final int COMPLETING_PRACTICE_SESSION = 2;
    public static final int SUBMIT_ASSESSMENT_QUIZ = 3;
    public static final int SUBMITTING_ASSESSMENT_QUIZ = 4;
    public static final int PRACTICE_COMPLETED = 5;
    public static final int ASSESSMENT_SUBMITED = 6;

    @Bind(R.id.textViewSubmit)
    TextView textViewSubmit;

    @Bind(R.id.progressBarSubmit)
    ProgressBar progressBar;

    @Bind(R.id.relative_holder)
    RelativeLayout relativeHolder;


    public QuizCompleteButtonViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    public void bindIWItem(Context context, IWRecyclerItem iwRecyclerItem) {
        // Both casts throw ClassCastException if the payload is not the review fragment or the
        // first option is not a boxed Integer, and an empty options list makes get(0) throw.
        final QuizReviewActivityFragment reviewActivityFragment = (QuizReviewActivityFragment) iwRecyclerItem.getItem();
        int button_status = (int) iwRecyclerItem.getOptions().get(0);

        // Starts false, so any code other than 1 or 3, including unknown values that fall to
        // default, leaves the button not clickable.
        boolean enableButton = false;
        switch (button_status) {

            case COMPLETE_PRACTICE_SESSION:
                textViewSubmit.setText("Finish session");
                progressBar.setVisibility(View.GONE);
                enableButton = true;
                break;
            case COMPLETING_PRACTICE_SESSION:
                textViewSubmit.setText("Finishing session ");
                progressBar.setVisibility(View.VISIBLE);
                relativeHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectable_mark_background));
                break;
            case SUBMIT_ASSESSMENT_QUIZ:
                textViewSubmit.setText("Submit quiz");
                progressBar.setVisibility(View.GONE);
                enableButton = true;
                relativeHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.selectable_mark_background));
                break;
            case SUBMITTING_ASSESSMENT_QUIZ:
                textViewSubmit.setText("Submitting quiz");
                progressBar.setVisibility(View.GONE);
                break;
            case PRACTICE_COMPLETED:
                textViewSubmit.setText("Quiz completed");
                progressBar.setVisibility(View.GONE);
                relativeHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_grey_900_outline));
                textViewSubmit.setTextColor(context.getResources().getColor(R.color.google_gray_900));
                break;
            case ASSESSMENT_SUBMITED:
                textViewSubmit.setText("Quiz submitted");
                progressBar.setVisibility(View.GONE);
                relativeHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.square_grey_900_outline));
                textViewSubmit.setTextColor(context.getResources().getColor(R.color.google_gray_900));
                break;
            default:
                break;
        }

        // setOnClickListener also marks the view clickable, which re-enables a recycled holder
        // that an earlier bind disabled; the else branch only turns clicks off and keeps any
        // listener already set.
        if (enableButton) {
            relativeHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reviewActivityFragment.onCompleteQuizButtonClicked();
                }
            });
        } else {
            relativeHolder.setClickable(false);
        }

    }
}
