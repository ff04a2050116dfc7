/*
 * Attaches and detaches the three views of a UserScrollerViewHolder. bind finds
 * linear_course_holder, cardTitleHolder and recyclerView in source, casts them to LinearLayout,
 * RelativeLayout and RecyclerView, and stores them on the target; unbind nulls them. The holder's
 * constructor reads cardTitleHolder right after bind, so that field must be set here.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class UserScrollerViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.UserScrollerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id linear_course_holder fills the field linearHolder.
    view = (View) finder.findRequiredView(source, R.id.linear_course_holder, "field 'linearHolder'");
    target.linearHolder = (LinearLayout) finder.castView(view, R.id.linear_course_holder, "field 'linearHolder'");
    view = (View) finder.findRequiredView(source, R.id.cardTitleHolder, "field 'cardTitleHolder'");
    target.cardTitleHolder = (RelativeLayout) finder.castView(view, R.id.cardTitleHolder, "field 'cardTitleHolder'");
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.linearHolder = null;
    target.cardTitleHolder = null;
    target.recyclerView = null;
  }
}
