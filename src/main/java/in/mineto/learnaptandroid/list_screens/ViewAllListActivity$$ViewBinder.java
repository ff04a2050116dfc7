/*
 * Copies each view of the activity layout into the matching field of a ViewAllListActivity, and
 * clears those fields again. bind looks up every id in source through the finder, which fails with
 * the quoted field description if a required view is absent, and then casts the view to the
 * field's declared type. unbind sets the same eleven fields back to null so the activity no longer
 * holds the views.
 */
package in.mineto.learnaptandroid.list_screens;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ViewAllListActivity$$ViewBinder<T extends in.mineto.learnaptandroid.list_screens.ViewAllListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup. Every view is fetched before it is cast, so a missing id is
        // reported by findRequiredView rather than by a failed cast.
        View view;
        view = finder.findRequiredView(source, R.id.relative_header_search, "field 'relativeHeaderSearch'");
        target.relativeHeaderSearch = finder.castView(view, R.id.relative_header_search, "field 'relativeHeaderSearch'");
        view = finder.findRequiredView(source, R.id.imgSrc, "field 'imgSrc'");
        target.imgSrc = finder.castView(view, R.id.imgSrc, "field 'imgSrc'");
        view = finder.findRequiredView(source, R.id.editText_search, "field 'editTextSearch'");
        target.editTextSearch = finder.castView(view, R.id.editText_search, "field 'editTextSearch'");
        view = finder.findRequiredView(source, R.id.relative_optionHolder, "field 'relativeOptionHolder'");
        target.relativeOptionHolder = finder.castView(view, R.id.relative_optionHolder, "field 'relativeOptionHolder'");
        view = finder.findRequiredView(source, R.id.image_option_go, "field 'imageOptionGo'");
        target.imageOptionGo = finder.castView(view, R.id.image_option_go, "field 'imageOptionGo'");
        view = finder.findRequiredView(source, R.id.image_option_cancel, "field 'imageOptionCancel'");
        target.imageOptionCancel = finder.castView(view, R.id.image_option_cancel, "field 'imageOptionCancel'");
        // searchOverlay is declared as a plain View, so the found view is stored directly with no
        // castView step.
        target.searchOverlay = finder.findRequiredView(source, R.id.viewSearchOverlay, "field 'searchOverlay'");
        view = finder.findRequiredView(source, R.id.search_progress, "field 'searchProgress'");
        target.searchProgress = finder.castView(view, R.id.search_progress, "field 'searchProgress'");
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.relativeCustomAppbar, "field 'relativeCustomAppbar'");
        target.relativeCustomAppbar = finder.castView(view, R.id.relativeCustomAppbar, "field 'relativeCustomAppbar'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind assigned. A field added to bind needs a matching
        // line here, or the activity keeps a reference to the old view.
        target.relativeHeaderSearch = null;
        target.imgSrc = null;
        target.editTextSearch = null;
        target.relativeOptionHolder = null;
        target.imageOptionGo = null;
        target.imageOptionCancel = null;
        target.searchOverlay = null;
        target.searchProgress = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.relativeCustomAppbar = null;
    }
}
