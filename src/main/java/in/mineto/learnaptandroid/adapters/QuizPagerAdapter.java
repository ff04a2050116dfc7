/*
 * Gives a ViewPager one page per quiz question, building each page as a QuestionPagerFragment
 * wired back to the shared QuizPlayerFragment. FragmentStatePagerAdapter calls getItem when it
 * needs a page's fragment and saves and drops the state of pages that scroll far off screen.
 */
package in.mineto.learnaptandroid.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuestionPagerFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuizPlayerFragment;
import in.mineto.learnaptandroid.models.LessonPlayerItem;
import in.mineto.learnaptandroid.models.items.ItemQuestion;

import java.util.List;

public class QuizPagerAdapter extends FragmentStatePagerAdapter {

    List<LessonPlayerItem> questionItems;
    QuizPlayerFragment quizPlayerFragment;

    public QuizPagerAdapter(FragmentManager fm, QuizPlayerFragment quizPlayerFragment, List<LessonPlayerItem> questionItems) {
        super(fm);
        this.questionItems = questionItems;
        this.quizPlayerFragment = quizPlayerFragment;
    }

    /**
     * Creates a fresh fragment and hands it the quiz player, the question, a 1-based number and
     * the total. For example, position 0 of 5 items passes 1 and 5. Only the "question" item type
     * is handled; for any other type this returns null.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment questionFragment = null;
        LessonPlayerItem uniqueLessonPlayerItem = questionItems.get(position);
        switch (uniqueLessonPlayerItem.getItemType()) {
            case "question":
                ItemQuestion question = (ItemQuestion) uniqueLessonPlayerItem.getItem();
                QuestionPagerFragment qPgf = new QuestionPagerFragment();
                qPgf.setQuizPlayerComponents(quizPlayerFragment, question, position + 1, questionItems.size());
                questionFragment = qPgf;
                break;
        }

        return questionFragment;
    }

    @Override
    public int getCount() {
        return questionItems.size();
    }

    /**
     * Only delegates to the superclass, so the pager asks getCount again and refreshes its pages.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
