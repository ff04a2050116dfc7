/*
 * Builds and maintains the comment section of a recycler list, either below an item in an item
 * fragment or for one gallery image in a standalone fragment, and keeps its rows in step with the
 * comments cached on the model. Construction appends a header row plus either a no-comment card or
 * a loading row, and startFetching then shows cached comments or starts paged server fetches. Each
 * comment becomes a comment row, up to two reply rows and, when more replies exist, a view-all
 * row. The adapters call onListEndReached to ask for the next page, while considerSubmittedComment
 * and onCommentUpdated rebuild rows in place after a post or upvote. The row list, adapter and
 * model are shared, so each list change is followed by the matching adapter notify call.
 */
package in.mineto.learnaptandroid.utilities;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.StandaloneCommentFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.adapters.ItemRecyclerAdapter;
import in.mineto.learnaptandroid.adapters.StandaloneCommentAdapter;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.models.items.ItemImage;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class CommentLoader
        implements ItemRecyclerAdapter.OnListEndReachedListener, StandaloneCommentAdapter.OnListEndReachedListener {

    private static final String TAG = "CommentLoader";
    /**
     * Page size sent with each request; onPostExecute also compares a page's row count with it to
     * decide that no pages remain.
     */
    final int PER_PAGE = 10;
    RecyclerView holderRecyclerView;
    /**
     * Header row whose text refreshHeader rewrites whenever the comment count changes.
     */
    IWRecyclerItem commentHeader;
    /**
     * Selects the model every accessor reads and writes: itemImage when true, item otherwise.
     */
    boolean isStandalone = false;
    Context context;
    Item item;
    Lesson lesson;
    ItemFragment itemFragment;
    StandaloneCommentFragment standaloneCommentFragment;
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    List<IWRecyclerItem> iwRecyclerItems;
    int itemID, imageGalleryID;
    int imagePosition;
    ItemImage itemImage;
    /**
     * A comment with more replies than this shows only the first ones plus a view-all row.
     */
    int maxPreviewReplies = 2;
    /**
     * Pages appended so far; the next request asks for page pageLoaded + 1.
     */
    int pageLoaded = 0;
    /**
     * True while a FetchComment is running, so list-end events do not start a second request.
     */
    boolean isOnLoad = false;
    /**
     * When true, startFetching shows comments already cached on the model instead of refetching
     * from page 1.
     */
    boolean reuseComments = true;
    boolean areAllCommentsLoaded = false;


    /**
     * Item-fragment mode: item, adapter and row list all come from the fragment, so rows are
     * appended to the fragment's own list after its existing rows.
     */
    public CommentLoader(ItemFragment itemFragment, RecyclerView holderRecyclerView) {
        this.itemFragment = itemFragment;
        this.context = this.itemFragment.getContext();
        this.isStandalone = false;
        this.item = this.itemFragment.getItem();
        this.itemID = item.getId();
        this.adapter = this.itemFragment.getAdapter();
        this.iwRecyclerItems = this.itemFragment.getRecyclerItems();
        this.lesson = ActiveLessonManager.getLesson(this.itemFragment.getActiveLessonIndex());

        this.holderRecyclerView = holderRecyclerView;


        initSetup();

        ((ItemRecyclerAdapter) adapter).setmListEndListener(this);
        if (adapter instanceof ItemRecyclerAdapter) {
            ((ItemRecyclerAdapter) adapter).setCommentLoader(this);
        }
    }

    /**
     * Standalone mode for the gallery image at imagePosition of the item's image gallery; the
     * gallery and image IDs are kept for the gallery comments request.
     */
    public CommentLoader(Context context, Item item, int imagePosition,
                         RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,
                         List<IWRecyclerItem> iwRecyclerItems,
                         StandaloneCommentFragment standaloneCommentFragment,
                         int activeLessonIndex, RecyclerView holderRecyclerView) {
        this.context = context;
        this.isStandalone = true;

        this.item = item;
        this.adapter = adapter;
        this.iwRecyclerItems = iwRecyclerItems;
        this.imagePosition = imagePosition;
        this.itemID = item.getId();
        this.imageGalleryID = item.getItemImageGallery().getId();
        this.itemImage = item.getItemImageGallery().getChildImages().get(imagePosition);
        this.lesson = ActiveLessonManager.getLesson(activeLessonIndex);

        this.holderRecyclerView = holderRecyclerView;
        this.standaloneCommentFragment = standaloneCommentFragment;

        initSetup();
        ((StandaloneCommentAdapter) this.adapter).setmListEndListener(this);
        if (adapter instanceof StandaloneCommentAdapter) {
            ((StandaloneCommentAdapter) adapter).setCommentLoader(this);
        }

    }

    /**
     * Places a newly posted comment at the top of the section. The insert position is the first
     * comment row; with none, it is the slot of the no-comment card, which is removed, or else the
     * row right after the header. For example, with the header at 4 and the card at 5, the card is
     * removed and the comment goes in at 5. The comment is also added at the top of the model's
     * comments and the count goes up by one.
     */
    public void considerSubmittedComment(Comment newSubmittedComment) {
        int index = getIndexOfFirstCommentInList();
        // The index helpers return 0 for "not found", so 0 is treated as no comment row present.
        if (index == 0) { //if no comment in list
            index = getIndexOfFirstACKInList();//get first Ack's index if list contain Ack
            if (index != 0) { //if Ack present
                iwRecyclerItems.remove(index); //remove card Ack
                adapter.notifyItemRemoved(index);
            } else {
                index = iwRecyclerItems.indexOf(commentHeader) + 1;
            }
        }
        if (isStandalone) {
            itemImage.addCommentAtTop(newSubmittedComment);
        } else {
            item.addCommentAtTop(newSubmittedComment);
        }
        iwRecyclerItems.add(index,
                new IWRecyclerItem(IWRecyclerItem.ItemType.COMMENT, newSubmittedComment));
        adapter.notifyItemInserted(index);
        increaseCommentCountNUpdateHeader();

        if (holderRecyclerView != null)
            holderRecyclerView.smoothScrollToPosition(index);

        //Report the comment placement to server.
        if (lesson != null)
            ActivityTracker.logActivity(context, lesson.getId(), newSubmittedComment.getId(), "commented_on_item", "Comment");

    }


    /**
     * Appends the header, filled with the count by refreshHeader, then a no-comment card when the
     * count is 0 or a loading row that the first fetch replaces.
     */
    private void initSetup() {
        if (iwRecyclerItems == null) {
            iwRecyclerItems = new ArrayList<>();
        }
        commentHeader = new IWRecyclerItem(IWRecyclerItem.ItemType.FULL_SPAN_HEADER, "Comments unrefreshed (" + getItemCommentCount() + ")");
        iwRecyclerItems.add(commentHeader);
        adapter.notifyItemInserted(iwRecyclerItems.size() - 1);
        refreshHeader();


        if (getItemCommentCount() == 0) {
            iwRecyclerItems.add(new in.mineto.learnaptandroid.models.IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK, "No comment added yet. Be the first one to comment."));
            adapter.notifyItemInserted(iwRecyclerItems.size() - 1);
        } else {
            LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItems, adapter, false);
        }
    }

    /**
     * Example: count 0 gives "Comments", 1 gives "1 Comment", 5 gives "5 Comments"; a negative
     * count leaves the text as it was.
     */
    private void refreshHeader() {
        if (commentHeader != null) {
            if (getItemCommentCount() == 0) {
                commentHeader.setItem("Comments");
            } else if (getItemCommentCount() == 1) {
                commentHeader.setItem("1 Comment");
            } else if (getItemCommentCount() > 1) {
                commentHeader.setItem(getItemCommentCount() + " Comments");
            }
            adapter.notifyItemChanged(iwRecyclerItems.indexOf(commentHeader));
        }
    }

    private int getItemCommentCount() {
        if (isStandalone) {
            return itemImage.getCommentsCount();
        } else {
            if (item != null)
                return item.getCommentsCount();
        }
        return 0;
    }

    private void setItemCommentCount(int commentCount) {
        if (isStandalone) {
            itemImage.setCommentsCount(commentCount);
        } else {
            if (item != null)
                item.setCommentsCount(commentCount);
        }
    }


    private int getItemID() {
        if (isStandalone) {
            return itemImage.getId();
        } else {
            if (item != null)
                return item.getId();
        }
        return 0;
    }


    private List<Comment> getItemComments() {
        if (isStandalone) {
            return itemImage.getComments();
        } else {
            if (item != null)
                return item.getComments();
        }
        return null;
    }

    private void setItemComments(List<Comment> comments) {
        if (isStandalone) {
            itemImage.setComments(comments);
        } else {
            if (item != null)
                item.setComments(comments);
        }
    }

    private int getItemCommentLoadedPage() {
        if (isStandalone) {
            return itemImage.getCommentLoadedPage();
        } else {
            if (item != null)
                return item.getCommentLoadedPage();
        }
        return 0;
    }

    /**
     * Standalone mode always reports false, so restored gallery comments always get a loading row
     * and the next page is requested from the server.
     */
    private boolean getItemAllPagesLoaded() {
        if (isStandalone) {
            return false; //Storing logic of all pages loaded is not in place
        } else {
            if (item != null)
                return item.isAreAllCommentsLoaded();
        }
        return false;
    }

    private void setItemCommentLoadedPage(int pageCount) {
        if (isStandalone)
            itemImage.setCommentLoadedPage(pageCount);
        else {
            if (item != null)
                item.setCommentLoadedPage(pageCount);
        }
    }

    /**
     * Shows cached comments if the model holds any; otherwise resets paging and requests page 1.
     */
    public void startFetching() {
        if (reuseComments && getItemComments() != null && getItemComments().size() > 0) {
            setPreloadedComments();
        } else {
            pageLoaded = 0;
            areAllCommentsLoaded = false;
            fetchNextPage();
        }
    }

    /**
     * Restores the model's page counter, so paging resumes after the pages already cached; with 2
     * pages cached the next request is page 3.
     */
    private void setPreloadedComments() {
        if (getItemComments() != null) {
            pageLoaded = getItemCommentLoadedPage();
            areAllCommentsLoaded = getItemAllPagesLoaded();

            //Remove the loading card, add the stored comments and show loading again only if more pages remain.
            LearnaptUtil.removeLoadingFromEnd(iwRecyclerItems, adapter);
            int insertStart = iwRecyclerItems.size();
            iwRecyclerItems.addAll(getIWItemListForComments(getItemComments()));
            adapter.notifyItemRangeInserted(insertStart, iwRecyclerItems.size() - insertStart);
            if (!areAllCommentsLoaded) {
                LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItems, adapter, false);
            }
        }
    }

    /**
     * Does nothing while a fetch is in flight or once the last page has arrived.
     */
    private void fetchNextPage() {
        if (!areAllCommentsLoaded && !isOnLoad) {
            FetchComment fetchComment = new FetchComment();
            fetchComment.execute();
        }
    }

    @Override
    public void onListEndReached() {
        if (!isOnLoad)
            fetchNextPage();
    }

    private List<IWRecyclerItem> getIWItemListForComments(List<Comment> comments) {
        // Pick a comment from the list of comments
        // Add it
        // Pick top replies of the comment and add them
        //if there are more replies add a card for view all

        List<IWRecyclerItem> iwRecyclerItems = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            Comment comment = comments.get(i);
            List<IWRecyclerItem> singleCommentRecyclerItems = getIWItemListForSingleComment(comment);
            iwRecyclerItems.addAll(singleCommentRecyclerItems);
        }
        return iwRecyclerItems;
    }

    /**
     * Example: a comment with 5 replies gives the comment row, 2 reply rows and a view-all row, 4
     * rows in all; with 2 replies it gives 3 rows and no view-all row.
     */
    private List<IWRecyclerItem> getIWItemListForSingleComment(Comment comment) {
        List<IWRecyclerItem> iwRecyclerItems = new ArrayList<>();

        iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.COMMENT, comment));
        if (comment.getReplies() != null) {
            if (comment.getReplies().size() != 0) {
                List<Comment> replies = comment.getReplies();
                if (replies.size() > maxPreviewReplies) {
                    replies = replies.subList(0, maxPreviewReplies);
                }
                for (Comment reply : replies) {
                    iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.COMMENT_REPLY, reply));
                }
            }
        }
        if (comment.getReplies() != null) {
            if (comment.getReplies().size() > maxPreviewReplies) {
                //Add View All button
                IWRecyclerItem iwViewAllReply = null;
                // The view-all row carries the owning fragment, the item fragment being checked
                // first.
                if (itemFragment != null) {
                    iwViewAllReply = new IWRecyclerItem(IWRecyclerItem.ItemType.VIEW_ALL_REPLIES, comment, itemFragment);
                } else {
                    if (standaloneCommentFragment != null)
                        iwViewAllReply = new IWRecyclerItem(IWRecyclerItem.ItemType.VIEW_ALL_REPLIES, comment, standaloneCommentFragment);
                }
                iwRecyclerItems.add(iwViewAllReply);
            }
        }
        return iwRecyclerItems;
    }

    /**
     * Matches only comment rows, using Comment.equals; returns 0 when no row matches.
     */
    private int getIndexOfComment(Comment comment) {
        for (int i = 0; i < iwRecyclerItems.size(); i++) {
            IWRecyclerItem iwRecyclerItem = iwRecyclerItems.get(i);
            if (iwRecyclerItem.getItemType() == IWRecyclerItem.ItemType.COMMENT) {
                if (iwRecyclerItem.getItem().equals(comment))
                    return i;
            }
        }
        return 0;
    }

    private void increaseCommentCountNUpdateHeader() {
        setItemCommentCount(getItemCommentCount() + 1);
        refreshHeader();
    }


    /**
     * Returns 0 when the list holds no comment row, the same value as a match at index 0.
     */
    private int getIndexOfFirstCommentInList() {
        for (int i = 0; i < iwRecyclerItems.size(); i++) {
            IWRecyclerItem iwRecyclerItem = iwRecyclerItems.get(i);
            if (iwRecyclerItem.getItemType() == IWRecyclerItem.ItemType.COMMENT) {
                return i;
            }
        }
        return 0;
    }

    private int getIndexOfFirstACKInList() {
        for (int i = 0; i < iwRecyclerItems.size(); i++) {
            IWRecyclerItem iwRecyclerItem = iwRecyclerItems.get(i);
            if (iwRecyclerItem.getItemType() == IWRecyclerItem.ItemType.CARD_ACK) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Applies changes made elsewhere to a comment shown here: its upvote, replies posted and
     * replies upvoted, the last matched by reply ID. The comment object is the one held by its
     * row, so its row group is removed and rebuilt from it. For example, a comment at 7 with 2
     * reply rows and a view-all row loses rows 7 to 10 and gets its new rows inserted from 7.
     */
    public void onCommentUpdated(int commentID, boolean wasCommentUpvoted,
                                 List<Integer> upvotedReplyIDs,
                                 List<Comment> postedReplies) {
        //Find out the comment. If not available, return
        Comment comment = getCommentForID(commentID);
        // Comments not yet loaded into the list are ignored.
        if (comment == null)
            return;
        int indexInList = getIndexOfComment(comment);
        //Update upvote for comment if submitted
        if (wasCommentUpvoted) {
            comment.setUpvoted(true);
            comment.setUpvotes(comment.getUpvotes() + 1);
        }
        //Add posted replies
        if (postedReplies.size() > 0) {
            if (comment.getReplies() == null) {
                comment.setReplies(new ArrayList<Comment>());
            }
            comment.getReplies().addAll(postedReplies);
        }
        //Update upvote of required replies
        if (upvotedReplyIDs.size() > 0) {
            for (Comment reply : comment.getReplies()) {
                if (upvotedReplyIDs.contains(reply.getId())) {
                    reply.setUpvoted(true);
                    reply.setUpvotes(reply.getUpvotes() + 1);
                }
            }
        }

        // Removes the comment row, then the reply and view-all rows that follow it.
        do {
            // The first pass always removes the comment row itself; the following passes remove
            // only the reply and view-all rows that slide into the same index.
            iwRecyclerItems.remove(indexInList);
            adapter.notifyItemRemoved(indexInList);
        } while (iwRecyclerItems.size() > indexInList && (iwRecyclerItems.get(indexInList).getItemType() == IWRecyclerItem.ItemType.COMMENT_REPLY || iwRecyclerItems.get(indexInList).getItemType() == IWRecyclerItem.ItemType.VIEW_ALL_REPLIES));

        List<IWRecyclerItem> singleCommentItems = getIWItemListForSingleComment(comment);
        iwRecyclerItems.addAll(indexInList, singleCommentItems);
        adapter.notifyItemRangeInserted(indexInList, singleCommentItems.size());

        try {
            // Scrolls to the last row of the rebuilt group so new replies come into view; scroll
            // failures are only printed.
            holderRecyclerView.smoothScrollToPosition(indexInList + singleCommentItems.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches only top-level comment rows, so a reply ID finds nothing and gives null.
     */
    private Comment getCommentForID(int commentID) {
        for (IWRecyclerItem iwRecyclerItem : iwRecyclerItems) {
            if (iwRecyclerItem.getItemType() == IWRecyclerItem.ItemType.COMMENT) {
                if (((Comment) (iwRecyclerItem).getItem()).getId() == commentID) {
                    return (Comment) (iwRecyclerItem).getItem();
                }
            }
        }
        return null;
    }

    /**
     * Fetches one page of comments off the main thread and appends its rows on the main thread;
     * the outer fields pageLoaded, isOnLoad and areAllCommentsLoaded carry state between runs.
     */
    class FetchComment extends AsyncTask<Integer, Integer, List<IWRecyclerItem>> {

        int itemsBeforeSection = 0;
        List<Comment> fetchedComments = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //Remove Loading..
            //Show Error .. if required and cancel
            if (!LearnaptUtil.isDataAdapterOn(context, null)) {
                LearnaptUtil.removeLoadingFromEnd(iwRecyclerItems, adapter);
                try {
                    iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK, context.getString(R.string.error_learnapt_connection_unavailable)));
                    adapter.notifyItemInserted(iwRecyclerItems.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cancel(true);
            } else {
                //Set loading flag to on
                isOnLoad = true;
            }
        }

        @Override
        protected List<IWRecyclerItem> doInBackground(Integer... params) {
            // Example: after 2 loaded pages this requests page 3 with 10 per page.
            int pageNumber = pageLoaded + 1;
            List<IWRecyclerItem> comments = null;
            LearnaptRetrofitService learnaptRetrofitService = new RetrofitHelper().getRetrofitService(context);
            try {
                JsonObject responseJson;
                if (isStandalone) {
                    responseJson = learnaptRetrofitService.fetchImageGalleryCommentsAsync(item.getId(), imageGalleryID,
                            itemImage.getId(), pageNumber, PER_PAGE);
                } else {
                    responseJson = learnaptRetrofitService.fetchCommentsAsync(getItemID(), pageNumber, PER_PAGE);
                }
                // A response without "comments", or a RetrofitError, yields null. onPostExecute
                // then changes no rows and only clears the loading flag.
                if (responseJson.has("comments")) {
                    // Each array entry is mapped to a Comment by Gson; fetchedComments keeps them
                    // for onPostExecute, which caches them on the model.
                    JsonArray commentsJson = responseJson.getAsJsonArray("comments");
                    List<Comment> comments_internal = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < commentsJson.size(); i++) {
                        JsonObject jComment = commentsJson.get(i).getAsJsonObject();
                        Comment comment = gson.fromJson(jComment, Comment.class);
                        comments_internal.add(comment);
                    }
                    fetchedComments = comments_internal;
                    comments = getIWItemListForComments(comments_internal);
                }

            } catch (RetrofitError ignored) {
            }
            return comments;
        }

        @Override
        protected void onPostExecute(List<IWRecyclerItem> comments) {
            super.onPostExecute(comments);

            if (comments != null) {
                // Fetched comments are appended to the model's cache, so a later startFetching can
                // show them without a request.
                if (getItemComments() == null) {
                    setItemComments(new ArrayList<Comment>());
                }
                getItemComments().addAll(fetchedComments);
                // Only the first page removes an acknowledgement card, and only the first card
                // found.
                if (pageLoaded == 0 && iwRecyclerItems != null && comments.size() > 0) {
                    //When it is first coming comments (not just after submission)
                    // and we have some comments, then remove the card ack fetching
                    for (int i = 0; i < iwRecyclerItems.size(); i++) {
                        if (iwRecyclerItems.get(i).getItemType() == IWRecyclerItem.ItemType.CARD_ACK) {
                            iwRecyclerItems.remove(i);
                            adapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
                //Remove Loading
                LearnaptUtil.removeLoadingFromEnd(iwRecyclerItems, adapter);
                itemsBeforeSection = iwRecyclerItems.size();
                //Add comments from position
                iwRecyclerItems.addAll(comments);
                //Size is stored after the loading row is removed, so it is the first inserted position
                adapter.notifyItemRangeInserted(itemsBeforeSection, comments.size());
                //Toggle values
                isOnLoad = false;
                // The page counter is stored on the model too, so a later loader resumes from it.
                pageLoaded++;
                setItemCommentLoadedPage(pageLoaded);
                // The count compared is rows, including reply and view-all rows: 3 comments
                // without replies give 3 rows, below 10, so paging ends, while 4 comments with 3
                // replies each give 16 rows and another page is requested.
                if (comments.size() < PER_PAGE) {
                    areAllCommentsLoaded = true;
                    if (item != null)
                        item.setAreAllCommentsLoaded(true);
                }
                //Add loading again, if all comments are not loaded
                if (!areAllCommentsLoaded) {
                    LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItems, adapter, false);
                }
            } else {
                isOnLoad = false;
            }
        }

    }

}
