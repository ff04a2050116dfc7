/*
 * Shows one video item as a card with a header, thumbnail, counts and actions. The constructor
 * binds the views and builds helpers over them. bindItem, which takes the fragment before the
 * item, fills each part from an Item. It also routes both the action view's click and the
 * thumbnail overlay's click to the hosting fragment, which must be an ItemFragment; each click
 * marks the item complete and then plays the video.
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
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.views.ItemActionView;
import in.mineto.learnaptandroid.views.ItemCountView;
import in.mineto.learnaptandroid.views.ItemHeader;

public class ItemVideoViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.imageView_image_thumb)
    ImageView   imageView_thumb;
    @Bind(R.id.relative_video_thumb_overlay)
    RelativeLayout relative_thumbOverlay;

    @Bind(R.id.relativeItemHeaderHolder)
    RelativeLayout relativeItemHeaderHolder;


    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.cardView_item)
    CardView cardView;
    ItemCountView itemCountView;
    ItemActionView itemActionView;

    ItemHeader itemHeader;

    public ItemVideoViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemCountView = new ItemCountView(itemView);
        itemActionView = new ItemActionView(itemView);
        // This must come after ButterKnife.bind, since the header container field is null until
        // that call.
        itemHeader     = new ItemHeader(relativeItemHeaderHolder);
    }


    /**
     * Attaches the item to the card view
     * @param item item to be loaded on the card view.
     */
    public void bindItem(Context context, final Fragment holderFragment, Item item){


        itemHeader.bindItem(context, item, holderFragment );

        // Load thumb image
        if(item.getItemVideo().getYoutubeThumbnailUrl() != null && item.getItemVideo().getYoutubeThumbnailUrl().length() != 0) {
            // With a non-empty thumbnail URL, Picasso loads the image, and the progress bar and
            // overlay keep their layout visibility. With a null or empty URL, both are hidden,
            // which also removes the overlay as a click target.
            Picasso.with(context).load(item.getItemVideo().getYoutubeThumbnailUrl()).into(imageView_thumb);
        }else{
            progressBar.setVisibility(View.GONE);
            relative_thumbOverlay.setVisibility(View.GONE);
        }

        // Setup the count view.
        itemCountView.bindItem(item);

        // Setup action view.
        itemActionView.bindItem(context, item);

        // Handle on click action view.
        itemActionView.setClickListener(new View.OnClickListener() {
            // The cast happens at click time, so a holderFragment that is not an ItemFragment only
            // fails when clicked. markAutoComplete always runs before playVideo.
            @Override
            public void onClick(View v) {
                ((ItemFragment) holderFragment).markAutoComplete();
                ((ItemFragment) holderFragment).playVideo();
            }
        });

        // Start the video when the thumbnail overlay is clicked.
        relative_thumbOverlay.setOnClickListener(new View.OnClickListener() {
            // Does the same as the action view's listener, so tapping the thumbnail and tapping
            // the action view start playback identically.
            @Override
            public void onClick(View view) {
                ((ItemFragment) holderFragment).markAutoComplete();
                ((ItemFragment) holderFragment).playVideo();
            }
        });

    }



}
