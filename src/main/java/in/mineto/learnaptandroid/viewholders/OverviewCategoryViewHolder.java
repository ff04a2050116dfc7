/*
 * Shows the parent category of a lesson or course on an overview card. The constructor binds the
 * widgets and wraps the same item view in a CommonCardTitleViewHolder. Each bind method fills that
 * title holder with the list icon and the "Category" title before filling the body. The two bind
 * methods differ only in how they cast the recycler item's payload; both show the category's name
 * and ancestor path, or hide the body when there is no parent category.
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
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;

public class OverviewCategoryViewHolder extends RecyclerView.ViewHolder
{

    @Bind(R.id.linear_course_holder)
    LinearLayout linearHolder;
    @Bind(R.id.textView_category_title)
    TextView textViewCategoryTitle;
    @Bind(R.id.textViewPath)
    TextView textViewPath;
    CommonCardTitleViewHolder titleViewHolder;

    public OverviewCategoryViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The title holder is built on the whole item view of this card.
        titleViewHolder = new CommonCardTitleViewHolder(itemView);
    }

    /**
     * The item's payload must be a Lesson; any other type throws ClassCastException at the cast.
     */
    public void bindIWLessonItem(Context context, IWRecyclerItem iwRecyclerItem)
    {
        titleViewHolder.bind(context, new CommonCardTitleOption(R.drawable.ic_format_list_bulleted_black_24dp, "Category", null, null));
        final Lesson lesson = (Lesson) iwRecyclerItem.getItem();
        if (lesson.getParentCategory() != null)
        {
            // Visibility is set on both branches, so a card hidden for one item shows again when
            // it is recycled for an item that has a category.
            linearHolder.setVisibility(View.VISIBLE);
            textViewCategoryTitle.setText(lesson.getParentCategory().getName());
            textViewPath.setText(lesson.getParentCategory().getAncestorsDisplayText());
        } else
        {
            linearHolder.setVisibility(View.GONE);
        }
    }


    /**
     * Same steps as bindIWLessonItem, except the payload is cast to Course.
     */
    public void bindIWCourseItem(Context context, IWRecyclerItem iwRecyclerItem)
    {
        titleViewHolder.bind(context, new CommonCardTitleOption(R.drawable.ic_format_list_bulleted_black_24dp, "Category", null, null));
        final Course course = (Course) iwRecyclerItem.getItem();
        if (course.getParentCategory() != null)
        {
            linearHolder.setVisibility(View.VISIBLE);
            textViewCategoryTitle.setText(course.getParentCategory().getName());
            textViewPath.setText(course.getParentCategory().getAncestorsDisplayText());
        } else
        {
            linearHolder.setVisibility(View.GONE);
        }
    }
}
