/*
 * Renders one lesson row in a list and opens that lesson on tap. attachIwItem unwraps a Lesson
 * from an IWRecyclerItem and picks a middle or bottom card style from the item's options. It then
 * fills the title and subtitle, sets a status icon, sizes a progress bar and installs the click
 * listener. The click registers the lesson with ActiveLessonManager and starts LessonHomeActivity
 * with the returned index as an extra.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.ActiveLessonManager;

public class LessonListItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Log tag for this holder; getTAG exposes it to other classes.
     */
    private static final String TAG = "LessonListItemHolder";

    public static String getTAG() {
        return TAG;
    }

    @Bind(R.id.linear_lessonTile)
    LinearLayout linear_tileHolder;
    @Bind(R.id.textView_lessonTitle)
    TextView textView_lessonTitle;
    @Bind(R.id.textView_lessonSub)
    TextView textView_lessonSubtitle;
    @Bind(R.id.divider)
    View divider;

    @Bind(R.id.imageStatus)
    ImageView imageViewStatus;
    @Bind(R.id.view_progress)
    View viewProgress;

    @Bind(R.id.linear_progressHolder)
    LinearLayout linearProgressHolder;

    /**
     * The lesson from the latest attachIwItem call, which is also the one its click listener
     * captures.
     */
    Lesson lesson;

    public LessonListItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void attachIwItem(Context context, IWRecyclerItem iwItem) {

        // The wrapped item must be a Lesson, or this cast throws ClassCastException.
        lesson = (Lesson) iwItem.getItem();

        // With no options, the row is styled as a middle row: the middle-card background with a
        // visible divider.
        if (iwItem.getOptions() == null) {
            linear_tileHolder.setBackgroundResource(R.drawable.iw_full_middle_card);
            divider.setVisibility(View.VISIBLE);
        } else {

            try {
                // Option 0 is read as the is-last flag, and true gives the bottom card with the
                // divider hidden. Any failure is printed and leaves the background and divider
                // unchanged; examples are an empty list, a non-Boolean value, or a null that
                // cannot unbox.
                Boolean isLast = (Boolean) iwItem.getOptions().get(0);
                if (!isLast) {
                    linear_tileHolder.setBackgroundResource(R.drawable.iw_full_middle_card);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    linear_tileHolder.setBackgroundResource(R.drawable.iw_full_bottom_card);
                    divider.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        getTextView_lessonTitle().setText(lesson.getName());
        getTextView_lessonSubtitle().setText(lesson.getShortDescription());

        // Precedence is completed, then started, then paid. Completed shows a blue tick. Started,
        // or free and unstarted, hides the icon with INVISIBLE so its space is kept. A paid,
        // unstarted lesson shows a gray lock.
        if (lesson.isCompleted()) {
            imageViewStatus.setVisibility(View.VISIBLE);
            imageViewStatus.setImageResource(R.drawable.ic_done_white_24dp);
            imageViewStatus.setColorFilter(context.getResources().getColor(R.color.google_blue_900));

        } else if (lesson.isStarted()) {
            imageViewStatus.setVisibility(View.INVISIBLE);
        } else if (lesson.isPaid()) {
            imageViewStatus.setVisibility(View.VISIBLE);
            imageViewStatus.setImageResource(R.drawable.ic_lock_white_24dp);
            imageViewStatus.setColorFilter(context.getResources().getColor(R.color.google_gray_500));
        } else {
            imageViewStatus.setVisibility(View.INVISIBLE);
        }

        // The weight sum is the live item count and the progress view's weight is the completed
        // count. With a width of 0, the bar fills completed/live of the holder; for example, 3 of
        // 12 items fills a quarter.
        linearProgressHolder.setWeightSum(lesson.getLiveItemsCount());
        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, lesson.getCompletedItemsCount());
        viewProgress.setLayoutParams(progressLayoutParams);

        addClickListenerToSquareTile(context, lesson);
    }

    /**
     * Adds on click listener to the tile view.
     *
     * @param context
     * @param lesson
     */
    public void addClickListenerToSquareTile(final Context context, final Lesson lesson) {

        final Lesson currentLesson = lesson;
        linear_tileHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent lessonScreenIntent = new Intent(context, LessonHomeActivity.class);

                // Pass on the lesson through the active lesson manager
                int activeIndex = ActiveLessonManager.addNewActiveLesson(currentLesson);
                Log.d(TAG, " Index generated is " + activeIndex);
                // The lesson itself travels through ActiveLessonManager. The intent carries only
                // the index returned by addNewActiveLesson, under EXTRA_ACTIVE_LESSON_INDEX.
                lessonScreenIntent.putExtra(ActiveLessonManager.EXTRA_ACTIVE_LESSON_INDEX, activeIndex);

                // NEW_TASK lets startActivity work when context is not an Activity, such as an
                // application context.
                lessonScreenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                // Both branches start the activity the same way, so the API level does not change
                // the result.
                if (Build.VERSION.SDK_INT >= 21) {
                    context.startActivity(lessonScreenIntent);

                } else {
                    context.startActivity(lessonScreenIntent);
                }

            }
        });

    }


    public TextView getTextView_lessonSubtitle() {
        return textView_lessonSubtitle;
    }

    /**
     * attachIwItem writes title and subtitle through the getters, so a view set here receives the
     * text on the next bind.
     */
    public void setTextView_lessonSubtitle(TextView textView_lessonSubtitle) {
        this.textView_lessonSubtitle = textView_lessonSubtitle;
    }

    public TextView getTextView_lessonTitle() {
        return textView_lessonTitle;
    }

    public void setTextView_lessonTitle(TextView textView_lessonTitle) {
        this.textView_lessonTitle = textView_lessonTitle;
    }
}
