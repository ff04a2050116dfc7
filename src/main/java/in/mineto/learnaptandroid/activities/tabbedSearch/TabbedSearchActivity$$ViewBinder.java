/*
 * Looks up each of the twelve widget fields that the search activity declares, by resource id, in
 * the given source and assigns each field its view cast to the declared widget type. unbind later
 * sets the same twelve fields back to null. bind must run before the activity touches any of these
 * fields, and unbind must cover every field that bind sets.
 */
package in.mineto.learnaptandroid.activities.tabbedSearch;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

// Generated code from Butter Knife. Do not modify!
public class TabbedSearchActivity$$ViewBinder<T extends TabbedSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fails when the id is not in the source's layout,
   * then castView fails when the view is not of the field's type. The quoted field name in each
   * call is used only in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view only passes from the lookup to the cast and
    // into its field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = (View) finder.findRequiredView(source, R.id.relative_appbar, "field 'relativeAppbar'");
    target.relativeAppbar = (RelativeLayout) finder.castView(view, R.id.relative_appbar, "field 'relativeAppbar'");
    view = (View) finder.findRequiredView(source, R.id.imageView_up, "field 'imageViewUp'");
    target.imageViewUp = (ImageView) finder.castView(view, R.id.imageView_up, "field 'imageViewUp'");
    view = (View) finder.findRequiredView(source, R.id.editText_search, "field 'editTextSearch'");
    target.editTextSearch = (EditText) finder.castView(view, R.id.editText_search, "field 'editTextSearch'");
    view = (View) finder.findRequiredView(source, R.id.relative_optionHolder, "field 'relativeOptionHolder'");
    target.relativeOptionHolder = (RelativeLayout) finder.castView(view, R.id.relative_optionHolder, "field 'relativeOptionHolder'");
    view = (View) finder.findRequiredView(source, R.id.textView_action_search, "field 'textViewActionSearch'");
    target.textViewActionSearch = (TextView) finder.castView(view, R.id.textView_action_search, "field 'textViewActionSearch'");
    view = (View) finder.findRequiredView(source, R.id.progressbar_action, "field 'progressbarAction'");
    target.progressbarAction = (ProgressBar) finder.castView(view, R.id.progressbar_action, "field 'progressbarAction'");
    view = (View) finder.findRequiredView(source, R.id.imageView_action_clearQuery, "field 'imageViewActionClearQuery'");
    target.imageViewActionClearQuery = (ImageView) finder.castView(view, R.id.imageView_action_clearQuery, "field 'imageViewActionClearQuery'");
    view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.relative_tabHolder, "field 'relativeTabHolder'");
    target.relativeTabHolder = (RelativeLayout) finder.castView(view, R.id.relative_tabHolder, "field 'relativeTabHolder'");
    view = (View) finder.findRequiredView(source, R.id.overlayFrameLayout, "field 'overlayFrameLayout'");
    target.overlayFrameLayout = (FrameLayout) finder.castView(view, R.id.overlayFrameLayout, "field 'overlayFrameLayout'");
  }

  /**
   * Clears every reference that bind assigned, in the same order, so the target keeps no views
   * after unbinding. Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.appbar = null;
    target.relativeAppbar = null;
    target.imageViewUp = null;
    target.editTextSearch = null;
    target.relativeOptionHolder = null;
    target.textViewActionSearch = null;
    target.progressbarAction = null;
    target.imageViewActionClearQuery = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.relativeTabHolder = null;
    target.overlayFrameLayout = null;
  }
}
