/*
 * A RecyclerView row holding a loading spinner, found with plain findViewById; progressBar is null
 * if the layout lacks progressbar_loading.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import in.mineto.learnaptandroid.R;

public class CommonLoadingViewHolder extends RecyclerView.ViewHolder {

    ProgressBar progressBar;

    public CommonLoadingViewHolder(View parentView) {
        super(parentView);
        progressBar = (ProgressBar) parentView.findViewById(R.id.progressbar_loading);
    }
}
