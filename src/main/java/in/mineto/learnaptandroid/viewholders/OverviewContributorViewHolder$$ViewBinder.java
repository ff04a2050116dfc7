/*
 * Binds the six views of a contributor row into an OverviewContributorViewHolder and clears them.
 * Each id is looked up as required in source. Five are cast to their widget types, while divider
 * is stored as a plain View. unbind sets all six back to null.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class OverviewContributorViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.OverviewContributorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_course_holder, "field 'linearHolder'");
    target.linearHolder = (LinearLayout) finder.castView(view, R.id.linear_course_holder, "field 'linearHolder'");
    view = finder.findRequiredView(source, R.id.gthumb, "field 'gthumb'");
    target.gthumb = (GThumb) finder.castView(view, R.id.gthumb, "field 'gthumb'");
    view = finder.findRequiredView(source, R.id.textViewFullName, "field 'textViewFullName'");
    target.textViewFullName = (TextView) finder.castView(view, R.id.textViewFullName, "field 'textViewFullName'");
    view = finder.findRequiredView(source, R.id.textViewUserName, "field 'textViewUserName'");
    target.textViewUserName = (TextView) finder.castView(view, R.id.textViewUserName, "field 'textViewUserName'");
    view = finder.findRequiredView(source, R.id.textView_shortDesc, "field 'textViewShortDesc'");
    target.textViewShortDesc = (TextView) finder.castView(view, R.id.textView_shortDesc, "field 'textViewShortDesc'");
    // No castView is needed because the divider field is declared as View itself.
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  /**
   * Clears exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.linearHolder = null;
    target.gthumb = null;
    target.textViewFullName = null;
    target.textViewUserName = null;
    target.textViewShortDesc = null;
    target.divider = null;
  }
}
