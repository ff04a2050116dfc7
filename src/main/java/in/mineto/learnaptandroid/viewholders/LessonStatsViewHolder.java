/*
 * Shows a lesson's user count and view count in two text views that the constructor binds through
 * ButterKnife. bindLesson turns each count into text by concatenating it onto an empty string.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Lesson;

public class LessonStatsViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.textView_viewCount)
    TextView textView_viewCount;
    @Bind(R.id.textView_user_count)
    TextView textView_userCount;

    public LessonStatsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindLesson(Lesson lesson) {
        textView_userCount.setText("" + lesson.getUsersCount());
        textView_viewCount.setText("" + lesson.getViewsCount());
    }
}
