/*
 * Shows a lesson's summary stats in a RecyclerView row. bindLesson writes the view and user counts
 * as text, and shows the author row only when a publisher name is present.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Lesson;

public class LessonOverviewViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.textView_viewCount)
    TextView textView_viewCount;
    @Bind(R.id.textView_learnerCount)
    TextView textView_learnerCount;
    @Bind(R.id.linear_authorHolder)
    LinearLayout linearLayout_authorHolder;
    @Bind(R.id.textView_author)
    TextView textView_author;

    public LessonOverviewViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }


    public void bindLesson(Lesson lesson) {
        // Concatenating with an empty string passes each count as text rather than as a number, so
        // 42 becomes "42".
        textView_viewCount.setText(lesson.getViewsCount()+"");
        textView_learnerCount.setText(lesson.getUsersCount()+"");

        // A null or empty publisher name collapses the whole author row with GONE. VISIBLE is set
        // explicitly so that a recycled row hidden earlier appears again.
        if (lesson.getPublisherName()!= null && lesson.getPublisherName().length() != 0) {
            linearLayout_authorHolder.setVisibility(View.VISIBLE);
            textView_author.setText(lesson.getPublisherName());

        } else {
            linearLayout_authorHolder.setVisibility(View.GONE);
        }


    }


}
