/*
 * Shows one organization tile in a RecyclerView. The constructor binds the tile's views once, and
 * bindIWItem fills them from the Organization wrapped in an IWRecyclerItem and makes a tap open
 * that organization's profile. A null organization hides the whole row instead.
 */
package in.mineto.learnaptandroid.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Organization;

public class OrganizationTileViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.linear_organization) LinearLayout linearHolder;
    @Bind(R.id.gthumb) GThumb gthumb;
    @Bind(R.id.textViewFullName) TextView textViewFullName;
    @Bind(R.id.textView_shortDesc) TextView textViewShortDesc;

    View rootView;

    public OrganizationTileViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        ButterKnife.bind(this, rootView);
    }

    public void bindIWItem(final Context context, IWRecyclerItem iwRecyclerItem) {
        // The cast fails with ClassCastException if the wrapped item is not an Organization; only
        // null takes the hidden-row path below.
        final Organization organization = (Organization) iwRecyclerItem.getItem();

        if(organization != null) {
            gthumb.loadThumbForName(organization.getOrganizationImageThumbUrl(), organization.getName());
            textViewFullName.setText(organization.getName());
            // Both null and empty descriptions set the description view to GONE, so it takes no
            // space in the tile.
            if(organization.getShortDescription()!=null && organization.getShortDescription().length()>0) {
                textViewShortDesc.setVisibility(View.VISIBLE);
                textViewShortDesc.setText(organization.getShortDescription());
            } else {
                textViewShortDesc.setVisibility(View.GONE);
            }

            // The listener captures this call's organization and context, and each bind replaces
            // the previous listener.
            linearHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    organization.launchProfileScreen(context);
                }
            });
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

}
