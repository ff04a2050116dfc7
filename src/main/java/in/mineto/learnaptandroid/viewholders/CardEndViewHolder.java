/*
 * Wraps a list row view without binding any data to it.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CardEndViewHolder extends RecyclerView.ViewHolder {

    public CardEndViewHolder(View itemView) {
        super(itemView);
    }
}
