/*
 * Renders one contributor, a User, in an overview list: avatar, full name, an optional @username
 * and short description, a divider, and a tap that opens the user's profile. The recycler item
 * carries the user as its payload. Through its options list it also carries a Boolean that hides
 * the divider. A null user leaves the row invisible.
 */
package in.mineto.learnaptandroid.viewholders;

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
import in.mineto.learnaptandroid.models.User;

public class OverviewContributorViewHolder extends RecyclerView.ViewHolder
{

    @Bind(R.id.linear_course_holder)
    LinearLayout linearHolder;
    @Bind(R.id.gthumb)
    GThumb gthumb;
    @Bind(R.id.textViewFullName)
    TextView textViewFullName;
    @Bind(R.id.textViewUserName)
    TextView textViewUserName;
    @Bind(R.id.textView_shortDesc)
    TextView textViewShortDesc;
    @Bind(R.id.divider)
    View divider;

    public OverviewContributorViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindIWItem(final Context context, IWRecyclerItem iwRecyclerItem)
    {

        // The payload is cast to User; a null payload is accepted and handled by the else branch.
        final User user = (User) iwRecyclerItem.getItem();
        if (user != null)
        {
            linearHolder.setVisibility(View.VISIBLE);

            gthumb.loadThumbForName(user.getProfileImageThumbUrl(), user.getFirstName(), user.getLastName());
            textViewFullName.setText(user.getFullName());

            // first option flags the last contributor, which shows no divider
            if (iwRecyclerItem.getOptions() != null && (Boolean) iwRecyclerItem.getOptions().get(0))
            {
                // When options is non-null, index 0 must exist and hold a non-null Boolean for the
                // unboxing to succeed. A null options list leaves the divider visible.
                divider.setVisibility(View.GONE);
            } else
            {
                divider.setVisibility(View.VISIBLE);
            }

            // The username gets an "@" prefix, so "abc" becomes "@abc". A null or empty username
            // hides the view, which then takes no space.
            if (user.getUsername() != null && user.getUsername().length() > 0)
            {
                textViewUserName.setVisibility(View.VISIBLE);
                textViewUserName.setText("@" + user.getUsername());
            } else
            {
                textViewUserName.setVisibility(View.GONE);
            }

            // The short description follows the same rule: it is shown only when non-null and
            // non-empty, and is otherwise GONE.
            if (user.getShortDescription() != null && user.getShortDescription().length() > 0)
            {
                textViewShortDesc.setVisibility(View.VISIBLE);
                textViewShortDesc.setText(user.getShortDescription());
            } else
            {
                textViewShortDesc.setVisibility(View.GONE);
            }
            // A new listener capturing this user is set on every bind with a user, so a recycled
            // row opens the current user's profile.
            linearHolder.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    user.launchProfileScreen(context);
                }
            });
        } else
        {
            // INVISIBLE keeps the row's space in the list, unlike GONE.
            linearHolder.setVisibility(View.INVISIBLE);
        }
    }
}
