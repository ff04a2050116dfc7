/*
 * Shows a list of User objects as thumbnails, one UserHScrollingThumbViewHolder per user. Every
 * row uses the same layout, so viewType is ignored, and binding passes the user at that position
 * together with the stored context. The list is held by reference, so its size and contents are
 * read afresh on each call.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.viewholders.UserHScrollingThumbViewHolder;

import java.util.List;

public class UserHScrollerAdapter extends RecyclerView.Adapter<UserHScrollingThumbViewHolder>{

    Context context;
    List<User> users;

    public UserHScrollerAdapter(Context context, List<User> users){
        this.context = context;
        this.users = users;
    }

    @Override
    public UserHScrollingThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, which leaves it to RecyclerView to add the inflated view to the
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_hscrolling_thumb,parent,false);
        return new UserHScrollingThumbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserHScrollingThumbViewHolder holder, int position) {
        holder.bindUser(context,users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
