/*
 * A holder for an attempt-list footer row, with no bound views or behaviour.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AttemptFooterViewHolder extends RecyclerView.ViewHolder {

    public AttemptFooterViewHolder(View itemView) {
        super(itemView);
    }
}
