/*
 * Holds the app-scoped C2D_MESSAGE permission name as a string constant.
 */
package in.mineto.learnaptandroid;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="in.mineto.learnaptandroid.permission.C2D_MESSAGE";
    }
}
