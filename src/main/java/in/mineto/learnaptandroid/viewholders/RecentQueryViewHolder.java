/*
 * Shows one recent search query as a clickable row. The constructor binds the views. bindIWItem
 * takes a RecentQuery from the recycler item, writes its text, and forwards taps on the row to the
 * SearchFragment held as the item's first option.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.SearchFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.RecentQuery;

public class RecentQueryViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.linear_recent_query)
    LinearLayout linearRecentQuery;
    @Bind(R.id.imageView_queryType)
    ImageView imageViewQueryType;
    @Bind(R.id.textView_query)
    TextView textViewQuery;
    public RecentQueryViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * The item must hold a RecentQuery. Each call replaces the row's listener, so a recycled
     * holder reports only its current query.
     */
    public void bindIWItem(Context context,final IWRecyclerItem iwRecyclerItem) {
        final RecentQuery recentQuery= (RecentQuery) iwRecyclerItem.getItem();


        // The options list is read and cast to SearchFragment when the tap happens, not at bind
        // time. The query itself is captured as a final local.
        linearRecentQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchFragment)iwRecyclerItem.getOptions().get(0)).onRecentQueryClicked(recentQuery);
            }
        });

        textViewQuery.setText(recentQuery.getQueryText());
    }
}
