/*
 * Connects the three view fields of a RecentQueryViewHolder to their layout ids and nulls them
 * again on unbind. Each view is looked up with findRequiredView and then cast to the field's type.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class RecentQueryViewHolder$$ViewBinder<T extends RecentQueryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_recent_query, "field 'linearRecentQuery'");
    target.linearRecentQuery = finder.castView(view, R.id.linear_recent_query, "field 'linearRecentQuery'");
    view = finder.findRequiredView(source, R.id.imageView_queryType, "field 'imageViewQueryType'");
    target.imageViewQueryType = finder.castView(view, R.id.imageView_queryType, "field 'imageViewQueryType'");
    view = finder.findRequiredView(source, R.id.textView_query, "field 'textViewQuery'");
    target.textViewQuery = finder.castView(view, R.id.textView_query, "field 'textViewQuery'");
  }

  /**
   * Clears the same fields that bind set. The holder must be bound again before those views are
   * used.
   */
  @Override public void unbind(T target) {
    target.linearRecentQuery = null;
    target.imageViewQueryType = null;
    target.textViewQuery = null;
  }
}
