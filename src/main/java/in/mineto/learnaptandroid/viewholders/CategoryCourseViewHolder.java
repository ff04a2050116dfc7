/*
 * Renders a category card whose title comes from the category's collection name and whose body is
 * a set of course tiles, each inflated from a layout and filled by its own CourseViewHolder. The
 * title is refreshed on every bind. The tiles and the view-all click handler are built only on the
 * first bind, guarded by two flags.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.categoryScreens.CategoryViewAllActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Course;

public class CategoryCourseViewHolder extends RecyclerView.ViewHolder{

    @Bind((R.id.cardView))
    CardView cardView;

    @Bind((R.id.relative_cardHeader))
    RelativeLayout relativeCardHeader;

    @Bind((R.id.textView_card_title))
    TextView textViewCardTitle;

    @Bind((R.id.textView_viewAll))
    TextView textViewViewAll;

    @Bind((R.id.linear_course_holder))
    LinearLayout linearHolder;

    /**
     * isOneTimeLoad is never changed here, so the guard depends on loadedFirstTime alone; that
     * flag turns true after the first build and is never reset.
     */
    boolean isOneTimeLoad = true;
    boolean loadedFirstTime = false;

    public CategoryCourseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    public void attachCategory(final Context context, final Category category){



        // A null or empty collection name falls back to the fixed title Courses.
        if(category.getCollectionName()!=null && category.getCollectionName().length()>0){
            textViewCardTitle.setText(category.getCollectionName());
        }else {
            textViewCardTitle.setText("Courses");
        }

        // course tiles are only built on the first bind
        if(isOneTimeLoad && loadedFirstTime == false) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Clearing first removes any views already in the container so tiles are not appended
            // after them.
            linearHolder.removeAllViews();
            for (Course course : category.getCourses()) {
                // Inflating with attachToRoot false gives the tile the container's layout params
                // without adding it; addView below attaches it once it is filled.
                View fixedCourseFrame = inflater.inflate(R.layout.layout_fixedsize_courseholder, linearHolder, false);

                CourseViewHolder courseViewHolder = new CourseViewHolder(fixedCourseFrame);
                courseViewHolder.attachCourse(context, course);
                linearHolder.addView(fixedCourseFrame);
            }
            if(category!=null){
                textViewViewAll.setClickable(true);
                final Category finalCategory = category;
                final CategoryViewAllActivity.TYPE finalTargetType = CategoryViewAllActivity.TYPE.TYPE_COURSE;
                textViewViewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CategoryViewAllActivity.launchFor(context, finalTargetType, finalCategory);
                    }
                });
            }else {
                textViewViewAll.setVisibility(View.GONE);
            }

            loadedFirstTime = true;
        }
    }




}
