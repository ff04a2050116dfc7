/*
 * Binds and clears the six view fields of a ProfileAboutCard for ButterKnife. bind looks up each
 * id inside source as a required view and casts it to the field's type, and unbind sets all six
 * back to null.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ProfileAboutCard$$ViewBinder<T extends in.mineto.learnaptandroid.views.ProfileAboutCard> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several ids differ from their field names: card_about fills cardView, imageView_title_icon
    // fills imageView_card_icon, and textView_card_title fills textView_cardTitle. The quoted
    // string is the field name shown if the lookup fails.
    view = finder.findRequiredView(source, R.id.card_about, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_about, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.linear_card_holder, "field 'linear_card_holder'");
    target.linear_card_holder = finder.castView(view, R.id.linear_card_holder, "field 'linear_card_holder'");
    view = finder.findRequiredView(source, R.id.relative_card_title, "field 'relative_card_title'");
    target.relative_card_title = finder.castView(view, R.id.relative_card_title, "field 'relative_card_title'");
    view = finder.findRequiredView(source, R.id.imageView_title_icon, "field 'imageView_card_icon'");
    target.imageView_card_icon = finder.castView(view, R.id.imageView_title_icon, "field 'imageView_card_icon'");
    view = finder.findRequiredView(source, R.id.textView_card_title, "field 'textView_cardTitle'");
    target.textView_cardTitle = finder.castView(view, R.id.textView_card_title, "field 'textView_cardTitle'");
    view = finder.findRequiredView(source, R.id.imageView_edit, "field 'imageView_edit'");
    target.imageView_edit = finder.castView(view, R.id.imageView_edit, "field 'imageView_edit'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, every getter on the card returns null until the card is bound again.
    target.cardView = null;
    target.linear_card_holder = null;
    target.relative_card_title = null;
    target.imageView_card_icon = null;
    target.textView_cardTitle = null;
    target.imageView_edit = null;
  }
}
