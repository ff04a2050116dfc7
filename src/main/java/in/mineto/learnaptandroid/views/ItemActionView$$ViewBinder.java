/*
 * Looks up the six views of an item's action and like controls in the given source and stores them
 * in the fields of an ItemActionView; unbind nulls them again. The ItemActionView constructor
 * triggers bind through ButterKnife.bind. Every lookup is required and names its field, so a
 * layout that lacks an id, or holds the wrong widget type, fails at construction with that field
 * in the message.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemActionView$$ViewBinder<T extends in.mineto.learnaptandroid.views.ItemActionView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These three views make up the action button: its container, its icon and its label.
    view = (View) finder.findRequiredView(source, R.id.linear_action, "field 'linear_action'");
    target.linear_action = (LinearLayout) finder.castView(view, R.id.linear_action, "field 'linear_action'");
    view = (View) finder.findRequiredView(source, R.id.imageView_ic_action, "field 'imageView_icAction'");
    target.imageView_icAction = (ImageView) finder.castView(view, R.id.imageView_ic_action, "field 'imageView_icAction'");
    view = (View) finder.findRequiredView(source, R.id.textView_action, "field 'textView_action'");
    target.textView_action = (TextView) finder.castView(view, R.id.textView_action, "field 'textView_action'");
    // These three views make up the like control. The layout ids linearLike, imageViewLike and
    // textViewLikeCount must stay in step with the @Bind annotations.
    view = (View) finder.findRequiredView(source, R.id.linearLike, "field 'linearLikeHolder'");
    target.linearLikeHolder = (LinearLayout) finder.castView(view, R.id.linearLike, "field 'linearLikeHolder'");
    view = (View) finder.findRequiredView(source, R.id.imageViewLike, "field 'imageViewLike'");
    target.imageViewLike = (ImageView) finder.castView(view, R.id.imageViewLike, "field 'imageViewLike'");
    view = (View) finder.findRequiredView(source, R.id.textViewLikeCount, "field 'textViewLikeCount'");
    target.textViewLikeCount = (TextView) finder.castView(view, R.id.textViewLikeCount, "field 'textViewLikeCount'");
  }

  @Override
  public void unbind(T target) {
    // Once these fields are null, bindItem and refreshFavouriteIcon can no longer run on this
    // target until it is bound again.
    target.linear_action = null;
    target.imageView_icAction = null;
    target.textView_action = null;
    target.linearLikeHolder = null;
    target.imageViewLike = null;
    target.textViewLikeCount = null;
  }
}
