/*
 * Binds the eight view fields of NotificationFragment to views found by ID in its inflated layout,
 * and clears them again. bind runs when the fragment calls ButterKnife.bind(this, rootView) in
 * onCreateView. unbind sets every one of those fields back to null, so the fragment keeps no
 * references to a discarded view hierarchy.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class NotificationFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.homescreen.NotificationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which fails with an error naming the field if
   * the ID is missing from the source. castView then casts the view to the field's type. Each pair
   * of lines touches only its own field, so their order does not matter.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only appears in the error message when the view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageView_retryButton'");
    target.imageView_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageView_retryButton'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
    target.relative_recyclerHolder = finder.castView(view, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressbar_deleteAll, "field 'progressBar_deleteAll'");
    target.progressBar_deleteAll = finder.castView(view, R.id.progressbar_deleteAll, "field 'progressBar_deleteAll'");
    view = finder.findRequiredView(source, R.id.linear_footer, "field 'linear_footer'");
    target.linear_footer = finder.castView(view, R.id.linear_footer, "field 'linear_footer'");
    view = finder.findRequiredView(source, R.id.relative_deleteAll, "field 'relative_deleteAll'");
    target.relative_deleteAll = finder.castView(view, R.id.relative_deleteAll, "field 'relative_deleteAll'");
  }

  /**
   * Nulls the same eight fields that bind sets. Any field added to bind needs a matching line
   * here, or the fragment would hold a view from a destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.imageView_retryButton = null;
    target.progressBar = null;
    target.relative_recyclerHolder = null;
    target.swipeRefreshLayout = null;
    target.progressBar_deleteAll = null;
    target.linear_footer = null;
    target.relative_deleteAll = null;
  }
}
