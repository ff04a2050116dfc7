/*
 * Connects each bound field of the category chooser activity to its view in the inflated layout,
 * and clears those fields again. bind looks up each view by resource id through the Finder, casts
 * it to the field's type and stores it straight on the target. unbind sets the same thirteen
 * fields back to null. bind needs the layout already set on the source, because every lookup is a
 * required one that fails with an error naming the field.
 */
package in.mineto.learnaptandroid.activities.categoryScreens;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class PrimaryCategoryChooserActivity$$ViewBinder<T extends PrimaryCategoryChooserActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds one view by id in source and casts it. The quoted text only labels
   * errors. Ids and field names do not always match: R.id.imageView_buttonUp fills imageView_up,
   * and R.id.imageview_retry fills imageView_retryButton. Renaming either side means changing the
   * id, the field and the label here together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view local is reused for every lookup. Only the typed field keeps the result.
    view = finder.findRequiredView(source, R.id.imageView_buttonUp, "field 'imageView_up'");
    target.imageView_up = finder.castView(view, R.id.imageView_buttonUp, "field 'imageView_up'");
    view = finder.findRequiredView(source, R.id.textView_categoryTitle, "field 'textView_categoryTitle'");
    target.textView_categoryTitle = finder.castView(view, R.id.textView_categoryTitle, "field 'textView_categoryTitle'");
    view = finder.findRequiredView(source, R.id.imageView_buttonCancel, "field 'imageView_buttonCancel'");
    target.imageView_buttonCancel = finder.castView(view, R.id.imageView_buttonCancel, "field 'imageView_buttonCancel'");
    view = finder.findRequiredView(source, R.id.relative_button, "field 'relative_button'");
    target.relative_button = finder.castView(view, R.id.relative_button, "field 'relative_button'");
    view = finder.findRequiredView(source, R.id.textView_buttonText, "field 'textView_buttonText'");
    target.textView_buttonText = finder.castView(view, R.id.textView_buttonText, "field 'textView_buttonText'");
    view = finder.findRequiredView(source, R.id.linear_info, "field 'linear_info'");
    target.linear_info = finder.castView(view, R.id.linear_info, "field 'linear_info'");
    view = finder.findRequiredView(source, R.id.textView_OR, "field 'textView_OR'");
    target.textView_OR = finder.castView(view, R.id.textView_OR, "field 'textView_OR'");
    view = finder.findRequiredView(source, R.id.textView_info, "field 'textView_info'");
    target.textView_info = finder.castView(view, R.id.textView_info, "field 'textView_info'");
    view = finder.findRequiredView(source, R.id.imageView_icStar, "field 'imageView_star'");
    target.imageView_star = finder.castView(view, R.id.imageView_icStar, "field 'imageView_star'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageView_retryButton'");
    target.imageView_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageView_retryButton'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
    target.relative_recyclerHolder = finder.castView(view, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
  }

  /**
   * Drops every reference bind stored, so the activity no longer holds its views. Only fields are
   * touched; click listeners and animations attached to the views are left as they are.
   */
  @Override public void unbind(T target) {
    target.imageView_up = null;
    target.textView_categoryTitle = null;
    target.imageView_buttonCancel = null;
    target.relative_button = null;
    target.textView_buttonText = null;
    target.linear_info = null;
    target.textView_OR = null;
    target.textView_info = null;
    target.imageView_star = null;
    target.recyclerView = null;
    target.imageView_retryButton = null;
    target.progressBar = null;
    target.relative_recyclerHolder = null;
  }
}
