/*
 * Binds PlayerSectionAppbar's single drawer icon for ButterKnife. bind finds the required
 * image_action_drawer view in source and casts it into imageViewActionDrawer, and unbind sets that
 * field back to null.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class PlayerSectionAppbar$$ViewBinder<T extends in.mineto.learnaptandroid.views.PlayerSectionAppbar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_action_drawer, "field 'imageViewActionDrawer'");
    target.imageViewActionDrawer = finder.castView(view, R.id.image_action_drawer, "field 'imageViewActionDrawer'");
  }

  @Override
  public void unbind(T target) {
    target.imageViewActionDrawer = null;
  }
}
