/*
 * Shows a quiz review as a RecyclerView whose rows come from one list of IWRecyclerItem wrappers.
 * getItemViewType maps each wrapper's item type to one of six integer view types.
 * onCreateViewHolder uses that number to inflate the matching layout and holder. onBindViewHolder
 * then casts the wrapper's payload to the type that row expects and passes it to the holder. The
 * adapter keeps the caller's list by reference, so changes the caller makes show up after the
 * adapter is notified.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizReviewActivityFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.QuizAttempt;
import in.mineto.learnaptandroid.models.items.ItemQuestion;
import in.mineto.learnaptandroid.models.items.ItemQuiz;
import in.mineto.learnaptandroid.viewholders.CommonLoadingViewHolder;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.QuizReviewFilterViewHolder;
import in.mineto.learnaptandroid.viewholders.QuizReviewQuestionViewHolder;
import in.mineto.learnaptandroid.viewholders.QuizReviewScoreViewHolder;
import in.mineto.learnaptandroid.viewholders.QuizReviewSummaryViewHolder;

import java.util.List;

public class QuizReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    QuizPlayerFragment quizPlayerFragment;
    /**
     * Shared with the caller, not copied. Each entry's getItem payload must match its item type,
     * or the cast in onBindViewHolder throws ClassCastException.
     */
    List<IWRecyclerItem> IWRecyclerItemList;

    private LayoutInflater inflater;

    /**
     * These view-type numbers only need to be distinct. RecyclerView passes the value returned by
     * getItemViewType back into onCreateViewHolder, and that method switches on it.
     */
    private final int TYPE_SPACE = 0;
    private final int TYPE_SCORE = 2;
    private final int TYPE_LOADING = 3;
    private final int TYPE_SUMMARY = 1;
    private final int TYPE_FILTER_OPTION = 4;
    private final int TYPE_QUESTION = 5;

    /**
     * Passed to the filter and question holders when they are bound, so those rows can reach the
     * review screen.
     */
    QuizReviewActivityFragment quizReviewActivityFragment;

    public QuizReviewAdapter(Context context, QuizReviewActivityFragment quizReviewActivityFragment,
                             QuizPlayerFragment quizPlayerFragment, List<IWRecyclerItem> IWRecyclerItems) {
        this.context = context;
        IWRecyclerItemList = IWRecyclerItems;
        inflater = LayoutInflater.from(context);
        this.quizPlayerFragment = quizPlayerFragment;
        this.quizReviewActivityFragment = quizReviewActivityFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every case in the switch replaces this view. getItemViewType only returns the six
        // constants, so one case always matches.
        View rootView = inflater.inflate(R.layout.dummy_recycler_item, parent, false);
        RecyclerView.ViewHolder returnedHolder = null;

        switch (viewType) {

            case TYPE_SPACE:
                rootView = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                returnedHolder = new CommonSpaceViewHolder(rootView);
                break;

            case TYPE_SUMMARY:
                rootView = inflater.inflate(R.layout.layout_quiz_review_summary, parent, false);
                returnedHolder = new QuizReviewSummaryViewHolder(rootView);
                break;

            case TYPE_SCORE:
                rootView = inflater.inflate(R.layout.layout_quiz_review_score, parent, false);
                returnedHolder = new QuizReviewScoreViewHolder(rootView);
                break;

            case TYPE_FILTER_OPTION:
                rootView = inflater.inflate(R.layout.layout_quiz_review_filter_option, parent, false);
                returnedHolder = new QuizReviewFilterViewHolder(rootView);
                break;

            case TYPE_QUESTION:
                rootView = inflater.inflate(R.layout.layout_review_question, parent, false);
                returnedHolder = new QuizReviewQuestionViewHolder(rootView);
                break;

            case TYPE_LOADING:
                rootView = inflater.inflate(R.layout.layout_recycler_more_loading, parent, false);
                returnedHolder = new CommonLoadingViewHolder(rootView);
                break;
        }

        return returnedHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Space and loading rows have no case here; they show only their inflated layout.
        switch (getItemViewType(position)) {

            case TYPE_SUMMARY:
                QuizReviewSummaryViewHolder quizSummaryViewHolder = (QuizReviewSummaryViewHolder) holder;
                // A summary row needs an ItemQuiz as its item and a QuizAttempt as the first
                // element of getOptions. An empty options list makes get(0) throw
                // IndexOutOfBoundsException.
                quizSummaryViewHolder.bindQuizAndAttempt((ItemQuiz) IWRecyclerItemList.get(position)
                        .getItem(), (QuizAttempt) IWRecyclerItemList.get(position)
                        .getOptions().get(0));
                break;

            case TYPE_SCORE:
                QuizReviewScoreViewHolder quizScoreViewHolder = (QuizReviewScoreViewHolder) holder;
                quizScoreViewHolder.bindQuiz((ItemQuiz) IWRecyclerItemList.get(position)
                        .getItem());
                break;

            case TYPE_FILTER_OPTION:
                QuizReviewFilterViewHolder quizReviewFilterViewHolder = (QuizReviewFilterViewHolder) holder;
                // The filter row's payload is the QuizPlayerFragment itself rather than a model
                // object. The holder also receives the review fragment.
                quizReviewFilterViewHolder.bindQuizPlayerFragment(context, (QuizPlayerFragment)
                        IWRecyclerItemList.get(position).getItem(), quizReviewActivityFragment);
                break;

            case TYPE_QUESTION:
                QuizReviewQuestionViewHolder questionViewHolder = (QuizReviewQuestionViewHolder) holder;
                questionViewHolder.bindQuestion(context, (ItemQuestion) IWRecyclerItemList
                        .get(position).getItem(), quizReviewActivityFragment);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // An item type with no case below keeps TYPE_SPACE. Such a row is drawn as a spacer and is
        // never bound.
        int type = TYPE_SPACE;

        switch (IWRecyclerItemList.get(position).getItemType()) {
            case SPACE:
                type = TYPE_SPACE;
                break;

            case QUIZ_REVIEW_SUMMARY:
                type = TYPE_SUMMARY;
                break;

            case QUIZ_REVIEW_SCORE:
                type = TYPE_SCORE;
                break;

            case QUIZ_REVIEW_FILTER_OPTION:
                type = TYPE_FILTER_OPTION;
                break;

            case QUIZ_REVIEW_QUSTION:
                type = TYPE_QUESTION;
                break;

            case MORE_LOADING:
                type = TYPE_LOADING;
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so it follows whatever the caller adds or
        // removes.
        return IWRecyclerItemList.size();
    }
}
