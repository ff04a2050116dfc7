/*
 * Footer row for paging through quiz attempts: it shows either a loading state or a "Load more"
 * button whose tap asks the fragment for the next page. Fields are bound by ButterKnife in the
 * constructor.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.ItemQuizFragment;

public class AttemptLoadMoreViewHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.textView_status)
    TextView textView_status;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    @Bind(R.id.relative_core_holder)
    RelativeLayout relative_coreHodler;

    public AttemptLoadMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * In the loading state the row is made unclickable, so a listener left from an earlier bind
     * cannot trigger a second fetch.
     */
    public void bindState(boolean isLoading, final ItemQuizFragment itemQuizFragment){
        if(isLoading){
            this.textView_status.setText("Loading...");
            this.progressBar.setVisibility(View.VISIBLE);
            this.relative_coreHodler.setClickable(false);
        }else{
            this.textView_status.setText("Load more");
            this.progressBar.setVisibility(View.GONE);
            this.relative_coreHodler.setClickable(true);
            // Setting the listener would make the row clickable anyway; each idle bind installs a
            // fresh listener for the current fragment.
            this.relative_coreHodler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemQuizFragment.fetchNextAttemptPage();
                }
            });
        }
    }
}
