/*
 * Shows one past quiz attempt in a list row: its position, completion date and time, correct count
 * and question total. Tapping the row's core area reopens the attempt through the owning fragment.
 * The constructor binds the view fields, and bindAttempt fills them for each attempt it is given.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuizFragment;
import in.mineto.learnaptandroid.models.QuizAttempt;

public class AttemptViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.relative_attemptEntryHolder)
    RelativeLayout relative_attemptHolder;

    @Bind(R.id.relative_core_holder)
    RelativeLayout relative_coreHolder;

    @Bind(R.id.textView_position)
    TextView textView_position;

    @Bind(R.id.textView_completedOn_date)
    TextView textView_date;

    @Bind(R.id.textView_completedOn_time)
    TextView textView_time;

    @Bind(R.id.textView_score)
    TextView textView_score;

    @Bind(R.id.textView_totalQuestions)
    TextView textView_totQuestions;

    @Bind(R.id.view_divider_below)
    View divider;

    public AttemptViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void bindAttempt(Context context, final QuizAttempt quizAttempt, final ItemQuizFragment itemQuizFragment){
        // The number is turned into text first, because TextView.setText with a bare int would
        // treat it as a string resource ID.
        textView_position.setText(quizAttempt.getSequencePosition()+"");
        textView_date.setText(quizAttempt.getCompletedDate());
        textView_time.setText(quizAttempt.getCompletedTime());
        textView_score.setText(quizAttempt.getCorrectQuestionsCount()+"");
        textView_totQuestions.setText(quizAttempt.getTotalQuestions()+"");
        relative_coreHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemQuizFragment.launchQuizPlayer(quizAttempt,true);
            }
        });
        // The divider is hidden only at position 1; positions 3, 2, 1 give show, show, hide. The
        // else branch matters because a recycled row may have been hidden on an earlier bind.
        if(quizAttempt.getSequencePosition() == 1){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }
    }
}
