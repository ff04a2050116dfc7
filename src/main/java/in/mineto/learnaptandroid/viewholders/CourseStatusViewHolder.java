/*
 * Shows one of three status panels for a course in a RecyclerView row: a paid panel that opens the
 * store listing when tapped, a completed panel with lesson counts, or a progress panel with counts
 * and a proportional bar. The constructor binds the views through ButterKnife and wraps the
 * progress and completed panels in CommonCardTitleViewHolder title helpers. bindCourseIndex stores
 * the context and course index, then refreshView fetches the course from ActiveCourseManager and
 * picks the panel. context stays null until bindCourseIndex runs, so the titles and the click
 * handler depend on that call coming first.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.utilities.ActiveCourseManager;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

public class CourseStatusViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.linearPaid)
    LinearLayout linearPaid;
    @Bind(R.id.linearCourseProgress)
    LinearLayout linearCourseProgress;
    @Bind(R.id.textViewLessonCompletedCount)
    TextView textViewLessonCompletedCount;
    @Bind(R.id.textView_totalLessonCount)
    TextView textViewTotalLessonCount;
    @Bind(R.id.linear_progressHolder)
    LinearLayout linearProgressHolder;
    /**
     * Index passed to ActiveCourseManager.getCourse. It stays 0 until bindCourseIndex sets it.
     */
    int attachedCourseActiveIndex = 0;
    @Bind(R.id.view_progress)
    View viewProgress;
    @Bind(R.id.linearCourseCompleted)
    LinearLayout linearCourseCompleted;
    @Bind(R.id.textViewDoneLessonCompletedCount)
    TextView textViewDoneLessonCompletedCount;
    @Bind(R.id.textView_doneTotalLessonCount)
    TextView textViewDoneTotalLessonCount;
    Context context;
    CommonCardTitleViewHolder progressTitle;
    CommonCardTitleViewHolder completedTitle;

    public CourseStatusViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Must follow ButterKnife.bind, because the title helpers are built around the panels that
        // bind assigns.
        progressTitle = new CommonCardTitleViewHolder(linearCourseProgress);
        completedTitle = new CommonCardTitleViewHolder(linearCourseCompleted);
    }

    /**
     * Entry point for showing a course. It sets the state that refreshView and the click listener
     * read, then redraws the row.
     */
    public void bindCourseIndex(Context context, int activeCourseIndex) {
        this.attachedCourseActiveIndex = activeCourseIndex;
        this.context = context;
        refreshView();
    }

    /**
     * Listeners and titles are set first because they need only context. The course is then
     * fetched by the stored index, and exactly one panel is made visible.
     */
    private void refreshView() {
        setClickListeners();
        setTitles();

        Course course = ActiveCourseManager.getCourse(attachedCourseActiveIndex);
        //Hide all screens
        hideAllScreens();

        // Checked before completion, so a paid course shows only the paid panel even if all its
        // lessons are completed.
        if (course.isPaid()) {
            linearPaid.setVisibility(View.VISIBLE);
        } else if (course.areAllLessonsCompleted()) {
            linearCourseCompleted.setVisibility(View.VISIBLE);
            // Appending "" turns the int into a String; a bare int passed to setText would be
            // looked up as a string resource id.
            textViewDoneLessonCompletedCount.setText(course.getCompletedLessonsCount() + "");
            textViewDoneTotalLessonCount.setText("/" + course.getPublishedLessonsCount());
        } else {
            textViewTotalLessonCount.setText("/" + course.getPublishedLessonsCount());
            textViewLessonCompletedCount.setText("" + course.getCompletedLessonsCount());
            linearCourseProgress.setVisibility(View.VISIBLE);
            // The weight sum is the published count and the bar's weight is the completed count,
            // so the bar fills completed/published of the holder. For example, 3 of 12 lessons
            // gives a quarter of its width.
            linearProgressHolder.setWeightSum(course.getPublishedLessonsCount());
            // Width 0 lets the weight alone decide the bar's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, course.getCompletedLessonsCount());
            viewProgress.setLayoutParams(lp);
        }
    }

    private void setTitles() {
        completedTitle.bind(context, new CommonCardTitleOption(0, "Course completed", null, null));
        progressTitle.bind(context, new CommonCardTitleOption(0, "Course progress", null, null));
    }

    private void hideAllScreens() {
        linearPaid.setVisibility(View.GONE);
        linearCourseCompleted.setVisibility(View.GONE);
        linearCourseProgress.setVisibility(View.GONE);
    }

    private void setClickListeners() {
        // Replaces any earlier listener on each refresh; the handler reads context when tapped.
        linearPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnaptUtil.openLearnaptInStore(context);
            }
        });
    }
}
