package in.mineto.learnaptandroid.utilities;

import android.view.View;

import in.mineto.learnaptandroid.models.IWRecyclerItem;

/**
 * What a card header shows: an icon (a drawable resource id, or -1 for none), a title, and an
 * optional action text with its click listener (both may be null).
 */
public class CommonCardTitleOption {
    private int iconResID;
    private String title;
    private String actionText;
    private View.OnClickListener onClickListener;

    public CommonCardTitleOption(int iconResID, String title, String actionText, View.OnClickListener onClickListener) {
        this.iconResID = iconResID;
        this.title = title;
        this.actionText = actionText;
        this.onClickListener = onClickListener;
    }

    /**
     * A list row that shows only this header, as its own card.
     */
    public static IWRecyclerItem getStandaloneHeaderIWItem(int iconResID, String title, String actionText, View.OnClickListener onClickListener) {
        return new IWRecyclerItem(IWRecyclerItem.ItemType.STANDALONE_CARD_HEADER,
                new CommonCardTitleOption(iconResID, title, actionText, onClickListener));
    }

    public int getIconResID() {
        return iconResID;
    }

    public String getTitle() {
        return title;
    }

    public String getActionText() {
        return actionText;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
