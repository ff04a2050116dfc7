/*
 * A RecyclerView section header that shows a title. setHeader writes the text, and the action
 * label is hidden as soon as the holder is built.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CommonHeaderViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.container)
    RelativeLayout relative_containter;
    @Bind(R.id.textView_header)
    TextView textView_header;
    @Bind(R.id.textView_action)
    TextView textView_action;
    View rootView;

    public CommonHeaderViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        ButterKnife.bind(this,rootView);
        // No method in this class makes the action label visible again, so these headers show only
        // their title.
        textView_action.setVisibility(View.GONE);
    }

    public void setHeader(String header) {
        textView_header.setText(header);
    }
}
