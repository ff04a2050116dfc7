/*
 * Fills one row of a notification list from a Notification model. The constructor binds the row's
 * widgets through ButterKnife and keeps the adapter. bindNotification later passes that adapter,
 * together with the row position and the fragment, to the notification's own click and long-press
 * listener factories. With a non-null notification it sets visibility, text, background and
 * listeners again on every bound widget except linear_optionHolder, so a recycled row keeps none
 * of those from its previous notification. With a null notification only the progress bar is
 * changed.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.NotificationFragment;
import in.mineto.learnaptandroid.adapters.NotificationAdapter;
import in.mineto.learnaptandroid.models.Notification;
import in.mineto.learnaptandroid.models.User;

public class NotificationCommonViewHolder extends RecyclerView.ViewHolder
{
    @Bind(R.id.textView_content)
    TextView textView_content;
    @Bind(R.id.textView_time)
    TextView textView_time;
    @Bind(R.id.relative_notification)
    RelativeLayout relative_notification;
    @Bind(R.id.linear_optionHolder)
    LinearLayout linear_optionHolder;

    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.gthumb)
    GThumb gThumb;
    /**
     * Kept from the constructor only so it can be handed to the listener factories in
     * bindNotification.
     */
    NotificationAdapter notificationAdapter;

    public NotificationCommonViewHolder(View itemView, NotificationAdapter adapter)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
        notificationAdapter = adapter;
    }

    /**
     * position is the row's position at bind time; the listeners built below receive this value,
     * not a position looked up later.
     */
    public void bindNotification(final Context context, final Notification notification, final int position, final NotificationFragment notificationFragment)
    {

        // The avatar comes from the sender, falling back to the author of the attached comment.
        // With neither, the thumbnail is hidden.
        User user = null;
        if (notification != null && notification.getSender() != null)
        {
            user = notification.getSender();
        } else if (notification != null && notification.getComment() != null && notification.getComment().getUser() != null)
        {
            user = notification.getComment().getUser();
        }

        if (user != null)
        {
            gThumb.setVisibility(View.VISIBLE);
            gThumb.loadThumbForName(user.getProfileImageThumbUrl(), user.getFirstName(), user.getLastName());
        } else if (notification != null)
        {
            // The else-if on notification keeps a null notification from changing the thumbnail.
            // INVISIBLE, unlike GONE, keeps the thumbnail's space in the layout.
            gThumb.setVisibility(View.INVISIBLE);
        }

        // The spinner shows only while the notification reports isOnProgress; a null notification
        // hides it.
        if (notification != null && notification.isOnProgress())
        {
            progressBar.setVisibility(View.VISIBLE);
        } else
        {
            progressBar.setVisibility(View.GONE);
        }

        if (notification != null)
        {
            textView_content.setText(notification.getContentString());
            textView_time.setText(notification.getCreatedAt());
            // Notifications with an action still pending get white_card_background; all others get
            // home_screen_bg.
            if (!notification.isActionPending())
            {
                relative_notification.setBackgroundColor(context.getResources().getColor(R.color.home_screen_bg));
            } else
            {
                relative_notification.setBackgroundColor(context.getResources().getColor(R.color.white_card_background));
            }

            // The thumbnail opens a profile only when there is a sender. When the avatar came from
            // the comment's author, the listener is cleared, so a recycled row never keeps the
            // previous sender's listener.
            if (notification.getSender() != null)
            {
                gThumb.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The sender is read again at click time from the captured notification,
                        // not taken from the user chosen at the top of the method.
                        notification.getSender().launchProfileScreen(context);
                    }
                });
            } else
            {
                gThumb.setOnClickListener(null);
            }

            // Click and long-press behaviour both come from the Notification model itself, given
            // the fragment, adapter, position and context.
            relative_notification.setOnClickListener(notification.getNotificationClickListener(notificationFragment, notificationAdapter, position, context));
            relative_notification.setOnLongClickListener(notification.getLongPressListener(context, notificationAdapter, position, notificationFragment));
        }
    }
}
