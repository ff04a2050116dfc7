/*
 * Shows a list of Course objects as fixed-size course cards, using a single view type. The holder
 * at each position is bound to the course at the same index of the shared list.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.viewholders.CourseViewHolder;

import java.util.List;

public class RecentCoursesScrollerAdapter extends RecyclerView.Adapter<CourseViewHolder>{

    Context context;
    List<Course> courses;

    public RecentCoursesScrollerAdapter(Context context, List<Course> courses){
        this.context = context;
        this.courses = courses;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView attaches
        // the view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_fixedsize_courseholder, parent, false);
        return new CourseViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // The holder receives the context along with the course, presumably for loading resources
        // or images.
        holder.attachCourse(context, courses.get(position));
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
