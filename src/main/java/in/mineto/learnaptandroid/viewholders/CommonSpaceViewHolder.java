/*
 * Wraps a given row view and binds nothing, so the view alone decides the spacer's size.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Empty spacer row.
 */
public class CommonSpaceViewHolder extends RecyclerView.ViewHolder {

    public CommonSpaceViewHolder(View itemView) {
        super(itemView);
    }
}
