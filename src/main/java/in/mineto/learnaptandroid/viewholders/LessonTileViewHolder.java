package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivity;
import in.mineto.learnaptandroid.models.Lesson;

/**
 * Square tile for one lesson: cover on a palette coloured holder and the title. A tap opens
 * LessonHomeActivity.
 */
public class LessonTileViewHolder extends RecyclerView.ViewHolder {

    View relativeCoverHolder;
    ImageView imageViewCoverImage;
    TextView textViewLessonTitle;

    public LessonTileViewHolder(View itemView) {
        super(itemView);
        relativeCoverHolder = itemView.findViewById(R.id.relative_coverHolder);
        imageViewCoverImage = (ImageView) itemView.findViewById(R.id.imageView_coverImage);
        textViewLessonTitle = (TextView) itemView.findViewById(R.id.textView_lessonTitle);
    }

    /**
     * Sets everything on each call, because a recycled holder keeps what the previous lesson left.
     */
    public void attachLesson(final Context context, final Lesson lesson) {
        textViewLessonTitle.setText(lesson.getName());
        // As in CourseViewHolder, a palette failure only leaves the holder's previous background.
        try {
            relativeCoverHolder.setBackgroundColor(lesson.getCoverPalette().getMutedSwatch().getRgb());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (lesson.getCoverImageThumbUrl() != null) {
            imageViewCoverImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(lesson.getCoverImageThumbUrl()).into(imageViewCoverImage);
        } else {
            imageViewCoverImage.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LessonHomeActivity.openLesson(context, lesson);
            }
        });
    }

    public View getRelativeCoverHolder() {
        return relativeCoverHolder;
    }

    public ImageView getImageViewCoverImage() {
        return imageViewCoverImage;
    }

    public TextView getTextViewLessonTitle() {
        return textViewLessonTitle;
    }
}
