/*
 * Builds a home feed in a RecyclerView from cards that AsyncTasks load one after another, all
 * appending to or editing the shared iwRecyclerItemList and notifying mainHomeAdapter.
 * loadNextCard is the sequencer: it checks connectivity, picks the first card whose loaded flag is
 * false, and starts that card's task, and each task's onPostExecute sets its flag and calls
 * loadNextCard again. The isLoadingInProgress flag acts as a lock for the whole chain, and
 * isInitLoadCompleted switches the tasks from appending cards to diffing and updating them in
 * place. After the first full pass, updateScreen (on resume, when the page becomes visible, or on
 * swipe-to-refresh) clears the lesson and favourite flags and runs the chain again.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.MainHomeAdapter;
import in.mineto.learnaptandroid.list_screens.ViewAllListActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;
import in.mineto.learnaptandroid.views.CommonRecyclerScreen;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class MainHomeFragment extends Fragment implements Category.OnPrimaryUpdateListener {
    private static final String TAG = "MainHome";
    CommonRecyclerScreen crs;
    Context context;
    MainHomeAdapter mainHomeAdapter = null;
    /**
     * The card objects are kept in fields so later updates can find their current positions in
     * iwRecyclerItemList with indexOf, which matches by object identity unless the item type
     * overrides equals.
     */
    IWRecyclerItem iwPrimaryCategoryCard, iwRecentLessonCard,iwRecentCoursesCard, iwSetPrimaryCategoryCard, iwFavCategoryHeader, iwRootCategoryHeader;

    List<Category> favouritecategories;
    List<Category> rootCategories;

    List<Lesson> loadedRecentLessons = null;
    List<Course> loadedRecentCourses = null;
    List<IWRecyclerItem> iwRecyclerItemList;
    /**
     * isLoadingInProgress is true from the moment loadNextCard starts a chain until the chain
     * ends, goes offline or is cancelled; isInitLoadCompleted becomes true only when every card
     * flag is true.
     */
    boolean isLoadingInProgress=false,isInitLoadCompleted=false,isRecentCourseLoaded;
    int loadedPrimaryCategoryID = -1;
    /**
     * loadingPendingOnAttach records that loadNextCard failed with an exception so
     * onAttach(Activity) can resume the chain.
     */
    boolean loadingPendingOnAttach=false, isRootCategoryCardLoaded=false,
            isFavCategoryCardLoaded=false ,isPrimaryCategoryCardLoaded=false, isRecentLessonLoaded=false;

    /**
     * Opens the list of the live user's favourite categories by id and name; it is wired to the
     * "View all" action of each header that generateFavCategoryHeader builds.
     */
    View.OnClickListener favViewAllClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            User user=User.getLiveUser(context);
            ViewAllListActivity.openUserFavouriteCategories(context, user.getId(),user.getFullName());
        }
    };

    private boolean needPrimaryCategoryUpdated=false, needFavCategoryUpdate=false;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View rootView = inflater.inflate( R.layout.fragment_category_home, container, false );
        // Registering with HomeActivity happens on every view creation, so the fragment is
        // registered again whenever the view is recreated.
        ButterKnife.bind(this, rootView);
        HomeActivity.setCurrentMainHomeFragment(this);

        // crs wraps the inflated layout and provides the loading, retry and done modes plus the
        // swipe-refresh control used throughout the class.
        crs=new CommonRecyclerScreen(getContext(),rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSwipeRefreshListener();
        setRetryListener();

        // The lock is cleared first so a new view always starts a full fetch, even if a chain from
        // an earlier view never released it.
        isLoadingInProgress=false;
        startFetchingAllCard();
    }

    private void setRetryListener() {
        crs.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry also clears the lock, because a chain that stopped offline or on a failed
                // root-category load may have left it set.
                isLoadingInProgress=false;
                startFetchingAllCard();

            }
        });
    }

    private void setSwipeRefreshListener() {
        crs.setSwipeListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe-to-refresh only performs a silent update, so it does nothing but log while
                // a chain is running or before the first full load has finished.
                updateScreen();
            }
        });
    }

    private void log(String s) {
        Log.d(TAG, s);
    }

    /**
     * Starts a full reload only when no chain holds the lock; a second call during a load is
     * ignored.
     */
    private void startFetchingAllCard() {

        if (isLoadingInProgress==false) {
            crs.setScreen(CommonRecyclerScreen.ScreenMode.LOADING);
            log("begin startFetching all card");
            isInitLoadCompleted = false;
            log("initLoad marked false");

            isRecentLessonLoaded = false;
            // Courses and the primary category are marked as already loaded, so loadNextCard
            // leaves them out of the chain and only lessons, favourites and root categories are
            // fetched.
            isRecentCourseLoaded = true;
            isFavCategoryCardLoaded = false;
            isPrimaryCategoryCardLoaded =true;
            isRootCategoryCardLoaded = false;
            iwFavCategoryHeader=null;
            iwRecentCoursesCard=null;
            iwRecentLessonCard=null;
            iwRootCategoryHeader=null;


            // A new list and adapter replace the old ones, so cards and positions from an earlier
            // load are discarded rather than diffed.
            iwRecyclerItemList = new ArrayList<>();
            if (mainHomeAdapter != null) {
                mainHomeAdapter.notifyDataSetChanged();
            }
            mainHomeAdapter = new MainHomeAdapter(context, this,iwRecyclerItemList);
            crs.attachAdapter(mainHomeAdapter);

            loadedPrimaryCategoryID = -1;
            // The screen goes straight to DONE; while cards load, progress comes from the "loading
            // more" row that each task's onPreExecute appends during the first load.
            crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);
            loadNextCard();
        }
    }

    private void loadNextCard() {
        log("loadCard request");
        // getString throws IllegalStateException on a detached fragment, and the connectivity
        // check may fail without a context; either way the catch below defers the load until
        // onAttach.
        try {
            if(!LearnaptUtil.isDataAdapterOn(getContext(),null)){
                // Offline, a toast appears only for a swipe or the first load, and the retry
                // screen only during the first load; a background refresh after the first load
                // fails quietly.
                if(crs.isSwipeRefreshing() || isInitLoadCompleted==false) {
                    Toast.makeText(getContext(), getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_SHORT).show();
                    if(isInitLoadCompleted==false)
                        crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                    crs.setSwipeRefreshing(false);
                }
                // The lock is released offline so a later resume, refresh or retry can start
                // again.
                isLoadingInProgress=false;
                return;
            }
        } catch (Exception e) {
            // not attached yet; loading resumes from onAttach
            loadingPendingOnAttach = true;
            e.printStackTrace();
            return;
        }

        loadingPendingOnAttach = false;
        // The lock is taken here and stays set across every task in the chain, since each task
        // ends by calling loadNextCard rather than releasing it.
        isLoadingInProgress = true;
        
        if(isRecentLessonLoaded)
            crs.setScreen(CommonRecyclerScreen.ScreenMode.DONE);

        // Cards load in a fixed order: lessons, courses, favourites, then root categories, and the
        // first false flag wins. After a silent update resets only lessons and favourites, the
        // chain runs lessons, then favourites, then reaches the final branch.
        if(isRecentLessonLoaded==false) {
            log("next card is lesson");
            setupRecentLessonCard();
        } else if(isRecentCourseLoaded ==false){
            log("next card is course");
            setupRecentCourseCard();
        }
        else if(isFavCategoryCardLoaded==false){
            log("next card is fav categories");
            setupFavCategoryCard();
        }
        else if(isRootCategoryCardLoaded==false){
            log("next card is root categories");
            setupRootCategoryCard();
        }
        else {
            // Reaching this branch means every flag is true, which ends the first load and turns
            // the later passes of the tasks into in-place updates.
            isInitLoadCompleted=true;
            isLoadingInProgress=false;
            log("all card loaded, intLoadCompleted:"+isInitLoadCompleted);
            crs.setSwipeRefreshing(false);
        }

    }

    private void setupRootCategoryCard() {
        try {
            // A new task object is created each time because an AsyncTask instance can be executed
            // only once; the empty string argument is not read by doInBackground.
            LoadRootCategoryCardAsync loadRootCategoryCardAsync=new LoadRootCategoryCardAsync();
            loadRootCategoryCardAsync.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupFavCategoryCard() {
        // Unlike the other setup methods, this call is not wrapped in a try block, so an exception
        // from execute propagates to the caller.
        LoadFavCategoryCardAsync loadRootFavCardAsync= new LoadFavCategoryCardAsync();
        loadRootFavCardAsync.execute("");
    }

    private void setupRecentLessonCard() {
         try{
            LoadRecentLessonCardAsync loadRecentLessonCardAsync= new LoadRecentLessonCardAsync();
            loadRecentLessonCardAsync.execute("");
        } catch (Exception e) {
             e.printStackTrace();
        }
    }
    private void setupRecentCourseCard(){
        try{
            LoadRecentCoursesCardAsync loadRecentCourseCardAsync= new LoadRecentCoursesCardAsync();
            loadRecentCourseCardAsync.execute("");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used by the background tasks for Retrofit calls, resources and user
        // lookups, so those tasks depend on the fragment having been attached.
        this.context = context;
    }

    @Override
    public void onPrimaryCategoryUpdated(Category primaryCategory) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && isInitLoadCompleted && isLoadingInProgress==false){
            updateScreen();
        }
    }


    private void updateScreen() {
        log("requestToUpdateSilently");
        // Silent updates are allowed only after the first full load and only while no chain holds
        // the lock; otherwise the request is dropped, not queued.
        if(isInitLoadCompleted==true && isLoadingInProgress==false){
            log("no lock found, updating silently.");
            UpdateScreenSilently updateScreenSilently=new UpdateScreenSilently();
            // The argument array is not read by UpdateScreenSilently.
            updateScreenSilently.execute(new String[1]);
        } else {
            log("lock on silentupdate");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks for a silent update, which the same lock check in updateScreen may
        // refuse.
        updateScreen();
    }

    /**
     * Compares two lesson lists by position and id only. For example, ids [3,5] against [3,7]
     * return true at index 1, [3,5] against [3,5] return false, and any size mismatch, null list
     * or exception returns true.
     */
    private boolean areDifferentLists(List<Lesson> lessons, List<Lesson> loadedRecentLessons) {
        if(lessons==null || loadedRecentLessons==null){
            return true;
        }
        try{
            Lesson parsedLesson,loadedLesson;
            if(lessons.size()==loadedRecentLessons.size()){
                for(int i=0;i<lessons.size(); i++){
                    parsedLesson=lessons.get(i);
                    loadedLesson=loadedRecentLessons.get(i);

                    if(parsedLesson.getId()!=loadedLesson.getId()){
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Same positional id comparison as areDifferentLists, applied to courses; null, unequal sizes
     * or an exception count as different.
     */
    private boolean areDifferentCourseLists(List<Course> courses, List<Course> loadedRecentCourses){
        if(courses==null || loadedRecentCourses==null){
            return true;
        }
        try{
            Course parsedCourse,loadedCourse;
            if(courses.size()==loadedRecentCourses.size()){
                for(int i=0;i<courses.size(); i++){
                    parsedCourse=courses.get(i);
                    loadedCourse=loadedRecentCourses.get(i);

                    if(parsedCourse.getId()!=loadedCourse.getId()){
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Loads the recent-lesson card and, after the first load, refreshes it in place.
     * replacedLessonCard holds the card being replaced so onPostExecute can find its old position.
     */
    class LoadRecentLessonCardAsync extends AsyncTask<String, String, Boolean> {
        IWRecyclerItem replacedLessonCard;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG,"Fetching recent lessons");
            // The loading row is appended only during the first load and not during a swipe
            // refresh, since the swipe indicator already shows progress.
            if(!isInitLoadCompleted && !crs.isSwipeRefreshing()){
                LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItemList,mainHomeAdapter,false);
            }
            // Cancelling here, before doInBackground runs, means AsyncTask calls onCancelled
            // instead of onPostExecute, so the chain stops until Retry restarts it.
            cancelCallIfRequired(this);
        }

        @Override
        protected  Boolean doInBackground(String... strings) {
            boolean areDifferent=false;
            try{
                int userID=User.getLiveUser(getContext()).getId();
                Log.d("USER cached id:",User.getLiveUserCachedID() + " user object ID"+userID);
                // Requests page 1 of the user's recent lessons, using the page size from the
                // scrollableLessonCourseNo integer resource, and reads the "lessons" array from
                // the response.
                JsonArray json = RetrofitHelper.getRetrofitService(context).getUserRecentLessonsAsync(userID,null,1,context.getResources().getInteger(R.integer.scrollableLessonCourseNo)).getAsJsonArray("lessons");
                Log.d("response:","Recent lessons:"+json.toString());
                Type type = new TypeToken<ArrayList<Lesson>>() {}.getType();
                List<Lesson> lessons=new Gson().fromJson(json, type);
                // On the first successful fetch the card is built and loadedRecentLessons is set
                // to the same list, so the check below compares the list with itself, finds no
                // difference, and leaves areDifferent false.
                if(iwRecentLessonCard==null && lessons!=null && lessons.size()>0){
                    loadedRecentLessons=lessons;
                    iwRecentLessonCard= Lesson.getRecentLessonIWItem(context,"Recent",User.getLiveUser(context),lessons);
                }
                // An empty or failed response changes nothing, so an existing card keeps showing
                // its earlier lessons.
                if(loadedRecentLessons!=null && lessons!=null && lessons.size()>0 &&
                        areDifferentLists(lessons,loadedRecentLessons)){
                    areDifferent=true;
                    loadedRecentLessons=lessons;
                    if(iwRecentLessonCard==null) {
                        iwRecentLessonCard= Lesson.getRecentLessonIWItem(context,"Recent", User.getLiveUser(context),lessons);
                    } else {
                        // The card is rebuilt as a new object, and onPostExecute puts it back at
                        // the old card's position on the main thread. The field and the list
                        // therefore keep referring to the same item, which onPostExecute looks up
                        // with indexOf.
                        replacedLessonCard=iwRecentLessonCard;
                        iwRecentLessonCard= Lesson.getRecentLessonIWItem(context,"Recent",User.getLiveUser(context),lessons);
                    }

                }
            } catch (Exception e) {
                Log.d("Recent_Lesson error", "in background");
                e.printStackTrace();
            }
            return areDifferent;


        }
        @Override
        protected void onPostExecute(Boolean areDifferent) {
            super.onPostExecute(areDifferent);

            isRecentLessonLoaded=true;
            // The new card takes the old card's slot, so the indexOf lookup below finds it and
            // sends a change notification rather than an insert.
            if(replacedLessonCard!=null){
                int previousIndex=iwRecyclerItemList.indexOf(replacedLessonCard);
                if(previousIndex>-1)
                    iwRecyclerItemList.set(previousIndex,iwRecentLessonCard);
            }
            // After the first load, a changed card already in the list is re-bound, and a card
            // that was never shown is inserted at the top, position 0.
            if(isInitLoadCompleted && iwRecentLessonCard !=null ) {
               if (iwRecentLessonCard != null) {
                    int index = iwRecyclerItemList.indexOf(iwRecentLessonCard);
                    if (index > -1 && areDifferent) {
                        mainHomeAdapter.notifyItemChanged(index);
                    } else if (index == -1) {
                        iwRecyclerItemList.add(0,iwRecentLessonCard);
                        mainHomeAdapter.notifyItemInserted(0);
                    }
                }
            }
            else{
                // During the first load, the loading row is removed and the card is appended at
                // the end, where it becomes the first card because the list starts empty.
                LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList,mainHomeAdapter);
                if(iwRecentLessonCard!=null){
                    iwRecyclerItemList.add(iwRecentLessonCard);
                    mainHomeAdapter.notifyItemInserted(iwRecyclerItemList.size()-1);
                }
            }

            loadNextCard();
        }

    }
    /**
     * Loads the recent-courses card; unlike the lesson task, an existing card is updated through
     * setItem instead of being rebuilt.
     */
    class LoadRecentCoursesCardAsync extends AsyncTask<String,String,Boolean>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG,"Fetching recent courses ");
            if(!isInitLoadCompleted && !crs.isSwipeRefreshing()){
                LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItemList,mainHomeAdapter,false);
            }
            cancelCallIfRequired(this);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean areDifferent=false;
            try{
                int userID=User.getLiveUser(getContext()).getId();
                Log.d("USER cached id:",User.getLiveUserCachedID() + " user object ID"+userID);
                JsonArray json = RetrofitHelper.getRetrofitService(context).getUserRecentCoursesAsync(userID,null,1, context.getResources().getInteger(R.integer.scrollableLessonCourseNo)).getAsJsonArray("courses");
                Log.d("response:","Recent courses:"+json.toString());
                Type type = new TypeToken<ArrayList<Course>>() {}.getType();
                List<Course> courses = new Gson().fromJson(json,type);
                // As with lessons, the first fetch sets loadedRecentCourses to the same list, so
                // the difference check that follows returns false.
                if(iwRecentCoursesCard==null && courses!=null && courses.size()>0){
                    loadedRecentCourses=courses;
                    iwRecentCoursesCard= Course.getRecentCourseIWItem(context, User.getLiveUser(getContext()),courses);
                }
                if(loadedRecentCourses!=null && courses!=null && courses.size()>0 &&
                        areDifferentCourseLists(courses,loadedRecentCourses)){
                    areDifferent=true;
                    loadedRecentCourses=courses;
                    if(iwRecentCoursesCard==null){
                        iwRecentCoursesCard=Course.getRecentCourseIWItem(context, User.getLiveUser(getContext()),courses);
                    } else {
                        iwRecentCoursesCard.setItem(courses);
                    }
                }
            } catch (Exception e) {
                Log.d("Recent_Course error","in background");
                e.printStackTrace();
            }
            return areDifferent;
        }

        @Override
        protected void onPostExecute(Boolean areDifferent) {
            super.onPostExecute(areDifferent);

            isRecentCourseLoaded=true;
            if(isInitLoadCompleted && iwRecentCoursesCard !=null){

                if(iwRecentCoursesCard!=null){
                    int index=iwRecyclerItemList.indexOf(iwRecentCoursesCard);
                    if(index>-1 && areDifferent){
                        mainHomeAdapter.notifyItemChanged(index);
                    }
                    else if(index==-1){
                        // A newly appearing course card goes at index 1, just after the lesson
                        // card, on the assumption that the lesson card is at index 0; if the
                        // lesson card is not in the list, it goes at index 0.
                        int targetIndex=1;
                        if(iwRecentCoursesCard == null || iwRecyclerItemList.indexOf(iwRecentLessonCard)==-1) targetIndex=0;
                        iwRecyclerItemList.add(targetIndex,iwRecentCoursesCard);
                        mainHomeAdapter.notifyItemInserted(targetIndex);
                    }
                }
            }
            else{
                LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList,mainHomeAdapter);
                if(iwRecentCoursesCard!=null){
                    iwRecyclerItemList.add(iwRecentCoursesCard);
                    mainHomeAdapter.notifyItemInserted(iwRecyclerItemList.size());
                }
            }
            loadNextCard();

        }
    }

    /**
     * Loads the favourite-categories section: a header followed by one item per category, kept
     * aligned with favouritecategories so that category i sits at header index + 1 + i.
     */
    class LoadFavCategoryCardAsync extends AsyncTask<String, String, List<Category>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isInitLoadCompleted && !crs.isSwipeRefreshing()) {
                LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItemList,mainHomeAdapter,false);
            }
            cancelCallIfRequired(this);
        }

        @Override
        protected List<Category> doInBackground(String... strings) {
            List<Category> categories=null;
            try {
                User user = User.getLiveUser(getContext());
                // Requests page 1 with 4 entries. If "total_entries" is absent, get returns null
                // and getAsInt throws, and the empty catch leaves categories null.
                JsonObject jsonObject = RetrofitHelper.getRetrofitService(context).getFavCategoryAsync(user.getId(), null, 1, 4);
                jsonObject.get("total_entries").getAsInt();
                JsonArray json=jsonObject.get("categories").getAsJsonArray();

                Type type = new TypeToken<ArrayList<Category>>() {
                }.getType();
                Log.d("Fav categories",json.toString());
                categories = new Gson().fromJson(json, type);
            } catch (Exception ex) {
            }
            return categories;
        }

        @Override
        protected void onPostExecute(List<Category> categories) {
            super.onPostExecute(categories);
            // A null result (any failure) skips every list change below but still marks the card
            // loaded and continues the chain.
            LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList, mainHomeAdapter);
            if(categories!=null){
                if(categories.size()>0){
                    // First load: the header is appended, then the category items. For example,
                    // with one lesson card (size 1), the header lands at index 1, four categories
                    // make the size 6, and the range insert starts at 2 with a count of 6-1-1=4.
                    if(isInitLoadCompleted==false) {
                        iwFavCategoryHeader=generateFavCategoryHeader();
                        iwRecyclerItemList.add(iwFavCategoryHeader);
                        int targetIndex=iwRecyclerItemList.size()-1;
                        mainHomeAdapter.notifyItemInserted(targetIndex);
                        iwRecyclerItemList.addAll(Category.getIWItemsForCategories(categories,true));
                        mainHomeAdapter.notifyItemRangeInserted(targetIndex + 1, iwRecyclerItemList.size() - targetIndex - 1);
                        favouritecategories=categories;
                    }
                    else{
                        if(iwFavCategoryHeader!=null){
                            int headerIndex=iwRecyclerItemList.indexOf(iwFavCategoryHeader);
                            // With the same count, only positions whose ids differ are updated in
                            // place and re-bound; unchanged positions are left alone.
                            if(categories.size()==favouritecategories.size()){
                                for(int i=0; i<categories.size();i++){
                                    Category parsedCategory=categories.get(i);
                                    Category loadedCategory= favouritecategories.get(i);
                                    if(parsedCategory.getId()!=loadedCategory.getId()){
                                        favouritecategories.set(i,parsedCategory);
                                        IWRecyclerItem iwCategoryItem=iwRecyclerItemList.get(headerIndex+i+1);
                                        iwCategoryItem.setItem(parsedCategory);
                                        mainHomeAdapter.notifyItemChanged(headerIndex+i+1);
                                    }
                                }
                            }
                            else if(categories.size()>favouritecategories.size()){
                                boolean dividerAssigned=false;
                                int indexToAddRemaining=0;
                                for(int i=0; i<favouritecategories.size();i++){
                                    Category parsedCategory=categories.get(i);
                                    Category loadedCategory= favouritecategories.get(i);
                                    if(parsedCategory.getId()!=loadedCategory.getId()){
                                        favouritecategories.set(i,parsedCategory);
                                        IWRecyclerItem iwCategoryItem=iwRecyclerItemList.get(headerIndex+i+1);
                                        iwCategoryItem.setItem(parsedCategory);
                                        if(i==favouritecategories.size()-1){
                                            dividerAssigned=true;
                                            iwCategoryItem.setOptions(null);
                                        }
                                        mainHomeAdapter.notifyItemChanged(headerIndex+i+1);
                                    }
                                    if(i==favouritecategories.size()-1 && !dividerAssigned){
                                        IWRecyclerItem iwCategoryItem=iwRecyclerItemList.get(headerIndex+i+1);
                                        iwCategoryItem.setOptions(null);
                                        mainHomeAdapter.notifyItemChanged(headerIndex+i+1);
                                    }
                                    // After the loop, indexToAddRemaining is header + old size +
                                    // 1. For example, with the header at 2 and 2 old items, the
                                    // new items start at 5, and with 4 new categories two items
                                    // are inserted there.
                                    indexToAddRemaining=headerIndex+i+2;

                                }
                                List<Category> subList=categories.subList(favouritecategories.size(),categories.size());
                                favouritecategories.addAll(subList);
                                iwRecyclerItemList.addAll(indexToAddRemaining,Category.getIWItemsForCategories(subList ,true));
                                mainHomeAdapter.notifyItemRangeInserted(indexToAddRemaining,subList.size());
                            }
                            else if(categories.size()<favouritecategories.size()){
                                boolean dividerRemoved=false;
                                for(int i=0; i<categories.size();i++){
                                    Category parsedCategory=categories.get(i);
                                    Category loadedCategory= favouritecategories.get(i);
                                    if(parsedCategory.getId()!=loadedCategory.getId()){
                                        favouritecategories.set(i,parsedCategory);
                                        IWRecyclerItem iwCategoryItem=iwRecyclerItemList.get(headerIndex+i+1);
                                        if(i==categories.size()-1){
                                            dividerRemoved=true;
                                            List<Object> options=new ArrayList<Object>();
                                            options.add(true);
                                            iwCategoryItem.setOptions(options);
                                        }
                                        iwCategoryItem.setItem(parsedCategory);
                                        mainHomeAdapter.notifyItemChanged(headerIndex+i+1);
                                    }
                                    if(i==categories.size()-1 && !dividerRemoved){
                                        IWRecyclerItem iwCategoryItem=iwRecyclerItemList.get(headerIndex+i+1);
                                        if(i==categories.size()-1){
                                            dividerRemoved=true;
                                            List<Object> options=new ArrayList<Object>();
                                            options.add(true);
                                            iwCategoryItem.setOptions(options);
                                        }
                                        mainHomeAdapter.notifyItemChanged(headerIndex+i+1);
                                    }
                                }
                                // Items are removed from the end backwards so the lower indices
                                // stay valid. For example, with the header at 2 and 4 old versus 2
                                // new, index 6 is removed and then index 5.
                                for(int i=favouritecategories.size()-1; i>=categories.size();i--){
                                    favouritecategories.remove(i);
                                    iwRecyclerItemList.remove(headerIndex+1+i);
                                    mainHomeAdapter.notifyItemRemoved(headerIndex+1+i);
                                }
                            }
                        }
                        else if(isInitLoadCompleted){
                            // favourites appeared after the initial load: insert the card above the root categories
                            int insertPosition=iwRecyclerItemList.indexOf(iwRootCategoryHeader);
                            // If the root header is not in the list, the section goes before the
                            // last item; for example, a list of size 5 inserts the header at 4.
                            if(insertPosition==-1){
                                insertPosition=iwRecyclerItemList.size()-1;
                            }
                            iwFavCategoryHeader=generateFavCategoryHeader();
                            iwRecyclerItemList.add(insertPosition,iwFavCategoryHeader);
                            mainHomeAdapter.notifyItemInserted(insertPosition);
                            iwRecyclerItemList.addAll(iwRecyclerItemList.indexOf(iwFavCategoryHeader)+1,Category.getIWItemsForCategories(categories,true));
                            mainHomeAdapter.notifyItemRangeInserted(insertPosition+1,categories.size());
                            favouritecategories=categories;
                        }

                    }
                }
                else{
                    // An empty favourites list removes everything from the header up to the item
                    // just before the root-category header, working backwards, and forgets the
                    // header.
                    if(iwFavCategoryHeader!=null){
                        int startIndex= iwRecyclerItemList.indexOf(iwFavCategoryHeader);
                        if(startIndex>-1){
                            int endIndex=iwRecyclerItemList.indexOf(iwRootCategoryHeader)-1;
                            for(int i=endIndex;i>=startIndex;i--){
                                iwRecyclerItemList.remove(i);
                                mainHomeAdapter.notifyItemRemoved(i);
                            }
                        }
                    }
                    iwFavCategoryHeader=null;
                }
            }
            // The favourite card counts as loaded even after a failure, so the chain always moves
            // on to the next card.
            needFavCategoryUpdate =false;
            isFavCategoryCardLoaded=true;
            loadNextCard();
        }
    }


    /**
     * Fetches the root categories and builds the header and its items off the main thread;
     * exception keeps the failure so onPostExecute can report it.
     */
    class LoadRootCategoryCardAsync extends AsyncTask<String, String, List<IWRecyclerItem>> {
        Exception exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isInitLoadCompleted && !crs.isSwipeRefreshing()){
                LearnaptUtil.addLoadingMoreAtEnd(iwRecyclerItemList,mainHomeAdapter,false);
            }
            cancelCallIfRequired(this);
        }

        @Override
        protected List<IWRecyclerItem> doInBackground(String... strings) {
            List<IWRecyclerItem> iwItemCategories=new ArrayList<IWRecyclerItem>();
            try {
                JsonArray jsonArray= RetrofitHelper.getRetrofitService(context).getRootCategoryAsync();
                Type type = new TypeToken<ArrayList<Category>>() {}.getType();
                Gson gson=new Gson();
                rootCategories=gson.fromJson(jsonArray,type);
                iwRootCategoryHeader= CommonCardTitleOption.getStandaloneHeaderIWItem(R.drawable.ic_format_list_bulleted_white_24dp,
                        "Categories",
                        null, null);
                iwItemCategories.add(iwRootCategoryHeader);
                iwItemCategories.addAll(Category.getIWItemsForCategories(rootCategories,true));
            } catch (Exception e) {
                exception=e;
                iwItemCategories=null;
            }
            return iwItemCategories;
        }

        @Override
        protected void onPostExecute(List<IWRecyclerItem> iwCategories){
            super.onPostExecute(iwCategories);
            // This task ends the swipe indicator whatever the outcome, since it is the last card
            // in the chain.
            crs.setSwipeRefreshing(false);

            // On failure the flag stays false and loadNextCard is not called, so the chain ends
            // here; the retry screen and error handling appear only during the first load.
            if(iwCategories==null){
                if(exception!=null && !isInitLoadCompleted) {
                    crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
                    if(exception instanceof RetrofitError && getContext()!=null){
                        LearnaptUtil.handleDefaultRetrofitError(getContext(),getView(),(RetrofitError)exception);
                    }
                }
            }
            else{
                LearnaptUtil.removeLoadingFromEnd(iwRecyclerItemList,mainHomeAdapter);
                iwRecyclerItemList.addAll(iwCategories);
                // The range start is the new size minus the count added. For example, with 6 items
                // before and 9 added (header plus 8), the insert starts at 6.
                mainHomeAdapter.notifyItemRangeInserted(iwRecyclerItemList.size()-iwCategories.size(),iwCategories.size());
                isRootCategoryCardLoaded =true;
                loadNextCard();
            }
        }
    }

    /**
     * A new header object is created each time, so indexOf always identifies the section header
     * currently in the list.
     */
    private IWRecyclerItem generateFavCategoryHeader(){
        return CommonCardTitleOption.getStandaloneHeaderIWItem(R.drawable.ic_favorite_white_24dp,"Favourite categories", "View all", favViewAllClickListener);
    }

    private void cancelCallIfRequired(AsyncTask async) {
        // Cancelling happens only before the first load has completed; later refreshes run offline
        // and let their background calls fail and be caught.
        if(isInitLoadCompleted==false && !LearnaptUtil.isDataAdapterOn(context,null)){
            crs.setScreen(CommonRecyclerScreen.ScreenMode.RETRY);
            async.cancel(true);
            isLoadingInProgress=false;
            crs.setSwipeRefreshing(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(loadingPendingOnAttach==true){
            loadNextCard();
        }
    }

    class UpdateScreenSilently extends AsyncTask<String, String, String>{
        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread only to reset flags: lessons and favourites are cleared for
            // re-fetching, while courses stay marked loaded and root categories keep their true
            // flag, so neither is fetched again.
            if(isInitLoadCompleted && !isLoadingInProgress){
                isRecentLessonLoaded = false;
                isRecentCourseLoaded = true;
                isFavCategoryCardLoaded = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String modifiedIndexes) {
            super.onPostExecute(modifiedIndexes);
            // The chain restarts only if no other chain took the lock in the meantime; otherwise
            // the reset flags are picked up by that chain.
            if(!isLoadingInProgress){
                loadNextCard();
            }
        }
    }

    enum ScreenMode{LOADING, RETRY, DONE
    }

}
