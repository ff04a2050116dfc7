/*
 * Shows one row that either opens the lesson finish screen or reports that the lesson is
 * completed. The row is used in two lists, the content index and the lesson player's drawer. Both
 * public bind methods take the Lesson out of the recycler item and attach a click handler that
 * calls back into the owning fragment. They then share bindLesson, which styles the row from the
 * lesson's paid and completed flags.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.ContentIndexFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;

/**
 * This view holder holds a link in
 * course>lesson>chapter view to launch finish lesson screen
 */
public class FinishLessonLinkViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.linearHolder)
    LinearLayout linearHolder;
    @Bind(R.id.imageView_indicator)
    ImageView imageViewIndicator;
    @Bind(R.id.textViewCompletionStatus)
    TextView textViewCompletionStatus;

    public FinishLessonLinkViewHolder(View itemView) {
        super(itemView);
        // Fills the @Bind fields; they stay null until this runs, so it must come before any bind
        // call.
        ButterKnife.bind(this,itemView);
    }

    /**
     * A paid lesson hides the whole row. Otherwise a completed lesson gets the mark-coloured
     * background, white text and the indicator image. An unfinished lesson swaps those two colours
     * and hides the indicator.
     */
    private void bindLesson(Context mContext,Lesson lesson){
        // Paid is checked first, so a lesson that is both paid and completed stays hidden.
        if (lesson.isPaid()){
            // don't show this item for a paid lesson
            linearHolder.setVisibility(View.GONE);
        } else if (lesson.isCompleted()){
            textViewCompletionStatus.setText("Lesson completed");
            imageViewIndicator.setVisibility(View.VISIBLE);
            linearHolder.setBackgroundColor(mContext.getResources().getColor(R.color.mark));
            textViewCompletionStatus.setTextColor(mContext.getResources().getColor(R.color.white_text));
        } else {
            textViewCompletionStatus.setText("Finish lesson");
            imageViewIndicator.setVisibility(View.GONE);
            linearHolder.setBackgroundColor(mContext.getResources().getColor(R.color.home_screen_bg));
            textViewCompletionStatus.setTextColor(mContext.getResources().getColor(R.color.mark));
        }
    }

    public void bindLessonInIndex(final Context mContext,
                                  final ContentIndexFragment contentIndexFragment,
                                  IWRecyclerItem iwRecyclerItem){
        // The cast throws ClassCastException if the recycler item wraps anything other than a
        // Lesson.
        Lesson lesson = (Lesson) iwRecyclerItem.getItem();
        // The listener is replaced on every bind, so a recycled row always calls the fragment
        // passed most recently.
        linearHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentIndexFragment.onLessonFinishLinkClicked();
            }
        });
        bindLesson(mContext, lesson);
    }

    public void bindDrawerItem(final Context mContext,
                               final LessonPlayerFragment playerFragment,
                               IWRecyclerItem iwRecyclerItem) {
        Lesson lesson = (Lesson) iwRecyclerItem.getItem();
        // Same flow as bindLessonInIndex, except that a click scrolls the player to its finish
        // screen instead of notifying the index.
        linearHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerFragment.scrollToLessonFinishScreen();
            }
        });
        bindLesson(mContext, lesson);
    }
}
