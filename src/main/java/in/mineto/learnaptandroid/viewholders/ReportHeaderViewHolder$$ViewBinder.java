/*
 * Connects the title and status text fields of a ReportHeaderViewHolder to their layout ids and
 * nulls them on unbind. Each view is fetched with findRequiredView and cast to TextView.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ReportHeaderViewHolder$$ViewBinder<T extends ReportHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_card_title, "field 'textView_cardTitle'");
    target.textView_cardTitle = finder.castView(view, R.id.textView_card_title, "field 'textView_cardTitle'");
    view = finder.findRequiredView(source, R.id.textView_status, "field 'textView_status'");
    target.textView_status = finder.castView(view, R.id.textView_status, "field 'textView_status'");
  }

  /**
   * Clears both fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.textView_cardTitle = null;
    target.textView_status = null;
  }
}
