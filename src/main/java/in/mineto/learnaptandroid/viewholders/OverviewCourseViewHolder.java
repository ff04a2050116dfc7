/*
 * Shows the course that a lesson belongs to, under a "Course" card title. bindIWItem stores the
 * lesson and context in fields, fills the title holder, then calls refreshViews, which reads those
 * fields. refreshViews therefore needs bindIWItem to have run first.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;

public class OverviewCourseViewHolder extends RecyclerView.ViewHolder
{


    @Bind(R.id.textView_courseName)
    TextView textViewCourseName;
    @Bind(R.id.linear_holder)
    LinearLayout linearHolder;
    CommonCardTitleViewHolder titleViewHolder;

    /**
     * Set by bindIWItem and read by refreshViews; null before the first bind.
     */
    Lesson lesson;
    Context context;

    public OverviewCourseViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        titleViewHolder = new CommonCardTitleViewHolder(itemView);
    }

    public void bindIWItem(Context context, IWRecyclerItem iwRecyclerItem)
    {

        this.lesson = (Lesson) iwRecyclerItem.getItem();
        this.context = context;

        titleViewHolder.bind(context, new CommonCardTitleOption(R.drawable.ic_collections_bookmark_white_24dp, "Course", null, null));

        refreshViews();
    }


    private void refreshViews()
    {
        // Without a parent course the holder is hidden. The name text is set only when a course
        // exists.
        if (lesson.getParentCourse() != null)
        {
            textViewCourseName.setText(lesson.getParentCourse().getName());
        } else
        {
            linearHolder.setVisibility(View.GONE);
        }
    }
}
