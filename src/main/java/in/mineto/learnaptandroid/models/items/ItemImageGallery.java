/*
 * Represents a gallery parsed from JSON and loads its child images from the server one page at a
 * time. fetchNextChildImages starts a FetchChildAsync task, but only when no fetch is running and
 * not all images are loaded yet. The task requests page loadedChildPages + 1 of PER_PAGE_RESULTS
 * images and appends them to childImages. Back on the main thread it advances the page counter and
 * refreshes the attached card view holder and player fragment. It then chains the next fetch until
 * the list size equals imagesCount, or asks the fragment to offer a retry on failure.
 */
package in.mineto.learnaptandroid.models.items;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.activities.lessonScreens.ItemImageGalleryFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.imageGalleryPlayer.ImageGalleryPlayerFragment;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.ImageGalleryCardViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ItemImageGallery {

    private static final String TAG = "ImageGalleryItem";

    /*
     * Fields required in JSON
     * */
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Total reported by the server; paging stops once childImages holds exactly this many entries.
     */
    @SerializedName("images_count")
    @Expose
    private int imagesCount;
    /**
     * Stays null until the first non-empty page arrives, then grows by appending each page in
     * order.
     */
    private List<ItemImage> childImages;

    /**
     * Page size sent with every request; with 2 pages loaded, the next request asks for page 3,
     * which is images 21 to 30.
     */
    static int PER_PAGE_RESULTS = 10;

    /*
    * Auxiliary fields used to control fetching of child images and some links to other
    * objects
    * */
    boolean areAllChildImagesFetched = false;
    /**
     * Advanced only after a successful page, so a failed page is requested again on retry.
     */
    int loadedChildPages = 0;
    /**
     * Set in onPreExecute and cleared in onPostExecute; while it is true, fetchNextChildImages
     * ignores calls, so tasks never overlap.
     */
    boolean isFetchInProgess = false;

    /**
     * Transient keeps these listeners out of Gson serialization; both are dropped once every image
     * is loaded.
     */
    private transient ImageGalleryCardViewHolder attachedCardViewholder;
    private transient ImageGalleryPlayerFragment attachedGalleryPlayerFragment;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImagesCount() {
        return imagesCount;
    }

    public void setImagesCount(int imagesCount) {
        this.imagesCount = imagesCount;
    }

    public List<ItemImage> getChildImages() {
        return childImages;
    }

    public void setChildImages(List<ItemImage> childImages) {
        this.childImages = childImages;
    }

    /**
     * Repeated calls while a page is loading, or after completion, do nothing.
     */
    public void fetchNextChildImages(ItemImageGalleryFragment fragment){
        if(!isFetchInProgess && !areAllChildImagesFetched) {
            FetchChildAsync fetchChildAsync = new FetchChildAsync();
            fetchChildAsync.execute(fragment);
        }
    }

    public boolean areAllChildImagesFetched() {
        return areAllChildImagesFetched;
    }

    public void setAllChildImagesFetched(boolean allChildImagesFetched) {
        this.areAllChildImagesFetched = allChildImagesFetched;
    }



    /*
     * Async Task for fetching of child images a page at a time
     * */
    class FetchChildAsync extends AsyncTask<ItemImageGalleryFragment, Integer, Boolean> {

        ItemImageGalleryFragment fragment = null;
        int itemsBeforeCall = 0;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            isFetchInProgess = true;
        }

        @Override
        protected Boolean doInBackground(ItemImageGalleryFragment... params) {

            // The fragment supplies the lesson index and context for the request, and it receives
            // setRetry if the page fails.
            fragment = params[0];

            boolean isResponseReceived = false;
            try {
                int lessonID = ActiveLessonManager.getLesson(fragment.getActiveLessonIndex()).getId();
                int galleryID = getId();
                // A blocking network call, made on the background thread; the page number is one
                // past the pages already loaded.
                JsonArray jImageArray = RetrofitHelper.
                        getRetrofitService(fragment.getContext()).
                        getChildImagesOfGalleryAsync(lessonID, galleryID, loadedChildPages + 1,
                                PER_PAGE_RESULTS);
                // The anonymous TypeToken subclass keeps the generic ArrayList<ItemImage> type so
                // Gson can build ItemImage elements.
                Type listType = new TypeToken<ArrayList<ItemImage>>() {
                }.getType();

                Gson gson = new Gson();
                List<ItemImage> receivedItems = (gson.fromJson(jImageArray, listType));

                // An empty page is reported as a failure, which leads to setRetry instead of
                // ending the chain.
                if (receivedItems.size() > 0) {
                    if (childImages == null) {
                        childImages = new ArrayList<>();
                    } else
                        itemsBeforeCall = childImages.size();

                    childImages.addAll(receivedItems);
                    isResponseReceived = true;
                } else {
                    isResponseReceived = false;
                }


            } catch (Exception e) {
                Log.d(TAG, "loaded pages:" + loadedChildPages);
                e.printStackTrace();
                // Any network or parsing exception becomes a false result and triggers retry.
                isResponseReceived = false;
            }
            return isResponseReceived;
        }

        @Override
        protected void onPostExecute(Boolean receivedResponse) {
            super.onPostExecute(receivedResponse);
            Log.d(TAG, "Background responded" + receivedResponse);
            Log.d(TAG, "in post execute loaded pages:" + loadedChildPages);
            isFetchInProgess = false;
            if (receivedResponse) {
                loadedChildPages++;

                // With imagesCount 25, pages of 10, 10 and 5 give sizes 10, 20 and 25, so the
                // chain ends after the third page.
                if (childImages.size() == imagesCount)
                    areAllChildImagesFetched = true;

                if (attachedCardViewholder != null)
                    attachedCardViewholder.refreshImages();

                if (attachedGalleryPlayerFragment != null)
                    attachedGalleryPlayerFragment.onNewItemsLoaded();

                // isFetchInProgess was already cleared above, so this chained call passes the
                // guard and starts the next page at once.
                if (!areAllChildImagesFetched)
                    fetchNextChildImages(fragment);
                else {
                    attachedCardViewholder = null;
                    attachedGalleryPlayerFragment = null;
                }
            } else {
                // Called on the fragment passed to this task; loadedChildPages is unchanged, so a
                // retry asks for the same page.
                fragment.setRetry();
            }
        }
    }

    public void setAttachedCardViewHolder(ImageGalleryCardViewHolder viewHolder) {
        this.attachedCardViewholder = viewHolder;
    }

    public ImageGalleryCardViewHolder getAttachedCardViewholder() {
        return attachedCardViewholder;
    }

    public ImageGalleryPlayerFragment getAttachedGalleryPlayerFragment() {
        return attachedGalleryPlayerFragment;
    }

    public void setAttachedGalleryPlayerFragment(ImageGalleryPlayerFragment attachedGalleryPlayerFragment) {
        this.attachedGalleryPlayerFragment = attachedGalleryPlayerFragment;
    }
}
