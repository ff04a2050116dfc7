/*
 * Shows a dialog in which the signed-in user picks one to five stars and writes a review, which
 * may be empty, for either a lesson or a course. It posts the rating and then updates the locally
 * held rating figures. The launch helpers build the fragment through newInstance, which stores the
 * index, preselected stars and mode as arguments; onCreate reads them back. getRatingSupporter
 * uses mode and index to fetch the lesson or course on every call. Submitting freezes the controls
 * and sends a Retrofit request whose callback either recomputes the average, user count and
 * RatingStat and dismisses, or reports the error and unfreezes.
 */
package in.mineto.learnaptandroid.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.models.RatingStat;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.ActiveCourseManager;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DialogSelfRate extends DialogFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_ACTIVE_RATING_LISTENER_INDEX = "activeRatingListenerIndex";
    private static final String ARG_REQUESTED_STARS = "requestedStars";

    /**
     * The mode decides both which manager supplies the rating supporter and whether rateLesson or
     * rateCourse posts the result.
     */
    private static final int MODE_LESSON = 0;
    private static final int MODE_COURSE = 1;
    private static final String ARG_MODE = "activeMode";

    /**
     * -1 matches neither mode until onCreate copies ARG_MODE from the arguments.
     */
    int currentActiveMode = -1;


    /**
     * Subtitle texts that setStarSelected picks by star count, from 1 up to 5.
     */
    private static String STAR_1_STATUS = "Bad";
    private static String STAR_2_STATUS = "Not good";
    private static String STAR_3_STATUS = "Ok";
    private static String STAR_4_STATUS = "Good";
    private static String STAR_5_STATUS = "Excellent";

    /**
     * Position passed to ActiveLessonManager.getLesson or ActiveCourseManager.getCourse, depending
     * on the mode.
     */
    private int activeRatingListenerIndex;
    /**
     * Preselected star count; refreshView applies it only when the supporter has no earlier self
     * rating.
     */
    private int requestedStars;

    /**
     * Filled by prepareStarArray in star order, so element i shows star i+1. setStarSelected
     * passes this list to LearnaptUtil.setRatingStar.
     */
    List<ImageView> starImages= null;

    // Data views
    @Bind(R.id.gthumb) GThumb gthumb;
    @Bind(R.id.textViewUserFullname) TextView textViewUserFullname;
    @Bind(R.id.textViewSubtitle) TextView textViewSubtitle;
    @Bind(R.id.linearSelfRateStarHolder) LinearLayout linearSelfRateStarHolder;
    @Bind(R.id.relativeHolderStar1) RelativeLayout relativeHolderStar1;
    @Bind(R.id.imageViewStar1) ImageView imageViewStar1;
    @Bind(R.id.relativeHolderStar2) RelativeLayout relativeHolderStar2;
    @Bind(R.id.imageViewStar2) ImageView imageViewStar2;
    @Bind(R.id.relativeHolderStar3) RelativeLayout relativeHolderStar3;
    @Bind(R.id.imageViewStar3) ImageView imageViewStar3;
    @Bind(R.id.relativeHolderStar4) RelativeLayout relativeHolderStar4;
    @Bind(R.id.imageViewStar4) ImageView imageViewStar4;
    @Bind(R.id.relativeHolderStar5) RelativeLayout relativeHolderStar5;
    @Bind(R.id.imageViewStar5) ImageView imageViewStar5;
    @Bind(R.id.textViewStarSubtitle) TextView textViewStarSubtitle;

    // User flow views
    @Bind(R.id.editText_desc) EditText editTextDesc;
    @Bind(R.id.button_submit) Button buttonSubmit;
    @Bind(R.id.progressbar) ProgressBar progressBar;

    /**
     * 0 means nothing is selected and submitting only shows a toast. The success callback reads
     * this value as the stars that were posted.
     */
    int dialogRatedStar = 0;
    private boolean isFreezed = false;

    /**
     * Values travel through the arguments Bundle rather than constructor parameters, so the
     * no-argument constructor below is all the framework needs when it recreates the fragment. The
     * index, stars and mode come back in onCreate.
     */
    public static DialogSelfRate newInstance(int activeRatingListenerIndex, int requestedStars, int mode) {
        DialogSelfRate fragment = new DialogSelfRate();
        Bundle args = new Bundle();
        args.putInt(ARG_ACTIVE_RATING_LISTENER_INDEX, activeRatingListenerIndex);
        args.putInt(ARG_REQUESTED_STARS, requestedStars);
        args.putInt(ARG_MODE, mode);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both launchers differ only in the mode they pass; the dialog is shown under the tag "Your
     * rating".
     */
    public static void launchLessonRateDialog(AppCompatActivity activity, int activeLessonIndex, int starRequested) {
        DialogSelfRate dialogSelfRate = DialogSelfRate.newInstance(activeLessonIndex, starRequested, MODE_LESSON);
        dialogSelfRate.show(activity.getSupportFragmentManager(), "Your rating");
    }

    public static void launchCourseRateDialog(AppCompatActivity activity, int activeCourseIndex, int starRequested) {
        DialogSelfRate dialogSelfRate = DialogSelfRate.newInstance(activeCourseIndex, starRequested, MODE_COURSE);
        dialogSelfRate.show(activity.getSupportFragmentManager(), "Your rating");
    }

    public DialogSelfRate() {
        // Required empty public constructor
    }

    /**
     * Without arguments the fields keep their defaults: index 0, no preselected stars, and mode
     * -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activeRatingListenerIndex = getArguments().getInt(ARG_ACTIVE_RATING_LISTENER_INDEX);
            requestedStars = getArguments().getInt(ARG_REQUESTED_STARS);
            currentActiveMode = getArguments().getInt(ARG_MODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_dialog_self_rate, container, false);
        // Binding must follow inflation because the binder searches rootView for each id.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: starImages must exist before refreshView calls setStarSelected, and the
        // views bound in onCreateView are used by every step here.
        prepareStarArray();

        setClickListeners();

        loadStaticData();

        refreshView();

        openKeyboard();
    }

    /**
     * toggleSoftInput flips the keyboard state, so the keyboard opens when it is hidden as the
     * dialog appears.
     */
    private void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Fills the header from the live user and shows the lesson or course name from
     * getRatingSupporter as the subtitle.
     */
    private void loadStaticData() {
        User currentUser = User.getLiveUser(getContext());
        gthumb.loadThumbForName(currentUser.getProfileImageThumbUrl(),
                currentUser.getFirstName(), currentUser.getLastName());

        textViewUserFullname.setText(currentUser.getFullName());
        textViewSubtitle.setText(getRatingSupporter().getName());
    }

    /**
     * Each star holder selects its own count. For example, tapping the third holder calls
     * setStarSelected(3), which fills three stars and shows "Ok".
     */
    private void setClickListeners() {
        relativeHolderStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStarSelected(1);
            }
        });
        relativeHolderStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStarSelected(2);
            }
        });
        relativeHolderStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStarSelected(3);
            }
        });
        relativeHolderStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStarSelected(4);
            }
        });
        relativeHolderStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStarSelected(5);
            }
        });

        // Submit button click
        buttonSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmitClicked();
            }
        });
    }

    /**
     * The keyboard is hidden first, whatever the outcome of the checks below.
     */
    private void onSubmitClicked() {
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextDesc.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

        // A request goes out only with at least one star chosen and, per
        // LearnaptUtil.isDataAdapterOn, a data connection available. The review is trimmed, so a
        // review of only spaces is sent as empty text.
        if(dialogRatedStar > 0) {
            String review = editTextDesc.getText().toString().trim();

            if(LearnaptUtil.isDataAdapterOn(getContext(), null)) {
                // Freezing before the call blocks repeat submits and star changes. As a result,
                // the success callback reads the same dialogRatedStar and review text that were
                // sent.
                freezeScreen();

                if(currentActiveMode == MODE_LESSON) {
                    RetrofitHelper.getRetrofitService(getContext()).rateLesson(getRatingSupporter().getId(), dialogRatedStar, review, selfRateResponse);
                } else if(currentActiveMode == MODE_COURSE) {
                    RetrofitHelper.getRetrofitService(getContext()).rateCourse(getRatingSupporter().getId(), dialogRatedStar, review, selfRateResponse);
                }

            } else {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), "Tap start to rate.", Toast.LENGTH_SHORT).show();
        }
    }

    // Listeners
    Callback<JsonObject> selfRateResponse = new Callback<JsonObject>() {
        // On success the local model is updated in place instead of being refetched: a Rating is
        // built from the dialog, the supporter's average and count are recomputed, the RatingStat
        // is adjusted, and the dialog is dismissed. Any exception is only printed.
        @Override
        public void success(JsonObject jsonObject, Response response) {
            try {
                // Update model
                final Rating recentlyPostedRating = new Rating();
                recentlyPostedRating.setRatingStars(dialogRatedStar);
                recentlyPostedRating.setUser(User.getLiveUser(getContext()));
                recentlyPostedRating.setReview(editTextDesc.getText().toString().trim());
                recentlyPostedRating.setPostedAt("less than a minute ago"); // Not so much precise, though! But ok for now

                float newAverageRating;
                int userCount;

                // Editing keeps the user count and swaps the old stars for the new ones in the
                // total. Example: average 4.0 over 3 users gives a total of 12; changing 3 stars
                // to 5 gives (12 + 5 - 3) / 3 = 4.67, formatted to 4.7.
                if(getRatingSupporter().isSelfRated()) {
                    // Edit star
                    userCount = getRatingSupporter().getRatingUserCount(); // Not changed. No new user this time

                    // get back the time since last posting
                    recentlyPostedRating.setPostedAt(getRatingSupporter().getSelfRating().getPostedAt());

                    float oldOverallRatings = getRatingSupporter().getRating() * getRatingSupporter().getRatingUserCount();

                    newAverageRating = (oldOverallRatings + dialogRatedStar - getRatingSupporter().getSelfRating().getRatingStars()) / getRatingSupporter().getRatingUserCount();
                    newAverageRating = getFormattedRating(newAverageRating);

                    getRatingSupporter().setRating(newAverageRating);

                } else {
                    // New rating
                    float oldOverallRatings = getRatingSupporter().getRating() * getRatingSupporter().getRatingUserCount();
                    userCount = getRatingSupporter().getRatingUserCount()+1;

                    // A new rating adds one user. Example: average 4.0 over 3 users gives a total
                    // of 12; adding 5 gives 17 / 4 = 4.25, which DecimalFormat's default half-even
                    // rounding formats as 4.2.
                    newAverageRating = (oldOverallRatings + dialogRatedStar) / (getRatingSupporter().getRatingUserCount()+1);
                    newAverageRating = getFormattedRating(newAverageRating);

                    getRatingSupporter().setRatingUserCount(getRatingSupporter().getRatingUserCount()+1);
                    getRatingSupporter().setRating(newAverageRating);
                }

                // Now it's time to modify the RatingStat. If not null
                if(getRatingSupporter().getRatingStat() != null) {
                    // The per-star counts are shifted only when a RatingStat is present. The
                    // average and user count are copied in, and for an edit the old star bucket is
                    // decreased before the new one is increased.
                    RatingStat ratingStat = getRatingSupporter().getRatingStat();

                    ratingStat.setRating(newAverageRating);
                    ratingStat.setRatingUsersCount(userCount);

                    // Reads the previous self rating's stars, ahead of the updateSelfRating call
                    // below.
                    if(getRatingSupporter().isSelfRated()) {
                        ratingStat.decreaseUserCount(getRatingSupporter().getSelfRating().getRatingStars());
                    }
                    ratingStat.increaseUserCount(recentlyPostedRating.getRatingStars());

                    getRatingSupporter().updateRatingStat(ratingStat);
                }

                Toast.makeText(getContext(), "Your rating is successfully submitted. Thank you for rating.", Toast.LENGTH_LONG).show();

                // Stores the new rating as the user's own, so refreshView would preselect it next
                // time.
                getRatingSupporter().updateSelfRating(recentlyPostedRating);

                // Dismisses the dialog from inside the anonymous callback through the outer
                // instance.
                DialogSelfRate.this.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // On failure LearnaptUtil.handleDefaultRetrofitError reports the error, and the controls
        // are re-enabled so the user can retry.
        @Override
        public void failure(RetrofitError error) {
            try {
                LearnaptUtil.handleDefaultRetrofitError(getContext(), null, error);
                activateScreen();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Rounds to at most one decimal by formatting and parsing back. For example, 4.6666 becomes
     * "4.7" and then 4.7f, while 5.0 formats as "5" and parses to 5.0f.
     */
    private float getFormattedRating(float newAverageRating) {
        // Rating must be groomed
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)); // Rating is limited to a single decimal point
        // Locale.US fixes the decimal separator as '.', which Float.parseFloat requires. A locale
        // that writes ',' would produce text it cannot parse.
        float formattedRating = Float.parseFloat(df.format(newAverageRating));

        Log.d("formattedRating", formattedRating+" for "+df.format(newAverageRating)+" original: "+newAverageRating);

        return formattedRating;
    }

    /**
     * Disables input and the five star holders and shows the progress bar while a request is in
     * flight; activateScreen reverses each step.
     */
    private void freezeScreen() {
        isFreezed = true;
        editTextDesc.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        buttonSubmit.setEnabled(false);
        relativeHolderStar1.setClickable(false);
        relativeHolderStar2.setClickable(false);
        relativeHolderStar3.setClickable(false);
        relativeHolderStar4.setClickable(false);
        relativeHolderStar5.setClickable(false);
    }
    private void activateScreen() {
        editTextDesc.setEnabled(true);
        progressBar.setVisibility(View.INVISIBLE);
        buttonSubmit.setEnabled(true);
        relativeHolderStar1.setClickable(true);
        relativeHolderStar2.setClickable(true);
        relativeHolderStar3.setClickable(true);
        relativeHolderStar4.setClickable(true);
        relativeHolderStar5.setClickable(true);
        isFreezed = false;
    }

    /**
     * Star images in display order, matching the counts that setStarSelected receives.
     */
    private void prepareStarArray() {
        starImages = new ArrayList<>();
        starImages.add(imageViewStar1);
        starImages.add(imageViewStar2);
        starImages.add(imageViewStar3);
        starImages.add(imageViewStar4);
        starImages.add(imageViewStar5);
    }

    /**
     * An existing self rating takes precedence over requestedStars. Its review is restored with
     * the cursor placed after the last character.
     */
    private void refreshView() {
        if(getRatingSupporter().isSelfRated()) {
            setStarSelected(getRatingSupporter().getSelfRating().getRatingStars());
            editTextDesc.setText(getRatingSupporter().getSelfRating().getReview());
            editTextDesc.setSelection(getRatingSupporter().getSelfRating().getReview().length());
        } else {
            setStarSelected(requestedStars);
        }
    }
    /**
     * Any count above 0 is taken as the selection and enables submit. For example, 4 fills four
     * stars and shows "Good", while a count above 5 keeps the default "Rating" subtitle.
     */
    private void setStarSelected(int starsCount) {
        if(starsCount>0) {
            dialogRatedStar = starsCount;
            LearnaptUtil.setRatingStar(getContext(), dialogRatedStar, starImages, true);
            String subtitle = "Rating";

            switch (dialogRatedStar) {
                case 1: subtitle = STAR_1_STATUS;
                    break;
                case 2: subtitle = STAR_2_STATUS;
                    break;
                case 3: subtitle = STAR_3_STATUS;
                    break;
                case 4: subtitle = STAR_4_STATUS;
                    break;
                case 5: subtitle = STAR_5_STATUS;
                    break;
            }

            buttonSubmit.setEnabled(true);
            textViewStarSubtitle.setText(subtitle);
            textViewStarSubtitle.setTextColor(getContext().getResources().getColor(R.color.ratingStarFillColor));
        } else {
            buttonSubmit.setEnabled(false);
            textViewStarSubtitle.setTextColor(getContext().getResources().getColor(R.color.google_gray_700));
            dialogRatedStar = 0;
            LearnaptUtil.setRatingStar(getContext(), dialogRatedStar, starImages, false);
        }
    }


    /**
     * Looks up the lesson or course afresh on each call rather than caching it, and yields null
     * when the mode matches neither value.
     */
    private Rating.RatingSupporter getRatingSupporter() {
        return currentActiveMode==MODE_LESSON? ActiveLessonManager.getLesson(activeRatingListenerIndex)
                : currentActiveMode==MODE_COURSE ? ActiveCourseManager.getCourse(activeRatingListenerIndex)
                : null;
    }
}
