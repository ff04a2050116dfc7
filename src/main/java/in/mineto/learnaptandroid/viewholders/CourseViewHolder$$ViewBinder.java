/*
 * Connects each view field of a CourseViewHolder to the view with the matching resource id under
 * the given source, and clears those fields again. bind looks each of the fifteen views up with
 * findRequiredView and casts it with castView to the field's declared type. unbind sets the same
 * fields back to null. The holder's constructor calls ButterKnife.bind, which runs this bind. Any
 * field annotated in CourseViewHolder must appear here in both methods, or it stays null after
 * binding or keeps its view after unbinding.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * The type parameter lets the same code bind any CourseViewHolder subclass, since only the
 * inherited fields are touched.
 */
public class CourseViewHolder$$ViewBinder<T extends CourseViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Most ids use underscore form while the fields use camel case; the description string
        // always carries the field name, so errors point at the Java field.
        view = finder.findRequiredView(source, R.id.relative_course_card, "field 'relativeCourseCard'");
        target.relativeCourseCard = finder.castView(view, R.id.relative_course_card, "field 'relativeCourseCard'");
        view = finder.findRequiredView(source, R.id.cardView_course, "field 'cardViewCourse'");
        target.cardViewCourse = finder.castView(view, R.id.cardView_course, "field 'cardViewCourse'");
        view = finder.findRequiredView(source, R.id.courseTile_holder, "field 'courseTileHolder'");
        target.courseTileHolder = finder.castView(view, R.id.courseTile_holder, "field 'courseTileHolder'");
        view = finder.findRequiredView(source, R.id.relative_coverHolder, "field 'relativeCoverHolder'");
        target.relativeCoverHolder = finder.castView(view, R.id.relative_coverHolder, "field 'relativeCoverHolder'");
        view = finder.findRequiredView(source, R.id.imageView_coverImage, "field 'imageViewCoverImage'");
        target.imageViewCoverImage = finder.castView(view, R.id.imageView_coverImage, "field 'imageViewCoverImage'");
        // textViewLessonCount is where CourseViewHolder writes the "N Lessons" label, so this
        // lookup must succeed before attachCourse runs.
        view = finder.findRequiredView(source, R.id.textViewLessonCount, "field 'textViewLessonCount'");
        target.textViewLessonCount = finder.castView(view, R.id.textViewLessonCount, "field 'textViewLessonCount'");
        view = finder.findRequiredView(source, R.id.linear_details, "field 'linearDetails'");
        target.linearDetails = finder.castView(view, R.id.linear_details, "field 'linearDetails'");
        view = finder.findRequiredView(source, R.id.relative_top, "field 'relativeTop'");
        target.relativeTop = finder.castView(view, R.id.relative_top, "field 'relativeTop'");
        view = finder.findRequiredView(source, R.id.textView_courseTitle, "field 'textViewCourseTitle'");
        target.textViewCourseTitle = finder.castView(view, R.id.textView_courseTitle, "field 'textViewCourseTitle'");
        view = finder.findRequiredView(source, R.id.textView_author, "field 'textViewAuthor'");
        target.textViewAuthor = finder.castView(view, R.id.textView_author, "field 'textViewAuthor'");
        view = finder.findRequiredView(source, R.id.relative_bottom, "field 'relativeBottom'");
        target.relativeBottom = finder.castView(view, R.id.relative_bottom, "field 'relativeBottom'");
        // Price text and colour are set later from the course's paid flag; the view must exist in
        // the layout for that to work.
        view = finder.findRequiredView(source, R.id.textView_price, "field 'textViewPrice'");
        target.textViewPrice = finder.castView(view, R.id.textView_price, "field 'textViewPrice'");
        view = finder.findRequiredView(source, R.id.relative_rating, "field 'relativeRating'");
        target.relativeRating = finder.castView(view, R.id.relative_rating, "field 'relativeRating'");
        view = finder.findRequiredView(source, R.id.textView_rating, "field 'textViewRating'");
        target.textViewRating = finder.castView(view, R.id.textView_rating, "field 'textViewRating'");
        // ratingStar1 is bound here but never written to by CourseViewHolder; its visibility
        // follows relativeRating, its parent container.
        view = finder.findRequiredView(source, R.id.ratingStar1, "field 'ratingStar1'");
        target.ratingStar1 = finder.castView(view, R.id.ratingStar1, "field 'ratingStar1'");
    }

    @Override
    public void unbind(T target) {
        // Null every field bound above so the views can be released along with their layout.
        target.relativeCourseCard = null;
        target.cardViewCourse = null;
        target.courseTileHolder = null;
        target.relativeCoverHolder = null;
        target.imageViewCoverImage = null;
        target.textViewLessonCount = null;
        target.linearDetails = null;
        target.relativeTop = null;
        target.textViewCourseTitle = null;
        target.textViewAuthor = null;
        target.relativeBottom = null;
        target.textViewPrice = null;
        target.relativeRating = null;
        target.textViewRating = null;
        target.ratingStar1 = null;
    }
}
