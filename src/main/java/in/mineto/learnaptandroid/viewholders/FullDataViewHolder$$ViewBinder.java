/*
 * Connects the seven views of a description card to the fields of its holder. bind finds each view
 * by id, fails on a missing one and casts it to the field's type; unbind nulls the same fields so
 * the holder no longer keeps the views.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class FullDataViewHolder$$ViewBinder<T extends FullDataViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.linear_holder, "field 'linearHolder'");
    target.linearHolder = finder.castView(view, R.id.linear_holder, "field 'linearHolder'");
    view = finder.findRequiredView(source, R.id.textView_name, "field 'textViewLessonName'");
    target.textViewLessonName = finder.castView(view, R.id.textView_name, "field 'textViewLessonName'");
    view = finder.findRequiredView(source, R.id.textView_subTitle, "field 'textViewSubTitle'");
    target.textViewSubTitle = finder.castView(view, R.id.textView_subTitle, "field 'textViewSubTitle'");
    view = finder.findRequiredView(source, R.id.textView_fullDesc, "field 'textViewFullDesc'");
    target.textViewFullDesc = finder.castView(view, R.id.textView_fullDesc, "field 'textViewFullDesc'");
    // viewShadow is stored as a plain View, so it is assigned directly without a cast.
    view = finder.findRequiredView(source, R.id.viewShadow, "field 'shadowView'");
    target.shadowView = view;
    view = finder.findRequiredView(source, R.id.textShowFull, "field 'textViewShowFull'");
    target.textViewShowFull = finder.castView(view, R.id.textShowFull, "field 'textViewShowFull'");
  }

  @Override
  public void unbind(T target) {
    // Mirrors bind field for field; a binding added there needs a matching null here.
    target.cardView = null;
    target.linearHolder = null;
    target.textViewLessonName = null;
    target.textViewSubTitle = null;
    target.textViewFullDesc = null;
    target.shadowView = null;
    target.textViewShowFull = null;
  }
}
