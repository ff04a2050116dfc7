/*
 * A dialog that shows three radio choices of sort order and reports the one the user picks.
 * newInstance stores the current order in the arguments, and onCreate reads it back. onCreateView
 * inflates the layout and binds the radios. onViewCreated checks the radio matching the current
 * order and only then attaches a change listener. A new choice goes to the optional
 * OnUserSortChangeListener as the same string that newInstance accepts, and the dialog then
 * dismisses itself.
 */
package in.mineto.learnaptandroid.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class DialogUserSort extends DialogFragment {
    View rootView;
    @Bind(R.id.radio_first_name)
    RadioButton radio_firstName;
    @Bind(R.id.radio_last_name)
    RadioButton radio_lastName;
    @Bind(R.id.radio_point)
    RadioButton radio_points;
    @Bind(R.id.radio_group_sort)
    RadioGroup radioGroup_sort;

    /**
     * newInstance writes under this key and onCreate reads under it, so both sides must keep using
     * this same constant.
     */
    private static final String ARG_SORTED_BY = "currentSOrtOrder";
    /**
     * Holds "First Name", "Last Name", "Highest Points" or null. It is null when there are no
     * arguments or no value under the key.
     */
    private String currentSortOrder;

    /**
     * The order goes through the arguments Bundle rather than a field so that onCreate can read
     * it, including when the framework recreates the fragment from its arguments.
     */
    public static DialogUserSort newInstance(String currentSortOrder) {
        DialogUserSort fragment = new DialogUserSort();
        Bundle args = new Bundle();
        args.putString(ARG_SORTED_BY, currentSortOrder);
        fragment.setArguments(args);
        return fragment;
    }

    public DialogUserSort() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentSortOrder = getArguments().getString(ARG_SORTED_BY);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_dialog_user_sort, container, false);
        // The radio fields stay null until this bind runs. showInitialSortOrder and
        // setSelectionChangedListener depend on them, so they may only run after this point.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The initial radio is checked before the listener is attached, so showing the current
        // order does not fire selectSort and dismiss the dialog at once.
        showInitialSortOrder();
        setSelectionChangedListener();
    }

    private void setSelectionChangedListener() {
        radioGroup_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the three radios matches no case and is ignored. RadioGroup
                // passes -1 when its check is cleared, and that value falls into this case.
                switch (checkedId){
                    case R.id.radio_point:
                        selectSort("Highest Points");
                        break;
                    case R.id.radio_first_name:
                        selectSort("First Name");
                        break;
                    case R.id.radio_last_name:
                        selectSort("Last Name");
                        break;
                }
            }
        });
    }

    /**
     * Reports the choice and then dismisses in every case. When no listener is set, the dialog
     * still closes and nothing receives the choice.
     */
    private void selectSort(String sortBy){
        if(mOnUserSortChangedListener != null)
            mOnUserSortChangedListener.onUserSortChanged(sortBy);
        dismiss();
    }

    /**
     * The match is exact and case-sensitive: "first name" checks nothing, and any unknown string
     * leaves all three radios unchecked.
     */
    private void showInitialSortOrder(){
        if(currentSortOrder != null){
            if(currentSortOrder.equals("First Name")){
                radio_firstName.setChecked(true);
            }else if(currentSortOrder.equals("Last Name")){
                radio_lastName.setChecked(true);
            }else if(currentSortOrder.equals("Highest Points")){
                radio_points.setChecked(true);
            }
        }
    }


    /**
     * Receives the chosen sort string. It is null until setmOnUserSortChangedListener is called.
     */
    OnUserSortChangeListener mOnUserSortChangedListener;
    public interface OnUserSortChangeListener{
        public void onUserSortChanged(String sortby);
    }

    public OnUserSortChangeListener getmOnUserSortChangedListener() {
        return mOnUserSortChangedListener;
    }

    public void setmOnUserSortChangedListener(OnUserSortChangeListener mOnUserSortChangedListener) {
        this.mOnUserSortChangedListener = mOnUserSortChangedListener;
    }

}
