/*
 * Finds the title, description, header holder and option-menu widgets in a source view and stores
 * them in an ItemHeader. unbind clears those same four fields. Each lookup is required and cast to
 * the field's type, and the field name goes into any error message.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemHeader$$ViewBinder<T extends in.mineto.learnaptandroid.views.ItemHeader> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws if textView_itemTitle is absent from the source, so a header layout must contain
        // all four ids.
        view = finder.findRequiredView(source, R.id.textView_itemTitle, "field 'textViewTitle'");
        target.textViewTitle = finder.castView(view, R.id.textView_itemTitle, "field 'textViewTitle'");
        view = finder.findRequiredView(source, R.id.textView_itemDesc, "field 'textViewDesc'");
        target.textViewDesc = finder.castView(view, R.id.textView_itemDesc, "field 'textViewDesc'");
        view = finder.findRequiredView(source, R.id.relativeItemHeaderHolder, "field 'relativeHeaderHolder'");
        target.relativeHeaderHolder = finder.castView(view, R.id.relativeItemHeaderHolder, "field 'relativeHeaderHolder'");
        view = finder.findRequiredView(source, R.id.image_option_menu, "field 'imageOptionMenu'");
        target.imageOptionMenu = finder.castView(view, R.id.image_option_menu, "field 'imageOptionMenu'");
    }

    @Override
    public void unbind(T target) {
        // Releasing the four widget references lets the header's views be collected while the
        // ItemHeader object itself lives on.
        target.textViewTitle = null;
        target.textViewDesc = null;
        target.relativeHeaderHolder = null;
        target.imageOptionMenu = null;
    }
}
