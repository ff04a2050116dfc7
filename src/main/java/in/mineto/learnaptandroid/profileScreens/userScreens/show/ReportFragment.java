/*
 * Loads one user's points and rank from the server and shows them, switching between a progress
 * bar, the details block and a retry text. The user id comes in as an argument through newInstance
 * and is read in onCreate. Each fetchReport call then uses that id. fetchReport runs once when the
 * view has been created and again on each tap of the retry text.
 */
package in.mineto.learnaptandroid.profileScreens.userScreens.show;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The Report tab of a profile: the user's points and rank, from the user's details on the server.
 * A failed load offers a retry.
 */
public class ReportFragment extends Fragment {

    private static final String ARG_USER_ID = "userID";

    int userID;
    View progressBar;
    View linearDetails;
    TextView textViewRetry;
    TextView textViewPoints;
    TextView textViewRank;

    public ReportFragment() {
    }

    /**
     * Puts the id in the arguments bundle rather than in a constructor. The system keeps these
     * arguments when it recreates the fragment through the empty constructor.
     */
    public static ReportFragment newInstance(int userID) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, userID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; without them getArguments() is null and this
        // line throws.
        userID = getArguments().getInt(ARG_USER_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_report, container, false);
        progressBar = rootView.findViewById(R.id.progressBar);
        linearDetails = rootView.findViewById(R.id.linear_details);
        textViewRetry = (TextView) rootView.findViewById(R.id.textView_retry);
        textViewPoints = (TextView) rootView.findViewById(R.id.textView_reportPoints);
        textViewRank = (TextView) rootView.findViewById(R.id.textView_reportRank);
        textViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchReport();
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here rather than in onCreateView, so every view field is already assigned when
        // fetchReport touches them.
        fetchReport();
    }

    private void fetchReport() {
        // The retry text is hidden for the length of the call, so a gone view can't start a second
        // request while one is pending.
        progressBar.setVisibility(View.VISIBLE);
        textViewRetry.setVisibility(View.GONE);
        RetrofitHelper.getRetrofitService(getContext()).getUserDetails(userID, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                // An answer that comes after the view is gone is dropped.
                if (getView() == null) return;
                progressBar.setVisibility(View.GONE);
                textViewPoints.setText(String.valueOf(user.getPoints()));
                textViewRank.setText(String.valueOf(user.getRank()));
                linearDetails.setVisibility(View.VISIBLE);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the details block keeps whatever it showed, and the retry text
                // returns so the user can start another fetchReport.
                if (getView() == null) return;
                progressBar.setVisibility(View.GONE);
                textViewRetry.setVisibility(View.VISIBLE);
                LearnaptUtil.handleDefaultRetrofitError(getContext(), getView(), error);
            }
        });
    }
}
