/*
 * Looks up the edit screen's view pager, tab layout and up button in the given source and stores
 * them in the fragment's fields, then clears them again on unbind. Each lookup uses
 * findRequiredView, so a layout lacking any of these ids makes binding fail instead of leaving a
 * field null.
 */
package in.mineto.learnaptandroid.profileScreens.userScreens.edit;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import in.mineto.learnaptandroid.R;

public class EditProfileActivityFragment$$ViewBinder<T extends in.mineto.learnaptandroid.profileScreens.userScreens.edit.EditProfileActivityFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    // The upButton id fills the imageViewUp field; the quoted field name only appears in error
    // messages.
    view = finder.findRequiredView(source, R.id.upButton, "field 'imageViewUp'");
    target.imageViewUp = finder.castView(view, R.id.upButton, "field 'imageViewUp'");
  }

  /**
   * Dropping the references lets the fragment stop holding its old views once they are torn down.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.imageViewUp = null;
  }
}
