/*
 * Copies the five views of a ContentIndexFragment out of its inflated layout into the fragment's
 * fields, and clears them again. bind looks up each id with findRequiredView and casts it to the
 * field's type, and unbind sets the same fields back to null, so the fragment must not touch these
 * views after unbind.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.lessonhome;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ContentIndexFragment$$ViewBinder<T extends ContentIndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast, and the quoted field name gives the Finder text to
    // describe a missing or mistyped view.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageView_retryButton'");
    target.imageView_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageView_retryButton'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.linearUpdateHolder, "field 'linearLayoutUpdate'");
    target.linearLayoutUpdate = finder.castView(view, R.id.linearUpdateHolder, "field 'linearLayoutUpdate'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
    target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
  }

  /**
   * Clears exactly the fields that bind set, so the fragment no longer holds the old view tree.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.imageView_retryButton = null;
    target.progressBar = null;
    target.linearLayoutUpdate = null;
    target.nestedScrollView = null;
  }
}
