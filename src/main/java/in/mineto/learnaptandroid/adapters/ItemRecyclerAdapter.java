/*
 * Turns a list of IWRecyclerItem rows into RecyclerView cells for an item fragment.
 * getItemViewType maps each row's getItemType() value to one of the int TYPE_ constants.
 * onCreateViewHolder inflates the layout and builds the holder for that constant. onBindViewHolder
 * switches on the same constant again, casts the row's payload to the type that case expects, and
 * hands it to the holder together with the context and the fragment. Binding the fourth row from
 * the end calls an optional listener so more rows can be appended, and question option holders are
 * collected as they are created so that vibrateAllOptions and blinkSolution can reach them later.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemImageGalleryFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuestionFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuizFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.Comment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.models.items.ItemImage;
import in.mineto.learnaptandroid.models.items.ItemQuiz;
import in.mineto.learnaptandroid.utilities.CommentLoader;
import in.mineto.learnaptandroid.viewholders.AddCommentViewHolder;
import in.mineto.learnaptandroid.viewholders.AttemptFooterViewHolder;
import in.mineto.learnaptandroid.viewholders.AttemptHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.AttemptLoadMoreViewHolder;
import in.mineto.learnaptandroid.viewholders.AttemptViewHolder;
import in.mineto.learnaptandroid.viewholders.CommentNewReplyViewHolder;
import in.mineto.learnaptandroid.viewholders.CommentReplyViewHolder;
import in.mineto.learnaptandroid.viewholders.CommentViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonAckViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.ImageGalleryCardViewHolder;
import in.mineto.learnaptandroid.viewholders.ImageGalleryThumbViewHolder;
import in.mineto.learnaptandroid.viewholders.ItemImageViewHolder;
import in.mineto.learnaptandroid.viewholders.ItemPDFViewHolder;
import in.mineto.learnaptandroid.viewholders.ItemQuizViewHolder;
import in.mineto.learnaptandroid.viewholders.ItemRichTextViewHolder;
import in.mineto.learnaptandroid.viewholders.ItemVideoViewHolder;
import in.mineto.learnaptandroid.viewholders.QuestionHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.QuestionOptionViewHolder;
import in.mineto.learnaptandroid.viewholders.ViewAllRepliesViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ItemRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in both switch statements, so each
     * value must stay distinct. The default branch of getItemViewType returns 0, which is
     * TYPE_SPACE.
     */
    final int TYPE_SPACE = 0;
    final int TYPE_LINK = 1;
    final int TYPE_HEADER = 2;
    final int TYPE_ACK = 3;
    final int TYPE_MORE = 4;
    final int TYPE_COMMENT = 5;
    final int TYPE_RICH_TEXT = 6;
    final int TYPE_VIDEO_THUMB = 7;
    final int TYPE_IMAGE = 8;
    final int TYPE_IMAGE_GALLERY_THUMB = 9;
    final int TYPE_QUIZ = 10;
    final int TYPE_COMMENT_REPLY = 11;
    final int TYPE_COMMENT_NEW_REPLY = 12;
    final int TYPE_ATTEMPT_HEADER = 13;
    final int TYPE_ATTEMPT_ENTRY = 14;
    final int TYPE_ATTEMPT_FOOTER = 15;
    final int TYPE_ATTEMPT_LOADMORE = 16;
    final int TYPE_MARK_COMPLETED = 17;
    final int TYPE_GALLERY_CARD = 18;
    final int TYPE_PDF = 19;
    final int TYPE_QUESTION_HEADER = 20;
    final int TYPE_QUESTION_OPTION = 21;
    final int TYPE_VIEW_ALL_REPLIES=22;

    Context context;
    LayoutInflater inflater;
    /**
     * Row list kept by reference from the constructor. getItemCount and every bind read it
     * directly, so a caller that edits the list must notify the adapter before rows are bound
     * again.
     */
    List<IWRecyclerItem> iwRecyclerItems;
    /**
     * Several bind cases cast this to ItemQuizFragment, ItemQuestionFragment or
     * ItemImageGalleryFragment. The fragment passed in must therefore be that subclass whenever
     * the matching row types appear in the list, or the cast throws ClassCastException.
     */
    ItemFragment itemFragment;
    OnListEndReachedListener mListEndListener;
    /**
     * Only stored and exposed through its getter and setter; no method in this adapter reads it.
     */
    CommentLoader commentLoader;
    /**
     * Null until the first option holder is created, then gains one entry per option holder the
     * RecyclerView creates. Nothing here removes entries, so recycled holders stay in the list.
     */
    List<QuestionOptionViewHolder> optionViewHolders;

    //Constructor
    public ItemRecyclerAdapter(Context context,ItemFragment itemFragment,List<IWRecyclerItem> iwRecyclerItems){

        this.context = context;
        this.iwRecyclerItems = iwRecyclerItems;
        this.itemFragment = itemFragment;
        // Built once from the context and reused for every inflate in onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view;
        RecyclerView.ViewHolder viewHolder=null;

        switch (viewType){

            // Rows whose type is NEW_COMMENT_ITEM reach this case (see getItemViewType) and are
            // drawn with the add-comment layout and holder.
            case TYPE_MARK_COMPLETED:
                // Passing parent with attachToRoot false keeps the layout params of the XML root,
                // and leaves attaching the view to the RecyclerView itself.
                view = inflater.inflate(R.layout.layout_add_comment_holder,parent,false);
                viewHolder = new AddCommentViewHolder(view);
                break;
            case TYPE_PDF:
                view = inflater.inflate(R.layout.layout_item_pdf,parent,false);
                viewHolder = new ItemPDFViewHolder(view);
                break;
            case TYPE_ACK:
                view = inflater.inflate(R.layout.layout_ack,parent,false);
                viewHolder = new CommonAckViewHolder(view);
                break;
            case TYPE_ATTEMPT_ENTRY:
                view = inflater.inflate(R.layout.layout_previous_attempt,parent,false);
                viewHolder = new AttemptViewHolder(view);
                break;
            case TYPE_ATTEMPT_FOOTER:
                view = inflater.inflate(R.layout.layout_previous_attempt_footer,parent,false);
                viewHolder = new AttemptFooterViewHolder(view);
                break;
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.layout_full_span_header,parent,false);
                viewHolder = new CommonHeaderViewHolder(view);
                break;
            case TYPE_ATTEMPT_HEADER:
                view = inflater.inflate(R.layout.layout_previous_attempt_header,parent,false);
                viewHolder = new AttemptHeaderViewHolder(view);
                break;
            case TYPE_ATTEMPT_LOADMORE:
                view = inflater.inflate(R.layout.layout_previous_load_more,parent,false);
                viewHolder = new AttemptLoadMoreViewHolder(view);
                break;
            case TYPE_VIDEO_THUMB:
                view = inflater.inflate(R.layout.layout_item_video,parent,false);
                viewHolder = new ItemVideoViewHolder(view);
                break;
            case TYPE_SPACE:
                view = inflater.inflate(R.layout.learnapt_recycler_space,parent,false);
                viewHolder = new CommonSpaceViewHolder(view);
                break;
            case TYPE_COMMENT:
                view = inflater.inflate(R.layout.layout_comment,parent,false);
                viewHolder = new CommentViewHolder(view);
                break;
            case TYPE_COMMENT_NEW_REPLY:
                view = inflater.inflate(R.layout.layout_comment_new_reply,parent,false);
                viewHolder = new CommentNewReplyViewHolder(view);
                break;
            case TYPE_COMMENT_REPLY:
                view = inflater.inflate(R.layout.layout_comment_reply,parent,false);
                viewHolder = new CommentReplyViewHolder(view);
                break;
            case TYPE_VIEW_ALL_REPLIES:
                view = inflater.inflate(R.layout.layout_view_all_replies,parent,false);
                viewHolder = new ViewAllRepliesViewHolder(view);
                break;
            case TYPE_LINK:
                break;
            case TYPE_RICH_TEXT:
                view = inflater.inflate(R.layout.layout_item_richtext,parent,false);
                viewHolder = new ItemRichTextViewHolder(view);
                break;
            case TYPE_IMAGE:
                view = inflater.inflate(R.layout.layout_item_image,parent,false);
                viewHolder = new ItemImageViewHolder(view);
                break;
            case TYPE_IMAGE_GALLERY_THUMB:
                view = inflater.inflate(R.layout.layout_imagegallery_thumb,parent,false);
                viewHolder = new ImageGalleryThumbViewHolder(view);
                break;
            case TYPE_QUIZ:
                view = inflater.inflate(R.layout.layout_item_quiz,parent,false);
                viewHolder = new ItemQuizViewHolder(view);
                break;
            case TYPE_MORE:
                view = inflater.inflate(R.layout.layout_recycler_more_loading,parent,false);
                viewHolder = new CommonLoadingViewHolder(view);
                break;
            case TYPE_GALLERY_CARD:
                view = inflater.inflate(R.layout.layout_item_imagegallery,parent,false);
                viewHolder = new ImageGalleryCardViewHolder(view);
                break;
            case TYPE_QUESTION_HEADER:
                view = inflater.inflate(R.layout.layout_question_headertext,parent,false);
                viewHolder = new QuestionHeaderViewHolder(view);
                break;
            // Besides building the holder, this case records it in optionViewHolders so the
            // adapter-wide option effects below can reach every option cell.
            case TYPE_QUESTION_OPTION:
                view = inflater.inflate(R.layout.layout_question_option,parent,false);
                viewHolder = new  QuestionOptionViewHolder(view);

                // Created lazily, so the list exists only once at least one option row has been
                // created.
                if(optionViewHolders==null){
                    optionViewHolders = new ArrayList<>();
                }

                optionViewHolders.add((QuestionOptionViewHolder) viewHolder);
                break;
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the row at this position, so it matches the holder that
        // onCreateViewHolder built for the same row and the casts below hold.
        switch (getItemViewType(position)){

            // Loading and space rows have fixed layouts and take no data.
            case TYPE_MORE:
                break;
            case TYPE_HEADER:
                CommonHeaderViewHolder commonHeaderViewHolder = (CommonHeaderViewHolder) holder;
                // A header row's payload must be a String.
                commonHeaderViewHolder.setHeader((String)iwRecyclerItems.get(position).getItem());
                break;
            case TYPE_ATTEMPT_HEADER:
                AttemptHeaderViewHolder attemptHeaderViewHolder = (AttemptHeaderViewHolder)holder;
                // Passes both the quiz payload and the row's options, and requires the fragment to
                // be an ItemQuizFragment.
                attemptHeaderViewHolder.bindQuiz(context, (ItemQuiz) iwRecyclerItems.get(position).getItem(),iwRecyclerItems.get(position).getOptions(),(ItemQuizFragment)itemFragment);
                break;
            case TYPE_ATTEMPT_ENTRY:
                AttemptViewHolder attemptViewHolder = (AttemptViewHolder)holder;
                attemptViewHolder.bindAttempt(context, (QuizAttempt) iwRecyclerItems.get(position).getItem(),(ItemQuizFragment)itemFragment);
                break;
            case TYPE_SPACE:

                break;
            case TYPE_ATTEMPT_LOADMORE:
                AttemptLoadMoreViewHolder loadMoreViewHolder = (AttemptLoadMoreViewHolder)holder;
                // A load-more row's payload is a Boolean that the holder receives as its state,
                // along with the quiz fragment.
                loadMoreViewHolder.bindState((Boolean)iwRecyclerItems.get(position).getItem(), (ItemQuizFragment) itemFragment);
                break;
            case TYPE_ACK:
                CommonAckViewHolder commonAckViewHolder = (CommonAckViewHolder) holder;
                commonAckViewHolder.setAcknowledgement((String)iwRecyclerItems.get(position).getItem());
                break;
            case TYPE_PDF:
                ItemPDFViewHolder itemPdfViewHolder = (ItemPDFViewHolder)holder;
                itemPdfViewHolder.bindItem(context,itemFragment,(Item) iwRecyclerItems.get(position).getItem());
                break;
            case TYPE_COMMENT:
                CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

                commentViewHolder.bindCommentInItemFragment(context, (Comment) iwRecyclerItems.get(position).getItem(),itemFragment);
                break;
            case TYPE_QUESTION_HEADER:
                QuestionHeaderViewHolder questionHeaderViewHolder = (QuestionHeaderViewHolder)holder;
                questionHeaderViewHolder.bindStandaloneQuestion((Item)iwRecyclerItems.get(position).getItem(),itemFragment);
                break;
            case TYPE_QUESTION_OPTION:
                QuestionOptionViewHolder optionViewHolder = (QuestionOptionViewHolder)holder;
                // Passes the whole row rather than only its payload, so the holder can read the
                // row's other fields as well.
                optionViewHolder.bindStandaloneQuestionOption(context,iwRecyclerItems.get(position),(ItemQuestionFragment) itemFragment);
                break;
            case TYPE_COMMENT_REPLY:
                CommentReplyViewHolder commentReplyViewHolder = (CommentReplyViewHolder) holder;
                commentReplyViewHolder.bindReply(context,(Comment)iwRecyclerItems.get(position).getItem());
                break;
            case TYPE_COMMENT_NEW_REPLY:
                CommentNewReplyViewHolder commentNewReplyViewHolder = (CommentNewReplyViewHolder) holder;
                break;
            case TYPE_LINK:
                break;
            case TYPE_VIDEO_THUMB:
                ItemVideoViewHolder itemVideoViewHolder = (ItemVideoViewHolder) holder;
                itemVideoViewHolder.bindItem(context,itemFragment,(Item)iwRecyclerItems.get(position).getItem());

                break;
            case TYPE_IMAGE:
                ItemImageViewHolder itemImageViewHolder = (ItemImageViewHolder) holder;
                // Image and gallery-card rows also receive the whole row instead of its payload.
                itemImageViewHolder.bindItem(context,itemFragment,iwRecyclerItems.get(position));
                    break;

                case TYPE_GALLERY_CARD:
                ImageGalleryCardViewHolder imageGalleryCardViewHolder = (ImageGalleryCardViewHolder) holder;
                    imageGalleryCardViewHolder.bindGalleryItem(context,iwRecyclerItems.get(position),(ItemImageGalleryFragment) itemFragment);
                break;

            case TYPE_VIEW_ALL_REPLIES:
                ViewAllRepliesViewHolder viewAllRepliesViewHolder = (ViewAllRepliesViewHolder) holder;
                viewAllRepliesViewHolder.bindIWRecyclerItemForItemFragment(context,iwRecyclerItems.get(position));
                break;
            case TYPE_IMAGE_GALLERY_THUMB:
                ImageGalleryThumbViewHolder imageGalleryThumbViewHolder = (ImageGalleryThumbViewHolder) holder;
                // The thumbnail holder also gets its adapter position, on top of the image payload
                // and the fragment.
                imageGalleryThumbViewHolder.bindImageItem(context, (ItemImage) iwRecyclerItems.get(position).getItem(),itemFragment,position);
                    break;
            case TYPE_QUIZ:
                ItemQuizViewHolder itemQuizViewHolder = (ItemQuizViewHolder) holder;
                itemQuizViewHolder.bindItem(context,(ItemQuizFragment)itemFragment,(Item)iwRecyclerItems.get(position).getItem());
                break;
            case TYPE_RICH_TEXT:
                ItemRichTextViewHolder richTextViewHolder = (ItemRichTextViewHolder)holder;
                richTextViewHolder.bindItem(context,(Item) iwRecyclerItems.get(position).getItem(),itemFragment);
                break;
            case TYPE_MARK_COMPLETED:
                AddCommentViewHolder addCommentViewHolder = (AddCommentViewHolder)holder;
                // Walks from the item to its parent section and then to that section's parent
                // lesson. Both links must be set on the item, or this line throws
                // NullPointerException.
                addCommentViewHolder.bindItem(context,((Item)iwRecyclerItems.get(position).getItem()).getParentSection().getParentLesson(),(Item)iwRecyclerItems.get(position).getItem(),itemFragment);
                break;
        }

        // Fires when the fourth row from the end is bound. For example, with 20 rows it fires at
        // position 16. With fewer than 4 rows the target position is negative, so it never fires.
        // It fires again each time that row is rebound, for instance after scrolling back, so the
        // listener must tolerate repeated calls.
        if(position == getItemCount()-4){

            if(mListEndListener!=null){
                mListEndListener.onListEndReached();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared row list, so it changes whenever that list
        // does.
        return iwRecyclerItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        int viewType;

        // The case labels are constants of the enum returned by getItemType(). Each one is
        // translated to the adapter's own int ids.
        switch (iwRecyclerItems.get(position).getItemType()){

            case LINK_DESC:
                viewType = TYPE_LINK;
                break;
            case RICH_TEXT:
                viewType = TYPE_RICH_TEXT;
                break;
            case ITEM_PDF:
                viewType = TYPE_PDF;
                break;
            case ITEM_QUIZ:
                viewType = TYPE_QUIZ;
                break;
            case PREVIOUS_ATTEMPT_ENTRY:
                viewType = TYPE_ATTEMPT_ENTRY;
                break;
            case PREVIOUS_ATTEMPT_HEADER:
                viewType = TYPE_ATTEMPT_HEADER;
                break;
            case PREVIOUS_ATTEMPT_LOADMORE:
                viewType = TYPE_ATTEMPT_LOADMORE;
                break;
            case PREVIOUS_ATTEMPT_FOOTER:
                viewType = TYPE_ATTEMPT_FOOTER;
                break;
            case SPACE:
                viewType = TYPE_SPACE;
                break;
            case COMMENT_NEW_REPLY:
                viewType = TYPE_COMMENT_NEW_REPLY;
                break;
            case COMMENT_REPLY:
                viewType = TYPE_COMMENT_REPLY;
                break;
            case VIEW_ALL_REPLIES:
                viewType = TYPE_VIEW_ALL_REPLIES;
                break;
            case COMMENT:
                viewType = TYPE_COMMENT;
                break;
            case FULL_SPAN_HEADER:
                viewType = TYPE_HEADER;
                break;
            case CARD_ACK:
                viewType = TYPE_ACK;
                break;
            // New-comment rows map to TYPE_MARK_COMPLETED, which onCreateViewHolder draws with the
            // add-comment holder.
            case NEW_COMMENT_ITEM:
                viewType = TYPE_MARK_COMPLETED;
                break;
            case MORE_LOADING:
                viewType = TYPE_MORE;
                break;
            case QUESTION_OPTION:
                viewType = TYPE_QUESTION_OPTION;
                break;
            case QUESTION_HEADER:
                viewType = TYPE_QUESTION_HEADER;
                break;
            case IMAGE_GALLERY_THUMB:
                viewType = TYPE_IMAGE_GALLERY_THUMB;
                break;
            case ITEM_IMAGEGALLERY_CARD:
                viewType = TYPE_GALLERY_CARD;
                break;
            case ITEM_VIDEO:
                viewType = TYPE_VIDEO_THUMB;
                break;
            case ITEM_IMAGE:
                viewType = TYPE_IMAGE;
                break;

            // Any unmapped item type falls back to 0, which is TYPE_SPACE, so it is drawn as an
            // empty space row.
            default:
                viewType = 0;
        }

        return viewType;
    }

    /**
     * Callback for the near-end trigger in onBindViewHolder, typically used to load more rows.
     */
    public interface OnListEndReachedListener{

        void onListEndReached();
    }

    public OnListEndReachedListener getmListEndListener() {
        return mListEndListener;
    }

    public void setmListEndListener(OnListEndReachedListener mListEndListener) {
        this.mListEndListener = mListEndListener;
    }

    public CommentLoader getCommentLoader() {
        return commentLoader;
    }

    public void setCommentLoader(CommentLoader commentLoader) {
        this.commentLoader = commentLoader;
    }

    /**
     * Calls vibrate on every option holder this adapter has ever created, including ones that are
     * off screen or waiting to be recycled. optionViewHolders is only non-null after at least one
     * option row has been created.
     */
    public void vibrateAllOptions(Context context){

        for (QuestionOptionViewHolder item: optionViewHolders) {
            item.vibrate(context);
        }
    }

    /**
     * Scans holders in creation order and blinks only the first one whose hasSolution() is true,
     * then stops. If no holder has a solution, nothing blinks.
     */
    public void blinkSolution(Context context){

        for (QuestionOptionViewHolder item: optionViewHolders) {
            if(item.hasSolution()){
                item.blink(context);
                break;
            }
        }
    }

}
