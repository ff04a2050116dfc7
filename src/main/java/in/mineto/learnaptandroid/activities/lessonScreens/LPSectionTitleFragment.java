/*
 * Shows the title card for one lesson section: its name, an optional subtitle, the lesson cover
 * image, a loading indicator and navigation buttons. The section is read from the lesson player
 * item at the index given in the arguments. onCreate reads the lesson and item indexes and
 * resolves the lesson, and onViewCreated calls loadSectionDetails, which fills the views and wires
 * listeners only when both indexes were supplied. The next, back and drawer clicks are passed on
 * to the lesson's attached player fragment, and becoming visible registers this fragment as that
 * player's current fragment.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.LessonPlayerItem;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LPSectionTitleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LPSectionTitleFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    static String ACTIVE_LESSON_INDEX = "activeLessonIndex";
    static String LESSON_PLAYER_ITEM_INDEX = "lessonPlayerItemIndex";


    private static final String TAG = "LPSectionTitleFragment";

    /**
     * Resolved in onCreate so that setUserVisibleHint can reach the player fragment before any
     * view exists, and resolved again in loadSectionDetails.
     */
    Lesson activeLesson;

    int activeLessonIndex;
    Section activeSection;
    int lessonPlayerItemIndex;
    @Bind(R.id.cardView_section) CardView cardView;
    @Bind(R.id.imageView_coverImage) ImageView imageView_coverImage;
    @Bind(R.id.imageView_coverImageOverLay) ImageView imageView_coverOverlay;
    @Bind(R.id.imageView_button_up) ImageView imageView_buttonUp;
    @Bind(R.id.textView_lessonName) TextView textView_lessonName;
    @Bind(R.id.textView_sectionName) TextView textView_sectionName;
    @Bind(R.id.relative_progressbarHolder) RelativeLayout relative_progressHolder;
    @Bind(R.id.progressbar) ProgressBar progressBar;
    @Bind(R.id.textView_nextSection) TextView textView_nextSection;
    @Bind(R.id.textView_previousSection) TextView textView_previousSection;
    @Bind(R.id.imageView_drawerButton) ImageView imageView_drawerButton;
    @Bind(R.id.textView_sectionSubTitle) TextView textView_sectionSubTitle;
    @Bind(R.id.linear_back) LinearLayout linearBack;
    @Bind(R.id.linear_next) LinearLayout linearNext;

    private OnFragmentInteractionListener mListener;
    View rootView;
    Context mContext;

    public static LPSectionTitleFragment newInstance(int activeLessonIndex, int playerItemIndex) {
        LPSectionTitleFragment fragment = new LPSectionTitleFragment();
        Bundle args = new Bundle();
        args.putInt(ACTIVE_LESSON_INDEX, activeLessonIndex);
        args.putInt(LESSON_PLAYER_ITEM_INDEX, playerItemIndex);
        fragment.setArguments(args);
        return fragment;
    }

    public LPSectionTitleFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activeLessonIndex = getArguments().getInt(ACTIVE_LESSON_INDEX, -1);
            lessonPlayerItemIndex = getArguments().getInt(LESSON_PLAYER_ITEM_INDEX, -1);
            // Without arguments, activeLesson stays null, and setUserVisibleHint then does
            // nothing.
            activeLesson = ActiveLessonManager.getLesson(activeLessonIndex);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_lp_section_title, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadSectionDetails();
    }

    /**loads the section title cover etc from the playerArray*/
    public void loadSectionDetails(){
        // Both indexes default to -1 when an argument is missing; in that case the views keep
        // their layout defaults and no listeners are attached.
        if (activeLessonIndex!=-1 && lessonPlayerItemIndex!=-1) {
            activeLesson = ActiveLessonManager.getLesson(activeLessonIndex);
            // The player item is cast to Section, so lessonPlayerItemIndex must point at a section
            // entry.
            activeSection = (Section) activeLesson.getLessonPlayerItems().get(lessonPlayerItemIndex).getItem();
            textView_sectionName.setText(activeSection.getTitle());
            // The subtitle view is hidden when the description is null or empty, so the card shows
            // no blank line.
            if (activeSection.getDescription() != null && activeSection.getDescription().length() > 0)
                textView_sectionSubTitle.setText(activeSection.getDescription());
            else textView_sectionSubTitle.setVisibility(View.GONE);
            // Picasso loads the lesson's cover thumbnail asynchronously into the cover image,
            // using the context captured in onAttach.
            Picasso.with(mContext).load(activeLesson.getCoverImageThumbUrl()).into(imageView_coverImage);
            setIndicator();
            setUpButtonClickListener();
            setDrawerButtonListener();
            setNavigationClickListener();

        }
    }

    private void setNavigationClickListener() {
        linearNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeLesson.getAttachedLessonPlayerFragment().scrollToNextItem();
            }
        });
        // For the first section of the lesson, the back control is hidden and gets no listener.
        if (activeSection.isFirstSectionInParentLesson()) linearBack.setVisibility(View.GONE);
        else linearBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activeLesson.getAttachedLessonPlayerFragment().scrollToBackItem();
            }
        });
    }

    private void setDrawerButtonListener() {
        // The drawer listener is attached only if a player fragment is attached when the details
        // load; otherwise, tapping the button does nothing.
        if (activeLesson.getAttachedLessonPlayerFragment() != null){
            imageView_drawerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activeLesson.getAttachedLessonPlayerFragment().openDrawer();
                }
            });
        }
    }

    private void setNextSectionClickListener() {
        final int assumedNextSectionTitleIndex = lessonPlayerItemIndex+2;
        if (assumedNextSectionTitleIndex>activeLesson.getLessonPlayerItems().size()) textView_nextSection.setVisibility(View
                .GONE);
        else{
            textView_nextSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activeLesson.getAttachedLessonPlayerFragment() != null) {
                        activeLesson.getAttachedLessonPlayerFragment().getViewPager
                                ().setCurrentItem(assumedNextSectionTitleIndex);
                    }
                }
            });
        }
    }

    private void setPreviousSectionClickListener() {
        if (lessonPlayerItemIndex==0) textView_previousSection.setVisibility(View.GONE);
        else{
            final int posLastSectionInPlayerList = lessonPlayerItemIndex-2;
            textView_previousSection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activeLesson.getAttachedLessonPlayerFragment() != null) {
                        activeLesson.getAttachedLessonPlayerFragment().getViewPager()
                                .setCurrentItem(posLastSectionInPlayerList);

                    }
                }
            });
        }
    }

    private void setUpButtonClickListener() {
        // The up button runs the hosting activity's back handling; mContext is cast to Activity
        // for this.
        imageView_buttonUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)mContext).onBackPressed();
            }
        });
    }

    private void setIndicator() {
        // The spinner is shown while the section's items are still loading. Its holder is only
        // made visible here and is never hidden.
        if (activeSection.isItemsLoaded()) {
            progressBar.setVisibility(View.GONE);
        }
        else {
            progressBar.setVisibility(View.VISIBLE);
            relative_progressHolder.setVisibility(View.VISIBLE);
        }
    }


    public void onButtonPressed(Uri uri) {
        // The call is forwarded only while a listener is held; onDetach clears mListener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Registers only when the fragment is visible and a player fragment is attached. If the
        // player is missing, an error is logged instead, and nothing is retried.
        if (activeLesson!=null && isVisibleToUser && activeLesson.getAttachedLessonPlayerFragment()!= null) {
            activeLesson.getAttachedLessonPlayerFragment
                    ().setCurrentFragment(LPSectionTitleFragment.this);
        }
        else if (activeLesson!=null && isVisibleToUser && activeLesson.getAttachedLessonPlayerFragment() == null)
            Log.e(TAG,"Null activelesson.attachedPlayerfragment()");
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**gets the parent lesson associated to it*/
    public Lesson getActiveLesson() {
        return activeLesson;
    }
}
