/*
 * Connects each view field of the full-screen image fragment to its view in an inflated layout,
 * and clears those fields again. ButterKnife.bind(this, rootView) in the fragment calls bind, with
 * the root view as the source to search. Each pair of calls looks up a view by id and then casts
 * it to the declared type of the matching field. unbind sets every field that bind fills back to
 * null, so the fragment no longer holds references to views from a layout it has dropped.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

// Generated code from Butter Knife. Do not modify!
public class ItemFullScreenImageActivityFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.ItemFullScreenImageActivityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so Butter Knife fails at bind time if any of these ids is
   * missing from the inflated layout, rather than leaving a null field. The quoted description
   * names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photoView, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photoView, "field 'photoView'");
    // The description uses the field's spelling, relative_fullIMageHolder, not the id's, so an
    // error message points at the Java field.
    view = finder.findRequiredView(source, R.id.relative_fullimage_holder, "field 'relative_fullIMageHolder'");
    target.relative_fullIMageHolder = finder.castView(view, R.id.relative_fullimage_holder, "field 'relative_fullIMageHolder'");
    view = finder.findRequiredView(source, R.id.relative_overlay, "field 'relative_overlay'");
    target.relative_overlay = finder.castView(view, R.id.relative_overlay, "field 'relative_overlay'");
    view = finder.findRequiredView(source, R.id.relative_header, "field 'relative_header'");
    target.relative_header = finder.castView(view, R.id.relative_header, "field 'relative_header'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.imageView_exitFullScreen, "field 'imageView_exitFullScreen'");
    target.imageView_exitFullScreen = finder.castView(view, R.id.imageView_exitFullScreen, "field 'imageView_exitFullScreen'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.textView_scale, "field 'textView_scale'");
    target.textView_scale = finder.castView(view, R.id.textView_scale, "field 'textView_scale'");
    // The id thumbPreview and the field imageViewThumbPreview have different names; only the
    // annotation on the field links them.
    view = finder.findRequiredView(source, R.id.thumbPreview, "field 'imageViewThumbPreview'");
    target.imageViewThumbPreview = finder.castView(view, R.id.thumbPreview, "field 'imageViewThumbPreview'");
    // viewWhiteBG is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.viewWhiteBG, "field 'viewWhiteBG'");
    target.viewWhiteBG = view;
    view = finder.findRequiredView(source, R.id.linear_back, "field 'linearBack'");
    target.linearBack = finder.castView(view, R.id.linear_back, "field 'linearBack'");
    view = finder.findRequiredView(source, R.id.arrowBack, "field 'arrowBack'");
    target.arrowBack = finder.castView(view, R.id.arrowBack, "field 'arrowBack'");
    view = finder.findRequiredView(source, R.id.textView_back, "field 'textViewBack'");
    target.textViewBack = finder.castView(view, R.id.textView_back, "field 'textViewBack'");
    view = finder.findRequiredView(source, R.id.linear_next, "field 'linearNext'");
    target.linearNext = finder.castView(view, R.id.linear_next, "field 'linearNext'");
    view = finder.findRequiredView(source, R.id.textView_next, "field 'textViewNext'");
    target.textViewNext = finder.castView(view, R.id.textView_next, "field 'textViewNext'");
    view = finder.findRequiredView(source, R.id.image_arrowNext, "field 'imageArrowNext'");
    target.imageArrowNext = finder.castView(view, R.id.image_arrowNext, "field 'imageArrowNext'");
  }

  /**
   * Clears the same sixteen fields that bind sets, so no view from the old layout is still
   * reachable through the fragment.
   */
  @Override public void unbind(T target) {
    target.photoView = null;
    target.relative_fullIMageHolder = null;
    target.relative_overlay = null;
    target.relative_header = null;
    target.textView_title = null;
    target.imageView_exitFullScreen = null;
    target.progressbar = null;
    target.textView_scale = null;
    target.imageViewThumbPreview = null;
    target.viewWhiteBG = null;
    target.linearBack = null;
    target.arrowBack = null;
    target.textViewBack = null;
    target.linearNext = null;
    target.textViewNext = null;
    target.imageArrowNext = null;
  }
}
