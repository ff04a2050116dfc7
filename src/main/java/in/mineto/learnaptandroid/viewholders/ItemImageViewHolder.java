/*
 * Shows an image item card inside ItemFragment: header, thumbnail, counts and an action view. The
 * constructor binds the views and then wraps parts of the item view in ItemCountView,
 * ItemActionView and ItemHeader, which bindItem feeds with the same Item. The thumbnail loads
 * through Picasso only when the item has a non-empty image URL. Tapping the overlay or the action
 * view opens the full-screen image and then marks the item auto-complete on the fragment.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.views.ItemActionView;
import in.mineto.learnaptandroid.views.ItemCountView;
import in.mineto.learnaptandroid.views.ItemHeader;

/**
 * Custom RecyclerView.ViewHolder, implemented specifically to work with
 * ItemFragment. Used for objects representing a ITEM which contains image
 */
public class ItemImageViewHolder extends RecyclerView.ViewHolder {

    /**
     * The fields are package-private so the binder class can assign them.
     */
    @Bind(R.id.relativeItemHeaderHolder)
    RelativeLayout relativeItemHeaderHolder;
    @Bind(R.id.cardView_item) CardView cardView;
    @Bind(R.id.imageView_image_thumb) ImageView imageView_thumb;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.relative_thumb_overlay) RelativeLayout relative_thumbOverlay;

    /**
     * The helpers are created once per holder and reused on every bindItem call.
     */
    ItemCountView itemCountView;
    ItemActionView itemActionView;
    ItemHeader itemHeader;

    public ItemImageViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        itemCountView = new ItemCountView(itemView);
        itemActionView = new ItemActionView(itemView);
        // This must come after ButterKnife.bind, because relativeItemHeaderHolder is null before
        // binding.
        itemHeader = new ItemHeader(relativeItemHeaderHolder);
    }

    /**
     *
     * @param context Context for accessing resources
     * @param holderFragment Reference for the ItemFragment object
     * @param iwRecyclerItem the IWRecyclerItem accociated witht he viewholder
     */
    public void bindItem(Context context,Fragment holderFragment,IWRecyclerItem iwRecyclerItem){
        // This assumes the wrapped object is an Item; any other type throws ClassCastException.
        Item item = (Item) iwRecyclerItem.getItem();

        //bind Header
        itemHeader.bindItem(context, item, holderFragment);

        // The null check runs first, so length() is never called on a null URL. The check tests
        // the full image URL, but the thumbnail URL is the one loaded.
        if (item.getItemImage().getImageUrl() != null && item.getItemImage().getImageUrl().length() != 0) {
            relative_thumbOverlay.setVisibility(View.VISIBLE);
            // Picasso loads asynchronously into imageView_thumb. This branch does not change
            // progressBar's visibility.
            Picasso.with(context).load(item.getItemImage().getImageThumbUrl()).into(imageView_thumb);
        } else {
            // With no image, GONE removes both the progress bar and the overlay, along with their
            // space in the card.
            progressBar.setVisibility(View.GONE);
            relative_thumbOverlay.setVisibility(View.GONE);
        }

        itemCountView.bindItem(item);
        itemActionView.bindItem(context, item);
        // holderFragment is cast to ItemFragment only when a click happens, so binding works with
        // any Fragment, but a click from another fragment type throws ClassCastException.
        itemActionView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemFragment)holderFragment).openFullScreenImage();
                ((ItemFragment)holderFragment).markAutoComplete();
            }
        });
        // The overlay repeats the action view's behaviour: open the full-screen image first, then
        // mark the item auto-complete.
        relative_thumbOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemFragment)holderFragment).openFullScreenImage();
                ((ItemFragment)holderFragment).markAutoComplete();
            }
        });
    }

}
