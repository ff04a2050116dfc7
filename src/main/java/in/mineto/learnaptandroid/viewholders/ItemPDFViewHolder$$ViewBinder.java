/*
 * Fills the view fields of an ItemPDFViewHolder from a view tree and clears them again. bind looks
 * up each of the ten ids through the ButterKnife Finder, which fails with the quoted field name
 * when an id is missing from the layout or its view has the wrong type. unbind sets the same ten
 * fields back to null. The fields handled here must match the @Bind fields declared in
 * ItemPDFViewHolder, or a holder field stays null after binding.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemPDFViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.ItemPDFViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind; every id below must exist under it,
   * because findRequiredView accepts no absent view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view, then casts it to the declared type of the target field; the string
    // only labels the error message if either step fails.
    view = finder.findRequiredView(source, R.id.relativeItemHeaderHolder, "field 'relativeItemHeaderHolder'");
    target.relativeItemHeaderHolder = finder.castView(view, R.id.relativeItemHeaderHolder, "field 'relativeItemHeaderHolder'");
    view = finder.findRequiredView(source, R.id.cardView_item, "field 'cardViewItem'");
    target.cardViewItem = finder.castView(view, R.id.cardView_item, "field 'cardViewItem'");
    view = finder.findRequiredView(source, R.id.linear_card_detail_holder, "field 'linearCardDetailHolder'");
    target.linearCardDetailHolder = finder.castView(view, R.id.linear_card_detail_holder, "field 'linearCardDetailHolder'");
    view = finder.findRequiredView(source, R.id.imageView_icon, "field 'imageViewIcon'");
    target.imageViewIcon = finder.castView(view, R.id.imageView_icon, "field 'imageViewIcon'");
    view = finder.findRequiredView(source, R.id.textView_pdfName, "field 'textViewPdfName'");
    target.textViewPdfName = finder.castView(view, R.id.textView_pdfName, "field 'textViewPdfName'");
    view = finder.findRequiredView(source, R.id.textView_pdfSize, "field 'textViewPdfSize'");
    target.textViewPdfSize = finder.castView(view, R.id.textView_pdfSize, "field 'textViewPdfSize'");
    view = finder.findRequiredView(source, R.id.relativeDelete, "field 'relativeDelete'");
    target.relativeDelete = finder.castView(view, R.id.relativeDelete, "field 'relativeDelete'");
    view = finder.findRequiredView(source, R.id.imageView_remove, "field 'imageViewRemove'");
    target.imageViewRemove = finder.castView(view, R.id.imageView_remove, "field 'imageViewRemove'");
    view = finder.findRequiredView(source, R.id.textView_remove, "field 'textViewRemove'");
    target.textViewRemove = finder.castView(view, R.id.textView_remove, "field 'textViewRemove'");
    // progressDownload is bound last, but ItemPDFViewHolder reads every field only after the whole
    // bind has finished, so the order here has no effect.
    view = finder.findRequiredView(source, R.id.progressDownload, "field 'progressDownload'");
    target.progressDownload = finder.castView(view, R.id.progressDownload, "field 'progressDownload'");
  }

  /**
   * Clears exactly the fields set in bind, so the holder drops its references to the views; the
   * holder's own helper objects are left as they are.
   */
  @Override public void unbind(T target) {
    target.relativeItemHeaderHolder = null;
    target.cardViewItem = null;
    target.linearCardDetailHolder = null;
    target.imageViewIcon = null;
    target.textViewPdfName = null;
    target.textViewPdfSize = null;
    target.relativeDelete = null;
    target.imageViewRemove = null;
    target.textViewRemove = null;
    target.progressDownload = null;
  }
}
