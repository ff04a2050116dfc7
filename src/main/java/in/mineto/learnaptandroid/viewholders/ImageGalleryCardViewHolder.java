package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemImageGalleryFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.models.items.ItemImage;
import in.mineto.learnaptandroid.views.ItemActionView;
import in.mineto.learnaptandroid.views.ItemHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Item cell holder for image gallery item type.
 */
public class ImageGalleryCardViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.cardView_item)
    CardView cardViewItem;

    @Bind(R.id.relative_details)
    LinearLayout relativeDetails;

    @Bind(R.id.linearThumbRow1)
    LinearLayout linearThumbRow1;

    @Bind(R.id.linearThumbRow2)
    LinearLayout linearThumbRow2;


    @Bind(R.id.relativeItemHeaderHolder)
    RelativeLayout relativeLayoutItemHeader;

    List<ImageGalleryThumbViewHolder> imageGalleryThumbViewHolders;

    int numberOfRows = 2;
    int maxInSingleRow;
    int nextToLoadItemIndex;

    ItemImageGalleryFragment imageGalleryFragment;
    Item item;
    Context context;
    LayoutInflater inflater;

    ItemActionView itemActionView;
    ItemHeader itemHeader;


    public ImageGalleryCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemActionView = new ItemActionView(itemView);
        itemHeader = new ItemHeader(relativeLayoutItemHeader);
    }

    /**
     * Order matters here. maxInSingleRow must be read before placeEmptyHolders sizes the rows, and
     * placeEmptyHolders must build the thumb holder list before refreshImages indexes into it.
     */
    public void bindGalleryItem(Context mContext, IWRecyclerItem iwRecyclerItem, ItemImageGalleryFragment holderFragment) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.imageGalleryFragment = holderFragment;
        maxInSingleRow = mContext.getResources().getInteger(R.integer.imageThumbInRow);
        item = (Item) iwRecyclerItem.getItem();

        // bind header
        itemHeader.bindItem(mContext, item, holderFragment);
        // bind action
        itemActionView.bindItem(mContext, item);
        // set action click
        setActionClick(holderFragment);
        // place empty thumb holders and load the images fetched so far
        placeEmptyHolders();
        refreshImages();

        // attach this view holder to the image list object
        item.getItemImageGallery().setAttachedCardViewHolder(this);
        // fetch the child images
        item.getItemImageGallery().fetchNextChildImages(holderFragment);
    }

    /**
     * Starts at nextToLoadItemIndex, so repeated calls bind only images added since the previous
     * call. With 3 per row (6 holders) and 10 child images, indices 0 to 5 are bound, and index 6
     * has no holder and ends the loop.
     */
    public void refreshImages() {
        // refresh the images in the image card
        try {
            for (int i = nextToLoadItemIndex; i < item.getItemImageGallery().getChildImages().size(); i++) {
                imageGalleryThumbViewHolders.get(i).bindImageItem(
                        context,
                        item.getItemImageGallery().getChildImages().get(i),
                        imageGalleryFragment,i);
                nextToLoadItemIndex++;
            }
        } catch (Exception ex) {
            // images beyond the available thumb holders are ignored
        }
    }

    /**
     * Creates one thumb holder per image, at most maxInSingleRow * numberOfRows. A holder's list
     * index equals the image index that refreshImages binds into it.
     */
    private void placeEmptyHolders() {
        // set empty holders according to the number of images
        int totalImages = item.getItemImageGallery().getImagesCount();

        imageGalleryThumbViewHolders = new ArrayList<>();
        // A fixed weight sum gives each weight-1 thumb the same share of the row width whether or
        // not the row is full.
        linearThumbRow1.setWeightSum(maxInSingleRow);
        linearThumbRow2.setWeightSum(maxInSingleRow);

        // Both rows are cleared first so a rebind does not add thumbs on top of the previous ones.
        linearThumbRow1.removeAllViews();
        linearThumbRow2.removeAllViews();

        for (int i = 0; i < totalImages && i < maxInSingleRow * numberOfRows; i++) {
            LinearLayout linearThumbView = (LinearLayout) inflater.inflate(R.layout.layout_imagegallery_thumb, cardViewItem, false);
            linearThumbView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageGalleryThumbViewHolder thumbViewHolder = new ImageGalleryThumbViewHolder(linearThumbView);
            imageGalleryThumbViewHolders.add(thumbViewHolder);

            if (i < maxInSingleRow)
                linearThumbRow1.addView(linearThumbView);
            if (i >= maxInSingleRow)
                linearThumbRow2.addView(linearThumbView);

            // if this is the last index in both the rows then balance other row with dummy view
            // or make row 2 invisible compare with row 1 count and the add dummy
            if (i == totalImages - 1 || i == maxInSingleRow * 2 - 1) {
                if (i == maxInSingleRow * 2 - 1) {
                    // this is the last one so set remaining count
                    if (totalImages > maxInSingleRow * 2)
                        thumbViewHolder.showMoreOverlay(i, totalImages);
                } else if (i == maxInSingleRow - 1) {
                    // only one row so make row 2 invisible
                    linearThumbRow2.setVisibility(View.GONE);
                } else if (i < maxInSingleRow - 1) {
                    // only one row and current element index is less than maxInSingleRow
                    // add a dummy view to balance icon width in row 1
                    putDummies(linearThumbRow1, maxInSingleRow - (i + 1));
                } else if (i < maxInSingleRow * 2 - 1) {
                    // two rows and current element index is before the end of row 2
                    // add a dummy view to balance icon width in row 2
                    putDummies(linearThumbRow2, (maxInSingleRow * 2) - (i + 1));
                }
            }
        }
    }

    /**
     * dummyCount is the number of empty slots left in the row.
     */
    private void putDummies(LinearLayout linearThumbRow, int dummyCount) {
        for (int j = 0; j < dummyCount; j++) {
            // add a dummy view to balance icon width
            View dummyView = new View(context);
            linearThumbRow.addView(dummyView);
        }
    }


    /**
     * Only gallery fragments get a listener, and the cast to ItemFragment relies on
     * ItemImageGalleryFragment being one. A tap marks the item auto-complete, then opens the
     * gallery at the first image.
     */
    private void setActionClick(Fragment holderFragment) {
        // set click listener on action view
        if (holderFragment instanceof ItemImageGalleryFragment) {
            itemActionView.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ItemFragment) holderFragment).markAutoComplete();
                    ((ItemImageGalleryFragment) holderFragment).launchGalleryAt(0);
                }
            });
        }
    }


}
