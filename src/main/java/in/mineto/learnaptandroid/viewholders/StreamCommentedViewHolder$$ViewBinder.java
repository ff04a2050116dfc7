/*
 * Fills the eight view fields of a StreamCommentedViewHolder from its row layout, and clears them
 * again. bind looks up each view by resource id through the ButterKnife Finder, casts it to the
 * field's widget type and stores it on the target. unbind sets the same eight fields back to null.
 * ButterKnife.bind in the holder's constructor is the call that reaches bind here.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class StreamCommentedViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.StreamCommentedViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when the id is not found under
   * source, so every id listed must exist in the inflated row. castView reports the same
   * description when the found view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local is reused for all lookups; each view is found and cast before the next id is
    // looked up.
    view = (View) finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = (TextView) finder.castView(view, R.id.textView_title, "field 'textView_title'");
    view = (View) finder.findRequiredView(source, R.id.textView_subTitle, "field 'textView_subTitle'");
    target.textView_subTitle = (TextView) finder.castView(view, R.id.textView_subTitle, "field 'textView_subTitle'");
    view = (View) finder.findRequiredView(source, R.id.imageView_icon, "field 'imageView_icon'");
    target.imageView_icon = (ImageView) finder.castView(view, R.id.imageView_icon, "field 'imageView_icon'");
    view = (View) finder.findRequiredView(source, R.id.textView_comment, "field 'textView_comment'");
    target.textView_comment = (TextView) finder.castView(view, R.id.textView_comment, "field 'textView_comment'");
    view = (View) finder.findRequiredView(source, R.id.relative_holder, "field 'relative_holder'");
    target.relative_holder = (RelativeLayout) finder.castView(view, R.id.relative_holder, "field 'relative_holder'");
    view = (View) finder.findRequiredView(source, R.id.linear_item, "field 'linear_item'");
    target.linear_item = (LinearLayout) finder.castView(view, R.id.linear_item, "field 'linear_item'");
    view = (View) finder.findRequiredView(source, R.id.textView_itemTitle, "field 'textView_itemTitle'");
    target.textView_itemTitle = (TextView) finder.castView(view, R.id.textView_itemTitle, "field 'textView_itemTitle'");
    view = (View) finder.findRequiredView(source, R.id.imageView_item, "field 'imageView_item'");
    target.imageView_item = (ImageView) finder.castView(view, R.id.imageView_item, "field 'imageView_item'");
  }

  /**
   * Nulls exactly the eight fields bind assigned, so the holder stops referencing the row's views.
   * Listeners the holder attached are not touched here.
   */
  @Override public void unbind(T target) {
    target.textView_title = null;
    target.textView_subTitle = null;
    target.imageView_icon = null;
    target.textView_comment = null;
    target.relative_holder = null;
    target.linear_item = null;
    target.textView_itemTitle = null;
    target.imageView_item = null;
  }
}
