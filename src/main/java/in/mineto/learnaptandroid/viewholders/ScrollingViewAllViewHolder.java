/*
 * Shows a row whose click behaviour and label both come from the IWRecyclerItem. The payload
 * itself serves as the click listener, and the first option supplies the label text.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;

public class ScrollingViewAllViewHolder extends RecyclerView.ViewHolder{
    @Bind(R.id.textViewAction)
    TextView textViewAction;
    @Bind(R.id.relativeHolder)
    RelativeLayout relativeHolder;
    public ScrollingViewAllViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
    public void bindIWItem(Context context, IWRecyclerItem iwRecyclerItem){
        // This cast sits outside the try, so a payload that is not a View.OnClickListener throws
        // ClassCastException.
        relativeHolder.setOnClickListener((View.OnClickListener) iwRecyclerItem.getItem());
        if (iwRecyclerItem.getOptions() != null){
            try{
                // Any problem reading the label hides it. An empty list throws
                // IndexOutOfBoundsException and a non-String entry throws ClassCastException, and
                // the catch below handles both. A null or empty string is hidden as well, so only
                // a non-empty String such as "See all" becomes visible text.
                String action = (String) iwRecyclerItem.getOptions().get(0);
                if (action == null || action.length() == 0)
                    textViewAction.setVisibility(View.GONE);
                else {
                    textViewAction.setVisibility(View.VISIBLE);
                    textViewAction.setText(action);
                }
            } catch (Exception e){
                textViewAction.setVisibility(View.GONE);
            }
        } else {
            textViewAction.setVisibility(View.GONE);
        }

    }
}
