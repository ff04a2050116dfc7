/*
 * Connects the gallery fragment's single recyclerView field to the view with that id in its
 * layout, and clears the field again in unbind.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

// Generated code from Butter Knife. Do not modify!
public class ItemImageGalleryFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.ItemImageGalleryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
