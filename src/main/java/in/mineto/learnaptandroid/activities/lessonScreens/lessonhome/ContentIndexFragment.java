/*
 * Shows a lesson's index of sections as an expandable list inside the lesson home screen,
 * switching between loading, list, retry and locked views. The parent LessonHomeActivityFragment,
 * given through setLessonHomeFragment, supplies the active Lesson, and most methods use it without
 * a null check. When sections are not yet loaded, fetchSections requests them over Retrofit,
 * stores them on the lesson and hands item loading to the lesson. The public methods
 * addSectionToList and onAllLessonItemsLoaded then place each section once its items are loaded
 * and append the finish row. recyclerItemList is the list the LessonIndexAdapter renders, so
 * changes to it are followed by adapter notify calls.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.lessonhome;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.LessonIndexAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.LearnaptRetrofitService;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ContentIndexFragment extends Fragment {


    /**
     * Each state makes one of the progress bar, recycler view, retry button or paid-content scroll
     * view visible; see setScreenState.
     */
    enum ScreenState{
        Loading,
        Loaded,
        Retry,
        PAID
    }
    private static final String TAG = "ContentfragmentTAG";
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.linearUpdateHolder)
    LinearLayout linearLayoutUpdate;

    @Bind(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;


    LessonIndexAdapter lessonIndexAdapter;

    ScreenState currentState;

    /**
     * Rows rendered by lessonIndexAdapter. setUpAdapterAndRecyclerView hands this exact list
     * object to a new adapter, so if the reference is replaced afterwards, the adapter keeps
     * drawing the old list until it is rebuilt.
     */
    List<IWRecyclerItem> recyclerItemList;
    List<Section> sectionsList;
    IWRecyclerItem viewCountItem,tagsViewItem;
    LessonHomeActivityFragment lessonHomeFragment;
    Context mContext;
    public ContentIndexFragment() {
    }
    /**
     * Set once the first loaded section has been placed. fetchSections resets it, so the backfill
     * in addSectionToList runs at most once per fetch.
     */
    private boolean isPlacementPositionTested=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the parent reference, the lists and the
        // adapter keep their values while the view is recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lesson_details, container, false);
        // Fills the @Bind fields through the generated ViewBinder; setScreenState uses them right
        // after, in onViewCreated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts in Loading; data loads here only when the parent already has the lesson detail,
        // otherwise the screen stays in Loading until loadData is called from outside.
        setScreenState(ScreenState.Loading);
        if(lessonHomeFragment!=null && lessonHomeFragment.isLessonShowDetailLoaded) {
           loadData();
            recyclerView.setBackgroundColor(getContext().getResources().getColor(R.color.index_item_bg));
        }


        setRetryClickListener();
        setUpdateListener();

    }

    private void setUpdateListener() {
        linearLayoutUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnaptUtil.openLearnaptInStore(getContext());
            }
        });
    }

    /**
     * No access shows PAID. Sections already loaded are listed again from the lesson, with the
     * finish row, without a network call.
     */
    public void loadData(){
        if(lessonHomeFragment.getActiveLesson().isAllowedAccess(mContext) ) {
            if (!lessonHomeFragment.getActiveLesson().areAllSectionsLoaded()) {
                reloadData();
            } else {
                setScreenState(ScreenState.Loaded);
                // Rows are section headers only, each marked collapsed and linked to its row.
                recyclerItemList = prepareRecyclerItemListFromSections();
                setUpAdapterAndRecyclerView();
                onAllLessonItemsLoaded();
            }
        }else{
            setScreenState(ScreenState.PAID);
        }

    }

    private void setRetryClickListener() {
        imageView_retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });
    }

    /**
     * Empties the rows and shows Loading before fetchSections restarts the request. Exceptions are
     * printed and swallowed, leaving the screen in whatever state it had reached.
     */
    private void reloadData() {
        try{
            if(recyclerItemList!=null && recyclerItemList.size()>0){
                recyclerItemList=new ArrayList<>();
                lessonIndexAdapter.notifyDataSetChanged();
            }
            setScreenState(ScreenState.Loading);
            fetchSections();
        } catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * When isDataAdapterOn returns false, only sectionsList is cleared, so the screen keeps its
     * current state, which is Loading when called from reloadData.
     */
    private void fetchSections(){
        sectionsList=new ArrayList<>();
        if (LearnaptUtil.isDataAdapterOn(getActivity(), null)) {
            setScreenState(ScreenState.Loading);
            recyclerItemList=new ArrayList<>();
            isPlacementPositionTested=false;
            // A SPACE row sits at position 0, ahead of any section rows added later.
            recyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.SPACE, null));
            setUpAdapterAndRecyclerView();
            // The adapter must exist before this call, which is why setUpAdapterAndRecyclerView
            // runs first.
            LearnaptUtil.addLoadingMoreAtEnd(recyclerItemList, lessonIndexAdapter, true);
            RetrofitHelper retrofitHelper = new RetrofitHelper();
            LearnaptRetrofitService learnaptRetrofitService = retrofitHelper.getRetrofitService(getActivity());
            // The lesson id is sent as a string; the outcome arrives through one of the two
            // callback methods below.
            learnaptRetrofitService.getSectionsForLesson(""+lessonHomeFragment.getActiveLesson().getId(), new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonResponse, Response response) {
                    try {
                        Type listType = new TypeToken<ArrayList<Section>>() {
                        }.getType();
                        Gson gson = new Gson();
                        Log.d(TAG,"response of course:"+jsonResponse);
                        // Expects a "sections" array in the response; a missing key or a non-array
                        // throws, which is caught below and leaves the loading row in place.
                        List<Section> sectionList = gson.fromJson(jsonResponse.get("sections").getAsJsonArray(), listType);
                        Log.d("Sectionsfetched",""+sectionList.size());
                        lessonHomeFragment.getActiveLesson().setSections(sectionList);
                        // A target index of -1 means no target; otherwise it is converted to a
                        // position within the lesson's sections.
                        if(lessonHomeFragment.getTargetSectionIndex()!=-1){
                            lessonHomeFragment.setTargetSectionPosition(lessonHomeFragment.getActiveLesson().getSectionPosition(lessonHomeFragment.getTargetSectionIndex()));
                        }
                        Log.d("SectionsfetchedActive",""+lessonHomeFragment.getActiveLesson().getSections().size());
                        // Item loading is handed to the lesson, starting at the position the
                        // parent gives.
                        lessonHomeFragment.getActiveLesson().startFetchingItems(getActivity(), lessonHomeFragment.getFirstToFetchSectionPosition());
                        // The loading row is removed only after the sections are stored and item
                        // fetching has started.
                        LearnaptUtil.removeLoadingFromEnd(recyclerItemList,lessonIndexAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Retry replaces the retry button's listener with one that calls fetchSections,
                    // which shows Loading when online.
                    setScreenState(ScreenState.Retry);
                    Log.d(TAG,"failed load sections");
                    error.printStackTrace();
                }
            });
        }
    }
    /**
     * Wraps each related lesson as a RELATED_LESSON row, keeping their order; a null list gives an
     * empty list.
     */
    private List<IWRecyclerItem> getLessonAsIWitemList(List<Lesson> relatedLessons) {
        List<IWRecyclerItem> iwRecyclerItems=new ArrayList<>();
        if(relatedLessons!=null){
            for (int i = 0; i <relatedLessons.size() ; i++) {
                iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.RELATED_LESSON, relatedLessons.get(i)));
            }
        }
        return iwRecyclerItems;
    }



    /**
     * Makes a new layout manager and adapter on every call, and gives the lesson a reference to
     * the same adapter through setAttachedIndexAdapter.
     */
    private void setUpAdapterAndRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        lessonIndexAdapter = new LessonIndexAdapter(mContext, this, recyclerItemList);
        lessonHomeFragment.getActiveLesson().setAttachedIndexAdapter(lessonIndexAdapter);
        recyclerView.setAdapter(lessonIndexAdapter);

    }

    /**
     * Links each section to its header row through setRepresentedIndexItem; expandSection and
     * collapseSection find the section's position with indexOf on that row.
     */
    private List<IWRecyclerItem> prepareRecyclerItemListFromSections() {
        List<IWRecyclerItem> iwRecyclerItems = new ArrayList<>();
        for (Section section : lessonHomeFragment.getActiveLesson().getSections()) {
            IWRecyclerItem sectionItem = new IWRecyclerItem(IWRecyclerItem.ItemType.INDEX_SECTION, section);
            section.setRepresentedIndexItem(sectionItem);
            section.setIsExpandedInIndex(false);
            iwRecyclerItems.add(sectionItem);
        }

        return iwRecyclerItems;

    }

    /**
     * Only sets the Loading state; no layout manager is touched.
     */
    private void setRecyclerViewLayoutManager() {
        setScreenState(ScreenState.Loading);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes completion marks when the screen resumes, but only once an adapter exists, so
        // resuming before any data has loaded does nothing.
        if(recyclerView!=null && recyclerView.getAdapter()!=null) {
            if (lessonHomeFragment.getActiveLesson() != null) {
                lessonHomeFragment.getActiveLesson().refreshAllSectionCompletionState();
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext=context;
    }

    public void setScreenState(ScreenState newState){
        currentState=newState;
        // hideAllElements runs first, so only the view for the new state is visible afterwards;
        // linearLayoutUpdate is not changed by any state.
        hideAllElements();
        switch (currentState){
            case Loading:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Loaded:
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case Retry:
                imageView_retryButton.setVisibility(View.VISIBLE);
                // Tapping retry in this state calls fetchSections directly, skipping the row
                // clearing that reloadData does.
                imageView_retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fetchSections();
                    }
                });
                break;
            case PAID:
                nestedScrollView.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    private void hideAllElements() {
        recyclerView.setVisibility(View.GONE);
        imageView_retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        nestedScrollView.setVisibility(View.GONE);
    }

    public Lesson getActiveLesson() {
        return lessonHomeFragment.getActiveLesson();
    }



    public LessonHomeActivityFragment getLessonHomeFragment() {
        return lessonHomeFragment;
    }

    public void setLessonHomeFragment(LessonHomeActivityFragment lessonHomeFragment) {
        this.lessonHomeFragment = lessonHomeFragment;
    }

    /**
     * Inserts the section's item rows directly after its header and redraws the header. A section
     * that is already expanded or has no items is left alone, but the state still switches to
     * Loaded. The header row must already be in recyclerItemList, because its indexOf position
     * anchors the insert. Example: a header at position 3 with 4 items puts the items at positions
     * 4 to 7.
     */
    public void expandSection(Section section) {
        setScreenState(ScreenState.Loaded);
        if (!section.isExpandedInIndex() && section.getItems()!=null && section.getItems().size()>0) {
            List<IWRecyclerItem> itemIWList = prepareSectionItemList(section);
            int sectionPosition = recyclerItemList.indexOf(section.getRepresentedIndexItem());
            section.setIsExpandedInIndex(true);
            lessonIndexAdapter.notifyItemChanged(sectionPosition);
            recyclerItemList.addAll(sectionPosition + 1, itemIWList);
            lessonIndexAdapter.notifyItemRangeInserted(sectionPosition + 1, itemIWList.size());
        }
    }

    /**
     * Removes as many rows after the header as the section has items, so those rows must be
     * exactly the ones expandSection inserted. Example: a header at 3 with 4 items removes index 4
     * four times, because each removal shifts the next row down.
     */
    public void collapseSection(Section section) {
        if (section.isExpandedInIndex()) {
            int sectionPosition = recyclerItemList.indexOf(section.getRepresentedIndexItem());
            section.setIsExpandedInIndex(false);
            lessonIndexAdapter.notifyItemChanged(sectionPosition);
            for (int i = 0; i < section.getItems().size(); i++) {
                recyclerItemList.remove(sectionPosition + 1);
            }
            lessonIndexAdapter.notifyItemRangeRemoved(sectionPosition + 1, section.getItems().size());
        }
    }

    /**
     * Each item becomes an INDEX_NORMAL_ITEM row. The section must have at least one item because
     * the last row is read unconditionally, and expandSection checks this before calling.
     */
    private List<IWRecyclerItem> prepareSectionItemList(Section section) {
        List<IWRecyclerItem> iwRecyclerItems=new ArrayList<>();

        for (Item item : section.getItems()) {
            iwRecyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.INDEX_NORMAL_ITEM, item));
        }
        // Marks the last item of the section
        List<Object> lastItemOptions=new ArrayList<>();
        lastItemOptions.add(true);
        iwRecyclerItems.get(iwRecyclerItems.size()-1).setOptions(lastItemOptions);
        return iwRecyclerItems;
    }

    /**
     * Delegates to the parent with the same section and item indexes.
     */
    public void launchLessonPlayerForPosition(int sectionIndex, int itemIndex) {
        lessonHomeFragment.launchLessonPlayerForItemPosition(sectionIndex,itemIndex);
    }

    /**
     * Only shows a short toast; no screen is opened here.
     */
    public void showAllLearners() {
        Toast.makeText(mContext,"This will open a new screen with all users on it",Toast.LENGTH_SHORT).show();
    }




    /**
     * Does nothing until the section's items are loaded. After a fetch, the first section placed
     * gets header rows for every section before it, so headers follow lesson order; after that,
     * each section gets a header if it lacks one and is then expanded. Example: if the first
     * loaded section has index 2, headers for sections 0 and 1 are appended unless they are
     * already linked to a row, then section 2's header and its items follow.
     */
    public void addSectionToList(Section section) {
       if(section.itemsLoaded){
           if(!isPlacementPositionTested){
               int positionInParentLesson=section.getIndexInParent();
               // Index 0 needs no backfill because no section comes before it.
               if(positionInParentLesson==0){
                   isPlacementPositionTested=true;
               } else{
                   // Add entries for the preceding sections so this one lands at its own position
                   for (int i = 0; i <positionInParentLesson ; i++) {
                       Section placeHolderSection=getLessonHomeFragment().getActiveLesson().getSections().get(i);
                       if(placeHolderSection.getRepresentedIndexItem()==null){
                           IWRecyclerItem sectionItem = new IWRecyclerItem(IWRecyclerItem.ItemType.INDEX_SECTION, placeHolderSection);
                           placeHolderSection.setRepresentedIndexItem(sectionItem);
                           placeHolderSection.setIsExpandedInIndex(false);
                           recyclerItemList.add(sectionItem);
                           lessonIndexAdapter.notifyItemInserted(recyclerItemList.size() - 1);
                       }

                   }
                   isPlacementPositionTested=true;
               }
           }
           // The null check stops a section that was already placed earlier from getting a second
           // header.
           if(section.getRepresentedIndexItem()==null){
               IWRecyclerItem sectionItem;
               sectionItem = new IWRecyclerItem(IWRecyclerItem.ItemType.INDEX_SECTION, section);
               section.setRepresentedIndexItem(sectionItem);
               section.setIsExpandedInIndex(false);
               recyclerItemList.add(sectionItem);
               lessonIndexAdapter.notifyItemInserted(recyclerItemList.size() - 1);
           }
           // expandSection also switches the screen to Loaded, so the first section placed is what
           // reveals the list.
           expandSection(section);
       }

    }

    public void onLessonFinishLinkClicked() {
        lessonHomeFragment.onLessonFinishLinkClicked();
    }

    /**
     * Appends the finish row after every existing row; if there is no row list yet, nothing is
     * added, and each call adds another finish row.
     */
    public void onAllLessonItemsLoaded() {
        if(recyclerItemList!=null) {
            recyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.LESSON_FINISH_LINK, getActiveLesson()));
            lessonIndexAdapter.notifyItemInserted(recyclerItemList.size() - 1);
        }
    }
}
