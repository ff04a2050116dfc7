/*
 * A RecyclerView row that displays one acknowledgement message. The constructor binds its text
 * view with ButterKnife, and setAcknowledgement replaces the shown text with the given string.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CommonAckViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.textView_ack)
    TextView textView_ack;

    View rootView;

    public CommonAckViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        ButterKnife.bind(this,rootView);

    }

    public void setAcknowledgement(String ack) {
        textView_ack.setText(ack);
    }
}
