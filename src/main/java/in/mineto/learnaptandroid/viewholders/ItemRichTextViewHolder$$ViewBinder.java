/*
 * Connects the two annotated views of an ItemRichTextViewHolder to its layout. bind finds each
 * required id in the source through the ButterKnife finder and casts it into the holder's field.
 * unbind clears both fields.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemRichTextViewHolder$$ViewBinder<T extends ItemRichTextViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description names the field in the error that is raised when the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.relativeItemHeaderHolder, "field 'relativeItemHeaderHolder'");
    target.relativeItemHeaderHolder = finder.castView(view, R.id.relativeItemHeaderHolder, "field 'relativeItemHeaderHolder'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  /**
   * Nulling both references means the holder no longer keeps the layout's views reachable after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.relativeItemHeaderHolder = null;
    target.webView = null;
  }
}
