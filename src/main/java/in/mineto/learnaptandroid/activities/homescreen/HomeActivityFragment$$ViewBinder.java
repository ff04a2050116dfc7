/*
 * Wires the six view fields of HomeActivityFragment to views looked up by id under a root object,
 * through ButterKnife's Finder, and clears them again. bind finds each view as required, casts it
 * to the field's type and stores it on the target. unbind sets the same six fields back to null,
 * so the fragment keeps no views once its layout is gone. bind needs the layout holding these ids
 * to be inflated first.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class HomeActivityFragment$$ViewBinder<T extends HomeActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, which the finder reports if the id is
    // absent, so a missing view fails binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tablayout_parent, "field 'tabLayout_parent'");
    target.tabLayout_parent = finder.castView(view, R.id.tablayout_parent, "field 'tabLayout_parent'");
    view = finder.findRequiredView(source, R.id.viewpager_parent, "field 'viewPager_parent'");
    target.viewPager_parent = finder.castView(view, R.id.viewpager_parent, "field 'viewPager_parent'");
    view = finder.findRequiredView(source, R.id.appbar_logo, "field 'appBarLogo'");
    target.appBarLogo = finder.castView(view, R.id.appbar_logo, "field 'appBarLogo'");
    view = finder.findRequiredView(source, R.id.button_startupWizard, "field 'button_startupWizard'");
    target.button_startupWizard = finder.castView(view, R.id.button_startupWizard, "field 'button_startupWizard'");
  }

  @Override
  public void unbind(T target) {
    // unbind mirrors bind field for field, so a field added to bind must also be cleared here.
    target.appBarLayout = null;
    target.toolbar = null;
    target.tabLayout_parent = null;
    target.viewPager_parent = null;
    target.appBarLogo = null;
    target.button_startupWizard = null;
  }
}
