/*
 * Shows one question as a scrolling list: a header row followed by one row per option, with the
 * last correct option flagged as the solution. Option taps toggle selection and are refused once
 * the question is assessed. Multi-option questions allow at most the correct-option count to be
 * selected, while other questions allow only one. After every tap or answer check, refreshFooter
 * switches the navigation bar to one of four modes based on the question's state. onCreate reads
 * the question from the inherited item, and every later lifecycle step and handler relies on it.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.adapters.ItemRecyclerAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.ItemQuestion;
import in.mineto.learnaptandroid.models.items.Option;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.views.LPNavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ItemQuestionFragment extends ItemFragment
        implements Option.OnOptionClickedListener{

    @Bind(R.id.recyclerView) RecyclerView recyclerView;

    Context mContext;
    ItemQuestion question;

    private OnFragmentInteractionListener mListener;

    boolean isStandalone = false;
    /**
     * Row position of the last correct option in recyclerItems. It stays 0, the header row, when
     * no option is correct.
     */
    int solutionIndex = 0;

    public static ItemQuestionFragment newInstance(int activeLessonIndex, int sectionIndexPosition, int itemIndexPosition) {
        ItemQuestionFragment fragment = new ItemQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("activeLessonIndex", activeLessonIndex);
        args.putInt("sectionIndexPosition", sectionIndexPosition);
        args.putInt("itemIndexPosition", itemIndexPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate so that the inherited setup has already run.
        question = item.getItemQuestion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_item_question, container, false);
        // Binding right after inflation sets recyclerView before onViewCreated uses it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpRecyclerView();

        // Refreshed before the first refreshFooter call, so the starting footer mode is chosen
        // from the refreshed count.
        question.refreshCorrectOptionCount();

        refreshFooter();

    }

    public void onOptionsCountClicked(){
        // The adapter may still be null if the list has not been set up yet.
        if (adapter != null) {
            adapter.vibrateAllOptions(getContext());
        }
    }

    public void onQuestionStatusClicked(){
        // The solution is only scrolled to and blinked after assessment. Any failure in scrolling
        // or blinking is printed and otherwise ignored.
        if (question.isAssessed()) {

            try {
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, solutionIndex);
                adapter.blinkSolution(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onCheckAnswerClicked(){
        // Submits only once the required options are selected. Otherwise a toast shows the count,
        // for example "2 option(s) must be selected."
        if ( question.areRequiredOptionsSelected() ) {
            question.setAssessedAndSubmitStandaloneQuestion(getContext(), ActiveLessonManager.getLesson(getActiveLessonIndex()) );

            markAutoComplete();

            // Every option row is redrawn so each one can show its assessed state.
            for (Option iterationOption : question.getOptions()) {
                int iterationOptionIndex = getOptionIndexInRecyclerView(iterationOption);
                adapter.notifyItemChanged(iterationOptionIndex);
            }
        }
        else {
            Toast.makeText(getContext(), question.getCorrectOptionsCount() + " option(s) must be selected.", Toast.LENGTH_SHORT)
                    .show();
        }

        // Runs in both branches so the footer matches the new state.
        refreshFooter();
    }

    private void setUpRecyclerView() {
        // An existing, non-empty list and its adapter are reused when the view is rebuilt. This
        // keeps selections and avoids adding the rows twice.
        if (recyclerItems == null || recyclerItems.size() == 0) {
            recyclerItems = new ArrayList<>();
            addItemsToRecyclerItems();

            adapter = new ItemRecyclerAdapter(mContext, ItemQuestionFragment.this, recyclerItems);
        }

        // A fresh layout manager is needed because the RecyclerView is new for each view.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.setAdapter(adapter);
    }

    private void addItemsToRecyclerItems() {
        // The header takes row 0, so option i lands at row i + 1.
        IWRecyclerItem iwRecyclerItem = new IWRecyclerItem(IWRecyclerItem.ItemType.QUESTION_HEADER, item);
        recyclerItems.add(iwRecyclerItem);

        for (int i=0; i<question.getOptions().size(); i++) {
            iwRecyclerItem = new IWRecyclerItem(IWRecyclerItem.ItemType.QUESTION_OPTION, question.getOptions().get(i));
            recyclerItems.add(iwRecyclerItem);
        }

        // find solution index: the last correct option gets marked
        for (int i=question.getOptions().size()-1; i>=0; i--) {
            Option iterationOption = question.getOptions().get(i);
            if ( iterationOption.isCorrect() ){

                List<Object> options = new ArrayList<>();
                options.add(true);

                recyclerItems.get( getOptionIndexInRecyclerView(iterationOption) )
                        .setOptions(options);

                solutionIndex = getOptionIndexInRecyclerView(iterationOption);
                break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter stops the old RecyclerView from keeping it, since the adapter is
        // kept for reuse when the view is recreated.
        recyclerView.setAdapter(null);
        super.onDestroyView();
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
     * Handles a click on one of the question's options.
     * @param option option that was clicked
     */
    @Override
    public void onOptionClicked(Option option) {

        // Looked up once here and used for the final row redraw in both selection branches.
        int optionIndex = getOptionIndexInRecyclerView(option);

        if ( !question.isAssessed() ) {
            // A selected option is simply deselected. An unselected option is selected only if the
            // question is not yet completely attempted: with 2 correct options and 2 already
            // selected, a third tap only shows the toast.
            if(question.isMultiOptional()) {
                if ( option.isSelected() ) {
                    option.setSelected(false);
                }
                else {
                    // can't select more than CorrectOption Count
                    if ( question.isCompletelyAttempted() ) {
                        Toast.makeText(mContext, "Can not select more than " + question.getCorrectOptionsCount() +
                                        " options. Tap again on selected option to deselect.",
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                    else
                        option.setSelected(true);
                }

                adapter.notifyItemChanged(optionIndex);
            }
            else { // individual questions

                // Behaves like a radio group: any previously selected options are cleared and
                // redrawn before the tapped one is selected. Tapping the selected option clears it
                // and leaves nothing selected.
                if (!option.isSelected()) {
                    // first, deselect pre selected options
                    List<Option> selectedOptions = question.getSelectedOptions();

                    for (Option preSelectedOption : selectedOptions){
                        preSelectedOption.setSelected(false);

                        int preSelectedOptionIndex = getOptionIndexInRecyclerView(preSelectedOption);

                        adapter.notifyItemChanged(preSelectedOptionIndex);
                    }


                    // now, we can select the clicked option
                    option.setSelected(true);

                } else {
                    option.setSelected(false);
                }

                adapter.notifyItemChanged(optionIndex);


            }
        }
        else {
            Toast.makeText(mContext, "Already assessed", Toast.LENGTH_SHORT)
                    .show();

        }

        refreshFooter();

    }

    /**
     * Unassessed with required options missing gives SELECT_QUE_OPTIONS, and unassessed with them
     * selected gives CHECK_QUESTION_ANS. Assessed questions get GOT_QUE_RIGHT or GOT_QUE_WRONG
     * depending on gotStandaloneRight.
     */
    private void refreshFooter() {
          if (!question.isAssessed()) {
              if ( !question.areRequiredOptionsSelected() ) {
                  ( getLpNavigationBar()).setActiveMode(
                          LPNavigationBar.ActionState.SELECT_QUE_OPTIONS, this, true
                          );
              }
              else{
                  ( getLpNavigationBar()).setActiveMode(
                          LPNavigationBar.ActionState.CHECK_QUESTION_ANS, this, true);
              }
          }
            else if ( question.isAssessed() ){
                if ( question.gotStandaloneRight() ) {
                    getLpNavigationBar().setActiveMode(LPNavigationBar.ActionState.GOT_QUE_RIGHT, this, true);
                }
                else {
                    getLpNavigationBar().setActiveMode(LPNavigationBar.ActionState.GOT_QUE_WRONG, this, true);
                }
            }

    }

    /**
     * Scans the option rows linearly with equals, skipping the header, and returns -1 when the
     * option is not found.
     */
    private int getOptionIndexInRecyclerView(Option option) {
        for (int i=0; i<recyclerItems.size(); i++) {
            IWRecyclerItem recyclerItem = recyclerItems.get(i);
            if (recyclerItem.getItemType() == IWRecyclerItem.ItemType.QUESTION_OPTION) {
                if (recyclerItem.getItem().equals(option))
                    return i;
            }
        }
        return -1;
    }
}
