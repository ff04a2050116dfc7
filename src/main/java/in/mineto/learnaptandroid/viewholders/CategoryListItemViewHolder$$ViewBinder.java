/*
 * Fills the five view fields of a CategoryListItemViewHolder from a bound layout and clears them
 * again. bind looks up each view by its resource id and casts it to the field's type, and unbind
 * sets every field back to null. Both run on the holder that ButterKnife.bind is given in the
 * holder's constructor.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CategoryListItemViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.CategoryListItemViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so a layout missing one of these ids fails at bind time with
        // the quoted field name in the error message, rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.relative_category, "field 'relative_category'");
        target.relative_category = finder.castView(view, R.id.relative_category, "field 'relative_category'");
        view = finder.findRequiredView(source, R.id.textView_category_title, "field 'textView_title'");
        target.textView_title = finder.castView(view, R.id.textView_category_title, "field 'textView_title'");
        view = finder.findRequiredView(source, R.id.textView_category_subtitle, "field 'textViewSubTitle'");
        target.textViewSubTitle = finder.castView(view, R.id.textView_category_subtitle, "field 'textViewSubTitle'");
        view = finder.findRequiredView(source, R.id.textView_ancestors_path, "field 'textViewAncestorsDisplayText'");
        target.textViewAncestorsDisplayText = finder.castView(view, R.id.textView_ancestors_path, "field 'textViewAncestorsDisplayText'");
        // The divider field is a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
    }

    @Override
    public void unbind(T target) {
        target.relative_category = null;
        target.textView_title = null;
        target.textViewSubTitle = null;
        target.textViewAncestorsDisplayText = null;
        target.divider = null;
    }
}
