/*
 * Binds and clears the three views of a CommonHeaderViewHolder. Each lookup is required, so bind
 * fails if the layout lacks an id or a view has the wrong type; unbind nulls all three fields.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CommonHeaderViewHolder$$ViewBinder<T extends CommonHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout id container is stored in the field relative_containter; the quoted name in
        // the failure message is the field's name, not the id.
        view = (View) finder.findRequiredView(source, R.id.container, "field 'relative_containter'");
        target.relative_containter = (RelativeLayout) finder.castView(view, R.id.container, "field 'relative_containter'");
        view = (View) finder.findRequiredView(source, R.id.textView_header, "field 'textView_header'");
        target.textView_header = (TextView) finder.castView(view, R.id.textView_header, "field 'textView_header'");
        view = (View) finder.findRequiredView(source, R.id.textView_action, "field 'textView_action'");
        target.textView_action = (TextView) finder.castView(view, R.id.textView_action, "field 'textView_action'");
    }

    @Override
    public void unbind(T target) {
        target.relative_containter = null;
        target.textView_header = null;
        target.textView_action = null;
    }
}
