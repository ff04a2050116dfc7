/*
 * Renders one item row in the lesson drawer. The row shows a title, a type icon, a completion
 * tint, a favourite marker, and a bottom connector and divider that are hidden on the last row.
 * Tapping the row tells the LessonPlayerFragment to show that item by its section index and item
 * index. attachItem takes the Item and an optional last-row flag from an IWRecyclerItem. The
 * remaining methods are plain accessors; rootView is only ever set through setRootView.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.Item;

public class DrawerNormalItemViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.relative_drawerItemHolder)
    RelativeLayout relative_itemHolder;
    @Bind(R.id.imageView_thumb)
    ImageView imageView_thumb;
    @Bind(R.id.textView_title)
    TextView textView_title;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.imageView_completion)
    ImageView imageView_completion;
    @Bind(R.id.imageView_completion_bg)
    ImageView imageView_completionBG;
    @Bind(R.id.view_connectorTop)
    View view_connectorTop;
    @Bind(R.id.view_connectorBottom)
    View view_connectorBottom;
    @Bind(R.id.imageFavourite)
    ImageView imageViewFav;
    View rootView;

    public DrawerNormalItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Every visibility and tint here is set both ways, so a recycled row does not keep the
     * previous item's look.
     */
    public void attachItem(final Context context, final LessonPlayerFragment lessonPlayerFragment, IWRecyclerItem iwItem) {
        // The wrapped object must be an Item; anything else throws ClassCastException here.
        final Item item = (Item) iwItem.getItem();

        // Defaults to not last. Only the first option is read, and if it is not a Boolean (or is
        // null) the cast throws, the error is printed, and the flag stays false.
        boolean isLast = false;
        if (iwItem.getOptions() != null && iwItem.getOptions().size() > 0) {
            try {
                isLast = (boolean) iwItem.getOptions().get(0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


        // INVISIBLE rather than GONE keeps the row height the same on the last item. The top
        // connector is never changed here.
        if (isLast) {
            //This is last item
            view_connectorBottom.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
        } else {
            //This is not last
            view_connectorBottom.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }


        textView_title.setText(item.getItemTitleText());
        imageView_thumb.setImageDrawable(item.getTypeThumbIcon(context));

        // MULTIPLY tints the background image by multiplying its pixels with the mark colour when
        // completed, or the default index colour otherwise.
        if (item.isCompleted()) {
            imageView_completionBG.setColorFilter(context.getResources().getColor(R.color.mark), PorterDuff.Mode.MULTIPLY);
        } else {
            imageView_completionBG.setColorFilter(context.getResources().getColor(R.color.index_item_bg), PorterDuff.Mode.MULTIPLY);
        }

        relative_itemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both indices are read when the row is tapped, not when it is bound, so they
                // reflect the item's position at tap time.
                int sX = item.getParentSection().getIndexInParent();
                int iX = item.getIndexInParent();
                lessonPlayerFragment.setPageItem(sX, iX);
            }
        });

        // INVISIBLE keeps the icon's space reserved, so titles line up whether or not an item is
        // favourited.
        if (item.isFavourited()) {
            imageViewFav.setVisibility(View.VISIBLE);
        } else {
            imageViewFav.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Returns null unless setRootView was called, since nothing else in this class assigns
     * rootView.
     */
    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Accessors over ButterKnife-bound fields; a setter replaces the view that attachItem writes
     * to.
     */
    public RelativeLayout getRelative_itemHolder() {
        return relative_itemHolder;
    }

    public void setRelative_itemHolder(RelativeLayout relative_itemHolder) {
        this.relative_itemHolder = relative_itemHolder;
    }

    public ImageView getImageView_thumb() {
        return imageView_thumb;
    }

    public void setImageView_thumb(ImageView imageView_thumb) {
        this.imageView_thumb = imageView_thumb;
    }

    public TextView getTextView_title() {
        return textView_title;
    }

    public void setTextView_title(TextView textView_title) {
        this.textView_title = textView_title;
    }
}
