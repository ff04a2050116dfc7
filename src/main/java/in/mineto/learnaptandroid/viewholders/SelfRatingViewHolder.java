/*
 * Shows the signed-in user's own rating of a lesson or a course as one RecyclerView row, using one
 * of two cards. bindIWItem reads the host activity, an index and a mode from the item, resolves
 * the lesson or course through the matching active manager, and then shows either the rated card
 * (thumbnail, name, stars, time, review) or the unrated card with five tappable stars, or hides
 * both when there is nothing to show. Each tap opens DialogSelfRate for the same index and mode
 * with a preset star count, where 0 means no preset. The listeners read the holder's fields at
 * click time, so a later bind changes what earlier listeners do.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.ActiveCourseManager;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.views.DialogSelfRate;
import in.mineto.learnaptandroid.views.Rating5StarsView;

public class SelfRatingViewHolder extends RecyclerView.ViewHolder {

    /**
     * Boxed Integer constants compared with the int currentMode; the comparison unboxes them, so
     * it matches by value. Lesson is 0 and course is 1, matching option 1 of the bound item.
     */
    public static Integer MODE_LESSON = 0;
    public static Integer MODE_COURSE = 1;

    @Bind(R.id.cardViewUnrated)
    CardView cardUnrated;

    @Bind(R.id.gthumbUnrated)
    GThumb gthumbUnrated;

    @Bind(R.id.textViewUnratedUserFullName)
    TextView textViewUnratedUserFullName;

    @Bind(R.id.linearSelfRateStarHolder)
    LinearLayout linearSelfRateStarHolder;

    @Bind(R.id.relativeHolderStar1)
    RelativeLayout relativeHolderStar1;
    @Bind(R.id.imageViewStar1)
    ImageView imageViewStar1;

    @Bind(R.id.relativeHolderStar2)
    RelativeLayout relativeHolderStar2;
    @Bind(R.id.imageViewStar2)
    ImageView imageViewStar2;

    @Bind(R.id.relativeHolderStar3)
    RelativeLayout relativeHolderStar3;
    @Bind(R.id.imageViewStar3)
    ImageView imageViewStar3;

    @Bind(R.id.relativeHolderStar4)
    RelativeLayout relativeHolderStar4;
    @Bind(R.id.imageViewStar4)
    ImageView imageViewStar4;

    @Bind(R.id.relativeHolderStar5)
    RelativeLayout relativeHolderStar5;
    @Bind(R.id.imageViewStar5)
    ImageView imageViewStar5;


    @Bind(R.id.cardViewRated)
    CardView cardRated;

    @Bind(R.id.gthumbRated)
    GThumb gthumbRated;

    @Bind(R.id.textViewRatedUserFullName)
    TextView textViewRatedUserFullName;

    @Bind(R.id.textViewRatedTime)
    TextView textViewRatedTime;

    @Bind(R.id.textViewReview)
    TextView textViewReview;

    @Bind(R.id.imageViewEditRating)
    ImageView imageViewEditRating;

    @Bind(R.id.linear5StarHolder)
    LinearLayout linear5StarHolder;

    /**
     * Not bound by annotation; it is built in the constructor around linear5StarHolder and draws
     * the stars on the rated card.
     */
    Rating5StarsView rating5StarsView;

    @Bind(R.id.textView_rateThis)
    TextView textViewRateThis;

    /**
     * Both are refreshed from the item's options on every bind. The index selects the lesson or
     * course from its active manager and is also passed to the dialog.
     */
    int activeRatingSupportedIndex;
    int currentMode;

    /**
     * Assigned only for the two known modes; for any other mode, the value from an earlier bind is
     * kept.
     */
    Rating.RatingSupporter currentRatingSupporter;


    /**
     * Taken from the item itself and used only as the owner when a rating dialog is launched.
     */
    AppCompatActivity appCompatActivity;


    /**
     * The views must be bound before Rating5StarsView is created, because it receives
     * linear5StarHolder.
     */
    public SelfRatingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        rating5StarsView = new Rating5StarsView(linear5StarHolder);
    }

    /**
     * Option 0 is the index and option 1 is the mode, and each must hold an Integer for the int
     * casts to succeed. The mode has to be read before setRatingSupporter and setRateThisText run,
     * since both read it.
     */
    public void bindIWItem(Context context, IWRecyclerItem iwRecyclerItem){
        appCompatActivity = (AppCompatActivity) iwRecyclerItem.getItem();
        activeRatingSupportedIndex = (int) iwRecyclerItem.getOptions().get(0);
        currentMode = (int) iwRecyclerItem.getOptions().get(1);
        setRatingSupporter();
        setRateThisText();


        // The user is dereferenced without a check in both cards, so a bind that shows a card
        // assumes a live user exists.
        User currentUser = User.getLiveUser(context);

        // A card is shown only when a supporter exists and is either started or already
        // self-rated. For example, a lesson that is self-rated but not started still shows the
        // rated card.
        if(currentRatingSupporter != null && (currentRatingSupporter.isStarted() || currentRatingSupporter.isSelfRated())){
            Log.d("SELFRATE","supporter not null");
            if(currentRatingSupporter.isSelfRated()){
                Log.d("SELFRATE","supporter is self rated");
                // Both visibilities are set on every bind because rows are recycled, and a holder
                // that last showed the unrated card must flip.
                cardUnrated.setVisibility(View.GONE);
                cardRated.setVisibility(View.VISIBLE);

                gthumbRated.loadThumbForName(currentUser.getProfileImageThumbUrl(), currentUser.getFirstName(), currentUser.getLastName());
                textViewRatedUserFullName.setText(currentUser.getFullName());

                // When isSelfRated is true, getSelfRating is used here and below without a null
                // check.
                rating5StarsView.setRatingStars(context,currentRatingSupporter.getSelfRating().getRatingStars());

                textViewRatedTime.setText(currentRatingSupporter.getSelfRating().getPostedAt());

                String review = currentRatingSupporter.getSelfRating().getReview();

                // A review made only of whitespace counts as empty. For example, "  " hides the
                // view, while " Good " shows "Good".
                if(review!=null && review.trim().length()>0){
                    textViewReview.setVisibility(View.VISIBLE);
                    textViewReview.setText(review.trim());
                }
                else {
                    textViewReview.setVisibility(View.GONE);
                }




            }
            else {
                Log.d("SELFRATE","supporter is not rated");
                cardUnrated.setVisibility(View.VISIBLE);
                cardRated.setVisibility(View.GONE);

                // Each star passes its own number, 1 to 5, as the dialog's preset. The mode picks
                // the lesson or course dialog, and for any other mode the tap does nothing.
                imageViewStar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(currentMode==MODE_LESSON){
                            DialogSelfRate.launchLessonRateDialog(appCompatActivity,activeRatingSupportedIndex,1);
                        }
                        else if(currentMode==MODE_COURSE){
                            DialogSelfRate.launchCourseRateDialog(appCompatActivity,activeRatingSupportedIndex,1);
                        }
                    }
                });

                imageViewStar2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(currentMode==MODE_LESSON){
                            DialogSelfRate.launchLessonRateDialog(appCompatActivity,activeRatingSupportedIndex,2);
                        }
                        else if(currentMode==MODE_COURSE){
                            DialogSelfRate.launchCourseRateDialog(appCompatActivity,activeRatingSupportedIndex,2);
                        }
                    }
                });

                imageViewStar3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(currentMode==MODE_LESSON){
                            DialogSelfRate.launchLessonRateDialog(appCompatActivity,activeRatingSupportedIndex,3);
                        }
                        else if(currentMode==MODE_COURSE){
                            DialogSelfRate.launchCourseRateDialog(appCompatActivity,activeRatingSupportedIndex,3);
                        }
                    }
                });

                imageViewStar4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(currentMode==MODE_LESSON){
                            DialogSelfRate.launchLessonRateDialog(appCompatActivity,activeRatingSupportedIndex,4);
                        }
                        else if(currentMode==MODE_COURSE){
                            DialogSelfRate.launchCourseRateDialog(appCompatActivity,activeRatingSupportedIndex,4);
                        }
                    }
                });

                imageViewStar5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(currentMode==MODE_LESSON){
                            DialogSelfRate.launchLessonRateDialog(appCompatActivity,activeRatingSupportedIndex,5);
                        }
                        else if(currentMode==MODE_COURSE){
                            DialogSelfRate.launchCourseRateDialog(appCompatActivity,activeRatingSupportedIndex,5);
                        }
                    }
                });


                gthumbUnrated.loadThumbForName(currentUser.getProfileImageThumbUrl(), currentUser.getFirstName(), currentUser.getLastName());
                textViewUnratedUserFullName.setText(currentUser.getFullName());



            }



            // Set in both branches with preset 0. The two separate ifs act like else-if here,
            // because currentMode cannot equal both constants.
            imageViewEditRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(currentMode==MODE_LESSON){
                        DialogSelfRate.launchLessonRateDialog(appCompatActivity,activeRatingSupportedIndex,0);
                    }

                    if(currentMode==MODE_COURSE){
                        DialogSelfRate.launchCourseRateDialog(appCompatActivity,activeRatingSupportedIndex,0);
                    }
                }
            });

            // Tapping the unrated card outside the star images opens the dialog with no preset
            // star count.
            cardUnrated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(currentMode==MODE_LESSON){
                        DialogSelfRate.launchLessonRateDialog(appCompatActivity,activeRatingSupportedIndex,0);
                    }
                    else if(currentMode==MODE_COURSE){
                        DialogSelfRate.launchCourseRateDialog(appCompatActivity,activeRatingSupportedIndex,0);
                    }
                }
            });

        }
        else {
            // Both cards are hidden, but listeners set by an earlier bind stay attached to the now
            // invisible views.
            Log.d("SELFRATE","lesson is null or not started");
            cardRated.setVisibility(View.GONE);
            cardUnrated.setVisibility(View.GONE);
        }
    }

    /**
     * For a mode other than the two constants, the text keeps whatever an earlier bind set.
     */
    private void setRateThisText() {
        if(currentMode==MODE_LESSON){
            textViewRateThis.setText("Rate this lesson");
        }
        if(currentMode==MODE_COURSE){
            textViewRateThis.setText("Rate this course");
        }
    }

    /**
     * Fetches the lesson or the course at activeRatingSupportedIndex, depending on the mode; the
     * caller then checks the result for null before showing a card.
     */
    private void setRatingSupporter() {
        if(currentMode==MODE_LESSON){
            currentRatingSupporter = ActiveLessonManager.getLesson(activeRatingSupportedIndex);
        }

        if(currentMode==MODE_COURSE){
            currentRatingSupporter = ActiveCourseManager.getCourse(activeRatingSupportedIndex);
        }
    }
}
