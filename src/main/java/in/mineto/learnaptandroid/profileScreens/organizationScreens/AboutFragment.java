/*
 * Shows an organization's about tab as one RecyclerView list that is built one card at a time.
 * After the view is created, loadNextCard walks three steps in a fixed order: full bio, followers,
 * then contact details. Each step marks itself done and calls loadNextCard again, so only one
 * network task runs at a time. A loading footer stays at the end of the list while steps remain
 * and is removed when all have finished, with an acknowledgement row added if no card was
 * produced. The two AsyncTasks fetch data off the main thread and share the organization, the step
 * flags and the list with the fragment.
 */
package in.mineto.learnaptandroid.profileScreens.organizationScreens;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.OrganizationAboutAdapter;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Organization;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.viewholders.UserScrollerViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends Fragment {


    /**
     * ARG_USER_ID is the Bundle key under which newInstance stores the organization id; onCreate
     * reads the id back under the same key.
     */
    private static final String
            ARG_USER_ID = "shownOrganizationID",
            TAG = "ProfileAboutFragment";
    OrganizationAboutAdapter adapter;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relative_recyclerHolder;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    View rootView;
    AppCompatActivity mActivity;
    int maxBuddiesInLIst = 3;
    IWRecyclerItem iwFollowerCard;

    Organization shownOrganization;
    int totalBuddies;
    LoadFollowerAsync loadFollowerAsync;
    /**
     * Follower total from the last response, shown in the followers card title; it is -1 until a
     * response sets it.
     */
    int totalFollowerOrganizations = -1;
    LoadOrganizationFullBioCardAsync loadOrganizationFullBioCardAsync;
    /**
     * Read from the arguments and used both to fetch the organization details and to open the full
     * followers list.
     */
    private int shownOrganizationID;

    List<IWRecyclerItem> recyclerItems;
    IWRecyclerItem iwContactDetails, iwFullBio;
    private static final int PER_PAGE_FOLLOW_USER = 6;
    private OnFragmentInteractionListener mListener;
    private ProfileActivityFragment parentProfileFragment;

    /**
     * Step flags read by loadNextCard; each is set true once its step has finished, whether or not
     * that step added a card.
     */
    boolean fullBioLoaded, followersLoaded, contactDetailsLoaded;

    public AboutFragment() {
        // Required empty public constructor
    }

    /**
     * Passes the id through arguments rather than a constructor, so the framework can recreate the
     * fragment with the empty constructor and still find the id.
     */
    public static AboutFragment newInstance(int organizationID) {
        AboutFragment fragment = new AboutFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_USER_ID, organizationID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields across configuration changes, yet onViewCreated
        // still rebuilds the list from scratch each time a view is made.
        setRetainInstance(true);
        if (getArguments() != null) {
            shownOrganizationID = getArguments().getInt(ARG_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile_about, container, false);
        // Fills the @Bind fields through the generated binder; they stay null before this call.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Takes the organization the parent profile fragment already holds, so
        // setParentProfileFragment must be called before the view is created; the bio task later
        // replaces this value with freshly fetched details.
        shownOrganization = parentProfileFragment.shownOrganization;
        reloadAllCards();
        setUpFAB();
    }


    private void reloadAllCards() {
        fullBioLoaded = false;
        followersLoaded = false;
        contactDetailsLoaded = false;
        // Resets all three flags and starts a new list and adapter, so a reload replays every
        // step; the loading footer goes in first so that it shows until the chain ends.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerItems = new ArrayList<>();
        adapter = new OrganizationAboutAdapter(getContext(), recyclerItems);
        LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
        recyclerView.setAdapter(adapter);
        loadNextCard();
    }

    /**
     * Picks the first unfinished step, and each step ends by calling back here. For example, with
     * fullBioLoaded true and followersLoaded false, the followers task starts next.
     */
    public void loadNextCard() {
        if (!fullBioLoaded)
            addFullBio();
        else if (!followersLoaded)
            setupFollowersOrganizationCard();
        else if (!contactDetailsLoaded)
            addContactDetailsCard();
        else {
            LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
            Log.d("AboutItems", recyclerItems.size() + " items");
            // With the footer removed, an empty list means no step added a card, so a single ACK
            // row is placed at position 0.
            if (recyclerItems.size() == 0) {
                recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.ACK,
                        "No detail is available to show."));
                adapter.notifyItemInserted(0);
            }
        }

    }

    private void addFullBio() {
        loadOrganizationFullBioCardAsync = new LoadOrganizationFullBioCardAsync();
        loadOrganizationFullBioCardAsync.execute("");
    }

    private void setupFollowersOrganizationCard() {
        loadFollowerAsync = new LoadFollowerAsync();
        loadFollowerAsync.execute("");
    }

    private void addContactDetailsCard() {
        // Contact details come from the organization the bio step fetched, so they are added only
        // after that step. The card appears if at least one of phone, email or URL is non-empty;
        // for example, an empty phone with an email set still gives a card.
        if (fullBioLoaded) {
            if (shownOrganization != null) {
                if ((shownOrganization.getPhone() != null && shownOrganization.getPhone().length() > 0) ||
                        (shownOrganization.getEmail() != null && shownOrganization.getEmail().length() > 0) ||
                        (shownOrganization.getUrl() != null && shownOrganization.getUrl().length() > 0)) {
                    // The footer is taken off before the card is added and put back afterwards,
                    // which keeps it last; every card step uses this same pattern.
                    LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
                    iwContactDetails = new IWRecyclerItem(IWRecyclerItem.ItemType.CONTACT_DETAILS, shownOrganization);
                    recyclerItems.add(iwContactDetails);
                    adapter.notifyItemInserted(recyclerItems.size() - 1);
                    LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
                }
            }
        }
        // Marked done even when no card was added, so the chain always moves on to the final
        // cleanup.
        contactDetailsLoaded = true;
        loadNextCard();
    }


    private void setUpFAB() {
        fab.setVisibility(View.GONE);
    }

    public ProfileActivityFragment getParentProfileFragment() {
        return parentProfileFragment;
    }

    public void setParentProfileFragment(ProfileActivityFragment parentProfileFragment) {
        this.parentProfileFragment = parentProfileFragment;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows exactly one of the progress bar, the list or the retry image, by hiding all three
     * first.
     */
    private void setScreen(ScreenMode screenMode) {
        hideAll();
        switch (screenMode) {
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case DONE:
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case RETRY:
                imageView_retryButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void hideAll() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imageView_retryButton.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Either task may never have been created, which leaves its field null; the exception
        // cancel then throws is caught and ignored. Cancelling a task that has already completed
        // has no effect.
        try {
            loadFollowerAsync.cancel(true);
        } catch (Exception ex) {

        }
        try {
            loadOrganizationFullBioCardAsync.cancel(true);
        } catch (Exception ex) {

        }
    }

    enum ScreenMode {LOADING, RETRY, DONE}

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     * See the Android Training lesson <a href=
     * "http://developer.android.com/training/basics/fragments/communicating.html"
     * >Communicating with Other Fragments</a> for more information.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    class LoadFollowerAsync extends AsyncTask<String, String, List<User>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // When offline, shows a toast and the retry image, then cancels. A cancelled AsyncTask
            // delivers onCancelled instead of onPostExecute, so followersLoaded stays false and
            // the card chain does not advance.
            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                Toast.makeText(getContext(), "Internet connection required", Toast.LENGTH_SHORT).show();
                setScreen(ScreenMode.RETRY);
                this.cancel(true);
            }
        }

        @Override
        protected List<User> doInBackground(String... params) {
            List<User> receivedFollowers = new ArrayList<>();
            try {
                // Reads the organization from the parent fragment, and requests page 1 with up to
                // PER_PAGE_FOLLOW_USER (6) followers.
                Organization organization = parentProfileFragment.getShownOrganization();
                JsonObject jResult = RetrofitHelper.getRetrofitService(getContext())
                        .getOrganizationFollowersAsync(organization.getId(), null, 1, PER_PAGE_FOLLOW_USER);
                Log.d(TAG, "Followers:" + jResult);
                // Any exception, whether from the request or from a missing key, leaves
                // receivedFollowers as the empty list created above, so no card is added. Because
                // the total is read before the list is parsed, a card that does show always
                // carries a total from the response.
                totalFollowerOrganizations = jResult.get("total_entries").getAsInt();
                JsonArray followersJArray = jResult.get("followers").getAsJsonArray();
                // The TypeToken captures the generic type ArrayList<User>, which erasure would
                // otherwise lose, so Gson builds User objects rather than maps.
                Type type = new TypeToken<ArrayList<User>>() {
                }.getType();
                receivedFollowers = new Gson().fromJson(followersJArray, type);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return receivedFollowers;
        }

        @Override
        protected void onPostExecute(List<User> receivedFollowers) {
            super.onPostExecute(receivedFollowers);
            // Adds a card only when at least one follower came back. The title uses the server
            // total, so 6 users shown with total_entries 40 gives "Followers (40)", and "Show all"
            // opens the full list for this organization id.
            if (receivedFollowers.size() > 0) {
                View.OnClickListener showAllListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ViewAllListActivity.openOrganizationFollowers(getContext(),
                                shownOrganizationID, shownOrganization.getName());
                    }
                };
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
                iwFollowerCard = UserScrollerViewHolder.generateIWRecyclerItem(
                        receivedFollowers, R.drawable.ic_person_white_24dp,
                        "Followers (" + totalFollowerOrganizations + ")", "Show all", showAllListener);
                recyclerItems.add(iwFollowerCard);
                adapter.notifyItemInserted(recyclerItems.size() - 1);
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            }
            // Set whether or not a card was added, so the chain moves on to contact details.
            followersLoaded = true;
            loadNextCard();
        }
    }

    class LoadOrganizationFullBioCardAsync extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "Fetching recent lessons");

            if (!LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                Toast.makeText(getContext(), "Internet connection required", Toast.LENGTH_SHORT).show();
                setScreen(ScreenMode.RETRY);
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // Runs on the background thread and replaces the shared shownOrganization. A bio
                // item is prepared only when the full description has non-blank text; for example,
                // "   " is empty after trim and gives no card.
                shownOrganization = RetrofitHelper.getRetrofitService(getContext())
                        .getOrganizationDetailsAsync(shownOrganizationID);
                if (shownOrganization.getFullDescription() != null &&
                        shownOrganization.getFullDescription().trim().length() > 0) {
                    iwFullBio = new IWRecyclerItem(IWRecyclerItem.ItemType.FULL_DATA_VIEW,
                            shownOrganization);
                }
            } catch (Exception ex) {
                Log.d("Org full bio error", "in background");
                ex.printStackTrace();
            }
            // Always returns true; onPostExecute ignores this value and decides on iwFullBio
            // alone.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean areDifferent) {
            super.onPostExecute(areDifferent);
            // Set before loadNextCard so that the chain moves on to followers; a failed fetch
            // simply skips the bio card.
            fullBioLoaded = true;
            if (iwFullBio != null) {
                LearnaptUtil.removeLoadingFromEnd(recyclerItems, adapter);
                recyclerItems.add(iwFullBio);
                adapter.notifyItemInserted(recyclerItems.size() - 1);
                LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, adapter, false);
            }
            loadNextCard();

        }
    }
}
