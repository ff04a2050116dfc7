/*
 * Shows the home menu: the signed-in user's name and thumbnail, an optional card showing the
 * connected server URL, and rows that each open another screen or a logout prompt. onCreate
 * registers the fragment as a user-change listener, and onDestroy removes it. onCreateView
 * inflates and binds the layout, and onViewCreated then fills in the user details, the server card
 * and the click listeners, in that order. The click handlers read the current user through
 * User.getLiveUser at click time, and OnUserDetailsChanged reloads the name and thumbnail when
 * user data changes.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.infoScreens.AboutUsActivity;
import in.mineto.learnaptandroid.activities.infoScreens.ContactUsActivity;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.profileScreens.userScreens.show.ProfileActivity;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MenuFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MenuFragment extends Fragment implements User.UserDetailChangeListener {


    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so the ids must exist in
     * fragment_home_menu and the fields must not be read before the view is created.
     */
    @Bind(R.id.relative_profile) RelativeLayout relative_profile;
    @Bind(R.id.relative_activities) RelativeLayout relative_activities;
    @Bind(R.id.relative_report) RelativeLayout relative_report;
    @Bind(R.id.relative_recentCourses) RelativeLayout relativeRecentCourses;
    @Bind(R.id.relative_fav_lessons) RelativeLayout relativeFavLessons;
    @Bind(R.id.relative_fav_courses) RelativeLayout relativeFavCourses;
    @Bind(R.id.relative_about_us) RelativeLayout relative_about_us;
    @Bind(R.id.relative_contact) RelativeLayout relative_contact_us;
    @Bind(R.id.relative_log_out) RelativeLayout relative_logout;
    @Bind(R.id.textView_name) TextView textView_name;
    @Bind(R.id.gthumb) GThumb gThumb;
    @Bind(R.id.relative_recentLesson) RelativeLayout relative_recentLessons;
    @Bind(R.id.cardView_testing) CardView cardView_testing;
    @Bind(R.id.relative_apiMode) RelativeLayout relative_apiMode;
    @Bind(R.id.textView_apiMode) TextView textView_apiMode;
    @Bind(R.id.textView_apiURL) TextView textView_apiURL;

    private OnFragmentInteractionListener mListener;
    /**
     * Host activity saved in onAttach; it is used to start the profile screen and to log out.
     */
    Activity mActivity;

    //region fragment: interface
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public static MenuFragment newInstance(String param1, String param2) {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here is paired with deregistration in onDestroy. Because
        // setRetainInstance(true) keeps the instance across configuration changes, onCreate and
        // onDestroy do not run again on rotation, so the listener is not registered a second time.
        User.registerUserChangeListener(this);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home_menu, container, false);
        // Binding must finish before the view is returned, because onViewCreated reads the bound
        // fields right away.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three setup steps use bound views, which is why they run here rather than in
        // onCreate.
        loadUserSpecificDetails();
        setUpActiveAPIIndicator();
        setUpListeners();
    }

    private void setUpActiveAPIIndicator() {
        // The boolean resource show_connected_server decides what the card shows. When it is
        // false, the card is set to GONE so it takes no space; when true, it shows a label and the
        // API base URL that RetrofitHelper returns for this context.
        if(!getContext().getResources().getBoolean(R.bool.show_connected_server)){
            cardView_testing.setVisibility(View.GONE);
        }else {
            textView_apiMode.setText("Connected Server URL:");
            textView_apiURL.setText(RetrofitHelper.getAPIBase(getContext()));
        }
    }

    private void setUpListeners() {
        // Most rows use the listener fields defined below; the report row uses an inline listener
        // that opens the profile on its report tab.
        relative_logout.setOnClickListener(logoutClickListener);
        relative_profile.setOnClickListener(viewProfileClickLister);
        relative_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfileScreenAtTab(ProfileActivity.TAB_REPORT);
            }
        });
        relative_activities.setOnClickListener(activitiesClickListener);
        relative_about_us.setOnClickListener(aboutUsClickLIstener);
        relative_contact_us.setOnClickListener(contactUsClickListener);
        relative_recentLessons.setOnClickListener(recentLessonClicklistener);

        relativeRecentCourses.setOnClickListener(recentCoursesClickListener);
        relativeFavLessons.setOnClickListener(favLessonsClickListener);
        relativeFavCourses.setOnClickListener(favCoursesClickListener);
    }

    /**
     * Puts the requested tab into the intent under EXTRA_TAB_REQUEST, lets the live user add its
     * details to the same intent, and then starts the profile screen from the saved activity.
     */
    private void openProfileScreenAtTab(String targetTabIndex) {
        Intent intent = new Intent(mActivity, ProfileActivity.class);
        intent.putExtra(ProfileActivity.EXTRA_TAB_REQUEST, targetTabIndex);
        User.getLiveUser(mActivity).getFillIntentDetails(intent);
        mActivity.startActivity(intent);
    }

    //region button action:
    View.OnClickListener logoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            promptForLogout(mActivity);
        }
    };

    /**
     * Opens the profile on its default tab. overridePendingTransition comes right after
     * startActivity so that the custom animation applies to this launch.
     */
    View.OnClickListener viewProfileClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), ProfileActivity.class);
            User liveUser = User.getLiveUser(getActivity());
            intent = liveUser.getFillIntentDetails(intent);
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.steady, R.anim.slide_out_right_to_left);

        }
    };

    View.OnClickListener contactUsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),ContactUsActivity.class);
            getActivity().startActivity(intent);
        }
    };

    View.OnClickListener activitiesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),StreamActivity.class);
            getActivity().startActivity(intent);
        }
    };

    View.OnClickListener aboutUsClickLIstener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(),AboutUsActivity.class);
            getActivity().startActivity(intent);
        }
    };

    /**
     * Each list handler reads the live user when clicked and passes its id and full name, so the
     * list opens for whoever is signed in at that moment.
     */
    View.OnClickListener recentLessonClicklistener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            User user = User.getLiveUser(getContext());
            ViewAllListActivity.openUserRecentLessons(getContext(),user.getId(),user.getFullName());
        }
    };

    View.OnClickListener recentCoursesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            User user = User.getLiveUser(getContext());
            ViewAllListActivity.openUserRecentCourses(getContext(),user.getId(),user.getFullName());
        }
    };

    View.OnClickListener favCoursesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            User user = User.getLiveUser(getContext());
            ViewAllListActivity.openUserFavouriteCourses(getContext(),user.getId(),user.getFullName());
        }
    };

    View.OnClickListener favLessonsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            User user = User.getLiveUser(getContext());
            ViewAllListActivity.openUserFavouriteLessons(getContext(),user.getId(),user.getFullName());
        }
    };

    //endregion

    //region fragment: overriden mehtods
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that click handlers and the logout dialog have an activity to start screens and
        // log out with.
        mActivity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    //endregion

    //region user specific details
    private void loadUserSpecificDetails() {
        // Sets the name text and passes the thumbnail URL together with the first and last name to
        // GThumb.
        User currentUser = User.getLiveUser(getActivity());
        textView_name.setText(currentUser.getFullName());
        gThumb.loadThumbForName(currentUser.getProfileImageThumbUrl(), currentUser.getFirstName(), currentUser.getLastName());
    }
    @Override
    public void OnUserDetailsChanged() {
        loadUserSpecificDetails();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so user changes no longer call into this
        // fragment after it is destroyed.
        User.deregisterUserChangeListener(this);
    }
    //endregion

    //region: logout prompt

    public void promptForLogout(Context context){

        // One listener serves both buttons and tells them apart by the which value; any other
        // value does nothing.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        dialog.dismiss();
                        // The dialog is dismissed first, and logout then uses the saved activity
                        // rather than the context passed to this method.
                        User.logout(mActivity);

                        break;
                    // Cancel only closes the dialog and leaves the user logged in.
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };


        // The message, title and button labels come from string resources of the given context;
        // show builds the dialog and displays it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.prompt_logout_text))
                .setPositiveButton(context.getString(R.string.prompt_logout_logout), dialogClickListener)
                .setNegativeButton(context.getString(R.string.prompt_logout_cancel), dialogClickListener)
                .setTitle(context.getString(R.string.prompt_logout_title));
        builder.show();
    }
    //endregion
}
