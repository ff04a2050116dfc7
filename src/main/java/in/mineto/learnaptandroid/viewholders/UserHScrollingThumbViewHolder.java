/*
 * Shows one user of a horizontal list as a thumbnail with the full name below it. The constructor
 * binds the views. bindUser then loads the thumbnail from the user's thumb URL together with the
 * first and last names, and sets the name text. It makes both the thumbnail and the surrounding
 * LinearLayout open that user's profile screen.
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
import in.mineto.learnaptandroid.models.User;

public class UserHScrollingThumbViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.gthumb)
    GThumb gThumb;

    @Bind(R.id.linearHolder)
    LinearLayout linearHolder;

    @Bind(R.id.textViewName)
    TextView textViewName;



    public UserHScrollingThumbViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindUser(final Context context,final User user){
        gThumb.loadThumbForName(user.getProfileImageThumbUrl(), user.getFirstName(), user.getLastName());
        // The thumbnail gets its own listener as well as the holder, so a tap on either area opens
        // the same profile.
        gThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user.launchProfileScreen(context);
            }
        });
        textViewName.setText(user.getFullName());

        linearHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user.launchProfileScreen(context);
            }
        });
    }
}
