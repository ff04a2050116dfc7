/*
 * Sets the fragment's recyclerView field from the view with id recyclerView in the given source
 * when binding, failing if that view is absent, and sets the field back to null on unbind.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemQuestionFragment$$ViewBinder<T extends ItemQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
