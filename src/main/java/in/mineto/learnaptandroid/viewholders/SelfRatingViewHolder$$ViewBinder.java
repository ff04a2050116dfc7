/*
 * Connects each view field of a SelfRatingViewHolder to the view with the matching resource id
 * under a given root, and clears those fields again. bind looks up every id through the
 * ButterKnife Finder and casts the view to the field's declared type, and unbind sets the same
 * fields back to null. The two methods must stay in step with the fields annotated in the holder,
 * since the holder reads these fields directly when it binds a row.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class SelfRatingViewHolder$$ViewBinder<T extends SelfRatingViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that the finder searches. findRequiredView throws when an id is absent, so
   * every id below must exist in the row layout, and the quoted text names the field in that error
   * message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view, then castView, which fails with an exception
    // naming the field when the view's class does not match the field type. For example,
    // cardViewRated must be a CardView in the layout.
    view = finder.findRequiredView(source, R.id.cardViewUnrated, "field 'cardUnrated'");
    target.cardUnrated = finder.castView(view, R.id.cardViewUnrated, "field 'cardUnrated'");
    view = finder.findRequiredView(source, R.id.gthumbUnrated, "field 'gthumbUnrated'");
    target.gthumbUnrated = finder.castView(view, R.id.gthumbUnrated, "field 'gthumbUnrated'");
    view = finder.findRequiredView(source, R.id.textViewUnratedUserFullName, "field 'textViewUnratedUserFullName'");
    target.textViewUnratedUserFullName = finder.castView(view, R.id.textViewUnratedUserFullName, "field 'textViewUnratedUserFullName'");
    view = finder.findRequiredView(source, R.id.linearSelfRateStarHolder, "field 'linearSelfRateStarHolder'");
    target.linearSelfRateStarHolder = finder.castView(view, R.id.linearSelfRateStarHolder, "field 'linearSelfRateStarHolder'");
    // The unrated card's stars come as five holder and image pairs numbered 1 to 5. The holder
    // attaches its click listeners to the image of each pair, not to the RelativeLayout around it.
    view = finder.findRequiredView(source, R.id.relativeHolderStar1, "field 'relativeHolderStar1'");
    target.relativeHolderStar1 = finder.castView(view, R.id.relativeHolderStar1, "field 'relativeHolderStar1'");
    view = finder.findRequiredView(source, R.id.imageViewStar1, "field 'imageViewStar1'");
    target.imageViewStar1 = finder.castView(view, R.id.imageViewStar1, "field 'imageViewStar1'");
    view = finder.findRequiredView(source, R.id.relativeHolderStar2, "field 'relativeHolderStar2'");
    target.relativeHolderStar2 = finder.castView(view, R.id.relativeHolderStar2, "field 'relativeHolderStar2'");
    view = finder.findRequiredView(source, R.id.imageViewStar2, "field 'imageViewStar2'");
    target.imageViewStar2 = finder.castView(view, R.id.imageViewStar2, "field 'imageViewStar2'");
    view = finder.findRequiredView(source, R.id.relativeHolderStar3, "field 'relativeHolderStar3'");
    target.relativeHolderStar3 = finder.castView(view, R.id.relativeHolderStar3, "field 'relativeHolderStar3'");
    view = finder.findRequiredView(source, R.id.imageViewStar3, "field 'imageViewStar3'");
    target.imageViewStar3 = finder.castView(view, R.id.imageViewStar3, "field 'imageViewStar3'");
    view = finder.findRequiredView(source, R.id.relativeHolderStar4, "field 'relativeHolderStar4'");
    target.relativeHolderStar4 = finder.castView(view, R.id.relativeHolderStar4, "field 'relativeHolderStar4'");
    view = finder.findRequiredView(source, R.id.imageViewStar4, "field 'imageViewStar4'");
    target.imageViewStar4 = finder.castView(view, R.id.imageViewStar4, "field 'imageViewStar4'");
    view = finder.findRequiredView(source, R.id.relativeHolderStar5, "field 'relativeHolderStar5'");
    target.relativeHolderStar5 = finder.castView(view, R.id.relativeHolderStar5, "field 'relativeHolderStar5'");
    view = finder.findRequiredView(source, R.id.imageViewStar5, "field 'imageViewStar5'");
    target.imageViewStar5 = finder.castView(view, R.id.imageViewStar5, "field 'imageViewStar5'");
    // From here the fields belong to the rated card, which shows an existing self rating instead
    // of the five tappable stars above.
    view = finder.findRequiredView(source, R.id.cardViewRated, "field 'cardRated'");
    target.cardRated = finder.castView(view, R.id.cardViewRated, "field 'cardRated'");
    view = finder.findRequiredView(source, R.id.gthumbRated, "field 'gthumbRated'");
    target.gthumbRated = finder.castView(view, R.id.gthumbRated, "field 'gthumbRated'");
    view = finder.findRequiredView(source, R.id.textViewRatedUserFullName, "field 'textViewRatedUserFullName'");
    target.textViewRatedUserFullName = finder.castView(view, R.id.textViewRatedUserFullName, "field 'textViewRatedUserFullName'");
    view = finder.findRequiredView(source, R.id.textViewRatedTime, "field 'textViewRatedTime'");
    target.textViewRatedTime = finder.castView(view, R.id.textViewRatedTime, "field 'textViewRatedTime'");
    view = finder.findRequiredView(source, R.id.textViewReview, "field 'textViewReview'");
    target.textViewReview = finder.castView(view, R.id.textViewReview, "field 'textViewReview'");
    view = finder.findRequiredView(source, R.id.imageViewEditRating, "field 'imageViewEditRating'");
    target.imageViewEditRating = finder.castView(view, R.id.imageViewEditRating, "field 'imageViewEditRating'");
    // The holder's constructor passes linear5StarHolder into Rating5StarsView right after binding,
    // so this lookup has to succeed before that object can be built.
    view = finder.findRequiredView(source, R.id.linear5StarHolder, "field 'linear5StarHolder'");
    target.linear5StarHolder = finder.castView(view, R.id.linear5StarHolder, "field 'linear5StarHolder'");
    // The layout id is spelled textView_rateThis while the field is textViewRateThis, so the
    // message quotes the field name rather than the id.
    view = finder.findRequiredView(source, R.id.textView_rateThis, "field 'textViewRateThis'");
    target.textViewRateThis = finder.castView(view, R.id.textView_rateThis, "field 'textViewRateThis'");
  }

  /**
   * Only the annotated view fields are cleared. The holder's rating5StarsView and any click
   * listeners already set on the views are left as they are.
   */
  @Override public void unbind(T target) {
    target.cardUnrated = null;
    target.gthumbUnrated = null;
    target.textViewUnratedUserFullName = null;
    target.linearSelfRateStarHolder = null;
    target.relativeHolderStar1 = null;
    target.imageViewStar1 = null;
    target.relativeHolderStar2 = null;
    target.imageViewStar2 = null;
    target.relativeHolderStar3 = null;
    target.imageViewStar3 = null;
    target.relativeHolderStar4 = null;
    target.imageViewStar4 = null;
    target.relativeHolderStar5 = null;
    target.imageViewStar5 = null;
    target.cardRated = null;
    target.gthumbRated = null;
    target.textViewRatedUserFullName = null;
    target.textViewRatedTime = null;
    target.textViewReview = null;
    target.imageViewEditRating = null;
    target.linear5StarHolder = null;
    target.textViewRateThis = null;
  }
}
