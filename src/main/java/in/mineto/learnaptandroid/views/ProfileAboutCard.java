/*
 * Holds the views of a profile card: the card itself, its content holder, the title row, title
 * icon, title text and edit icon. The constructor binds all of them once from the root view. Each
 * is handed out through a getter and setter, so callers fill and restyle the card themselves.
 */
package in.mineto.learnaptandroid.views;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ProfileAboutCard {
    @Bind(R.id.card_about) CardView cardView;
    @Bind(R.id.linear_card_holder) LinearLayout linear_card_holder;
    @Bind(R.id.relative_card_title) RelativeLayout relative_card_title;
    @Bind(R.id.imageView_title_icon) ImageView imageView_card_icon;
    @Bind(R.id.textView_card_title) TextView textView_cardTitle;
    @Bind(R.id.imageView_edit) ImageView imageView_edit;
    View rootView;

    public ProfileAboutCard(View rootView) {
        this.rootView = rootView;
        // Every id must exist under rootView or binding fails, so the layout passed in must
        // contain all six views.
        ButterKnife.bind(this, this.rootView);
    }

    /**
     * Getters return the bound view itself, so any change a caller makes to it shows up on the
     * card.
     */
    public CardView getCardView() {
        return cardView;
    }

    /**
     * Setters only replace the stored reference; they neither add the view to the layout nor alter
     * the view already on screen.
     */
    public void setCardView(CardView cardView) {
        this.cardView = cardView;
    }

    public LinearLayout getLinear_card_holder() {
        return linear_card_holder;
    }

    public void setLinear_card_holder(LinearLayout linear_card_holder) {
        this.linear_card_holder = linear_card_holder;
    }

    public RelativeLayout getRelative_card_title() {
        return relative_card_title;
    }

    public void setRelative_card_title(RelativeLayout relative_card_title) {
        this.relative_card_title = relative_card_title;
    }

    public ImageView getImageView_card_icon() {
        return imageView_card_icon;
    }

    public void setImageView_card_icon(ImageView imageView_card_icon) {
        this.imageView_card_icon = imageView_card_icon;
    }

    public TextView getTextView_cardTitle() {
        return textView_cardTitle;
    }

    public void setTextView_cardTitle(TextView textView_cardTitle) {
        this.textView_cardTitle = textView_cardTitle;
    }

    public ImageView getImageView_edit() {
        return imageView_edit;
    }

    public void setImageView_edit(ImageView imageView_edit) {
        this.imageView_edit = imageView_edit;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Changing rootView does not rebind the fields, which still point at views found under the
     * root given to the constructor.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
