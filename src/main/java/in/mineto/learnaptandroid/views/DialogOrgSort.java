/*
 * Shows a dialog of three radio buttons for choosing a sort order. The current order arrives
 * through the arguments and is preselected. Checking a button reports its label to the registered
 * listener and closes the dialog. The labels "Name", "Most Students" and "Highest Points" are
 * plain strings. They must match exactly between the caller, showInitialSortOrder and the
 * checked-change listener.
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

public class DialogOrgSort extends DialogFragment {
    /**
     * Key for the current sort order in the arguments bundle.
     */
    private static final String ARG_SORTED_BY = "currentSOrtOrder";
    OnOrgSortChangeListener mOnOrgSortChangedListener;
    View rootView;
    @Bind(R.id.radio_name)
    RadioButton radio_name;
    @Bind(R.id.radio_student)
    RadioButton radio_most_student;
    @Bind(R.id.radio_point)
    RadioButton radio_points;
    @Bind(R.id.radio_group_sort)
    RadioGroup radioGroup_sort;
    private String currentSortOrder;

    public DialogOrgSort() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param currentSortOrder the sort order to show as selected.
     * @return A new instance of DialogOrgSort dialog.
     */
    public static DialogOrgSort newInstance(String currentSortOrder) {
        // The order goes into the arguments, which survive recreation. The listener is a plain
        // field, so a recreated dialog starts with it null.
        DialogOrgSort fragment = new DialogOrgSort();
        Bundle args = new Bundle();
        args.putString(ARG_SORTED_BY, currentSortOrder);
        fragment.setArguments(args);
        return fragment;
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
        rootView = inflater.inflate(R.layout.fragment_dialog_org_sort, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Preselection happens before the listener is attached. Otherwise setting the initial
        // check would fire onCheckedChanged, report the unchanged order and close the dialog at
        // once.
        showInitialSortOrder();
        setSelectionChangedListener();
    }

    private void setSelectionChangedListener() {
        radioGroup_sort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int radioButtonID) {
                // Ids other than the three buttons are ignored, and the dialog stays open.
                switch (radioButtonID) {
                    case R.id.radio_name:
                        selectSort("Name");
                        break;
                    case R.id.radio_student:
                        selectSort("Most Students");
                        break;
                    case R.id.radio_point:
                        selectSort("Highest Points");
                        break;
                }
            }
        });
    }

    private void selectSort(String sortBy) {

        // With no listener, for example after recreation, a choice only closes the dialog.
        if (mOnOrgSortChangedListener != null) {
            mOnOrgSortChangedListener.onOrgSortChanged(sortBy);
        }
        dismiss();
    }

    private void showInitialSortOrder() {
        // A null or unmatched value leaves no button checked. The comparison is case-sensitive, so
        // "name" matches nothing.
        if (currentSortOrder != null) {
            if (currentSortOrder.equals("Name")) {
                radio_name.setChecked(true);
            } else if (currentSortOrder.equals("Most Students")) {
                radio_most_student.setChecked(true);
            } else if (currentSortOrder.equals("Highest Points")) {
                radio_points.setChecked(true);
            }
        }
    }

    public OnOrgSortChangeListener getmOnOrgSortChangedListener() {
        return mOnOrgSortChangedListener;
    }

    public void setmOnOrgSortChangedListener(OnOrgSortChangeListener mOnOrgSortChangedListener) {
        this.mOnOrgSortChangedListener = mOnOrgSortChangedListener;
    }

    /**
     * Implemented by the host to receive the chosen label. It is called once per dialog, just
     * before dismissal.
     */
    public interface OnOrgSortChangeListener {
        void onOrgSortChanged(String sortedBy);
    }
}
