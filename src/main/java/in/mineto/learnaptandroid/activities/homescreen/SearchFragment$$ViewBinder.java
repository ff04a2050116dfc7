/*
 * Binds the nine view fields of a SearchFragment to views in its inflated layout, and releases
 * them again. bind looks up each id in the given source through the ButterKnife finder, casts the
 * view to the field's declared type and stores it on the target. unbind sets the same fields back
 * to null. Each lookup is a required one, so every id must exist in the layout, and bind must run
 * before the fragment uses any of these fields.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view by id in source, which is the inflated root view passed by
   * SearchFragment.onCreateView, and then casts it to the field's type. The string names the field
   * in the error raised when a view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText_search_query, "field 'editText_search_query'");
    target.editText_search_query = finder.castView(view, R.id.editText_search_query, "field 'editText_search_query'");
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
    view = finder.findRequiredView(source, R.id.header_search, "field 'relative_search_header'");
    target.relative_search_header = finder.castView(view, R.id.header_search, "field 'relative_search_header'");
    view = finder.findRequiredView(source, R.id.cardview_search_edittext_holder, "field 'cardView_editetext_holder'");
    target.cardView_editetext_holder = finder.castView(view, R.id.cardview_search_edittext_holder, "field 'cardView_editetext_holder'");
    view = finder.findRequiredView(source, R.id.imageview_up, "field 'imageView_up'");
    target.imageView_up = finder.castView(view, R.id.imageview_up, "field 'imageView_up'");
  }

  /**
   * Clears every field set in bind, in the same order, so the fragment keeps no references into a
   * layout that is gone; any use of these fields after this sees null.
   */
  @Override public void unbind(T target) {
    target.editText_search_query = null;
    target.recyclerView = null;
    target.imageView_retryButton = null;
    target.progressBar = null;
    target.relative_recyclerHolder = null;
    target.swipeRefreshLayout = null;
    target.relative_search_header = null;
    target.cardView_editetext_holder = null;
    target.imageView_up = null;
  }
}
