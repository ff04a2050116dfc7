/*
 * Connects CourseHomeActivity's view fields to its inflated layout and disconnects them again, by
 * implementing ButterKnife's ViewBinder for that activity type. When the activity calls
 * ButterKnife.bind(this) in onCreate, the library hands this class a Finder together with the
 * activity as the target. bind looks up each layout id and assigns the view to the matching
 * package-visible field, and unbind clears every one of those fields. The fields must stay
 * non-private so these direct assignments compile from this class. The ids used here must exist in
 * the layout the activity inflates, and the field names must match the activity's fields.
 */
package in.mineto.learnaptandroid.activities.courseScreens;

/**
 * T is bounded by CourseHomeActivity, so the same binder also serves subclasses, which inherit
 * these fields.
 */
public class CourseHomeActivity$$ViewBinder<T extends in.mineto.learnaptandroid.activities.courseScreens.CourseHomeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each of the 29 fields follows the same two-step pattern. First, findRequiredView looks the id
   * up in source and throws an error naming the quoted field if the id is absent. Then castView
   * converts the view to the field's declared type, again naming the field if the type doesn't
   * fit. A layout missing any id therefore stops binding at that field, leaving earlier fields set
   * and later ones null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; its value matters only between each find
    // and the cast that follows it.
    android.view.View view;
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, in.mineto.learnaptandroid.R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, in.mineto.learnaptandroid.R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.linear_container, "field 'linearContainer'");
    target.linearContainer = finder.castView(view, in.mineto.learnaptandroid.R.id.linear_container, "field 'linearContainer'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.imageView_coverImage, "field 'imageViewCoverImage'");
    target.imageViewCoverImage = finder.castView(view, in.mineto.learnaptandroid.R.id.imageView_coverImage, "field 'imageViewCoverImage'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.textView_appbar_lessons_count, "field 'textViewAppbarLessonsCount'");
    target.textViewAppbarLessonsCount = finder.castView(view, in.mineto.learnaptandroid.R.id.textView_appbar_lessons_count, "field 'textViewAppbarLessonsCount'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.linear_details, "field 'linearDetails'");
    target.linearDetails = finder.castView(view, in.mineto.learnaptandroid.R.id.linear_details, "field 'linearDetails'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.textView_subtitle, "field 'textViewSubtitle'");
    target.textViewSubtitle = finder.castView(view, in.mineto.learnaptandroid.R.id.textView_subtitle, "field 'textViewSubtitle'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.textViewAuthor, "field 'textViewAuthor'");
    target.textViewAuthor = finder.castView(view, in.mineto.learnaptandroid.R.id.textViewAuthor, "field 'textViewAuthor'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.linearLayoutStarHolder, "field 'linearLayoutStarHolder'");
    target.linearLayoutStarHolder = finder.castView(view, in.mineto.learnaptandroid.R.id.linearLayoutStarHolder, "field 'linearLayoutStarHolder'");
    // The five star images are bound one by one, and the activity later gathers them in order 1 to
    // 5 to draw the rating. Each numbered id must therefore stay paired with the field of the same
    // number.
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.imageViewStar1, "field 'imageViewStar1'");
    target.imageViewStar1 = finder.castView(view, in.mineto.learnaptandroid.R.id.imageViewStar1, "field 'imageViewStar1'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.imageViewStar2, "field 'imageViewStar2'");
    target.imageViewStar2 = finder.castView(view, in.mineto.learnaptandroid.R.id.imageViewStar2, "field 'imageViewStar2'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.imageViewStar3, "field 'imageViewStar3'");
    target.imageViewStar3 = finder.castView(view, in.mineto.learnaptandroid.R.id.imageViewStar3, "field 'imageViewStar3'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.imageViewStar4, "field 'imageViewStar4'");
    target.imageViewStar4 = finder.castView(view, in.mineto.learnaptandroid.R.id.imageViewStar4, "field 'imageViewStar4'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.imageViewStar5, "field 'imageViewStar5'");
    target.imageViewStar5 = finder.castView(view, in.mineto.learnaptandroid.R.id.imageViewStar5, "field 'imageViewStar5'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.textView_rating, "field 'textViewRating'");
    target.textViewRating = finder.castView(view, in.mineto.learnaptandroid.R.id.textView_rating, "field 'textViewRating'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.relativePlay, "field 'relativePlay'");
    target.relativePlay = finder.castView(view, in.mineto.learnaptandroid.R.id.relativePlay, "field 'relativePlay'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.textViewPlay, "field 'textViewPlay'");
    target.textViewPlay = finder.castView(view, in.mineto.learnaptandroid.R.id.textViewPlay, "field 'textViewPlay'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.imagePlayButton, "field 'imagePlayButton'");
    target.imagePlayButton = finder.castView(view, in.mineto.learnaptandroid.R.id.imagePlayButton, "field 'imagePlayButton'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, in.mineto.learnaptandroid.R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.imageView_button_up, "field 'imageViewButtonUp'");
    target.imageViewButtonUp = finder.castView(view, in.mineto.learnaptandroid.R.id.imageView_button_up, "field 'imageViewButtonUp'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, in.mineto.learnaptandroid.R.id.tabLayout, "field 'tabLayout'");
    // progressBarHor and showProgress are two separate ProgressBar fields; the activity shows and
    // hides them independently.
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.progressBar_hor, "field 'progressBarHor'");
    target.progressBarHor = finder.castView(view, in.mineto.learnaptandroid.R.id.progressBar_hor, "field 'progressBarHor'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, in.mineto.learnaptandroid.R.id.fab, "field 'fab'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, in.mineto.learnaptandroid.R.id.nestedScrollView, "field 'nestedScrollView'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.relative_show_holder, "field 'relativeShowHolder'");
    target.relativeShowHolder = finder.castView(view, in.mineto.learnaptandroid.R.id.relative_show_holder, "field 'relativeShowHolder'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.show_progress, "field 'showProgress'");
    target.showProgress = finder.castView(view, in.mineto.learnaptandroid.R.id.show_progress, "field 'showProgress'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.imageView_retry, "field 'imageViewRetry'");
    target.imageViewRetry = finder.castView(view, in.mineto.learnaptandroid.R.id.imageView_retry, "field 'imageViewRetry'");
    // viewPager and tabLayout are only made visible by the activity once loading has finished.
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, in.mineto.learnaptandroid.R.id.viewPager, "field 'viewPager'");
    // coordinatorLayout is bound last, and the activity reads its width after the first layout
    // pass to place the title.
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, in.mineto.learnaptandroid.R.id.coordinatorLayout, "field 'coordinatorLayout'");
  }

  /**
   * Sets every field bound above back to null, in the same order, so the activity no longer holds
   * references into the view tree. Any activity code that touches these fields after this call
   * will meet null, so unbind must come after the activity is done with its views.
   */
  @Override public void unbind(T target) {
    target.appbar = null;
    target.collapsingToolbar = null;
    target.linearContainer = null;
    target.imageViewCoverImage = null;
    target.textViewAppbarLessonsCount = null;
    target.linearDetails = null;
    target.textViewSubtitle = null;
    target.textViewAuthor = null;
    target.linearLayoutStarHolder = null;
    target.imageViewStar1 = null;
    target.imageViewStar2 = null;
    target.imageViewStar3 = null;
    target.imageViewStar4 = null;
    target.imageViewStar5 = null;
    target.textViewRating = null;
    target.relativePlay = null;
    target.textViewPlay = null;
    target.imagePlayButton = null;
    target.toolbar = null;
    target.imageViewButtonUp = null;
    target.tabLayout = null;
    target.progressBarHor = null;
    target.fab = null;
    target.nestedScrollView = null;
    target.relativeShowHolder = null;
    target.showProgress = null;
    target.imageViewRetry = null;
    target.viewPager = null;
    target.coordinatorLayout = null;
  }
}
