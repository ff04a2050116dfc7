/*
 * Shows an image-gallery item inside the lesson item screens as a grid in a RecyclerView. It
 * builds on ItemFragment, which supplies item, recyclerItems, adapter, the index getters, the
 * navigation bar and REQUEST_SCROLL. The context saved in onAttach is used later to build the
 * adapter, read the span resource and create intents. When the view is created and the item has a
 * gallery, the fragment switches the navigation bar to gallery-play mode and sets up the grid.
 * launchGalleryAt opens ImageGalleryPlayerActivity at a chosen position and expects a result.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.ImageGalleryPlayerActivity;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.adapters.ItemRecyclerAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.ItemImage;
import in.mineto.learnaptandroid.views.LPNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an image gallery item as a grid of thumbnails.
 */
public class ItemImageGalleryFragment extends ItemFragment {

    @Bind(R.id.recyclerView) RecyclerView recyclerView;
    boolean isFirstTimeFetchStarted = false;
    Context mContext;
    private OnFragmentInteractionListener mListener;

    /**
     * Creates a new instance of this fragment for the given indexes.
     *
     * @param activeLessonIndex   index of the active lesson.
     * @param sectionIndexPosition     index of the section.
     * @param itemIndexPosition   index of the item.
     * @return A new instance of ItemImageGalleryFragment.
     */
    public static ItemImageGalleryFragment newInstance(int activeLessonIndex, int sectionIndexPosition, int itemIndexPosition) {
        ItemImageGalleryFragment fragment = new ItemImageGalleryFragment();
        Bundle args = new Bundle();
        // These are argument-bundle keys. launchGalleryAt uses different keys, sectionIndex and
        // itemIndex, for the intent extras it builds.
        args.putInt("activeLessonIndex", activeLessonIndex);
        args.putInt("sectionIndexPosition", sectionIndexPosition);
        args.putInt("itemIndexPosition", itemIndexPosition);
        fragment.setArguments(args);
        return fragment;
    }

    public ItemImageGalleryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item_image_gallery, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // item must already be set at this point. When the item has no gallery, neither the
        // navigation bar mode nor the RecyclerView is set up.
        if(this.item.getItemImageGallery()!=null){
            getLpNavigationBar().setActiveMode(LPNavigationBar.ActionState.PLAY_IMAGE_GALLERY,this,false);
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        // The list starts with one gallery card that holds the whole item, followed by a SPACE
        // entry.
        recyclerItems = new ArrayList<>();
        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.ITEM_IMAGEGALLERY_CARD, item));
        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.SPACE, null));

        // mContext comes from onAttach, which runs before onViewCreated, so it is set by the time
        // this runs.
        adapter = new ItemRecyclerAdapter(mContext, this, recyclerItems);
        // The column count comes from an integer resource, so resource qualifiers can give
        // different layouts different counts.
        int imageGallerySpan = mContext.getResources().getInteger(R.integer.imageGallerySpan);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,imageGallerySpan);
        // The span count is copied into a final local so the anonymous lookup below can use it.
        final int maxSpan = gridLayoutManager.getSpanCount();
        // Example with a span of 3: the gallery card and SPACE each take all 3 cells and sit on
        // their own rows, while IMAGE_GALLERY_THUMB entries take 1 cell each, so three fit per
        // row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int returnTo = 0;
                IWRecyclerItem.ItemType itemType = recyclerItems.get(position).getItemType();
                switch (itemType) {
                    case NEW_COMMENT_ITEM:
                        returnTo = maxSpan;
                        break;
                    case IMAGE_GALLERY_THUMB:
                        // thumbnails take a single grid cell
                        returnTo = 1;
                        break;
                    case MORE_LOADING:
                        returnTo = maxSpan;
                        break;
                    default:
                        // The default covers ITEM_IMAGEGALLERY_CARD and SPACE, the only two types
                        // this fragment adds, so both take the full row width.
                        returnTo = maxSpan;

                }
                return returnTo;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void addItemsToRecyclerItems(List<ItemImage> childImages) {

    }

    /**
     * Sends the same three indexes as extras, plus the tapped position as targetPosition. The
     * fragment's own startActivityForResult is used, so the result comes back to this fragment
     * under REQUEST_SCROLL.
     */
    public void launchGalleryAt(int position) {
        Intent intent = new Intent(mContext, ImageGalleryPlayerActivity.class);
        intent.putExtra("activeLessonIndex", getActiveLessonIndex());
        intent.putExtra("sectionIndex", getSectionIndexPosition());
        intent.putExtra("itemIndex", getItemIndexPosition());
        intent.putExtra("targetPosition", position);
        startActivityForResult(intent, REQUEST_SCROLL);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, the span resource and the intents built after attach.
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Any exception from showing the toast is ignored, for example when the fragment has no
     * context because it is detached, so the call cannot crash the screen.
     */
    public void setRetry() {
        try{
        Toast.makeText(getContext(),"Something went wrong, please try again",Toast.LENGTH_SHORT).show();
        }catch (Exception ignore){

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && this.item!=null && this.item.getItemImageGallery()==null){
        }
    }
}
