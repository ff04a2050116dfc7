/*
 * Renders a single tappable action row that asks an overview fragment to show its list. The same
 * layout serves a course overview and a lesson overview. The caller must pick the bind method that
 * matches the payload, because each method casts getItem to a different fragment type.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.courseScreens.OverviewFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonOverviewFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;

public class ScrollNextViewHolder extends RecyclerView.ViewHolder{
    @Bind(R.id.textView_action)
    TextView textViewAction;
    @Bind(R.id.relative_holder)
    RelativeLayout relativeHolder;
    public ScrollNextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
    /**
     * Labels the row "Show lessons" and routes clicks to OverviewFragment.onShowLessonListClicked.
     * Any other payload type throws ClassCastException here.
     */
    public void bindCourseOverview(IWRecyclerItem iwRecyclerItem){
        final OverviewFragment overviewFragment = (OverviewFragment) iwRecyclerItem.getItem();
        textViewAction.setText("Show lessons");
        relativeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overviewFragment.onShowLessonListClicked();
            }
        });
    }

    /**
     * Follows the same pattern for a LessonOverviewFragment payload: the label is "Show content"
     * and clicks go to onShowContentClicked. Each call replaces whatever click listener an earlier
     * bind installed.
     */
    public void bindLessonOverview(IWRecyclerItem iwRecyclerItem){
        final LessonOverviewFragment overviewFragment = (LessonOverviewFragment) iwRecyclerItem.getItem();
        textViewAction.setText("Show content");
        relativeHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overviewFragment.onShowContentClicked();
            }
        });

    }
}
