/*
 * Displays one thumbnail in an image gallery card. bindImageItem loads the thumbnail URL with
 * Picasso and, when the owning fragment is an image gallery fragment, wires a click that marks the
 * item auto-complete and opens the gallery at this thumbnail's index. showMoreOverlay is called
 * separately on the last visible slot to show how many images remain.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemImageGalleryFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.items.ItemImage;

/**
 * View holder for thumbnail image in item image gallery type
 */
public class ImageGalleryThumbViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.relative_thumbHolder)
    RelativeLayout relative_thumbHolder;

    @Bind(R.id.imageView_thumb)
    ImageView imageView_thumb;

    @Bind(R.id.textView_viewMore)
    TextView textViewMore;

    @Bind(R.id.relative_viewMore)
    RelativeLayout relativeViewMore;

    public ImageGalleryThumbViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * position is this thumbnail's index in the gallery, and it is the index the gallery opens at
     * on click.
     */
    public void bindImageItem(Context context, ItemImage itemImage, Fragment holderFragment,int position) {
        setThumbNail(context, itemImage.getImageThumbUrl());
        setThumbClickListener(holderFragment, position);
    }

    private void setThumbClickListener(final Fragment holderFragment, int position) {
        // Only an ItemImageGalleryFragment gets a click handler; for any other fragment no
        // listener is set here.
        if (holderFragment instanceof ItemImageGalleryFragment){
            final int finalPosition = position;
            relative_thumbHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ItemFragment) holderFragment).markAutoComplete();
                    ((ItemImageGalleryFragment) holderFragment).launchGalleryAt(finalPosition);
                }
            });
        }
    }

    private void setThumbNail(Context context, String thumbnailUrl) {
        try {
            // Picasso loads the image asynchronously into the view. Exceptions thrown while the
            // request is being set up are logged, and the thumbnail is left unchanged.
            Picasso.with(context).load(thumbnailUrl).into(imageView_thumb);
        } catch (Exception ex) {
            Log.d("Image Thumb", "Exception");
            ex.printStackTrace();
        }
    }

    /**
     * Reveals the count overlay on this thumbnail; the card calls it on its last slot when there
     * are more images than slots.
     */
    public void showMoreOverlay(int lastItemPosition, int totalImages) {
        relativeViewMore.setVisibility(View.VISIBLE);
        // Counts the images after this one. For example, last shown index 7 with 12 images gives
        // 12 - 7 - 1 = 4, displayed as "+4".
        int remainingCount = (totalImages - lastItemPosition) - 1;
        String text = "+" + remainingCount;
        textViewMore.setText(text);
    }

}
