/*
 * Connects each view field of a CourseStatusViewHolder to the view with the matching resource id
 * under the given source, and clears those fields again. For every field, bind looks the view up
 * with findRequiredView and then, for typed fields, casts it with castView to the field's declared
 * type. unbind sets the same nine fields to null, so the holder stops holding on to the views. The
 * two methods must cover the same fields; a field added to one needs adding to the other.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CourseStatusViewHolder$$ViewBinder<T extends CourseStatusViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string names the target field rather than the id, so a layout missing
        // R.id.linearPaid produces an error that points at linearPaid.
        view = finder.findRequiredView(source, R.id.linearPaid, "field 'linearPaid'");
        target.linearPaid = finder.castView(view, R.id.linearPaid, "field 'linearPaid'");
        view = finder.findRequiredView(source, R.id.linearCourseProgress, "field 'linearCourseProgress'");
        target.linearCourseProgress = finder.castView(view, R.id.linearCourseProgress, "field 'linearCourseProgress'");
        view = finder.findRequiredView(source, R.id.textViewLessonCompletedCount, "field 'textViewLessonCompletedCount'");
        target.textViewLessonCompletedCount = finder.castView(view, R.id.textViewLessonCompletedCount, "field 'textViewLessonCompletedCount'");
        // The id uses underscore form while the field does not; the description string follows the
        // field name.
        view = finder.findRequiredView(source, R.id.textView_totalLessonCount, "field 'textViewTotalLessonCount'");
        target.textViewTotalLessonCount = finder.castView(view, R.id.textView_totalLessonCount, "field 'textViewTotalLessonCount'");
        view = finder.findRequiredView(source, R.id.linear_progressHolder, "field 'linearProgressHolder'");
        target.linearProgressHolder = finder.castView(view, R.id.linear_progressHolder, "field 'linearProgressHolder'");
        view = finder.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
        // viewProgress is declared as a plain View, so the found view is assigned directly without
        // castView.
        target.viewProgress = view;
        view = finder.findRequiredView(source, R.id.linearCourseCompleted, "field 'linearCourseCompleted'");
        target.linearCourseCompleted = finder.castView(view, R.id.linearCourseCompleted, "field 'linearCourseCompleted'");
        view = finder.findRequiredView(source, R.id.textViewDoneLessonCompletedCount, "field 'textViewDoneLessonCompletedCount'");
        target.textViewDoneLessonCompletedCount = finder.castView(view, R.id.textViewDoneLessonCompletedCount, "field 'textViewDoneLessonCompletedCount'");
        view = finder.findRequiredView(source, R.id.textView_doneTotalLessonCount, "field 'textViewDoneTotalLessonCount'");
        target.textViewDoneTotalLessonCount = finder.castView(view, R.id.textView_doneTotalLessonCount, "field 'textViewDoneTotalLessonCount'");
    }

    @Override
    public void unbind(T target) {
        // Null each field bound above so the holder's references to the views are dropped.
        target.linearPaid = null;
        target.linearCourseProgress = null;
        target.textViewLessonCompletedCount = null;
        target.textViewTotalLessonCount = null;
        target.linearProgressHolder = null;
        target.viewProgress = null;
        target.linearCourseCompleted = null;
        target.textViewDoneLessonCompletedCount = null;
        target.textViewDoneTotalLessonCount = null;
    }
}
