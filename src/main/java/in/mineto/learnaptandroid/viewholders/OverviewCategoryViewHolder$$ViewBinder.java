/*
 * Binds the three widgets of a category card into an OverviewCategoryViewHolder and releases them.
 * bind finds each required id in source and casts it to the field type, naming the field in any
 * error it raises. unbind nulls the same three fields.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class OverviewCategoryViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.OverviewCategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_course_holder, "field 'linearHolder'");
    target.linearHolder = (LinearLayout) finder.castView(view, R.id.linear_course_holder, "field 'linearHolder'");
    view = finder.findRequiredView(source, R.id.textView_category_title, "field 'textViewCategoryTitle'");
    target.textViewCategoryTitle = (TextView) finder.castView(view, R.id.textView_category_title, "field 'textViewCategoryTitle'");
    view = finder.findRequiredView(source, R.id.textViewPath, "field 'textViewPath'");
    target.textViewPath = (TextView) finder.castView(view, R.id.textViewPath, "field 'textViewPath'");
  }

  /**
   * Nulls exactly the fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.linearHolder = null;
    target.textViewCategoryTitle = null;
    target.textViewPath = null;
  }
}
