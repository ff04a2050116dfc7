/*
 * Shows one numbered thumbnail in the minimap of an image gallery and links it to the
 * ImageGalleryPlayerFragment that owns the gallery. bindImageItem loads the thumbnail with Picasso
 * and sets a click that asks the fragment to scroll to this position. It then writes a one-based
 * number and styles that number as selected when the fragment's current image index equals the
 * position.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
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
import in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.ImageGalleryPlayerFragment;
import in.mineto.learnaptandroid.models.items.ItemImage;

public class MinimapThumbViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.imageView_thumb)
    ImageView imageView_thumb;
    @Bind(R.id.relative_thumbHolder)
    RelativeLayout relative_thumbHolder;
    @Bind(R.id.textView_number)
    TextView textViewNumber;

    public MinimapThumbViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * position is the zero-based entry index; the click, the label and the selection check all use
     * it.
     */
    public void bindImageItem(Context context, ItemImage item, ImageGalleryPlayerFragment holderFragment, int position) {
        setThumbNail(context, item.getImageThumbUrl());
        setThumbClickListener(holderFragment, position);
        setNumber(position);
        setNumberStyling(context, holderFragment, position);
    }

    private void setNumberStyling(Context context, ImageGalleryPlayerFragment holderFragment, int position) {
        // Both branches set background and text color, so a recycled holder never keeps the
        // styling from its earlier position.
        if(holderFragment.getCurrentImageIndex() == position){
            textViewNumber.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_minimap_selected_bg));
            textViewNumber.setTextColor(context.getResources().getColor(R.color.white_text));
        }
        else{
            textViewNumber.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.oval_minimap_bg));
            textViewNumber.setTextColor(context.getResources().getColor(R.color.google_gray_600));
        }
    }

    private void setNumber(int position) {
        // Position 0 is shown as "#1" and position 4 as "#5".
        textViewNumber.setText("#" + (position + 1));
    }

    private void setThumbClickListener(ImageGalleryPlayerFragment holderFragment, int position) {
        relative_thumbHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; a holder rebound to another position gets
                // a new listener.
                holderFragment.scrollToPosition(position);
            }
        });
    }

    private void setThumbNail(Context context, String thumbnailUrl) {
        // An exception thrown while starting the load is caught and logged, and the rest of the
        // bind still runs.
        try{
            Picasso.with(context).load(thumbnailUrl).into(imageView_thumb);
        } catch (Exception ex){
            Log.d("Image Thumb", "Exception");
            ex.printStackTrace();
        }
    }
}
