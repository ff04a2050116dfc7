package in.mineto.learnaptandroid.utilities;

import in.mineto.learnaptandroid.models.Lesson;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the lessons that open screens work on. A screen gets an index for its lesson, and only
 * that index travels in intents and arguments.
 */
public class ActiveLessonManager {
    public static final String EXTRA_ACTIVE_LESSON_INDEX = "activeLessonIndex";
    private static final Map<Integer, Lesson> activeLessons = new HashMap<>();
    private static int nextIndex = 0;

    public static synchronized int addNewActiveLesson(Lesson lesson) {
        activeLessons.put(nextIndex, lesson);
        return nextIndex++;
    }

    /**
     * Gives null for an index that was never handed out or was removed.
     */
    public static synchronized Lesson getLesson(int index) {
        return activeLessons.get(index);
    }

    public static synchronized void removeLesson(int index) {
        activeLessons.remove(index);
    }

    public static synchronized void clearMemory() {
        activeLessons.clear();
    }
}
