/*
 * Connects the three views of a finish-lesson link row to the fields of its holder. bind looks
 * each view up by id in the given source, fails if it is absent, and casts it to the field's type;
 * unbind clears the same fields so the views can be released.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class FinishLessonLinkViewHolder$$ViewBinder<T extends FinishLessonLinkViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string names the field and is used in the error raised when the view is missing
    // or has the wrong type.
    view = finder.findRequiredView(source, R.id.linearHolder, "field 'linearHolder'");
    target.linearHolder = finder.castView(view, R.id.linearHolder, "field 'linearHolder'");
    view = finder.findRequiredView(source, R.id.imageView_indicator, "field 'imageViewIndicator'");
    target.imageViewIndicator = finder.castView(view, R.id.imageView_indicator, "field 'imageViewIndicator'");
    view = finder.findRequiredView(source, R.id.textViewCompletionStatus, "field 'textViewCompletionStatus'");
    target.textViewCompletionStatus = finder.castView(view, R.id.textViewCompletionStatus, "field 'textViewCompletionStatus'");
  }

  @Override
  public void unbind(T target) {
    // Must clear exactly the fields bind sets, so each new binding needs a matching line here.
    target.linearHolder = null;
    target.imageViewIndicator = null;
    target.textViewCompletionStatus = null;
  }
}
