/*
 * Renders a category card of lesson tiles. On the first bind it inflates one fixed-size lesson
 * frame per lesson in the category, fills each through a LessonTileViewHolder and adds it to the
 * container. It also wires the view-all label to open CategoryViewAllActivity for lessons. Later
 * binds of the same holder change nothing, and unlike the course card, the title text is never set
 * here.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.categoryScreens.CategoryViewAllActivity;
import in.mineto.learnaptandroid.models.Category;
import in.mineto.learnaptandroid.models.Lesson;

public class CategoryLessonsViewHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.cardView)
    CardView cardView;

    @Bind((R.id.relative_cardHeader))
    RelativeLayout relativeCardHeader;

    @Bind((R.id.textView_card_title))
    TextView textViewCardTitle;

    @Bind((R.id.textView_viewAll))
    TextView textViewViewAll;

    @Bind((R.id.linear_course_holder))
    LinearLayout linearHolder;

    /**
     * Only loadedFirstTime changes; isOneTimeLoad stays true, so the guard reduces to whether
     * tiles have been built yet.
     */
    boolean isOneTimeLoad = true;
    boolean loadedFirstTime = false;

    public CategoryLessonsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void attachCategory(final Context context, final Category category) {
        // lesson tiles are only built on the first bind
        if (isOneTimeLoad && loadedFirstTime == false) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Clearing the container first keeps tiles from being added after any views already
            // present.
            linearHolder.removeAllViews();
            for (Lesson lesson : category.getLessons()) {
                // The frame takes the container's layout params but is not attached, so it is
                // filled before addView places it.
                View fixedLessonFrame = inflater.inflate(R.layout.layout_fixedsize_lessonholder, linearHolder, false);
                LessonTileViewHolder lessonTileViewHolder = new LessonTileViewHolder(fixedLessonFrame);
                lessonTileViewHolder.attachLesson(context, lesson);
                linearHolder.addView(fixedLessonFrame);
            }
            if(category!=null) {
                textViewViewAll.setClickable(true);
                final Category finalCategory = category;
                final CategoryViewAllActivity.TYPE finalTargetType = CategoryViewAllActivity.TYPE.TYPE_LESSONS;
                textViewViewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CategoryViewAllActivity.launchFor(context, finalTargetType, finalCategory);
                    }
                });
            }else {
                textViewViewAll.setVisibility(View.GONE);
            }

            loadedFirstTime = true;
        }
    }

}
