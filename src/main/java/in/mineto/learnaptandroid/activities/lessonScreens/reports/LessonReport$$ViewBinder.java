/*
 * Binds the report screen's five view fields from its layout and clears them again. bind looks up
 * each view by id and casts it to the target field's type, passing a field description for error
 * messages. unbind sets the same five fields to null so the target stops holding those views.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.reports;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LessonReport$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.reports.LessonReport> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is a required one, so binding fails with an exception as soon as the layout
    // lacks one of these ids.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageView_retryButton'");
    target.imageView_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageView_retryButton'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
    target.relative_recyclerHolder = finder.castView(view, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
    view = finder.findRequiredView(source, R.id.imageView_up, "field 'imageView_up'");
    target.imageView_up = finder.castView(view, R.id.imageView_up, "field 'imageView_up'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.imageView_retryButton = null;
    target.progressBar = null;
    target.relative_recyclerHolder = null;
    target.imageView_up = null;
  }
}
