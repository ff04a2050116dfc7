/*
 * Header row of a quiz's previous-attempts list: it shows the completed-session count, sends title
 * taps to the fragment's toggle, and switches indicator, spinner and column labels by a state
 * taken from the bound options. ButterKnife fills the fields in the constructor, so bindQuiz can
 * use them directly.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuizFragment;
import in.mineto.learnaptandroid.models.items.ItemQuiz;

import java.util.List;

public class AttemptHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * State codes read from options.get(0) in bindQuiz.
     */
    public static final int EXPANDED = 1;
    public static final int COLLAPSED = 2;
    public static final int LOADING = 3;

    public AttemptHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Bind(R.id.relative_holder)
    RelativeLayout relativeLayout_holder;

    @Bind(R.id.relative_title)
    RelativeLayout relative_title;

    @Bind(R.id.relative_counter)
    RelativeLayout relative_counter;

    @Bind(R.id.textView_attemptCount)
    TextView textView_attemptCount;

    @Bind(R.id.relative_indicator)
    RelativeLayout relative_indicator;

    @Bind(R.id.imageView_indicator)
    ImageView imageView_indicator;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.relative_columnName)
    RelativeLayout relative_columnName;

    @Bind(R.id.textView_title)
    TextView textViewTitle;

    /**
     * The title listener is set before the switch because setOnClickListener makes a view
     * clickable; LOADING's setClickable(false) must come afterwards to block taps while loading.
     */
    public void bindQuiz(final Context context,final ItemQuiz quiz, final List<Object> options, final ItemQuizFragment itemQuizFragment){
        this.textView_attemptCount.setText(quiz.getCompletedQuizAttemptsCount()+"");
        // Exactly one attempt gives the singular label; zero or more than one give the plural.
        if(quiz.getCompletedQuizAttemptsCount()==1){
            textViewTitle.setText("Completed Session");
        }else{
            textViewTitle.setText("Completed Sessions");
        }

        this.relative_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemQuizFragment.togglePreviousAttempts();
            }
        });

        // The first option is unboxed to int, so it must be an Integer; a value other than 1, 2 or
        // 3 leaves every view as the previous bind left it.
        switch (((int)options.get(0))){
            case EXPANDED:
                imageView_indicator.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                imageView_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expand_less_black_24dp));
                relative_columnName.setVisibility(View.VISIBLE);
                relative_title.setClickable(true);

                break;
            case COLLAPSED:
                imageView_indicator.setVisibility(View.VISIBLE);
                imageView_indicator.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expand_more_black_24dp));
                progressBar.setVisibility(View.GONE);
                relative_columnName.setVisibility(View.GONE);
                relative_title.setClickable(true);
                break;
            case LOADING:
                imageView_indicator.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                relative_title.setClickable(false);
                // While loading, the column labels stay visible only if earlier attempts are
                // already listed, so a first load shows just the spinner.
                if(itemQuizFragment.getPreviousAttempts()!=null && itemQuizFragment.getPreviousAttempts().size()!=0){
                    relative_columnName.setVisibility(View.VISIBLE);
                }else{
                    relative_columnName.setVisibility(View.GONE);
                }
                break;
        }
    }


}
