/*
 * Shows one user in a vertical list row: thumbnail, full name, username and an optional short
 * description. The constructor keeps the row view and binds the fields. bindUser fills them for
 * each user. setProfileOpenerListener is a separate call that makes the whole row start the
 * profile activity. Getters expose the bound views so callers can adjust the row beyond bindUser.
 * Rank and point values are written into their views, but bindUser then hides those views.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.profileScreens.userScreens.show.ProfileActivity;

public class UserRecyclerViewHolder  extends RecyclerView.ViewHolder {

    @Bind(R.id.textView_user_name)
    TextView textView_name;

    @Bind(R.id.textview_user_username)
    TextView textView_userName;

    @Bind(R.id.textview_user_rank)
    TextView textView_rank;

    @Bind(R.id.textView_xps)
    TextView textView_points;

    @Bind(R.id.textview_user_organizations)
    TextView textView_organizations;

    @Bind(R.id.relative_user_organizations)
    RelativeLayout relative_organizations;

    @Bind(R.id.relative_user_username)
    RelativeLayout relative_username;

    //parent holder in xml
    @Bind(R.id.relative_holder)
    RelativeLayout relative_holder;

    @Bind(R.id.image_institute)
    ImageView imageView_institute;

    @Bind(R.id.gthumb)
    GThumb gThumb;

    @Bind(R.id.image_rank)
    ImageView imageViewRank;

    @Bind(R.id.image_point)
    ImageView imageViewPoint;






    /**
     * The row view passed to the constructor, kept so getRootView can return it.
     */
    View rootView;

    public UserRecyclerViewHolder(View view) {
        super(view);
        rootView = view;
        ButterKnife.bind(this, view);
    }


    /**
     * Each call sets the visibility of the description block and of the rank and point views
     * again, so a recycled row carries no visibility state from the previous user.
     */
    public void bindUser(final Context context, final User user){
        gThumb.loadThumbForName(user.getProfileImageThumbUrl(), user.getFirstName(), user.getLastName());

        getTextView_name().setText(user.getFullName());
        getTextView_userName().setText(user.getUsername());

        // A null or empty description hides the whole organizations container. Otherwise the text
        // is replaced and the container is made visible again, which matters when an earlier user
        // on this row had hidden it.
        if(user.getShortDescription() != null && user.getShortDescription().length() > 0){
            textView_organizations.setText(user.getShortDescription());
            relative_organizations.setVisibility(View.VISIBLE);
        } else {
            relative_organizations.setVisibility(View.GONE);
        }

        // Numbers are turned into text by concatenating an empty string, so 120 points becomes
        // "120". Passing an int straight to setText would be read as a string resource id.
        if(getTextView_points() != null)getTextView_points().setText((user.getPoints()+""));
        if(getTextView_rank() != null)getTextView_rank().setText((user.getRank()+""));

        //hiding rank nd point indicators by default in this view holder
        imageViewPoint.setVisibility(View.GONE);
        // The rank and point texts set above stay hidden after every bind. A caller that wants
        // them must make these four views VISIBLE after calling bindUser.
        imageViewRank.setVisibility(View.GONE);
        textView_rank.setVisibility(View.GONE);
        textView_points.setVisibility(View.GONE);
    }

    public ImageView getImageView_institute() {
        return imageView_institute;
    }

    public RelativeLayout getRelative_holder() {
        return relative_holder;
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getTextView_name() {
        return textView_name;
    }

    public TextView getTextView_userName() {
        return textView_userName;
    }

    public TextView getTextView_rank() {
        return textView_rank;
    }

    public TextView getTextView_points() {
        return textView_points;
    }

    public TextView getTextView_organizations() {
        return textView_organizations;
    }

    public RelativeLayout getRelative_organizations() {
        return relative_organizations;
    }

    public RelativeLayout getRelative_username() {
        return relative_username;
    }

    /**
     * Must be called apart from bindUser to make the row clickable. It replaces any listener on
     * relative_holder with one that opens ProfileActivity for the given user.
     */
    public void setProfileOpenerListener(final Context context, final User user){
        getRelative_holder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProfileActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
                // such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // getFillIntentDetails returns the intent to start, so its result is reassigned
                // rather than dropped.
                intent = user.getFillIntentDetails(intent);
                context.startActivity(intent);
            }
        });
    }
}
