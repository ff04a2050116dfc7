/*
 * Copies the six widgets of a notification row into the matching fields of a
 * NotificationCommonViewHolder, and clears them again. bind looks up each id in source through the
 * finder and casts the found view to the field's type. The quoted field name labels the error
 * ButterKnife raises when a view is missing or has the wrong type. unbind nulls the same six
 * fields so the holder no longer refers to the row's views.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class NotificationCommonViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.NotificationCommonViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails rather than returning null, so a layout lacking any one of these ids
   * stops binding instead of leaving a field empty.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_content, "field 'textView_content'");
    target.textView_content = (TextView) finder.castView(view, R.id.textView_content, "field 'textView_content'");
    view = finder.findRequiredView(source, R.id.textView_time, "field 'textView_time'");
    target.textView_time = (TextView) finder.castView(view, R.id.textView_time, "field 'textView_time'");
    view = finder.findRequiredView(source, R.id.relative_notification, "field 'relative_notification'");
    target.relative_notification = (RelativeLayout) finder.castView(view, R.id.relative_notification, "field 'relative_notification'");
    view = finder.findRequiredView(source, R.id.linear_optionHolder, "field 'linear_optionHolder'");
    target.linear_optionHolder = (LinearLayout) finder.castView(view, R.id.linear_optionHolder, "field 'linear_optionHolder'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.gthumb, "field 'gThumb'");
    target.gThumb = (GThumb) finder.castView(view, R.id.gthumb, "field 'gThumb'");
  }

  /**
   * Sets to null each field that bind assigns; a field added to bind needs its matching line here.
   */
  @Override public void unbind(T target) {
    target.textView_content = null;
    target.textView_time = null;
    target.relative_notification = null;
    target.linear_optionHolder = null;
    target.progressBar = null;
    target.gThumb = null;
  }
}
