/*
 * Displays one rich-text item in a RecyclerView row. The constructor binds the web view and the
 * header container, then builds the count, action and header helpers over the row view. bindItem
 * fills the header, the actions, the HTML body and the counts from a single Item.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.views.ItemActionView;
import in.mineto.learnaptandroid.views.ItemCountView;
import in.mineto.learnaptandroid.views.ItemHeader;

public class ItemRichTextViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.relativeItemHeaderHolder)
    RelativeLayout relativeItemHeaderHolder;

    ItemCountView itemCountView;
    ItemActionView itemActionView;
    ItemHeader itemHeader;

    public ItemRichTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemCountView = new ItemCountView(itemView);
        itemActionView = new ItemActionView(itemView);
        // This line must run after ButterKnife.bind, because relativeItemHeaderHolder is only set
        // by that call.
        itemHeader     = new ItemHeader(relativeItemHeaderHolder);
    }


    /**
     * Attaches the item to the card view
     * @param item item to be loaded on the card view.
     */
    public void bindItem(Context context, Item item, Fragment holderFragment){

        // Only the header receives the hosting fragment. The action view gets just the context,
        // and the count view gets just the item.
        itemHeader.bindItem(context, item, holderFragment);
        // Setup action view.
        itemActionView.bindItem(context, item);


        String richTextHTML = item.getItemText().getHtml();
        // When the item has no HTML, the web view is collapsed with GONE instead of loading empty
        // content.
        if (richTextHTML != null) {
            // The charset in the MIME type declares the HTML as UTF-8. A null encoding means the
            // data is not treated as base64.
            webView.loadData(richTextHTML, "text/html; charset=UTF-8", null);
        } else {
            webView.setVisibility(View.GONE);
        }

        itemCountView.bindItem(item);

    }


}
