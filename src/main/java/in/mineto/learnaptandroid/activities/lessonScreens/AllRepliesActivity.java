/*
 * Shows one comment with its replies in a paged list, lets the user post new replies, and returns
 * what changed when the screen closes. launchAllRepliesScreen passes the item id, a keyboard flag
 * and the comment as JSON. onCreate binds the views, reads those extras, fills a pinned preview of
 * the comment and starts reloadAllReplies. FetchReplies loads one page of PER_PAGE replies on a
 * background thread and appends it to iwRecyclerItems, the list the adapter reads. The flags
 * lockOnLoad and areAllPagesLoaded decide whether fetchNextPage may start another page. A scroll
 * listener slides the preview in and out, and onBackPressed sends back the upvotes and new replies
 * as JSON strings.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.CommentRepliesAdapter;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;
import in.mineto.learnaptandroid.views.ItemNewCommentReply;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AllRepliesActivity extends AppCompatActivity {

    public static String EXTRA_OPEN_KEY_BOARD = "openKeyboard";
    public static String EXTRA_COMMENT_ID = "commentID";                    // Comment id of original item
    public static String EXTRA_UPVOTED_REPLIES_ID = "upvotedReplyIDs";      // Ids of replies that are upvoted
    public static String EXTRA_COMMENT_UPVOTED = "commentUpvote";           // If original comment that this screen is supposed to show replies for is upvoted or not
    public static String EXTRA_SUBMITTED_REPLIES = "submittedReplied";      // New replies that are submitted from this screen
    /**
     * Result code that onBackPressed always sets, so the caller knows to read the extras below.
     */
    public static final int RESULT_UPDATE_REQUIRE_UPDATE = 2;

    /**
     * Page size sent to the server. A page with exactly this many replies means more may follow.
     * With 23 replies the pages hold 10, 10 and 3, and the short third page ends the paging.
     */
    private static final int PER_PAGE = 10;

    Animation previewShowAnimation;
    Animation previewHideAnimation;

    /**
     * These flags cover the time an animation runs, so a scroll event can't restart the same
     * animation partway through.
     */
    boolean hideAnimInProgress = false;
    boolean showAnimInProgress = false;

    /**
     * Set by any upvote of the original comment on this screen. onBackPressed also checks the
     * comment's current state.
     */
    boolean upvotedCommentFromThisScreen;
    /**
     * Gets one id for every upvote click on a reply, and nothing checks for an id that is already
     * in the list.
     */
    List<Integer> upvotedReplyIDs;
    List<Comment> newlySubmittedReplies;

    Comment comment;
    int itemID;
    Context context;

    // View references
    CommonRecyclerScreen crs;
    ItemNewCommentReply itemNewCommentReply;

    @Bind(R.id.imageview_up)
    ImageView imageViewUp;

    @Bind(R.id.content_all_replies)
    RelativeLayout contentAllReplies;

    @Bind(R.id.relativeHolder)
    RelativeLayout relativeHolder;

    @Bind(R.id.linear_commentpreview)
    LinearLayout linearCommentpreview;

    @Bind(R.id.relative_pic)
    RelativeLayout relativePic;

    @Bind(R.id.gthumb)
    GThumb gthumb;

    @Bind(R.id.textView_comment)
    TextView textViewComment;

    @Bind(R.id.textView_name)
    TextView textViewName;

    @Bind(R.id.relative_footer)
    RelativeLayout relativeFooter;

    /**
     * Paging state. pageLoaded counts the full pages received, so the next request asks for page
     * pageLoaded + 1. lockOnLoad is true while a fetch is running.
     */
    boolean areAllPagesLoaded = false;
    private int pageLoaded = 0;
    private boolean lockOnLoad = false;
    CommentRepliesAdapter adapter;
    /**
     * Shared with the adapter and with FetchReplies. Index 0 is always the original comment and
     * the replies follow it.
     */
    List<IWRecyclerItem> iwRecyclerItems;

    /**
     * The "itemID" key and the JSON comment must match what readIntent reads. The result goes back
     * to the fragment under REQUEST_ID.
     */
    public static void launchAllRepliesScreen(Fragment itemFragment, int itemID
            , Comment comment,boolean openKeyBoardByDefault,int REQUEST_ID) {
        Intent intent = new Intent(itemFragment.getContext(), AllRepliesActivity.class);
        intent.putExtra("itemID", itemID);
        intent.putExtra(EXTRA_OPEN_KEY_BOARD,openKeyBoardByDefault);
        intent.putExtra(Comment.EXTRA_COMMENT_JSON, new Gson().toJson(comment));

        itemFragment.startActivityForResult(intent, REQUEST_ID);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        // The two lists go out as Gson JSON strings, so the caller has to parse them back.
        i.putExtra(EXTRA_COMMENT_ID, comment.getId());
        i.putExtra(EXTRA_UPVOTED_REPLIES_ID, new Gson().toJson(upvotedReplyIDs));
        i.putExtra(EXTRA_SUBMITTED_REPLIES, new Gson().toJson(newlySubmittedReplies));
        // True only if the comment was upvoted here and is still upvoted. An upvote that was later
        // undone reports false.
        i.putExtra(EXTRA_COMMENT_UPVOTED, upvotedCommentFromThisScreen && comment.isUpvoted());
        setResult(RESULT_UPDATE_REQUIRE_UPDATE, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_replies);
        ButterKnife.bind(this);

        context = this;

        // These helpers wrap the list area and the reply footer. They must exist before
        // readIntent, because readIntent may open the keyboard on the footer's edit text.
        crs = new CommonRecyclerScreen(this, findViewById(R.id.relativeHolder));
        itemNewCommentReply = new ItemNewCommentReply(this, findViewById(R.id.relative_footer));

        // The order matters here: readIntent supplies the comment that loadCommentPreview and
        // reloadAllReplies use.
        readIntent();
        setupReportingData();
        setClickListeners();
        setupAnimations();
        loadCommentPreview();
        addScrollingListener();
        reloadAllReplies();
    }

    /**
     * Runs only once, from onCreate, and reloadAllReplies never calls it. Upvotes and posted
     * replies are therefore kept through a retry.
     */
    private void setupReportingData() {
        upvotedCommentFromThisScreen = false;
        upvotedReplyIDs = new ArrayList<>();
        newlySubmittedReplies = new ArrayList<>();
    }

    private void addScrollingListener() {
        crs.getRecyclerView().addOnScrollListener(recyclerScrollListener);
    }

    private void loadCommentPreview() {
        // The preview repeats the original comment at the top. The scroll listener shows it once
        // the comment itself scrolls out of view.
        gthumb.setVisibility(View.VISIBLE);
        gthumb.loadThumbForName(comment.getUser().getProfileImageThumbUrl(), comment.getUser().getFirstName(),
                comment.getUser().getLastName());
        textViewName.setText(comment.getUser().getFullName());
        textViewComment.setText(comment.getContent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The toolbar's home button behaves like the up arrow: it disables the reply field,
            // then closes with a result.
            case android.R.id.home:
                itemNewCommentReply.getEditTextNewComment().setEnabled(false);
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void setupAnimations() {
        // The show animation makes the preview visible when it starts, so the slide-in can be
        // seen.
        previewShowAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
        previewShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                linearCommentpreview.setVisibility(View.VISIBLE);
                showAnimInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showAnimInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        previewHideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
        previewHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hideAnimInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                linearCommentpreview.setVisibility(View.GONE);
                hideAnimInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void setClickListeners() {
        // Retry rebuilds the whole list from page 1, not just the page that failed.
        crs.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadAllReplies();
            }
        });

        imageViewUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemNewCommentReply.getEditTextNewComment().setEnabled(false);
                onBackPressed();

            }
        });

        // Jumping to position 0 brings the original comment back into view, and the scroll
        // listener then hides this preview.
        linearCommentpreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (((LinearLayoutManager) crs.getRecyclerView().getLayoutManager()))
                        .scrollToPositionWithOffset(0, 0);
            }
        });
    }

    /**
     * Reset the list to the original comment followed by a loading item and fetch the first page
     */
    private void reloadAllReplies() {
        // Paging restarts from nothing. lockOnLoad is cleared here because a failed fetch leaves
        // it set.
        pageLoaded = 0;
        areAllPagesLoaded = false;
        lockOnLoad = false;
        iwRecyclerItems = new ArrayList<>();
        iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.COMMENT, comment));

        // This loading placeholder sits at index 1 until the first page arrives and
        // removeLoadingFromEnd takes it out.
        iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.MORE_LOADING, null));
        // Each reload uses a new adapter over the new list, so no rows from a stale list remain.
        adapter = new CommentRepliesAdapter(this, iwRecyclerItems);
        crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);
        crs.attachAdapter(adapter);

        fetchNextPage();
    }

    /**
     * Read the item id and the comment that was passed over, opening the keyboard if requested
     */
    private void readIntent() {
        // Defaults to -1 when the extra is missing. uploadNewReply sends this value as the item
        // id.
        itemID = getIntent().getIntExtra("itemID", -1);
        Log.d("Comment item", itemID + "");

        String jsonComment = getIntent().getStringExtra(Comment.EXTRA_COMMENT_JSON);
        comment = new Gson().fromJson(jsonComment, Comment.class);
        comment.log();

        // Opens the keyboard only when the caller asked for it. The footer's edit text already
        // exists because it is created earlier in onCreate.
        if (getIntent().getBooleanExtra(EXTRA_OPEN_KEY_BOARD, false))
            LearnaptUtil.openKeyboard(this,itemNewCommentReply.getEditTextNewComment());
    }

    /**
     * Puts the footer into sending mode, then posts asynchronously. On success the server's
     * comment is added, and on failure the footer switches to retry mode.
     */
    public void uploadNewReply(final Comment reply) {
        itemNewCommentReply.setSendingMode();

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        LearnaptRetrofitService retrofitService = retrofitHelper.getRetrofitService(this);

        // The callback's comment parameter is the reply as the server saved it, and it hides the
        // field of the same name. The parent id comes from the field.
        retrofitService.uploadReply(itemID, comment.getId(), reply.getContent(), new Callback<Comment>() {
            @Override
            public void success(Comment comment, Response response) {
                handleSuccessfulReplyPost(reply, comment, response);
            }

            @Override
            public void failure(RetrofitError error) {
                itemNewCommentReply.setRetryMode();
                LearnaptUtil.handleDefaultRetrofitError(AllRepliesActivity.this.getBaseContext(), null, error);
            }
        });
    }

    /**
     * If all pages are loaded, append the posted reply to the end of the list,
     * or else just make a toast
     * @param reply Reply that was posted
     * @param comment Actual comment object posted by server
     * @param response Retrofit response
     */
    private void handleSuccessfulReplyPost(Comment reply, Comment comment, Response response) {
        // The reply is always recorded for the result sent back. It is shown in the list only once
        // every page is loaded, so it lands after the last reply fetched. Otherwise the user only
        // gets a toast.
        itemNewCommentReply.setBlankMode();
        newlySubmittedReplies.add(comment);
        if (areAllPagesLoaded) {
            iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.COMMENT_REPLY, comment));
            // size - 1 is the row just added, and the scroll below puts it at the top of the view.
            adapter.notifyItemInserted(iwRecyclerItems.size() - 1);
            (((LinearLayoutManager) crs.getRecyclerView().getLayoutManager()))
                    .scrollToPositionWithOffset(iwRecyclerItems.size() - 1, 0);
        } else {
            Toast.makeText(this, "Reply posted successfully.", Toast.LENGTH_SHORT).show();
        }
    }

    public void openKeyBoard() {
        LearnaptUtil.openKeyboard(this, itemNewCommentReply.getEditTextNewComment());

    }

    /**
     * Called when the user reaches the bottom of the list. fetchNextPage decides whether a fetch
     * actually starts.
     */
    public void onListEndReached() {
        fetchNextPage();
    }

    private void fetchNextPage() {
        // onPreExecute runs synchronously inside execute and sets lockOnLoad there. So a second
        // call that arrives right away is already turned away.
        if (!lockOnLoad && !areAllPagesLoaded) {
            FetchReplies fetchReplies = new FetchReplies();
            fetchReplies.execute();
        }
    }

    /**
     * Wraps each reply as a COMMENT_REPLY row in the same order. An empty input gives an empty
     * list.
     */
    private List<IWRecyclerItem> getIWItemListForComments(List<Comment> replies) {
        List<IWRecyclerItem> iwRecyclerItems = new ArrayList<>();

        for (int i = 0; i < replies.size(); i++) {
            Comment comment = replies.get(i);
            iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.COMMENT_REPLY, comment));
        }
        return iwRecyclerItems;
    }

    /**
     * Each instance fetches one page. The network call runs in doInBackground, and all list
     * changes happen in onPreExecute and onPostExecute.
     */
    class FetchReplies extends AsyncTask<Integer, Integer, List<IWRecyclerItem>> {


        /**
         * List size taken just before this page is appended. onPostExecute uses it as the start of
         * the inserted range.
         */
        int itemsBeforeSection = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline: the loading row is replaced by a message card and the task is cancelled, so
            // onPostExecute never runs. lockOnLoad stays false, so a later fetch can try again.
            if (!LearnaptUtil.isDataAdapterOn(getBaseContext(), null)) {
                LearnaptUtil.removeLoadingFromEnd(iwRecyclerItems, adapter);
                try {
                    iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK
                            , context.getString(R.string.error_learnapt_connection_unavailable)));
                    adapter.notifyItemInserted(iwRecyclerItems.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                cancel(true);
            } else {

                lockOnLoad = true;
            }
        }

        @Override
        protected List<IWRecyclerItem> doInBackground(Integer... params) {
            // The first fetch after a reload asks for page 1.
            int pageNumber = pageLoaded + 1;
            List<IWRecyclerItem> resultList = null;

            RetrofitHelper retrofitHelper = new RetrofitHelper();
            LearnaptRetrofitService learnaptRetrofitService = retrofitHelper.getRetrofitService(context);

            JsonObject responseJson = null;
            try {
                // This blocking call is allowed here because doInBackground runs off the main
                // thread.
                responseJson = learnaptRetrofitService.fetchCommentRepliesAsync(comment.getId(), pageNumber, PER_PAGE);
                responseJson.get("total_comments").getAsInt();
                // Without a "comments" key, resultList stays null and onPostExecute shows the
                // retry screen.
                if (responseJson.has("comments")) {
                    JsonArray commentsJson = responseJson.getAsJsonArray("comments");
                    List<Comment> comments = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < commentsJson.size(); i++) {
                        JsonObject jComment = commentsJson.get(i).getAsJsonObject();
                        Comment comment = gson.fromJson(jComment, Comment.class);
                        comments.add(comment);
                    }

                    //** Give the RecyclerView additional Items
                    itemsBeforeSection = iwRecyclerItems.size();
                    resultList = getIWItemListForComments(comments);
                }
            } catch (RetrofitError error) {
            }

            return resultList;
        }

        @Override
        protected void onPostExecute(List<IWRecyclerItem> comments) {
            super.onPostExecute(comments);
            if (comments != null) {
                // If a page with replies arrives after the offline card was shown, the first such
                // card is removed.
                if (pageLoaded == 0 && iwRecyclerItems != null && comments.size() > 0) {
                    for (int i = 0; i < iwRecyclerItems.size(); i++) {
                        if (iwRecyclerItems.get(i).getItemType() == IWRecyclerItem.ItemType.CARD_ACK) {
                            iwRecyclerItems.remove(i);
                            adapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }

                LearnaptUtil.removeLoadingFromEnd(iwRecyclerItems, adapter);
                iwRecyclerItems.addAll(comments);
                // Worked example for the first page: the list [comment, loading] has size 2.
                // Removing the loading row leaves 1, so the new rows start at index 2 - 1 = 1.
                adapter.notifyItemRangeInserted(itemsBeforeSection - 1, comments.size());
                lockOnLoad = false;

                // Only a full page counts as loaded and gets a loading row at the end. A shorter
                // page, even an empty one, marks the list complete.
                if (comments.size() == PER_PAGE) {
                    pageLoaded++;
                    LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItems, adapter, false);
                } else {
                    areAllPagesLoaded = true;
                }
            } else {
                // lockOnLoad stays true on this branch, which blocks further paging until the
                // retry button calls reloadAllReplies.
                crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            }
        }
    }

    private void hidePreviewAnimate() {
        // Hides only when the preview is shown and not already sliding out.
        if (linearCommentpreview.getVisibility()==View.VISIBLE && !hideAnimInProgress) {
            linearCommentpreview.startAnimation(previewHideAnimation);
        }
    }

    private void showPreviewAnimate() {
        // Shows only when the preview is hidden and not already sliding in. A preview that is
        // still sliding out counts as VISIBLE, so it is left alone.
        if (linearCommentpreview.getVisibility()!=View.VISIBLE && !showAnimInProgress) {
            linearCommentpreview.startAnimation(previewShowAnimation);
        }
    }

    RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Position 0 is the original comment. While it is the first visible row the pinned
            // preview would repeat it, so the preview is hidden; any other top row brings it back.
            int topItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (topItemPosition == 0) {
                if (linearCommentpreview.getVisibility() == View.VISIBLE) {
                    hidePreviewAnimate();
                }
            } else {
                showPreviewAnimate();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };

    /**
     * Only the flag is recorded. onBackPressed reads the comment's current upvote state when it
     * builds the result.
     */
    public void onCommentUpvoted(Comment boundedComment) {
        upvotedCommentFromThisScreen = true;
    }

    public void onReplyUpvoteClicked(Comment reply) {
        // The id is recorded on each click, and onBackPressed returns this list to the caller.
        upvotedReplyIDs.add(reply.getId());
    }
}
