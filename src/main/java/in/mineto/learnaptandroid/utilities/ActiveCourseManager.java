package in.mineto.learnaptandroid.utilities;

import in.mineto.learnaptandroid.models.Course;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the courses that open screens work on. A screen gets an index for its course, and only
 * that index travels in intents.
 */
public class ActiveCourseManager {
    public static final String EXTRA_ACTIVE_COURSE_INDEX = "activeCourseIndex";
    private static final Map<Integer, Course> activeCourses = new HashMap<>();
    private static int nextIndex = 0;

    public static synchronized int addNewActiveCourse(Course course) {
        activeCourses.put(nextIndex, course);
        return nextIndex++;
    }

    /**
     * Gives null for an index that was never handed out.
     */
    public static synchronized Course getCourse(int index) {
        return activeCourses.get(index);
    }
}
