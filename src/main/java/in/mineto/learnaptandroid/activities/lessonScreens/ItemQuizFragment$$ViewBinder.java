/*
 * Looks up the required view with id recyclerView in the source, casts it and assigns it to the
 * target fragment's recyclerView field; unbind sets that field back to null.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemQuizFragment$$ViewBinder<T extends ItemQuizFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
