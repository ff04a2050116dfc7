/*
 * Binds and clears the single text view of a CommonAckViewHolder. bind finds the required
 * textView_ack view, fails if it is missing or not a TextView, and stores it; unbind sets it to
 * null.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CommonAckViewHolder$$ViewBinder<T extends CommonAckViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.textView_ack, "field 'textView_ack'");
        target.textView_ack = (TextView) finder.castView(view, R.id.textView_ack, "field 'textView_ack'");
    }

    @Override
    public void unbind(T target) {
        target.textView_ack = null;
    }
}
