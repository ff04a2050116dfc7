/*
 * Adds no behaviour to LessonTileViewHolder. Its constructor and attachLesson only call the
 * parent's versions, so tiles render exactly as the parent binds them.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.view.View;

import in.mineto.learnaptandroid.models.Lesson;

public class LessonCategoryViewHolder extends LessonTileViewHolder{

    public LessonCategoryViewHolder(View itemView) {
        super(itemView);

    }

    @Override
    public void attachLesson(Context context, Lesson lesson){
        super.attachLesson(context, lesson);

    }
}
