/*
 * Connects the five views of an image gallery card to its holder's fields by id. bind fails on a
 * missing view and casts each one to the declared field type; unbind sets the same fields back to
 * null.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ImageGalleryCardViewHolder$$ViewBinder<T extends ImageGalleryCardViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView_item, "field 'cardViewItem'");
    target.cardViewItem = finder.castView(view, R.id.cardView_item, "field 'cardViewItem'");
    view = finder.findRequiredView(source, R.id.relative_details, "field 'relativeDetails'");
    target.relativeDetails = finder.castView(view, R.id.relative_details, "field 'relativeDetails'");
    // The two thumbnail rows are bound as separate fields; the card holder fills the first row
    // before the second.
    view = finder.findRequiredView(source, R.id.linearThumbRow1, "field 'linearThumbRow1'");
    target.linearThumbRow1 = finder.castView(view, R.id.linearThumbRow1, "field 'linearThumbRow1'");
    view = finder.findRequiredView(source, R.id.linearThumbRow2, "field 'linearThumbRow2'");
    target.linearThumbRow2 = finder.castView(view, R.id.linearThumbRow2, "field 'linearThumbRow2'");
    view = finder.findRequiredView(source, R.id.relativeItemHeaderHolder, "field 'relativeLayoutItemHeader'");
    target.relativeLayoutItemHeader = finder.castView(view, R.id.relativeItemHeaderHolder, "field 'relativeLayoutItemHeader'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field bind assigned, in the same order.
    target.cardViewItem = null;
    target.relativeDetails = null;
    target.linearThumbRow1 = null;
    target.linearThumbRow2 = null;
    target.relativeLayoutItemHeader = null;
  }
}
