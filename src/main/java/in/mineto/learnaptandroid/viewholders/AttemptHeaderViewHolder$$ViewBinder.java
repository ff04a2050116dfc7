/*
 * Wires AttemptHeaderViewHolder's nine fields to their views by resource id for the attempt-list
 * header. Each field is first found with findRequiredView, which throws naming the field when the
 * id is absent from the layout. castView then casts it to the field's declared type.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class AttemptHeaderViewHolder$$ViewBinder<T extends AttemptHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the nine lookups carries no dependency; each pair of statements sets one field
   * from one id, and progressBar here is resolved against this holder's own item view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relative_holder, "field 'relativeLayout_holder'");
    target.relativeLayout_holder = finder.castView(view, R.id.relative_holder, "field 'relativeLayout_holder'");
    view = finder.findRequiredView(source, R.id.relative_title, "field 'relative_title'");
    target.relative_title = finder.castView(view, R.id.relative_title, "field 'relative_title'");
    view = finder.findRequiredView(source, R.id.relative_counter, "field 'relative_counter'");
    target.relative_counter = finder.castView(view, R.id.relative_counter, "field 'relative_counter'");
    view = finder.findRequiredView(source, R.id.textView_attemptCount, "field 'textView_attemptCount'");
    target.textView_attemptCount = finder.castView(view, R.id.textView_attemptCount, "field 'textView_attemptCount'");
    view = finder.findRequiredView(source, R.id.relative_indicator, "field 'relative_indicator'");
    target.relative_indicator = finder.castView(view, R.id.relative_indicator, "field 'relative_indicator'");
    view = finder.findRequiredView(source, R.id.imageView_indicator, "field 'imageView_indicator'");
    target.imageView_indicator = finder.castView(view, R.id.imageView_indicator, "field 'imageView_indicator'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.relative_columnName, "field 'relative_columnName'");
    target.relative_columnName = finder.castView(view, R.id.relative_columnName, "field 'relative_columnName'");
    view = finder.findRequiredView(source, R.id.textView_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_title, "field 'textViewTitle'");
  }

  /**
   * Clears every bound field so the holder stops referencing its views after unbinding; any field
   * added to the holder must be cleared here too.
   */
  @Override public void unbind(T target) {
    target.relativeLayout_holder = null;
    target.relative_title = null;
    target.relative_counter = null;
    target.textView_attemptCount = null;
    target.relative_indicator = null;
    target.imageView_indicator = null;
    target.progressBar = null;
    target.relative_columnName = null;
    target.textViewTitle = null;
  }
}
