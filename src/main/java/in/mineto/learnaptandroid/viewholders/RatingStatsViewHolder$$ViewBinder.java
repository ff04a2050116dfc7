/*
 * Connects each view field of a RatingStatsViewHolder to the view with the matching resource id,
 * and clears those fields again. bind fetches each view through the ButterKnife Finder and then
 * casts it to the field's declared type. unbind sets the same twenty-two fields back to null so
 * the holder drops its references to the views. bind must run before anything reads the fields.
 * RatingStatsViewHolder's constructor calls ButterKnife.bind, which reaches this class.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class RatingStatsViewHolder$$ViewBinder<T extends RatingStatsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id inside source, which is the holder's item
   * view. The quoted text names the field in the exception thrown when the layout has no such id.
   * castView then checks and converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup, so each find must stay directly before its
    // own cast and assignment.
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.textView_ratingStarsMain, "field 'textViewRatingStarsMain'");
    target.textViewRatingStarsMain = finder.castView(view, R.id.textView_ratingStarsMain, "field 'textViewRatingStarsMain'");
    view = finder.findRequiredView(source, R.id.totalUserCount, "field 'totalUserCount'");
    target.totalUserCount = finder.castView(view, R.id.totalUserCount, "field 'totalUserCount'");
    view = finder.findRequiredView(source, R.id.linearIndicatorStars, "field 'linearIndicatorStars'");
    target.linearIndicatorStars = finder.castView(view, R.id.linearIndicatorStars, "field 'linearIndicatorStars'");
    view = finder.findRequiredView(source, R.id.linearUserCount, "field 'linearUserCount'");
    target.linearUserCount = finder.castView(view, R.id.linearUserCount, "field 'linearUserCount'");
    view = finder.findRequiredView(source, R.id.textViewStar5users, "field 'textViewStar5users'");
    target.textViewStar5users = finder.castView(view, R.id.textViewStar5users, "field 'textViewStar5users'");
    view = finder.findRequiredView(source, R.id.textViewStar4users, "field 'textViewStar4users'");
    target.textViewStar4users = finder.castView(view, R.id.textViewStar4users, "field 'textViewStar4users'");
    view = finder.findRequiredView(source, R.id.textViewStar3users, "field 'textViewStar3users'");
    target.textViewStar3users = finder.castView(view, R.id.textViewStar3users, "field 'textViewStar3users'");
    view = finder.findRequiredView(source, R.id.textViewStar2users, "field 'textViewStar2users'");
    target.textViewStar2users = finder.castView(view, R.id.textViewStar2users, "field 'textViewStar2users'");
    view = finder.findRequiredView(source, R.id.textViewStar1users, "field 'textViewStar1users'");
    target.textViewStar1users = finder.castView(view, R.id.textViewStar1users, "field 'textViewStar1users'");
    view = finder.findRequiredView(source, R.id.linearStar5BarHolder, "field 'linearStar5BarHolder'");
    target.linearStar5BarHolder = finder.castView(view, R.id.linearStar5BarHolder, "field 'linearStar5BarHolder'");
    // The bar views are declared as plain View, so they are assigned without castView. Any kind of
    // view with this id is accepted.
    view = finder.findRequiredView(source, R.id.viewStarUserBar5, "field 'viewStarUserBar5'");
    target.viewStarUserBar5 = view;
    view = finder.findRequiredView(source, R.id.linearStar4BarHolder, "field 'linearStar4BarHolder'");
    target.linearStar4BarHolder = finder.castView(view, R.id.linearStar4BarHolder, "field 'linearStar4BarHolder'");
    view = finder.findRequiredView(source, R.id.viewStarUserBar4, "field 'viewStarUserBar4'");
    target.viewStarUserBar4 = view;
    view = finder.findRequiredView(source, R.id.linearStar3BarHolder, "field 'linearStar3BarHolder'");
    target.linearStar3BarHolder = finder.castView(view, R.id.linearStar3BarHolder, "field 'linearStar3BarHolder'");
    view = finder.findRequiredView(source, R.id.viewStarUserBar3, "field 'viewStarUserBar3'");
    target.viewStarUserBar3 = view;
    view = finder.findRequiredView(source, R.id.linearStar2BarHolder, "field 'linearStar2BarHolder'");
    target.linearStar2BarHolder = finder.castView(view, R.id.linearStar2BarHolder, "field 'linearStar2BarHolder'");
    view = finder.findRequiredView(source, R.id.viewStarUserBar2, "field 'viewStarUserBar2'");
    target.viewStarUserBar2 = view;
    view = finder.findRequiredView(source, R.id.linearStar1BarHolder, "field 'linearStar1BarHolder'");
    target.linearStar1BarHolder = finder.castView(view, R.id.linearStar1BarHolder, "field 'linearStar1BarHolder'");
    view = finder.findRequiredView(source, R.id.viewStarUserBar1, "field 'viewStarUserBar1'");
    target.viewStarUserBar1 = view;
    view = finder.findRequiredView(source, R.id.linear5StarHolder, "field 'linear5StarHolder'");
    target.linear5StarHolder = finder.castView(view, R.id.linear5StarHolder, "field 'linear5StarHolder'");
    // The layout id and the field name differ here. The lookup uses the overlay id, while the
    // description text uses the field name relativeNoDataAvailable.
    view = finder.findRequiredView(source, R.id.relativeNoRatingOverlay, "field 'relativeNoDataAvailable'");
    target.relativeNoDataAvailable = finder.castView(view, R.id.relativeNoRatingOverlay, "field 'relativeNoDataAvailable'");
  }

  /**
   * Clears exactly the fields that bind set. A holder is unusable after this until it is bound
   * again.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.textViewRatingStarsMain = null;
    target.totalUserCount = null;
    target.linearIndicatorStars = null;
    target.linearUserCount = null;
    target.textViewStar5users = null;
    target.textViewStar4users = null;
    target.textViewStar3users = null;
    target.textViewStar2users = null;
    target.textViewStar1users = null;
    target.linearStar5BarHolder = null;
    target.viewStarUserBar5 = null;
    target.linearStar4BarHolder = null;
    target.viewStarUserBar4 = null;
    target.linearStar3BarHolder = null;
    target.viewStarUserBar3 = null;
    target.linearStar2BarHolder = null;
    target.viewStarUserBar2 = null;
    target.linearStar1BarHolder = null;
    target.viewStarUserBar1 = null;
    target.linear5StarHolder = null;
    target.relativeNoDataAvailable = null;
  }
}
