/*
 * Wires the four widgets of a report row into a ReportNormalItemViewHolder and clears them again.
 * bind looks each widget up by id in the source and stores it in the holder's package-private
 * field. unbind sets every one of those fields back to null.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ReportNormalItemViewHolder$$ViewBinder<T extends ReportNormalItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. The quoted field name identifies this binding in the error raised
    // when the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.relative_reportNormalItemHolder, "field 'relative_itemHolder'");
    target.relative_itemHolder = finder.castView(view, R.id.relative_reportNormalItemHolder, "field 'relative_itemHolder'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    // divider is declared as a plain View, so it is stored without a cast.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.imageView_completion_bg, "field 'imageView_completionBG'");
    target.imageView_completionBG = finder.castView(view, R.id.imageView_completion_bg, "field 'imageView_completionBG'");
  }

  @Override public void unbind(T target) {
    target.relative_itemHolder = null;
    target.textView_title = null;
    target.divider = null;
    target.imageView_completionBG = null;
  }
}
