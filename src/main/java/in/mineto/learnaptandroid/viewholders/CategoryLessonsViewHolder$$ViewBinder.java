/*
 * Locates the card, header, title, view-all label and tile container in the source and assigns
 * them to a CategoryLessonsViewHolder. unbind sets the same five fields back to null to release
 * the views.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CategoryLessonsViewHolder$$ViewBinder<T extends CategoryLessonsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The IDs are the same ones the course card binder uses, including linear_course_holder for the
   * lesson tiles. Each view is required, and a missing or mistyped one fails with the quoted field
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.relative_cardHeader, "field 'relativeCardHeader'");
    target.relativeCardHeader = finder.castView(view, R.id.relative_cardHeader, "field 'relativeCardHeader'");
    view = finder.findRequiredView(source, R.id.textView_card_title, "field 'textViewCardTitle'");
    target.textViewCardTitle = finder.castView(view, R.id.textView_card_title, "field 'textViewCardTitle'");
    view = finder.findRequiredView(source, R.id.textView_viewAll, "field 'textViewViewAll'");
    target.textViewViewAll = finder.castView(view, R.id.textView_viewAll, "field 'textViewViewAll'");
    view = finder.findRequiredView(source, R.id.linear_course_holder, "field 'linearHolder'");
    target.linearHolder = finder.castView(view, R.id.linear_course_holder, "field 'linearHolder'");
  }

  @Override public void unbind(T target) {
    target.cardView = null;
    target.relativeCardHeader = null;
    target.textViewCardTitle = null;
    target.textViewViewAll = null;
    target.linearHolder = null;
  }
}
