/*
 * Row holder for the "add comment" entry: fields are bound by ButterKnife in the constructor, and
 * either bindItem overload then shows the live user's thumbnail and routes row taps to the
 * fragment that owns the list.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.StandaloneCommentFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.models.items.Item;

public class AddCommentViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.gthumb)
    GThumb gthumb;
    @Bind(R.id.linear_holder)
    LinearLayout linearHolder;
    public AddCommentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * User.getLiveUser supplies the profile thumbnail URL and names, which GThumb uses for the
     * avatar; each bind attaches a fresh listener, replacing the one from the previous bind of
     * this recycled holder.
     */
    public void bindItem(Context context, Lesson lesson, Item item, final ItemFragment itemFragment){

        User user=User.getLiveUser(context);
        this.gthumb.loadThumbForName(user.getProfileImageThumbUrl(),user.getFirstName(),user.getLastName());
        this.linearHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemFragment.onAddCommentButtonClicked();
            }
        });

    }


    /**
     * Identical to the ItemFragment overload except that taps go to the standalone comment
     * screen's onAddCommentButtonClicked.
     */
    public void bindItem(Context context, Lesson lesson, Item item,final StandaloneCommentFragment standaloneCommentFragment){

        User user=User.getLiveUser(context);
        this.gthumb.loadThumbForName(user.getProfileImageThumbUrl(),user.getFirstName(),user.getLastName());
        this.linearHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                standaloneCommentFragment.onAddCommentButtonClicked();
            }
        });

    }
}
