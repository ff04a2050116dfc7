/*
 * Wires and clears the ten view fields of a ContactInfoViewHolder: the container, the mail, phone
 * and url rows with their texts, two dividers and the enclosing card. bind looks up each id
 * through the ButterKnife Finder, which throws when a required view is absent, then casts the view
 * to the field's type and stores it. unbind nulls every field.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ContactInfoViewHolder$$ViewBinder<T extends ContactInfoViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // source is the item view the holder was bound with; the last string only labels the field
        // in failure messages.
        view = (View) finder.findRequiredView(source, R.id.linear_contact_info_holder, "field 'linearContactInfoHolder'");
        target.linearContactInfoHolder = (LinearLayout) finder.castView(view, R.id.linear_contact_info_holder, "field 'linearContactInfoHolder'");
        view = (View) finder.findRequiredView(source, R.id.linear_mail, "field 'linearMail'");
        target.linearMail = (LinearLayout) finder.castView(view, R.id.linear_mail, "field 'linearMail'");
        view = (View) finder.findRequiredView(source, R.id.textViewMail, "field 'textViewMail'");
        target.textViewMail = (TextView) finder.castView(view, R.id.textViewMail, "field 'textViewMail'");
        view = (View) finder.findRequiredView(source, R.id.divider_phone, "field 'dividerPhone'");
        // The divider fields are plain View, so the found view is stored without a castView check.
        target.dividerPhone = view;
        view = (View) finder.findRequiredView(source, R.id.linear_phone, "field 'linearPhone'");
        target.linearPhone = (LinearLayout) finder.castView(view, R.id.linear_phone, "field 'linearPhone'");
        view = (View) finder.findRequiredView(source, R.id.textViewPhone, "field 'textViewPhone'");
        target.textViewPhone = (TextView) finder.castView(view, R.id.textViewPhone, "field 'textViewPhone'");
        view = (View) finder.findRequiredView(source, R.id.divider_url, "field 'dividerUrl'");
        target.dividerUrl = view;
        view = (View) finder.findRequiredView(source, R.id.linear_url, "field 'linearUrl'");
        target.linearUrl = (LinearLayout) finder.castView(view, R.id.linear_url, "field 'linearUrl'");
        view = (View) finder.findRequiredView(source, R.id.textViewUrl, "field 'textViewUrl'");
        target.textViewUrl = (TextView) finder.castView(view, R.id.textViewUrl, "field 'textViewUrl'");
        // cardView is the whole card, which the holder hides when it has no contact detail to
        // show.
        view = (View) finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
        target.cardView = (CardView) finder.castView(view, R.id.cardView, "field 'cardView'");
    }

    @Override
    public void unbind(T target) {
        target.linearContactInfoHolder = null;
        target.linearMail = null;
        target.textViewMail = null;
        target.dividerPhone = null;
        target.linearPhone = null;
        target.textViewPhone = null;
        target.dividerUrl = null;
        target.linearUrl = null;
        target.textViewUrl = null;
        target.cardView = null;
    }
}
