/*
 * Shows one lesson item row of the content index list and fills it from an IWRecyclerItem. The
 * constructor binds the layout's views into the annotated fields. After that, attachIWItem can be
 * called again each time the RecyclerView reuses the row for another item. The first option of the
 * recycler item is read as a "last in section" flag, which hides the bottom connector and the
 * divider. Completion tints the background image, favourite state shows or hides the favourite
 * icon, and a row click asks ContentIndexFragment to open the lesson player at this item's section
 * and item position.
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
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.ContentIndexFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.Item;

/**
 * Custom RecyclerView.ViewHolder, implemented specifically to work with
 * ContentIndexFragment. Shows a single item of a section in the content index.
 */
public class IndexNormalItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * The fields are package-private rather than private because the binder class assigns them
     * directly.
     */
    @Bind(R.id.view_connectorTop)
    View view_connectorTop;
    @Bind(R.id.view_connectorBottom)
    View view_connectorBottom;
    @Bind(R.id.imageView_completion)
    ImageView imageView_completion;
    @Bind(R.id.imageView_completion_bg)
    ImageView imageView_completionBG;
    @Bind(R.id.imageView_thumb)
    ImageView imageView_thumb;
    @Bind(R.id.textView_title)
    TextView textView_title;
    @Bind(R.id.relative_drawerItemHolder) RelativeLayout relative_itemHolder;
    @Bind(R.id.imageFavourite) ImageView imageViewFav;
    @Bind(R.id.divider) View divider;

    /**
     * The constructor never sets this; it stays null until setRootView is called.
     */
    View rootView;

    public IndexNormalItemViewHolder(View itemView) {
        super(itemView);
        // This must run before attachIWItem, because every view field is null until the binder
        // fills it.
        ButterKnife.bind(this, itemView);
    }

    /**
     * @param context           Context for accessing resources
     * @param contentIndexFragment Reference for launching the lesson player
     * @param iwItem       The item which is to be attached to the view
     */
    public void attachIWItem(Context context, final ContentIndexFragment contentIndexFragment, IWRecyclerItem iwItem) {
        // This assumes the wrapped object is an Item; any other type throws ClassCastException
        // here.
        final Item item = (Item) iwItem.getItem();
        boolean isLast = false;
        // With no options, isLast stays false, so the row is drawn as a middle item with its
        // connector and divider.
        if (iwItem.getOptions() != null && iwItem.getOptions().size() > 0) {
            try {
                // If the first option is null or not a Boolean, the cast or the unboxing throws.
                // The catch then leaves isLast false instead of crashing the bind.
                isLast = (boolean) iwItem.getOptions().get(0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Both branches set visibility explicitly, because a recycled holder keeps whatever the
        // previous item left. INVISIBLE keeps the row height unchanged while hiding the views.
        if (isLast) {
            view_connectorBottom.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);

        }else{
            view_connectorBottom.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }


        textView_title.setText(item.getItemTitleText());
        imageView_thumb.setImageDrawable(item.getTypeThumbIcon(context));

        // MULTIPLY blends the mark colour into the background image and keeps its shape and
        // transparency. SRC replaces the image's pixels with the plain index_item_bg colour.
        if(item.isCompleted()){
            imageView_completionBG.setColorFilter(context.getResources().getColor(R.color.mark), PorterDuff.Mode.MULTIPLY);
        }else{
            imageView_completionBG.setColorFilter(context.getResources().getColor(R.color.index_item_bg), PorterDuff.Mode.SRC);
        }

        // Each bind installs a new listener that replaces the one from the row's previous item.
        // The indexes are read from the item when the click happens, not when the row is bound.
        relative_itemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sectionIndex = item.getParentSection().getIndexInParent();
                int itemIndex = item.getIndexInParent();
                contentIndexFragment.launchLessonPlayerForPosition(sectionIndex, itemIndex);
            }
        });

        // As with the connectors, INVISIBLE keeps the icon's space so the title layout does not
        // shift between rows.
        if(item.isFavourited()){
            imageViewFav.setVisibility(View.VISIBLE);
        }else {
            imageViewFav.setVisibility(View.INVISIBLE);
        }
    }


    public View getRootView() {
        return rootView;
    }

    /**
     * rootView is only stored here; attachIWItem does not use it.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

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
