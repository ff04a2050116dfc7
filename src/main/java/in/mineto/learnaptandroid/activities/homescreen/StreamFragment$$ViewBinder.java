/*
 * Keeps StreamFragment's seven view fields in step with its layout. bind looks each id up in
 * source through the finder and casts the result to that field's type. unbind sets the same seven
 * fields back to null, so a field added to one method must be added to the other.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * <p>
 * ViewBinder used by ButterKnife.bind(this) for StreamFragment. It finds all the component views
 * from the rootView and assigns them to the corresponding variables of the StreamFragment class
 * which are annotated with @Bind.
 *
 */
public class StreamFragment$$ViewBinder<T extends StreamFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view by id and then casts it. The quoted field name is
   * only the label the finder uses to report an id it cannot find, so an id missing from the
   * layout fails here rather than later as a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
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
      view = finder.findRequiredView(source, R.id.linear_bubble, "field 'linear_bubble'");
    target.linear_bubble = finder.castView(view, R.id.linear_bubble, "field 'linear_bubble'");
      view = finder.findRequiredView(source, R.id.textView_bubble, "field 'textView_bubble'");
    target.textView_bubble = finder.castView(view, R.id.textView_bubble, "field 'textView_bubble'");
  }

  /**
   * After this runs, any code in the fragment that dereferences these fields will fail until bind
   * is called again on a new view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.imageView_retryButton = null;
    target.progressBar = null;
    target.relative_recyclerHolder = null;
    target.swipeRefreshLayout = null;
    target.linear_bubble = null;
    target.textView_bubble = null;
  }
}
