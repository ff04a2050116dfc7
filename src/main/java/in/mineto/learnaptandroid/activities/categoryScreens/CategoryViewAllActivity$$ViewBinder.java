/*
 * Looks up six required views in the source by resource id, casts each to its field's type and
 * stores it on the target activity. unbind clears the same six fields. bind has to run before the
 * activity touches any of these fields. Each description string names the field, not the resource
 * id, so an error about the retry view names imageView_retryButton.
 */
package in.mineto.learnaptandroid.activities.categoryScreens;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

// Generated code from Butter Knife. Do not modify!
public class CategoryViewAllActivity$$ViewBinder<T extends in.mineto.learnaptandroid.activities.categoryScreens.CategoryViewAllActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The lookups run in a fixed order. A missing required view stops binding at that point, and the
   * error reports it through its description string.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
    target.textView_title = finder.castView(view, R.id.textView_title, "field 'textView_title'");
    view = finder.findRequiredView(source, R.id.textView_subtitle, "field 'textView_subtitle'");
    target.textView_subtitle = finder.castView(view, R.id.textView_subtitle, "field 'textView_subtitle'");
    view = finder.findRequiredView(source, R.id.imageView_up, "field 'imageView_up'");
    target.imageView_up = finder.castView(view, R.id.imageView_up, "field 'imageView_up'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageView_retryButton'");
    target.imageView_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageView_retryButton'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
  }

  /**
   * Nulls every bound field, so views used after this call are null.
   */
  @Override public void unbind(T target) {
    target.textView_title = null;
    target.textView_subtitle = null;
    target.imageView_up = null;
    target.recyclerView = null;
    target.imageView_retryButton = null;
    target.progressBar = null;
  }
}
