/*
 * Feeds the thumbnail strip of an image gallery player from IWRecyclerItem wrappers that hold
 * ItemImage payloads. getItemViewType maps IMAGE_GALLERY_THUMB items to the single int type.
 * onCreateViewHolder builds a MinimapThumbViewHolder for that type. onBindViewHolder passes each
 * holder the image, the gallery fragment and the row's position.
 */
package in.mineto.learnaptandroid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.ImageGalleryPlayerFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.ItemImage;
import in.mineto.learnaptandroid.viewholders.MinimapThumbViewHolder;

import java.util.List;

public class GalleryMinimapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final int TYPE_IMAGE_GALLERY_THUMB = 1;
    /**
     * The fragment supplies the context for inflation and binding, and is handed to each thumb
     * holder.
     */
    ImageGalleryPlayerFragment galleryPlayerFragment;
    List<IWRecyclerItem> recyclerItemList;
    LayoutInflater inflater;

    public GalleryMinimapAdapter(ImageGalleryPlayerFragment galleryPlayerFragment, List<IWRecyclerItem> recyclerItemList)
    {
        this.galleryPlayerFragment = galleryPlayerFragment;
        this.recyclerItemList = recyclerItemList;
        // getContext is read here, so the fragment needs a context when the adapter is
        // constructed.
        this.inflater = LayoutInflater.from(galleryPlayerFragment.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder viewHolder = null;
        View rootView = null;
        switch (viewType)
        {
            case TYPE_IMAGE_GALLERY_THUMB:
                rootView = inflater.inflate(R.layout.layout_minimap_thumb,parent,false);
                viewHolder = new MinimapThumbViewHolder(rootView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (getItemViewType(position))
        {
            case TYPE_IMAGE_GALLERY_THUMB:
                MinimapThumbViewHolder minimapThumbViewHolder = (MinimapThumbViewHolder)holder;
                // The context is fetched from the fragment again at each bind rather than stored.
                // The position is passed with the image so each holder knows its own index in the
                // list.
                minimapThumbViewHolder.bindImageItem(
                        galleryPlayerFragment.getContext()
                        , (ItemImage) recyclerItemList.get(position).getItem()
                        , galleryPlayerFragment
                        , position);
                break;
        }
    }

    @Override
    public int getItemCount()
    {
        return recyclerItemList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only IMAGE_GALLERY_THUMB maps to 1, and every other item type keeps 0.
        int viewType = 0;
        switch (recyclerItemList.get(position).getItemType())
        {
            case IMAGE_GALLERY_THUMB:
                viewType = TYPE_IMAGE_GALLERY_THUMB;
                break;
        }
        return viewType;
    }
}
