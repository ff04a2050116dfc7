/*
 * Shows one educator as a row with a thumbnail, name, optional short description and an icon for
 * its type, and hands row clicks to the listener that the Educator itself supplies. The Educator
 * comes from the payload of an IWRecyclerItem, such as the EDUCATOR items built by
 * EducatorScrollerViewHolder.getScrollingIWItems.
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

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Educator;
import in.mineto.learnaptandroid.models.IWRecyclerItem;

public class EducatorViewHolder extends RecyclerView.ViewHolder
{
	@Bind(R.id.linear_educator)
	LinearLayout linearHolder;

	@Bind(R.id.gthumb)
	GThumb gthumb;
	@Bind(R.id.textViewFullName)
	TextView textViewFullName;
	@Bind(R.id.textView_shortDesc)
	TextView textViewShortDesc;
	@Bind(R.id.image_educator_type)
	ImageView imageEducatorType;
	View rootView;

	public EducatorViewHolder(View itemView)
	{
		super(itemView);
		// rootView is kept so that bindIWItem can hide the whole row.
		rootView = itemView;
		ButterKnife.bind(this, rootView);
	}

	public void bindIWItem(Context context, IWRecyclerItem iwRecyclerItem)
	{
		final Educator educator = (Educator) iwRecyclerItem.getItem();

		if(educator != null) {

			// Only the exact type string "organization" gets the organization icon; any other
			// value gets the person icon.
			if(educator.getType().equals("organization")) {
				imageEducatorType.setImageResource(R.drawable.ic_iw_organization);
			}
			else{
				imageEducatorType.setImageResource(R.drawable.ic_person_black_24dp);
			}


			gthumb.loadThumbForName(educator.getThumbImageURL(), educator.getFullName());
			textViewFullName.setText(educator.getFullName());

			// A null or empty description is hidden with INVISIBLE, which keeps its space in the
			// row layout.
			if(educator.getShortDesc() != null && educator.getShortDesc().length() > 0) {
				textViewShortDesc.setVisibility(View.VISIBLE);
				textViewShortDesc.setText(educator.getShortDesc());
			}
			else{

				textViewShortDesc.setVisibility(View.INVISIBLE);
			}

			linearHolder.setOnClickListener(educator.getOnClickListener(context));
		}
		else{
			// With no educator, the whole row is hidden with GONE and takes no space.
			rootView.setVisibility(View.GONE);
		}
	}
}
