/*
 * Connects the views of the lesson home layout to the matching fields of a
 * LessonHomeActivityFragment, and later releases them. bind finds each view id in the given
 * source, casts the view to the field's declared type and assigns it. unbind sets each of the same
 * 25 fields back to null. bind has to run before the fragment touches any of these fields, and
 * after unbind they are null again.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.lessonhome;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * The type parameter is bound to the fragment class so the assignments can reach its
 * package-visible view fields; T may be that fragment or a subclass.
 */
public class LessonHomeActivityFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivityFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which throws an exception naming the field when the id is
     * absent from source. A layout missing any of these ids therefore stops binding at that view,
     * and every field after it stays unassigned. The quoted "field '...'" strings only feed those
     * error messages.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView checks the found view against the field's type, so a layout element of another
        // class fails here at bind time rather than later at first use.
        view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
        target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.textView_subtitle, "field 'textView_subtitle'");
        target.textView_subtitle = finder.castView(view, R.id.textView_subtitle, "field 'textView_subtitle'");
        // The id (imageView_button_up) and the field name (imageView_upButton) differ here; the
        // description string follows the field, so an error names the field.
        view = finder.findRequiredView(source, R.id.imageView_button_up, "field 'imageView_upButton'");
        target.imageView_upButton = finder.castView(view, R.id.imageView_button_up, "field 'imageView_upButton'");
        view = finder.findRequiredView(source, R.id.imageView_coverImage, "field 'imageView_coverImage'");
        target.imageView_coverImage = finder.castView(view, R.id.imageView_coverImage, "field 'imageView_coverImage'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
        target.fab = finder.castView(view, R.id.fab, "field 'fab'");
        view = finder.findRequiredView(source, R.id.progressBar_hor, "field 'progressBar_hor'");
        target.progressBar_hor = finder.castView(view, R.id.progressBar_hor, "field 'progressBar_hor'");
        view = finder.findRequiredView(source, R.id.frame_overlay, "field 'frame_overlay'");
        target.frame_overlay = finder.castView(view, R.id.frame_overlay, "field 'frame_overlay'");
        view = finder.findRequiredView(source, R.id.textView_overlay_lessonName, "field 'textView_overlayLessonName'");
        target.textView_overlayLessonName = finder.castView(view, R.id.textView_overlay_lessonName, "field 'textView_overlayLessonName'");
        view = finder.findRequiredView(source, R.id.relativePlay, "field 'relativePlay'");
        target.relativePlay = finder.castView(view, R.id.relativePlay, "field 'relativePlay'");
        view = finder.findRequiredView(source, R.id.textViewPlay, "field 'textViewPlay'");
        target.textViewPlay = finder.castView(view, R.id.textViewPlay, "field 'textViewPlay'");
        view = finder.findRequiredView(source, R.id.imagePlayButton, "field 'imagePlayButton'");
        target.imagePlayButton = finder.castView(view, R.id.imagePlayButton, "field 'imagePlayButton'");
        view = finder.findRequiredView(source, R.id.textView_rating, "field 'textViewRating'");
        target.textViewRating = finder.castView(view, R.id.textView_rating, "field 'textViewRating'");
        // The five star views are bound as separate fields; the fragment gathers them into a list
        // in order 1 to 5 when it draws the rating.
        view = finder.findRequiredView(source, R.id.imageViewStar1, "field 'ratingStar1'");
        target.ratingStar1 = finder.castView(view, R.id.imageViewStar1, "field 'ratingStar1'");
        view = finder.findRequiredView(source, R.id.imageViewStar2, "field 'ratingStar2'");
        target.ratingStar2 = finder.castView(view, R.id.imageViewStar2, "field 'ratingStar2'");
        view = finder.findRequiredView(source, R.id.imageViewStar3, "field 'ratingStar3'");
        target.ratingStar3 = finder.castView(view, R.id.imageViewStar3, "field 'ratingStar3'");
        view = finder.findRequiredView(source, R.id.imageViewStar4, "field 'ratingStar4'");
        target.ratingStar4 = finder.castView(view, R.id.imageViewStar4, "field 'ratingStar4'");
        view = finder.findRequiredView(source, R.id.imageViewStar5, "field 'ratingStar5'");
        target.ratingStar5 = finder.castView(view, R.id.imageViewStar5, "field 'ratingStar5'");
        view = finder.findRequiredView(source, R.id.textViewAuthor, "field 'textViewAuthor'");
        target.textViewAuthor = finder.castView(view, R.id.textViewAuthor, "field 'textViewAuthor'");
        view = finder.findRequiredView(source, R.id.linearLayoutStarHolder, "field 'linearRatingHolder'");
        target.linearRatingHolder = finder.castView(view, R.id.linearLayoutStarHolder, "field 'linearRatingHolder'");
        view = finder.findRequiredView(source, R.id.textViewCourseName, "field 'textViewCourseName'");
        target.textViewCourseName = finder.castView(view, R.id.textViewCourseName, "field 'textViewCourseName'");
        view = finder.findRequiredView(source, R.id.linearCourseNameHolder, "field 'linearLayoutCourseNameHolder'");
        target.linearLayoutCourseNameHolder = finder.castView(view, R.id.linearCourseNameHolder, "field 'linearLayoutCourseNameHolder'");
    }

    /**
     * Clears exactly the fields assigned in bind, dropping the fragment's references to the view
     * tree so the views can be freed while the fragment object lives on.
     */
    @Override public void unbind(T target) {
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.textView_subtitle = null;
        target.imageView_upButton = null;
        target.imageView_coverImage = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.fab = null;
        target.progressBar_hor = null;
        target.frame_overlay = null;
        target.textView_overlayLessonName = null;
        target.relativePlay = null;
        target.textViewPlay = null;
        target.imagePlayButton = null;
        target.textViewRating = null;
        target.ratingStar1 = null;
        target.ratingStar2 = null;
        target.ratingStar3 = null;
        target.ratingStar4 = null;
        target.ratingStar5 = null;
        target.textViewAuthor = null;
        target.linearRatingHolder = null;
        target.textViewCourseName = null;
        target.linearLayoutCourseNameHolder = null;
    }
}
