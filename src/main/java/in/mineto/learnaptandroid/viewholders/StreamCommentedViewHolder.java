/*
 * Shows one "user commented" stream entry in a RecyclerView row: the commenter's round avatar, a
 * heading naming user and lesson, the comment time and text, and the commented item's title with
 * an optional thumbnail. The constructor binds the views through ButterKnife.
 * bindStreamCommentedItem must then be called for each item before the row is shown. It fills the
 * views and attaches two click handlers: the avatar opens the commenter's profile, and the row
 * launches the lesson player on the item.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.streams.ItemCommented;
import in.mineto.learnaptandroid.utilities.CircleTransform;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

public class StreamCommentedViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.textView_title)
    TextView textView_title;

    @Bind(R.id.textView_subTitle)
    TextView textView_subTitle;

    @Bind(R.id.imageView_icon)
    ImageView imageView_icon;

    @Bind(R.id.textView_comment)
    TextView textView_comment;

    @Bind(R.id.relative_holder)
    RelativeLayout relative_holder;

    @Bind(R.id.linear_item)
    LinearLayout linear_item;

    @Bind(R.id.textView_itemTitle)
    TextView textView_itemTitle;

    @Bind(R.id.imageView_item)
    ImageView imageView_item;



    public StreamCommentedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

    }

    /**
     * Needs itemCommented to have a non-null user, lesson, comment and item, since each is
     * dereferenced directly. Holders are reused, so every call reassigns text, visibility and both
     * listeners rather than keeping earlier state.
     */
    public void bindStreamCommentedItem(final Context context,
                                        final ItemCommented itemCommented){
        Picasso.with(context)
                .load(itemCommented.getUser().getProfileImageThumbUrl())
                .transform(new CircleTransform())
                .into(imageView_icon);

        // For user X commenting in lesson Y, the heading reads "X commented in Y". The comment
        // line below reads X: "content", with the content in double quotes.
        textView_title.setText(itemCommented.getUser().getFullName() + " commented in " + itemCommented.getLesson().getName());
        // The creation time is shown exactly as the comment returns it; no formatting happens
        // here.
        textView_subTitle.setText(itemCommented.getComment().getCreatedAt());
        textView_comment.setText(itemCommented.getUser().getFullName()+": \""+itemCommented.getComment().getContent()+"\"");

        //item thumb
        String itemImageURL = itemCommented.getItem().getItemThumbURL();
        // Both branches set visibility, so a recycled row that showed a thumbnail before hides it
        // for an item without one. A null or empty URL takes the GONE branch.
        if(itemImageURL != null && itemImageURL.length() > 0){
            imageView_item.setVisibility(View.VISIBLE);
            Picasso.with(context).load(itemImageURL).into(imageView_item);
        } else {
            imageView_item.setVisibility(View.GONE);
        }
        textView_itemTitle.setText(itemCommented.getItem().getItemTitleText());

        imageView_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LearnaptUtil.openUserProfile(context, itemCommented.getUser());
            }
        });

        relative_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the lesson together with the item's parent id and its own id, read from
                // the item captured at bind time.
                Lesson.launchLessonPlayerOnItem(context, itemCommented.getLesson(), itemCommented.getItem().getParentId(), itemCommented.getItem().getId());
            }
        });
    }
}
