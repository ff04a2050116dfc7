/*
 * Connects DashboardFragment's three view fields to views in an inflated layout: bind looks up
 * each view by id in the source and casts it to the field's type, and unbind sets the same fields
 * to null so the fragment keeps no references to views once released.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.lessonhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class DashboardFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.DashboardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description names the field, so a message about an id missing from the layout
        // points to the right field.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageview_retryButton'");
        target.imageview_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageview_retryButton'");
        view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.imageview_retryButton = null;
        target.progressBar = null;
    }
}
