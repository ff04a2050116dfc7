/*
 * Connects the organization profile fragment's annotated view fields to the views of an inflated
 * layout, and clears them again. bind looks each id up in the source through the Finder and casts
 * the view to the field's type, while unbind sets the same sixteen fields to null. The fragment
 * calls ButterKnife.bind in onCreateView, which runs bind, so the fields are set before any
 * fragment method touches them.
 */
package in.mineto.learnaptandroid.profileScreens.organizationScreens;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class ProfileActivityFragment$$ViewBinder<T extends ProfileActivityFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails, quoting the
   * field description, if the view is absent. castView then casts the view to the field's declared
   * type and names the same field if the cast fails. One view variable is reused for every pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.relative_header, "field 'relativeHeader'");
    target.relativeHeader = finder.castView(view, R.id.relative_header, "field 'relativeHeader'");
    view = finder.findRequiredView(source, R.id.linear_profile_pic_holder, "field 'linearProfilePicHolder'");
    target.linearProfilePicHolder = finder.castView(view, R.id.linear_profile_pic_holder, "field 'linearProfilePicHolder'");
    view = finder.findRequiredView(source, R.id.relativeFollow, "field 'relativeFollow'");
    target.relativeFollow = finder.castView(view, R.id.relativeFollow, "field 'relativeFollow'");
    view = finder.findRequiredView(source, R.id.textViewFollow, "field 'textViewFollow'");
    target.textViewFollow = finder.castView(view, R.id.textViewFollow, "field 'textViewFollow'");
    view = finder.findRequiredView(source, R.id.followProgressBar, "field 'followProgressBar'");
    target.followProgressBar = finder.castView(view, R.id.followProgressBar, "field 'followProgressBar'");
    view = finder.findRequiredView(source, R.id.textView_shortDesc, "field 'textViewShortDesc'");
    target.textViewShortDesc = finder.castView(view, R.id.textView_shortDesc, "field 'textViewShortDesc'");
    view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageViewRetry'");
    target.imageViewRetry = finder.castView(view, R.id.imageview_retry, "field 'imageViewRetry'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The id and the field name differ here: R.id.textViewType fills textViewOrgType, and the
    // description string carries the field name, not the id; the same holds for collapsingToolbar
    // and imageView_buttonUp.
    view = finder.findRequiredView(source, R.id.textViewType, "field 'textViewOrgType'");
    target.textViewOrgType = finder.castView(view, R.id.textViewType, "field 'textViewOrgType'");
    view = finder.findRequiredView(source, R.id.collapsingToolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsingToolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tablayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.imageView_buttonUp, "field 'imageView_upButton'");
    target.imageView_upButton = finder.castView(view, R.id.imageView_buttonUp, "field 'imageView_upButton'");
    view = finder.findRequiredView(source, R.id.gthumb, "field 'gThumb'");
    target.gThumb = finder.castView(view, R.id.gthumb, "field 'gThumb'");
    view = finder.findRequiredView(source, R.id.relative_loading, "field 'relativeLoading'");
    target.relativeLoading = finder.castView(view, R.id.relative_loading, "field 'relativeLoading'");
  }

  /**
   * Setting each field to null drops the target's references to the layout's views. Any access to
   * these fields after this and before the next bind sees null.
   */
  @Override public void unbind(T target) {
    target.appbar = null;
    target.relativeHeader = null;
    target.linearProfilePicHolder = null;
    target.relativeFollow = null;
    target.textViewFollow = null;
    target.followProgressBar = null;
    target.textViewShortDesc = null;
    target.imageViewRetry = null;
    target.progressBar = null;
    target.textViewOrgType = null;
    target.collapsingToolbarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.imageView_upButton = null;
    target.gThumb = null;
    target.relativeLoading = null;
  }
}
