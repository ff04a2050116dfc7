/*
 * Connects the four annotated view fields of StandaloneCommentFragment to views in the layout it
 * inflated, and clears them again. bind looks up each id with ButterKnife's required-view lookup,
 * passing a field description used in its error message, then casts the view to the field's type.
 * unbind nulls the same four fields so the fragment no longer holds the views.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class StandaloneCommentFragment$$ViewBinder<T extends StandaloneCommentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view passed to ButterKnife.bind, so every id must exist in
   * fragment_standalone_comment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview_up, "field 'imageViewUp'");
    target.imageViewUp = finder.castView(view, R.id.imageview_up, "field 'imageViewUp'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageview_retryButton'");
    target.imageview_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageview_retryButton'");
    view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.imageViewUp = null;
    target.recyclerView = null;
    target.imageview_retryButton = null;
    target.progressBar = null;
  }
}
