/*
 * Finds each widget of the item counts layout in a source view and stores it in the matching field
 * of an ItemCountView, then clears those fields again on unbind. The ButterKnife.Finder decides
 * how the source is searched, so one binder serves any source the finder understands. Each field
 * costs two calls: a required lookup by resource id, then a cast to the field's declared widget
 * type. Both calls carry a description naming the target field, which ButterKnife puts in the
 * exception if the lookup or cast fails.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemCountView$$ViewBinder<T extends in.mineto.learnaptandroid.views.ItemCountView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One temporary slot is reused for every lookup, because each found view is only needed
        // until it is cast into its field.
        View view;
        // findRequiredView throws instead of returning null when the id is absent, so a layout
        // missing any of these ten widgets fails here at bind time rather than later in bindItem.
        view = finder.findRequiredView(source, R.id.linear_counts, "field 'linear_count'");
        // castView casts to the field's own type, here LinearLayout. A widget of another class
        // under this id makes the cast fail, and the error names this field.
        target.linear_count = finder.castView(view, R.id.linear_counts, "field 'linear_count'");
        view = finder.findRequiredView(source, R.id.linear_viewCountHolder, "field 'linear_viewCount'");
        target.linear_viewCount = finder.castView(view, R.id.linear_viewCountHolder, "field 'linear_viewCount'");
        // The resource id and the field name differ here, so the description string uses the field
        // name. That keeps error messages pointing at the Java field.
        view = finder.findRequiredView(source, R.id.linear_commentViewHolder, "field 'linearLayout_commentCountHolder'");
        target.linearLayout_commentCountHolder = finder.castView(view, R.id.linear_commentViewHolder, "field 'linearLayout_commentCountHolder'");
        view = finder.findRequiredView(source, R.id.linear_recommendationViewHolder, "field 'linear_recommendationCountHolder'");
        target.linear_recommendationCountHolder = finder.castView(view, R.id.linear_recommendationViewHolder, "field 'linear_recommendationCountHolder'");
        view = finder.findRequiredView(source, R.id.imageView_ic_views, "field 'imageView_ic_views'");
        target.imageView_ic_views = finder.castView(view, R.id.imageView_ic_views, "field 'imageView_ic_views'");
        view = finder.findRequiredView(source, R.id.imageView_ic_recommendation, "field 'imageView_ic_recommendation'");
        target.imageView_ic_recommendation = finder.castView(view, R.id.imageView_ic_recommendation, "field 'imageView_ic_recommendation'");
        view = finder.findRequiredView(source, R.id.imageView_ic_comment, "field 'imageView_ic_comments'");
        target.imageView_ic_comments = finder.castView(view, R.id.imageView_ic_comment, "field 'imageView_ic_comments'");
        view = finder.findRequiredView(source, R.id.textView_viewCount, "field 'textView_viewCount'");
        target.textView_viewCount = finder.castView(view, R.id.textView_viewCount, "field 'textView_viewCount'");
        view = finder.findRequiredView(source, R.id.textView_commentCount, "field 'textView_commentCount'");
        target.textView_commentCount = finder.castView(view, R.id.textView_commentCount, "field 'textView_commentCount'");
        view = finder.findRequiredView(source, R.id.textView_recommendationCount, "field 'textView_recommendation'");
        target.textView_recommendation = finder.castView(view, R.id.textView_recommendationCount, "field 'textView_recommendation'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every bound field stops the target from keeping the view hierarchy reachable
        // once unbound. Any later bindItem call on the target would then throw.
        target.linear_count = null;
        target.linear_viewCount = null;
        target.linearLayout_commentCountHolder = null;
        target.linear_recommendationCountHolder = null;
        target.imageView_ic_views = null;
        target.imageView_ic_recommendation = null;
        target.imageView_ic_comments = null;
        target.textView_viewCount = null;
        target.textView_commentCount = null;
        target.textView_recommendation = null;
    }
}
