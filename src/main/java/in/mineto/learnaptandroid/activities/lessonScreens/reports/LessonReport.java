/*
 * Shows a lesson's report as one scrolling list: a summary row, then for each item category with
 * entries a header row followed by that category's items. onCreate reads the active-lesson index
 * from the intent and fetches the lesson from ActiveLessonManager. Only when an index is present
 * does it run onLessonLoaded, which builds recyclerItems, attaches the adapter, wires the
 * scroll-to-top bubble and may jump to a requested category. The header fields filled while
 * building the list are what scrollToType later looks up, so the list must exist before any jump.
 * Item taps start LessonPlayer, and a result asking for a new lesson is passed back to this
 * screen's caller before it closes.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.reports;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayer;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.adapters.LessonReportAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.items.Item;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

import java.util.ArrayList;
import java.util.List;

public class LessonReport extends AppCompatActivity {

   /**
    * Intent key for the lesson's index in ActiveLessonManager; the default -1 means no lesson is
    * loaded and item taps are ignored.
    */
   public static String EXTRA_LESSON_ACTIVE_INDEX = "lessonIndex";
    public static String EXTRA_REQUESTED_TYPE = "requestedType";

    public static String EXTRA_LESSON_ID = "lessonID";
    public static String EXTRA_LESSON_USER = "userID";
    /**
     * Intent key holding a category type string such as "quiz" or "video"; when present, the list
     * jumps to that category's header after loading.
     */
    public static final String EXTRA_SELECTED_TYPE = "targetSection";


    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relative_recyclerHolder;
    @Bind(R.id.imageView_up)
    ImageView imageView_up;
    Animation bubbleHideAnimation,bubbleShowAnimation;
    Lesson lesson;
    /**
     * Header rows remembered per category so scrollToType can find their positions in
     * recyclerItems; a field stays null when its category had no items, and "quiz" and
     * "word_power" share iwQuizHeader.
     */
    IWRecyclerItem iwVideoHeader = null, iwReadsHeader = null, iwLinkHeader = null,
                              iwPictureHeader = null, iwGalleryHeader = null, iwQuestionHeader = null,
                               iwQuizHeader = null, iwPDFHeader = null;
    List<IWRecyclerItem> recyclerItems;
    LessonReportAdapter reportAdapter;

    /**
     * The two animation flags stop a show or hide animation from being restarted while it is still
     * running on imageView_up.
     */
    boolean hideAnimInProgress = false , showAnimInProgress = false,  isAutoScrollPending = true;
    int activeLessonIndex = -1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binding must follow setContentView so the ids resolve against the inflated layout, and
        // must precede onLessonLoaded, which uses the bound views.
        ButterKnife.bind(this);
        // Without the index extra no list or adapter is built and lesson stays null.
        if(getIntent().getIntExtra(EXTRA_LESSON_ACTIVE_INDEX,-1)!=-1){
            activeLessonIndex = getIntent().getIntExtra(EXTRA_LESSON_ACTIVE_INDEX,-1);
            lesson = ActiveLessonManager.getLesson(activeLessonIndex);
            onLessonLoaded();
        }

    }

    /**
     * Order matters: prepareRecyclerList fills recyclerItems and the header fields, the adapter is
     * built on that list, and autoScroll runs last because scrollToType searches recyclerItems for
     * those headers.
     */
    public void onLessonLoaded() {
        setScreenStat(ScreenStat.DONE);
        getSupportActionBar().setTitle(lesson.getName());
        getSupportActionBar().setSubtitle("Lesson report");
        prepareRecyclerList();
        setRecyclerViewAndAdapter();
        setUpJumpButton();
        autoScroll();

    }

    private void setUpJumpButton() {
        setupAnimations();
        recyclerView.addOnScrollListener(recyclerScrollListener);
        imageView_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });

    }

    private void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    private void autoScroll() {
        String selectedType = getIntent().getStringExtra(EXTRA_SELECTED_TYPE);
        if(isAutoScrollPending && selectedType!=null)
            scrollToType(selectedType);

    }

    private void setRecyclerViewAndAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        reportAdapter = new LessonReportAdapter(this,this,recyclerItems);
        recyclerView.setAdapter(reportAdapter);
    }
    private void prepareRecyclerList() {
        recyclerItems = new ArrayList<>();
        // The summary row always sits at position 0, which is where the up bubble scrolls to and
        // the position at which the bubble hides.
        recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.LESSON_REPORT_SUMMARY,lesson));
        addAllTypeList();

    }

    /**
     * The call order fixes the order of categories on screen, quizzes first and PDFs last.
     */
    private void addAllTypeList() {
        addListToRecyclerItems("Quizzes","quiz",lesson.getItemQuizList());
        addListToRecyclerItems("Questions","question",lesson.getItemQuestionList());
        addListToRecyclerItems("Reads","text",lesson.getItemReadsList());
        addListToRecyclerItems("Image galleries","image_gallery",lesson.getItemGalleryList());
        addListToRecyclerItems("Pictures","image",lesson.getItemImageList());
        addListToRecyclerItems("Videos","video",lesson.getItemVideoList());
        addListToRecyclerItems("PDFs","pdf",lesson.getItemPDFList());

    }

    /**
     * Appends a header row whose options hold the whole item list, then one row per item; only the
     * last item row gets options [true], marking the end of its category. Example: three videos
     * add four rows, with only the third video row flagged. A null or empty list adds nothing and
     * leaves that category's header field as it was.
     */
    private void addListToRecyclerItems(String cardTitle, String type, List<Item> itemList) {
        if(!(itemList==null || itemList.size()<=0)){ // Proceed with the addition only if the list is not empty

            IWRecyclerItem iwHeaderItem = new IWRecyclerItem(IWRecyclerItem.ItemType.LESSON_REPORT_HEADER,cardTitle);

            // add the item list as header option
            List<Object> HeaderOptions = new ArrayList<>();
            HeaderOptions.add(itemList);
            iwHeaderItem.setOptions(HeaderOptions);

            //remember the header of each type to scroll to it later
            switch (type){
                case "text":
                    iwReadsHeader = iwHeaderItem;
                    break;
                case "image_gallery":
                    iwGalleryHeader = iwHeaderItem;
                    break;
                case "image":
                    iwPictureHeader = iwHeaderItem;
                    break;
                case "video":
                    iwVideoHeader = iwHeaderItem;
                    break;
                case "pdf":
                    iwPDFHeader = iwHeaderItem;
                    break;
                case "question":
                    iwQuestionHeader = iwHeaderItem;
                    break;
                case "quiz":
                    iwQuizHeader = iwHeaderItem;
                    break;
                case "word_power":
                    iwQuizHeader = iwHeaderItem;
                    break;


            }

            recyclerItems.add(iwHeaderItem);
            for(int i=0;i<itemList.size();i++){
                IWRecyclerItem recyclerItem = new IWRecyclerItem(IWRecyclerItem.ItemType.LESSON_REPORT_NORMAL_ITEM,itemList.get(i));
                if(i==itemList.size()-1){
                    List<Object> itemOptions = new ArrayList<>();
                    itemOptions.add(true);
                    recyclerItem.setOptions(itemOptions);
                }
                recyclerItems.add(recyclerItem);
            }

        }
    }

    /**
     * The show animation makes the bubble visible as it starts, while the hide animation sets it
     * GONE only when it ends, so the bubble stays on screen while sliding out; the listeners also
     * maintain the in-progress flags.
     */
    private void setupAnimations() {
        bubbleShowAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_in_top);
        bubbleShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imageView_up.setVisibility(View.VISIBLE);
                showAnimInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showAnimInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bubbleHideAnimation = AnimationUtils.loadAnimation(this,R.anim.slide_out_top);
        bubbleHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hideAnimInProgress = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imageView_up.setVisibility(View.GONE);
                hideAnimInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void hideBubbleAnimate(){
        // Starts the slide-out only if the bubble is showing and no slide-out is running;
        // visibility stays VISIBLE until the animation ends, so without the flag every scroll
        // event would restart it.
        if(imageView_up.getVisibility()==View.VISIBLE && !hideAnimInProgress){
            imageView_up.startAnimation(bubbleHideAnimation);
        }
    }

    private void showBubbleAnimate(){
        // Starts the slide-in only if the bubble is not visible and no slide-in is running;
        // onAnimationStart sets it VISIBLE, so later scroll events skip this.
        if(imageView_up.getVisibility()!=View.VISIBLE && !showAnimInProgress){
            imageView_up.startAnimation(bubbleShowAnimation);
        }
    }


    RecyclerView.OnScrollListener recyclerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager set in setRecyclerViewAndAdapter. On
            // every scroll callback, the bubble hides when the summary row at position 0 is the
            // first visible one and shows otherwise.
            int topItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition();
            if(topItemPosition==0){
                if(imageView_up.getVisibility()==View.VISIBLE){
                    hideBubbleAnimate();

                }

            }else{
                showBubbleAnimate();
            }


        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }
    };

    /**
     * Counts items whose isCompleted is true and formats them as, for example, "2 of 5" for five
     * items with two done; a null or empty list gives "Not specified".
     */
    private String getCompletionStatus(List<Item> itemList) { //indicates how many items has been read/done
        String status = "Not specified";
        if(!(itemList==null || itemList.size()==0)){
            int completedCount  =  0;
            for(Item item : itemList){
                if(item.isCompleted()){
                    completedCount ++ ;
                }
            }
            status = completedCount + " of " + itemList.size();
        }
        return status;
    }

    enum ScreenStat{
        LOADING,
        DONE,
        RETRY
    }
    /**
     * Hides all three state views first so that only the one matching stat is visible afterwards.
     */
    public void setScreenStat(ScreenStat stat){
        hideAll();
        switch (stat){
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
        imageView_retryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }



    /**
     * Maps the type string to its remembered header and finds that header's position in
     * recyclerItems. An unknown type or a category with no items leaves the header null, indexOf
     * returns -1, and a short toast appears instead. Example: with two quizzes, the summary is row
     * 0, the quiz header row 1, the quizzes rows 2 and 3, so the questions header is at index 4.
     */
    public void scrollToType(String type) {
        IWRecyclerItem iwTypeHeader = null;
        switch (type){
            case "text":
                iwTypeHeader = iwReadsHeader;
                break;
            case "image_gallery":
                iwTypeHeader = iwGalleryHeader;
                break;
            case "image":
                iwTypeHeader = iwPictureHeader;
                break;
            case "video":
                iwTypeHeader = iwVideoHeader;
                break;
            case "pdf":
                iwTypeHeader = iwPDFHeader;
                break;
            case "question":
                iwTypeHeader = iwQuestionHeader;
                break;
            case "quiz":
                iwTypeHeader = iwQuizHeader;
                break;
            case "word_power":
                iwTypeHeader = iwQuizHeader;
                break;

        }

        int scrollIndex = recyclerItems.indexOf(iwTypeHeader);
        // Offset 0 puts the header row flush with the top of the list rather than just bringing it
        // into view.
        if(scrollIndex!=-1){
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollIndex,0);

        }else {
            Toast.makeText(this,"Item not listed",Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = false;
        switch (item.getItemId()){
            // The toolbar's up arrow behaves the same as the back button.
            case android.R.id.home:
                onBackPressed();
                isHandled = true;
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);

        }
        return isHandled;
    }

    public void onItemClicked(Item item) {
        // Taps are ignored when no lesson index was received, since LessonPlayer is started with
        // that index.
        if(activeLessonIndex!=-1) {
            launchLessonPlayerForSelf(item);
        }
    }

    public void launchLessonPlayerForSelf(Item selectedItem){

        Intent i = new Intent(this,LessonPlayer.class);
        i.putExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX,activeLessonIndex);
        // The player gets the item's section position and the item's position within its parent,
        // both taken from getIndexInParent.
        i.putExtra("sectionPos",selectedItem.getParentSection().getIndexInParent());
        i.putExtra("itemPos",selectedItem.getIndexInParent());
        // Uses LessonHomeActivity's request code; the result is handled in onActivityResult below.
        startActivityForResult(i,LessonHomeActivity.EXTRA_REQUEST_OPEN_NEW_LESSON);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the player asks to open a new lesson, the result code and data are forwarded
        // unchanged to this screen's caller and this screen finishes, so the request travels back
        // up the stack.
        if(resultCode == LessonHomeActivity.RESULT_OPEN_NEW_LESSON){
            setResult(resultCode, data);
            finish();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Forces every row to rebind when the screen returns, for example from LessonPlayer; the
        // adapter is null when no lesson index was received, and then nothing is refreshed.
        if(recyclerView!=null){
            if(recyclerView.getAdapter()!=null)
                recyclerView.getAdapter().notifyDataSetChanged();

        }
    }
}
