/*
 * Shows the comment thread for one image inside an image gallery item of a lesson, as its own
 * screen. onViewCreated reads the lesson, section, item and sub-item indexes from the host
 * activity's intent, resolves the Item through ActiveLessonManager, and gives one shared list to
 * both a StandaloneCommentAdapter and a CommentLoader that fetches comments into it.
 * onNewCommentPosted and onActivityResult pass new comments and reply-screen changes on to that
 * loader, which exists only once onViewCreated has run.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.StandaloneCommentAdapter;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.models.items.ItemImage;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.utilities.CommentLoader;
import in.mineto.learnaptandroid.viewholders.AddCommentViewHolder;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;
import in.mineto.learnaptandroid.views.DialogComposeNewComment;

import java.util.ArrayList;
import java.util.List;

public class StandaloneCommentFragment extends Fragment implements StandaloneCommentAdapter.OnListEndReachedListener {

    /**
     * Request code sent with the replies screen launch and matched again in onActivityResult; the
     * two must stay equal.
     */
    private static final int REQUIRE_UPDATE = 1;

    //VARIABLES
    int activeLessonIndex;
    /**
     * Each position is filled by readIntent and is -1 when its intent extra is missing.
     */
    int sectionPosition;
    int itemPosition;
    int subItemPosition;
    /**
     * The gallery item whose child image at subItemPosition owns the comments shown here.
     */
    Item item;
    Context mContext;

    //COMPONENTS
    CommentLoader commentLoader;
    CommonRecyclerScreen crs;
    AddCommentViewHolder addCommentViewHolder;

    //RECYCLER, ADAPTER,  DATA_LIST
    List<IWRecyclerItem> recyclerItemList;
    StandaloneCommentAdapter adapter;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;

    @Bind(R.id.imageview_up)
    ImageView imageViewUp;

    @Bind(R.id.imageview_retry)
    ImageView imageview_retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, but onViewCreated still builds a
        // new list, adapter and loader each time the view is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_standalone_comment, container, false);
        ButterKnife.bind(this, rootView);
        // Both helpers take the root view, so they must be built after inflation and before
        // onViewCreated uses them.
        crs = new CommonRecyclerScreen(getContext(), rootView);
        addCommentViewHolder = new AddCommentViewHolder(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: item and subItemPosition are read by the loader and the comment-count
        // check below.
        readIntent();
        setClickListener();
        // The same list object goes to the adapter and the loader, so items the loader adds are
        // what the adapter shows.
        recyclerItemList = new ArrayList<>();
        adapter = new StandaloneCommentAdapter(getContext(), this, recyclerItemList);
        recyclerView.setAdapter(adapter);
        commentLoader = new CommentLoader(getContext(), item, subItemPosition, adapter, recyclerItemList, this, -1, recyclerView);
        commentLoader.startFetching();

        // Binds the add-comment row to the lesson at activeLessonIndex and the current item, with
        // this fragment as its callback target.
        addCommentViewHolder.bindItem(getContext(), ActiveLessonManager.getLesson(activeLessonIndex), item, this);

        //Show compose dialog if no comments exist
        if (item.getItemImageGallery().getChildImages().get(subItemPosition).getCommentsCount() == 0) {
            onAddCommentButtonClicked();
        }
    }

    private void setClickListener() {
        imageViewUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow acts like the system back button on the host activity.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onListEndReached() {
    }

    public void onAddCommentButtonClicked() {
        DialogComposeNewComment dialogComposeComment = new DialogComposeNewComment();
        dialogComposeComment.setStandAloneFragment(StandaloneCommentFragment.this);
        // Casts the context to AppCompatActivity to reach its support fragment manager, so the
        // host must be an AppCompatActivity.
        dialogComposeComment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "Compose comment");
    }

    /**
     * Called when a new comment was posted successfully.
     * We will handle accordingly. Add to adapter list and update comment count of this object.
     *
     * @param submittedComment
     */
    public void onNewCommentPosted(Comment submittedComment) {

        //add +1 comment count
        item.setCommentsCount(item.getCommentsCount() + 1);

        // The count is raised even when the loader does not yet exist; only the list update
        // depends on it.
        if (commentLoader != null) {
            commentLoader.considerSubmittedComment(submittedComment);
        }
    }

    // This method is called when the second activity finishes
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // check that it is the AllRepliesActivity with an update result
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUIRE_UPDATE) {
            // Only a replies screen launched with REQUIRE_UPDATE that finished with result code 2
            // is handled; other results are ignored.
            if (resultCode == 2) {
                boolean wasCommentUpvoted = data.getBooleanExtra(AllRepliesActivity.EXTRA_COMMENT_UPVOTED, false);

                //list of upvoted replies
                String upvotedRepliesIDJSON = data.getStringExtra(AllRepliesActivity.EXTRA_UPVOTED_REPLIES_ID);
                // Falls back to 0 when the extra is absent.
                int commentID = data.getIntExtra(AllRepliesActivity.EXTRA_COMMENT_ID, 0);

                String postedRepliesJSON = data.getStringExtra(AllRepliesActivity.EXTRA_SUBMITTED_REPLIES);

                // Both lists arrive as JSON strings and are parsed with Gson into an integer ID
                // list and a Comment list.
                List<Integer> upvotedReplyIDs = new Gson().fromJson(upvotedRepliesIDJSON, new TypeToken<ArrayList<Integer>>() {
                }.getType());


                List<Comment> postedReplies = new Gson().fromJson(postedRepliesJSON, new TypeToken<ArrayList<Comment>>() {
                }.getType());

                Log.d("Response:", "Received");
                // Check size of the list.

                if ((wasCommentUpvoted || upvotedReplyIDs.size() > 0 || postedReplies.size() > 0)) {
                    // Any exception from the loader is printed and swallowed, so handling the
                    // result does not end the screen.
                    try {
                        commentLoader.onCommentUpdated(commentID, wasCommentUpvoted, upvotedReplyIDs, postedReplies);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void onViewAllReviewsClicked(Comment comment, boolean openKeyboard) {

        //Launch View all screen for clicked item.
        AllRepliesActivity.launchAllRepliesScreen(StandaloneCommentFragment.this, item.getId(), comment, openKeyboard,REQUIRE_UPDATE);
    }

    private void readIntent() {
        activeLessonIndex = getActivity().getIntent().getIntExtra(Lesson.ARG_ACTIVE_LESSON_INDEX, -1);
        sectionPosition = getActivity().getIntent().getIntExtra(Lesson.ARG_SECTION_POSITION, -1);
        itemPosition = getActivity().getIntent().getIntExtra(Lesson.ARG_ITEM_POSITION, -1);
        subItemPosition = getActivity().getIntent().getIntExtra(Lesson.ARG_SUB_ITEM_POSITION, -1);
        // Resolves lesson, then section, then item by index, so the intent must carry valid
        // indexes; subItemPosition is used later to pick the child image.
        item = ActiveLessonManager.getLesson(activeLessonIndex).getSections().get(sectionPosition).getItems().get(itemPosition);
    }

    /*
    GETTERS AND SETTERS
     */

    public Item getItem() {
        return item;
    }

    /**
     * Replacing the item here does not reach a CommentLoader already built with the old one.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    public int getActiveLessonIndex() {
        return activeLessonIndex;
    }

    public void setActiveLessonIndex(int activeLessonIndex) {
        this.activeLessonIndex = activeLessonIndex;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getSubItemPosition() {
        return subItemPosition;
    }

    public void setSubItemPosition(int subItemPosition) {
        this.subItemPosition = subItemPosition;
    }
}
