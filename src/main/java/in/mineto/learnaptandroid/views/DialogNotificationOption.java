/*
 * Shows an options dialog for one notification row. The user can toggle its done state, open its
 * lesson item, open the sender's profile, or delete it. The host passes in the notification, its
 * adapter, the owning fragment and the row position. From these the dialog hides the rows the
 * notification lacks data for and wires each visible row to a call on the fragment. Each row then
 * refreshes the adapter row where needed and dismisses the dialog.
 */
package in.mineto.learnaptandroid.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.NotificationFragment;
import in.mineto.learnaptandroid.adapters.NotificationAdapter;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.Notification;

/**
 * Options dialog for one notification row. setElements must be called before the view is created,
 * because applyVisibilities and setClickListeners read the notification and the two flags it sets.
 * A dialog that the system recreates without them, after a rotation, closes itself.
 */
public class DialogNotificationOption extends DialogFragment {

    Context context;
    Notification notification;
    NotificationAdapter adapter;
    int position;
    View rootView;
    /**
     * Both flags start true. Only setElements turns them off, and nothing turns them back on.
     */
    boolean showuser = true;
    boolean showItem = true;
    private NotificationFragment notificationFragment;

    public DialogNotificationOption() {
    }


    @Bind(R.id.linear_optionRead)
    LinearLayout linear_optionRead;
    @Bind(R.id.linear_optionVisitItem)
    LinearLayout linear_visitItem;
    @Bind(R.id.linear_optionOpenProfile)
    LinearLayout linear_openProfile;
    @Bind(R.id.linear_optionDelete)
    LinearLayout linear_delete;
    @Bind(R.id.imageView_iconRead)
    ImageView imageView_iconRead;
    @Bind(R.id.textView_read)
    TextView textViewRead;
    @Bind(R.id.textView_openProfile)
    TextView textView_profile;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (notification == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.layout_notification_dialog, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If setElements never ran, this returns before the notification is read. The rows then
        // stay without listeners.
        if (notification == null) {
            return;
        }
        applyVisibilities();
        setClickListeners();
    }

    private void setClickListeners() {
        // Held so the anonymous listeners below can dismiss this dialog.
        final DialogNotificationOption dialog = this;
        linear_optionRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inverts the current state. A pending notification becomes not pending, and the
                // reverse. notifyItemChanged then redraws only that row with the new state.
                notificationFragment.markActionPending(notification, !notification.isActionPending());
                adapter.notifyItemChanged(position);
                dialog.dismiss();
            }
        });

        // A listener is attached only when the row is visible, which mirrors applyVisibilities.
        if (showItem) {
            linear_visitItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notificationFragment.markActionPending(notification, false);
                    adapter.notifyItemChanged(position);
                    Lesson.launchLessonPlayerOnItem(context, notification.getLesson(), notification.getSectionId(), notification.getItemId());
                    dialog.dismiss();
                }
            });
        }

        if (showuser) {
            linear_openProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When there is no item row, opening the profile is what marks the
                    // notification as not pending. Otherwise only visiting the item does that.
                    if (!showItem) {
                        notificationFragment.markActionPending(notification, false);
                        adapter.notifyItemChanged(position);
                    }
                    notification.getSender().launchProfileScreen(context);
                    dialog.dismiss();
                }
            });
        }

        linear_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the notification is passed, not the position. Updating the list after the
                // removal is left to the fragment.
                notificationFragment.deleteNotificationAtPosition(notification);
                dialog.dismiss();
            }
        });

    }

    private void applyVisibilities() {

        // The label names what a tap will do. A notification that is not pending shows the close
        // icon with "Mark as undone". A pending one shows the done icon with "Mark as done".
        if (!notification.isActionPending()) {
            imageView_iconRead.setImageResource(R.drawable.ic_close_black_24dp);
            textViewRead.setText("Mark as undone");
        } else {
            imageView_iconRead.setImageResource(R.drawable.ic_done_white_24dp);
            textViewRead.setText("Mark as done");
        }

        if (showItem) {
            linear_visitItem.setVisibility(View.VISIBLE);
        } else {
            linear_visitItem.setVisibility(View.GONE);
        }

        if (showuser) {
            linear_openProfile.setVisibility(View.VISIBLE);
        } else {
            linear_openProfile.setVisibility(View.GONE);
        }

    }

    /**
     * Must be called before the dialog is shown. The notification must be non-null, because its
     * fields are read at once.
     */
    public void setElements(Context context, Notification notification, NotificationAdapter adapter, NotificationFragment notificationFragment, int position) {
        this.notification = notification;
        this.adapter = adapter;
        this.position = position;
        this.context = context;
        this.notificationFragment = notificationFragment;
        // The item row needs a nonzero item id, a lesson and a nonzero section id. For example,
        // item id 5 with section id 0 hides the row.
        if (this.notification.getItemId() == 0 || this.notification.getLesson() == null || this.notification.getSectionId() == 0) {
            showItem = false;
        }
        // Without a sender there is no profile to open, so the profile row is hidden.
        if (notification.getSender() == null) {
            showuser = false;
        }

    }
}
