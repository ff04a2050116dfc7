/*
 * Sets up the app bar shown above a section in the lesson player. The constructor binds the drawer
 * icon and builds a CustomAppBar on the same root view. bindSection fills in the titles and makes
 * the icon open the player's drawer.
 */
package in.mineto.learnaptandroid.views;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.models.Section;

public class PlayerSectionAppbar {
    Activity activity;
    CustomAppBar customAppBar;
    View rootView;
    @Bind(R.id.image_action_drawer) ImageView imageViewActionDrawer;

    public PlayerSectionAppbar(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, this.rootView);
        customAppBar = new CustomAppBar(rootView);
    }

    public void bindSection(AppCompatActivity activity, final LessonPlayerFragment playerFragment, Section section) {
        // The section title and its parent lesson's name go to the app bar, so section must have a
        // parent lesson.
        customAppBar.setDetails(activity, section.getTitle(), section.getParentLesson().getName());
        imageViewActionDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerFragment.openDrawer();
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Replacing rootView does not rebind the icon or rebuild customAppBar; both stay tied to the
     * original root.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
