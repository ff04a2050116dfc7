/*
 * Shows one question as a header row followed by option rows, in either a standalone lesson item
 * or a paged quiz. The constructor used decides the mode: the quiz constructor sets
 * quizPlayerFragment, and onBindViewHolder checks it for null to choose between quiz and
 * standalone binding. Every option holder that gets created is also kept in a list, so the owning
 * fragment can later vibrate all options or make the correct one blink without going through the
 * RecyclerView.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuestionFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuestionPagerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.ItemQuestion;
import in.mineto.learnaptandroid.viewholders.QuestionHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.QuestionOptionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final int TYPE_QUESTION_HEADER = 1;
    final int TYPE_QUESTION_OPTION = 2;

    Context context;
    List<IWRecyclerItem> iwRecyclerItems;
    ItemQuestion question;

    /**
     * Collects holders as they are created, not as positions are bound, and none are ever removed,
     * so it matches the visible options only while holders are not recreated.
     */
    List<QuestionOptionViewHolder> optionViewHolders;

    QuizPlayerFragment quizPlayerFragment;
    QuestionPagerFragment questionPagerfragment;
    ItemQuestionFragment itemQuestionFragment;

    Fragment holderFragment;
    LayoutInflater inflater;
    boolean isStandalone;
    int questionIndex, totalQuestions;

    /**
     * Standalone mode: quizPlayerFragment stays null, so options bind through itemQuestionFragment
     * and the header row is not bound.
     */
    public QuestionAdapter(Context context, ItemQuestionFragment itemQuestionFragment, List<IWRecyclerItem> iwRecyclerItems, ItemQuestion question) {
        this.context = context;
        this.iwRecyclerItems = iwRecyclerItems;
        this.itemQuestionFragment = itemQuestionFragment;
        this.question = question;

        optionViewHolders = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Quiz mode: the context and inflater come from the quiz player fragment, and option taps are
     * routed to both the pager page and the quiz player.
     */
    public QuestionAdapter(QuizPlayerFragment quizPlayerFragment, QuestionPagerFragment questionFragment, List<IWRecyclerItem> iwRecyclerItems, ItemQuestion question, int questionIndex, int totalQuestions) {
        context = quizPlayerFragment.getmContext();
        this.iwRecyclerItems = iwRecyclerItems;
        this.questionPagerfragment = questionFragment;
        this.question = question;
        this.questionIndex = questionIndex;
        this.totalQuestions = totalQuestions;
        this.quizPlayerFragment = quizPlayerFragment;

        optionViewHolders = new ArrayList<>();
        inflater = LayoutInflater.from(quizPlayerFragment.getmContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            case TYPE_QUESTION_HEADER:
                View rootView = inflater.inflate(R.layout.layout_question_headertext, parent, false);
                viewHolder = new QuestionHeaderViewHolder(rootView);
                break;

            case TYPE_QUESTION_OPTION:
                rootView = inflater.inflate(R.layout.layout_question_option, parent, false);
                viewHolder = new QuestionOptionViewHolder(rootView);
                // Registering here, once per created holder, is what lets vibrateAllOptions and
                // blinkSolution reach options that RecyclerView owns. A question with four options
                // that all fit on screen gives four entries.
                optionViewHolders.add((QuestionOptionViewHolder) viewHolder);
                break;
        }

        return viewHolder;
    }

    /**
     * The mode test is quizPlayerFragment != null, so both cases branch on the constructor that
     * was used.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_QUESTION_HEADER:
                QuestionHeaderViewHolder questionHeaderViewHolder = (QuestionHeaderViewHolder) holder;
                if (quizPlayerFragment != null) {
                    // The header's question number comes from where this question sits in the quiz
                    // player's full list; List.indexOf returns -1 if it is not in that list.
                    questionHeaderViewHolder.bindQuizQuestion(context, (ItemQuestion) iwRecyclerItems.get(position).getItem(),
                            quizPlayerFragment.getAllQuestions().indexOf(question), quizPlayerFragment);
                }
                break;

            case TYPE_QUESTION_OPTION:
                QuestionOptionViewHolder optionViewHolder = (QuestionOptionViewHolder) holder;
                if (quizPlayerFragment != null) {
                    optionViewHolder.bindQuizOption(iwRecyclerItems.get(position), question, questionPagerfragment, quizPlayerFragment);
                } else {
                    optionViewHolder.bindStandaloneQuestionOption(context, iwRecyclerItems.get(position), itemQuestionFragment);
                }
                break;
        }
    }


    @Override
    public int getItemCount() {
        return iwRecyclerItems.size();
    }

    /**
     * Only QUESTION_HEADER and QUESTION_OPTION map to a code; any other item type gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = 0;
        IWRecyclerItem recyclerItem = iwRecyclerItems.get(position);

        switch (recyclerItem.getItemType()) {
            case QUESTION_HEADER:
                itemViewType = TYPE_QUESTION_HEADER;
                break;

            case QUESTION_OPTION:
                itemViewType = TYPE_QUESTION_OPTION;
                break;
        }
        return itemViewType;
    }

    /**
     * Walks every registered option holder, bound or not, and asks each to vibrate using the
     * context passed in.
     */
    public void vibrateAllOptions(Context context) {
        for (QuestionOptionViewHolder optionViewHolder : optionViewHolders) {
            optionViewHolder.vibrate(context);
        }
    }

    /**
     * Blinks only the holders whose hasSolution() is true; if several options are marked as
     * solutions, all of them blink.
     */
    public void blinkSolution(Context context) {
        for (QuestionOptionViewHolder optionViewHolder : optionViewHolders) {
            if (optionViewHolder.hasSolution()) {
                optionViewHolder.blink(context);
            }
        }
    }
}
