/*
 * Connects the six view fields of a RegularReviewViewHolder to their layout ids and nulls them
 * again on unbind. Each view is fetched with findRequiredView, which throws using the quoted field
 * name when the id is missing. castView then converts the view to the field's declared type. This
 * must run before the holder's constructor builds its star view over linear5StarHolder.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class RegularReviewViewHolder$$ViewBinder<T extends RegularReviewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearHolder, "field 'linearHolder'");
    target.linearHolder = finder.castView(view, R.id.linearHolder, "field 'linearHolder'");
    // The cast targets GThumb, the third-party thumbnail view. The view behind this id must be of
    // that type.
    view = finder.findRequiredView(source, R.id.gthumbRated, "field 'gthumbRated'");
    target.gthumbRated = finder.castView(view, R.id.gthumbRated, "field 'gthumbRated'");
    view = finder.findRequiredView(source, R.id.textViewRatedUserFullName, "field 'textViewRatedUserFullName'");
    target.textViewRatedUserFullName = finder.castView(view, R.id.textViewRatedUserFullName, "field 'textViewRatedUserFullName'");
    view = finder.findRequiredView(source, R.id.textViewRatedTime, "field 'textViewRatedTime'");
    target.textViewRatedTime = finder.castView(view, R.id.textViewRatedTime, "field 'textViewRatedTime'");
    view = finder.findRequiredView(source, R.id.textViewReview, "field 'textViewReview'");
    target.textViewReview = finder.castView(view, R.id.textViewReview, "field 'textViewReview'");
    view = finder.findRequiredView(source, R.id.linear5StarHolder, "field 'linear5StarHolder'");
    target.linear5StarHolder = finder.castView(view, R.id.linear5StarHolder, "field 'linear5StarHolder'");
  }

  /**
   * Nulls every field that bind assigned, in the same set.
   */
  @Override public void unbind(T target) {
    target.linearHolder = null;
    target.gthumbRated = null;
    target.textViewRatedUserFullName = null;
    target.textViewRatedTime = null;
    target.textViewReview = null;
    target.linear5StarHolder = null;
  }
}
