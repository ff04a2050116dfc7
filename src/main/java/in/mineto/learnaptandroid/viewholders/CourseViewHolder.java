/*
 * Fills a course card row from a Course. It sets the title, a "by" publisher line, an optional
 * rating, a cover thumbnail loaded with Picasso, a palette colour behind the cover, a price
 * coloured by paid or free, a lesson-count label, and a tap handler that launches the course
 * screen. After the constructor binds the views, only attachCourse needs calling. Most branches
 * set a value both ways, so a recycled holder does not keep the previous course's state.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Course;
import in.mineto.learnaptandroid.utilities.LearnaptPalette;

public class CourseViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.relative_course_card)
    RelativeLayout relativeCourseCard;
    @Bind(R.id.cardView_course)
    CardView cardViewCourse;
    @Bind(R.id.courseTile_holder)
    LinearLayout courseTileHolder;
    @Bind(R.id.relative_coverHolder)
    RelativeLayout relativeCoverHolder;
    @Bind(R.id.imageView_coverImage)
    ImageView imageViewCoverImage;
    @Bind(R.id.textViewLessonCount)
    TextView textViewLessonCount;
    @Bind(R.id.linear_details)
    LinearLayout linearDetails;
    @Bind(R.id.relative_top)
    RelativeLayout relativeTop;
    @Bind(R.id.textView_courseTitle)
    TextView textViewCourseTitle;
    @Bind(R.id.textView_author)
    TextView textViewAuthor;
    @Bind(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @Bind(R.id.textView_price)
    TextView textViewPrice;
    @Bind(R.id.relative_rating)
    RelativeLayout relativeRating;
    @Bind(R.id.textView_rating)
    TextView textViewRating;
    @Bind(R.id.ratingStar1)
    ImageView ratingStar1;

    public CourseViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }


    /**
     * Every field bound in the constructor must be non-null here; course and context are captured
     * by the tap listener.
     */
    public void attachCourse(final Context context, final Course course) {

        textViewCourseTitle.setText(course.getName());
        textViewAuthor.setText("by " + course.getPublisherName());

        // A rating of 0 or less hides the block with INVISIBLE, which keeps its layout space so
        // the card does not shift.
        if (course.getRating() > 0) {
            relativeRating.setVisibility(View.VISIBLE);
            textViewRating.setText("" + course.getRating());
        } else {
            relativeRating.setVisibility(View.INVISIBLE);
        }


        // A null thumbnail URL removes the image with GONE. Otherwise Picasso loads the image into
        // the view asynchronously.
        if (course.getCoverImageThumbUrl() != null) {
            imageViewCoverImage.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(course.getCoverImageThumbUrl())
                    .into(imageViewCoverImage);
        } else {
            imageViewCoverImage.setVisibility(View.GONE);
        }

        // Any exception from the palette lookup or swatch access is caught and printed. The cover
        // background then stays as it was, which on a recycled holder can be the previous course's
        // colour.
        try {
            relativeCoverHolder.setBackgroundColor(LearnaptPalette.getGeneralPaletteForID(course.getId()).getMutedSwatch().getRgb());
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (course.isPaid()) {
            textViewPrice.setTextColor(context.getResources().getColor(R.color.paid_indicator_color));
        } else {
            textViewPrice.setTextColor(context.getResources().getColor(R.color.free_indicator_color));
        }

        textViewPrice.setText(course.getVisiblePrice());

        // Each attach replaces the previous listener, so a tap always opens the course bound last.
        courseTileHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                course.launchCourseScreen(context);
            }
        });


        // Picks the label from the published count: 1 gives "1 Lesson ", 0 gives "No Lesson ", and
        // any other value, e.g. 5, gives "5 Lessons ". Each label keeps the trailing space.
        if (course.getPublishedLessonsCount() == 1) {
            textViewLessonCount.setText(course.getPublishedLessonsCount() + " Lesson ");
        } else if (course.getPublishedLessonsCount() == 0) {
            textViewLessonCount.setText("No Lesson ");
        } else {
            textViewLessonCount.setText(course.getPublishedLessonsCount() + " Lessons ");
        }

    }
}
