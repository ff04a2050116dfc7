/*
 * Binds the layout views of a CategoryActivity to its annotated fields and releases them again.
 * bind looks up each of ten views by its resource id inside the given source, casts it to the
 * field's declared type and stores it on the target. unbind clears the same ten fields. bind must
 * run before the activity touches any of those fields, because its listeners and screen switching
 * dereference them directly.
 */
package in.mineto.learnaptandroid.activities.categoryScreens;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CategoryActivity$$ViewBinder<T extends in.mineto.learnaptandroid.activities.categoryScreens.CategoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: ButterKnife's findRequiredView fails with an error naming the quoted
   * field when the id is absent from the source, so a layout that omits any of these ids cannot be
   * bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_category_title, "field 'textView_categoryTitle'");
    target.textView_categoryTitle = finder.castView(view, R.id.textView_category_title, "field 'textView_categoryTitle'");
    view = finder.findRequiredView(source, R.id.textView_subTitle, "field 'textViewSubtitle'");
    target.textViewSubtitle = finder.castView(view, R.id.textView_subTitle, "field 'textViewSubtitle'");
    view = finder.findRequiredView(source, R.id.relative_markFavourite, "field 'relativeMarkfav'");
    target.relativeMarkfav = finder.castView(view, R.id.relative_markFavourite, "field 'relativeMarkfav'");
    view = finder.findRequiredView(source, R.id.imageView_star, "field 'imageView_star'");
    target.imageView_star = finder.castView(view, R.id.imageView_star, "field 'imageView_star'");
    view = finder.findRequiredView(source, R.id.upButton, "field 'imageView_up'");
    target.imageView_up = finder.castView(view, R.id.upButton, "field 'imageView_up'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageView_retryButton'");
    target.imageView_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageView_retryButton'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
    target.relative_recyclerHolder = finder.castView(view, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  /**
   * Nulls exactly the fields bind set, so the target stops holding references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.textView_categoryTitle = null;
    target.textViewSubtitle = null;
    target.relativeMarkfav = null;
    target.imageView_star = null;
    target.imageView_up = null;
    target.recyclerView = null;
    target.imageView_retryButton = null;
    target.progressBar = null;
    target.relative_recyclerHolder = null;
    target.fab = null;
  }
}
