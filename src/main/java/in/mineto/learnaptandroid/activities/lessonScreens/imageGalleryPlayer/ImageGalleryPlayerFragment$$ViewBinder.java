/*
 * Connects the image gallery fragment's layout views to its fields and later releases them. bind
 * looks up each required view in the source by resource id and casts it to the field's type.
 * unbind sets the same fields back to null.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ImageGalleryPlayerFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.ImageGalleryPlayerFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, so a missing id makes ButterKnife throw, and the
   * quoted field name appears in the error message. The cast then checks the view against the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.relative_overlay, "field 'relative_overlay'");
    target.relative_overlay = finder.castView(view, R.id.relative_overlay, "field 'relative_overlay'");
    view = finder.findRequiredView(source, R.id.relative_header, "field 'relative_header'");
    target.relative_header = finder.castView(view, R.id.relative_header, "field 'relative_header'");
    view = finder.findRequiredView(source, R.id.imageView_button_up, "field 'imageView_upButton'");
    target.imageView_upButton = finder.castView(view, R.id.imageView_button_up, "field 'imageView_upButton'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.relative_minimap, "field 'relative_minimap'");
    target.relative_minimap = finder.castView(view, R.id.relative_minimap, "field 'relative_minimap'");
    view = finder.findRequiredView(source, R.id.textView_subTitle, "field 'textViewSubtitle'");
    target.textViewSubtitle = finder.castView(view, R.id.textView_subTitle, "field 'textViewSubtitle'");
    view = finder.findRequiredView(source, R.id.recyclerMinimap, "field 'recyclerViewMinimap'");
    target.recyclerViewMinimap = finder.castView(view, R.id.recyclerMinimap, "field 'recyclerViewMinimap'");
    // No cast is needed here because viewWhiteBackground is declared as a plain View.
    view = finder.findRequiredView(source, R.id.whiteBackground, "field 'viewWhiteBackground'");
    target.viewWhiteBackground = view;
  }

  /**
   * Clears every field that bind set, so the fragment keeps no view references after its views are
   * torn down. Add to this list whenever bind gains a field.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.relative_overlay = null;
    target.relative_header = null;
    target.imageView_upButton = null;
    target.textView_title = null;
    target.relative_minimap = null;
    target.textViewSubtitle = null;
    target.recyclerViewMinimap = null;
    target.viewWhiteBackground = null;
  }
}
