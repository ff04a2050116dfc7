/*
 * Wires the views of a profile tile layout into the fields of ProfileAboutGeneralTile and clears
 * them again. bind looks up each required id in the source, casts the result to the field's type
 * and stores it. unbind sets the same five fields back to null, so the tile's getters return null
 * until bind runs again.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ProfileAboutGeneralTile$$ViewBinder<T extends ProfileAboutGeneralTile> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // so each of these ids must exist in the source layout.
        view = finder.findRequiredView(source, R.id.linear_general_item_holder, "field 'linear_general_item_holder'");
        // castView converts to the field's declared type and fails with the same description when
        // the view is of another class.
        target.linear_general_item_holder = finder.castView(view, R.id.linear_general_item_holder, "field 'linear_general_item_holder'");

        view = finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
        target.textView_title = finder.castView(view, R.id.textView_title, "field 'textView_title'");

        view = finder.findRequiredView(source, R.id.textView_subTitle, "field 'textView_subTitle'");
        target.textView_subTitle = finder.castView(view, R.id.textView_subTitle, "field 'textView_subTitle'");

        view = finder.findRequiredView(source, R.id.imageView_thumb, "field 'imageViewThumb'");
        target.imageViewThumb = finder.castView(view, R.id.imageView_thumb, "field 'imageViewThumb'");

        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        // The divider field is a plain View, so the found view is stored without a cast.
        target.divider = view;
    }

    @Override
    public void unbind(T target) {
        target.linear_general_item_holder = null;
        target.textView_title = null;
        target.textView_subTitle = null;
        target.imageViewThumb = null;
        target.divider = null;

    }
}
