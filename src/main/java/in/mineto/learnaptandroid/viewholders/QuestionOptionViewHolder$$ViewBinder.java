/*
 * Looks up each of the ten views that an option row needs, by resource id, from a given source. It
 * casts each view to the type of the matching QuestionOptionViewHolder field and stores it there,
 * and unbind clears those same fields. bind has to run before the holder touches any of its
 * widgets. The description string passed with each lookup names the field in the error raised when
 * a view cannot be found.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class QuestionOptionViewHolder$$ViewBinder<T extends QuestionOptionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls handles one field: findRequiredView fails with the given description if the
   * id is absent from source, and castView converts the found view to the field's declared type.
   * The single local view is reused for every pair, so one missing id stops binding at that point
   * and leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView_option, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView_option, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.textView_option, "field 'textView_option'");
    target.textView_option = finder.castView(view, R.id.textView_option, "field 'textView_option'");
    view = finder.findRequiredView(source, R.id.relative_optionHolder, "field 'relative_optionHolder'");
    target.relative_optionHolder = finder.castView(view, R.id.relative_optionHolder, "field 'relative_optionHolder'");
    view = finder.findRequiredView(source, R.id.textView_ack, "field 'textView_ack'");
    target.textView_ack = finder.castView(view, R.id.textView_ack, "field 'textView_ack'");
    view = finder.findRequiredView(source, R.id.imageView_indicator, "field 'imageView_indicator'");
    target.imageView_indicator = finder.castView(view, R.id.imageView_indicator, "field 'imageView_indicator'");
    view = finder.findRequiredView(source, R.id.relative_solutionImage, "field 'relative_solutionImage'");
    target.relative_solutionImage = finder.castView(view, R.id.relative_solutionImage, "field 'relative_solutionImage'");
    view = finder.findRequiredView(source, R.id.linear_solution, "field 'linear_solution'");
    target.linear_solution = finder.castView(view, R.id.linear_solution, "field 'linear_solution'");
    view = finder.findRequiredView(source, R.id.textView_solutionText, "field 'textViewSolutionText'");
    target.textViewSolutionText = finder.castView(view, R.id.textView_solutionText, "field 'textViewSolutionText'");
    view = finder.findRequiredView(source, R.id.imageView_solution, "field 'imageViewSolution'");
    target.imageViewSolution = finder.castView(view, R.id.imageView_solution, "field 'imageViewSolution'");
    view = finder.findRequiredView(source, R.id.textView_solutionTitle, "field 'textViewSolutionTitle'");
    target.textViewSolutionTitle = finder.castView(view, R.id.textView_solutionTitle, "field 'textViewSolutionTitle'");
  }

  /**
   * Nulls the same ten fields that bind fills, so the holder stops referencing the row's views; a
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.textView_option = null;
    target.relative_optionHolder = null;
    target.textView_ack = null;
    target.imageView_indicator = null;
    target.relative_solutionImage = null;
    target.linear_solution = null;
    target.textViewSolutionText = null;
    target.imageViewSolution = null;
    target.textViewSolutionTitle = null;
  }
}
