/*
 * Connects the image page's view fields to the views in its inflated layout, and later clears
 * them. bind looks up each view by resource id in the source through the finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same twelve fields back to
 * null. Each lookup passes a description naming the field, so a missing or mistyped view can be
 * reported by the field's name rather than only by its id. Some ids differ from their field names,
 * for example thumbPreview fills imageViewThumbPreview and relative_fullimage_holder fills
 * relative_fullIMageHolder.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer;

import android.view.View;

public class PlayerImagePagerFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.PlayerImagePagerFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines requires the view to exist under the id and then casts it to the field's
   * type. The single view local is reused for every field, so the order of the pairs does not
   * matter.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.photoView, "field 'photoView'");
    target.photoView = finder.castView(view, in.mineto.learnaptandroid.R.id.photoView, "field 'photoView'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.relative_fullimage_holder, "field 'relative_fullIMageHolder'");
    target.relative_fullIMageHolder = finder.castView(view, in.mineto.learnaptandroid.R.id.relative_fullimage_holder, "field 'relative_fullIMageHolder'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.relative_comment, "field 'relative_comment'");
    target.relative_comment = finder.castView(view, in.mineto.learnaptandroid.R.id.relative_comment, "field 'relative_comment'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.textView_commentCount, "field 'textView_commentCount'");
    target.textView_commentCount = finder.castView(view, in.mineto.learnaptandroid.R.id.textView_commentCount, "field 'textView_commentCount'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, in.mineto.learnaptandroid.R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.thumbPreview, "field 'imageViewThumbPreview'");
    target.imageViewThumbPreview = finder.castView(view, in.mineto.learnaptandroid.R.id.thumbPreview, "field 'imageViewThumbPreview'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.linear_back, "field 'linearBack'");
    target.linearBack = finder.castView(view, in.mineto.learnaptandroid.R.id.linear_back, "field 'linearBack'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.arrowBack, "field 'arrowBack'");
    target.arrowBack = finder.castView(view, in.mineto.learnaptandroid.R.id.arrowBack, "field 'arrowBack'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.textView_back, "field 'textViewBack'");
    target.textViewBack = finder.castView(view, in.mineto.learnaptandroid.R.id.textView_back, "field 'textViewBack'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.linear_next, "field 'linearNext'");
    target.linearNext = finder.castView(view, in.mineto.learnaptandroid.R.id.linear_next, "field 'linearNext'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.textView_next, "field 'textViewNext'");
    target.textViewNext = finder.castView(view, in.mineto.learnaptandroid.R.id.textView_next, "field 'textViewNext'");
    view = finder.findRequiredView(source, in.mineto.learnaptandroid.R.id.image_arrowNext, "field 'imageArrowNext'");
    target.imageArrowNext = finder.castView(view, in.mineto.learnaptandroid.R.id.image_arrowNext, "field 'imageArrowNext'");
  }

  /**
   * Drops every view reference so the target no longer holds on to views after they are released.
   * Code that reads these fields afterwards gets null, which is why refreshImageCommentCount
   * checks textView_commentCount before using it.
   */
  @Override public void unbind(T target) {
    target.photoView = null;
    target.relative_fullIMageHolder = null;
    target.relative_comment = null;
    target.textView_commentCount = null;
    target.progressbar = null;
    target.imageViewThumbPreview = null;
    target.linearBack = null;
    target.arrowBack = null;
    target.textViewBack = null;
    target.linearNext = null;
    target.textViewNext = null;
    target.imageArrowNext = null;
  }
}
