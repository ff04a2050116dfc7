/*
 * Shows the user's notifications in a paged, pull-to-refresh list, and lets the user delete one,
 * delete all, or flag one as action-pending through server calls. Loading starts the first time
 * the fragment becomes visible. fetchNotificationFromBegin resets the paging state and calls
 * fetchNextPage, whose callback fills the parallel lists notifications and recyclerItems; it
 * builds the adapter on page 1 and appends on later pages, while the adapter calls
 * onPageEndReached to ask for more. A generation counter and the lockOnLoad flag keep one page
 * request in flight per reload and drop stale replies. The fragment also reloads on user-change
 * events when the unread count is positive.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.NotificationAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Notification;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;
import in.mineto.learnaptandroid.utilities.RetrofitHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationFragment extends Fragment implements NotificationAdapter.OnPageEndReachedListener, User.UserDetailChangeListener {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.imageview_retry)
    ImageView imageView_retryButton;
    @Bind(R.id.progressbar_loading)
    ProgressBar progressBar;
    @Bind(R.id.relative_common_recycler_holder)
    RelativeLayout relative_recyclerHolder;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.progressbar_deleteAll)
    ProgressBar progressBar_deleteAll;
    @Bind(R.id.linear_footer)
    LinearLayout linear_footer;
    @Bind(R.id.relative_deleteAll)
    RelativeLayout relative_deleteAll;


    /**
     * Rows handed to the adapter. There is one NOTIFICATION_GENERIC item per entry of
     * notifications, in the same order, plus a trailing loading row while more pages may exist;
     * when the server reports zero notifications there is instead a single CARD_ACK row. Index i
     * here matches index i in notifications, which the single-delete callback relies on.
     */
    List<IWRecyclerItem> recyclerItems;
    List<Notification> notifications;
    /**
     * Number of pages received so far. The next request asks for page loadedPages + 1, and 0 marks
     * the first page, whose reply rebuilds the lists and the adapter.
     */
    int loadedPages;
    /**
     * True while a page request is in flight, so repeated onPageEndReached calls during scrolling
     * do not send duplicate requests. Both callbacks clear it, and so does a reload.
     */
    boolean lockOnLoad;
    /**
     * Raised on every reload from page 1, so responses to requests sent before it are ignored.
     */
    int fetchGeneration;
    /**
     * -1 means unknown. It is set on reload and replaced by the server's total_notifications on
     * each page reply.
     */
    int totalNotifications;
    /**
     * -1 until the first page arrives, then reset to 0 and increased by the size of each page
     * received.
     */
    int loadedNotifications;
    /**
     * A reply with fewer items than this ends paging.
     */
    int PER_PAGE = 15; // page size for paginated fetching
    /**
     * Shared by the mark-as-read and delete-all requests: while either one is in flight, the other
     * is not sent.
     */
    boolean progressOnGoing = false;

    /**
     * Set once a page returns fewer than PER_PAGE items. fetchNextPage sends nothing while it is
     * true, until the next reload clears it.
     */
    boolean areAllNotificationsLoaded = false;

    Context context;
    NotificationAdapter notificationAdapter;
    /**
     * Set the first time the fragment becomes visible. Until then, neither onViewCreated nor
     * user-change events start loading.
     */
    boolean initLoadCompleted = false;

    public static NotificationFragment newInstance(String param1, String param2) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * Retaining the instance keeps the lists, adapter and paging state across configuration
     * changes, so onViewCreated can reattach the adapter instead of fetching again. The listener
     * registered here is removed in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        setRetainInstance(true);
        User.registerUserChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        User.deregisterUserChangeListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Listeners and the layout manager are set every time, because the views are new on each
     * creation. If loading has started and an adapter exists, it is reattached and the list is
     * shown. If loading started but no adapter was built, for example because the first page
     * failed, loading restarts.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRetryClickListener();
        setSwipeRefreshListener();
        setDeleteAllClickListener();
        setLayoutManager();
        if (initLoadCompleted) {
            if (notificationAdapter == null) {
                fetchNotificationFromBegin();
            } else {
                setScreen(ScreenState.DONE);
                recyclerView.setAdapter(notificationAdapter);
            }
        }
    }

    /**
     * Runs on first visibility, and reuses an existing adapter instead of fetching again.
     */
    public void init() {
        if (notificationAdapter == null) {
            fetchNotificationFromBegin();
        } else {
            recyclerView.setAdapter(notificationAdapter);
        }
    }

    private void setDeleteAllClickListener() {
        relative_deleteAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptToDeleteAllNotifications();
            }
        });
    }

    private void setSwipeRefreshListener() {
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchNotificationFromBegin();
            }
        });
    }

    /**
     * Restarts paging from page 1. Incrementing fetchGeneration makes any reply to an earlier
     * request return early, and clearing lockOnLoad lets the new request go out even while an old
     * one is pending. Example: a page-2 request is sent under generation 1, the user pulls to
     * refresh so the generation becomes 2, and the late page-2 reply is then ignored.
     */
    private void fetchNotificationFromBegin() {
        fetchGeneration++;
        loadedPages = 0;
        lockOnLoad = false;
        totalNotifications = -1;
        loadedNotifications = -1;
        areAllNotificationsLoaded = false;
        recyclerItems = new ArrayList<>();
        if (notificationAdapter != null)
            notificationAdapter.notifyDataSetChanged();
        fetchNextPage();
    }

    /**
     * The generation is captured so the callbacks can tell whether a reload happened after this
     * request was sent. The full-screen loading state is shown only for the first page; later
     * pages rely on the loading row at the end of the list.
     */
    private void fetchNextPage() {
        if (!lockOnLoad && !areAllNotificationsLoaded) {
            lockOnLoad = true;
            final int generation = fetchGeneration;
            if (loadedPages == 0) setScreen(ScreenState.LOADING);
            RetrofitHelper.getRetrofitService(context).fetchNotifications(loadedPages + 1, PER_PAGE, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    if (generation != fetchGeneration) return;

                    // Read on every page, so areAllNotificationFetched reflects the latest total.
                    totalNotifications = jsonObject.get("total_notifications").getAsInt();

                    // On the first page this stops the refresh spinner and clears the unread
                    // count. It also rebuilds notifications, which fetchNotificationFromBegin does
                    // not reset.
                    if (loadedPages == 0) {
                        // to hide the progress after recycler is visible
                        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                        markAllNotificationsAsRead();
                        notifications = new ArrayList<>();
                        recyclerItems = new ArrayList<>();
                        loadedNotifications = 0;
                        // With a total of zero, one acknowledgement card is shown and the method
                        // returns before any parsing. This leaves lockOnLoad set, so fetchNextPage
                        // sends nothing more until a reload clears it.
                        if (totalNotifications == 0) {
                            // no notifications to show
                            recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.CARD_ACK, "No notification yet"));
                            initializeAdapter();
                            return;
                        }
                        linear_footer.setVisibility(View.VISIBLE);
                    }
                    Gson gson = new Gson();
                    JsonArray jNotifications = jsonObject.get("notifications").getAsJsonArray();
                    // Gson maps the notifications array to Notification objects, using the generic
                    // list type captured by the TypeToken.
                    Type tagTypeList = new TypeToken<ArrayList<Notification>>() {
                    }.getType();

                    List<Notification> receivedNotifications = gson.fromJson(jNotifications, tagTypeList);

                    // adding received notification to current notifications containing
                    notifications.addAll(receivedNotifications);

                    // increasing the counter for loaded notifications count
                    loadedNotifications += receivedNotifications.size();

                    // Adapter position where the new rows begin, which is the list size after the
                    // loading row is removed. Example: 15 rows plus a loading row become 15, then
                    // 15 new rows are announced as inserted from position 15.
                    int itemCountBeforeLoaded = 0;

                    // if it is not first page, then remove loading more at end
                    if (loadedPages != 0) {
                        LearnaptUtil.removeLoadingFromEnd(recyclerItems, notificationAdapter);
                        itemCountBeforeLoaded = recyclerItems.size();
                    }

                    addNotificationToRecyclerList(receivedNotifications);

                    // The first page creates the adapter over recyclerItems; later pages only
                    // announce the inserted range.
                    if (loadedPages == 0) {
                        initializeAdapter();
                    } else {
                        notificationAdapter.notifyItemRangeInserted(itemCountBeforeLoaded, receivedNotifications.size());
                    }

                    setScreen(ScreenState.DONE);

                    // A full page suggests more may follow, so a loading row is appended for the
                    // adapter to reach; a short page ends paging. Example with 22 notifications:
                    // page 1 returns 15 and adds the loading row, then page 2 returns 7 and sets
                    // areAllNotificationsLoaded. With exactly 30, a third request returns 0 before
                    // paging stops.
                    if (receivedNotifications.size() == PER_PAGE) {
                        // this will add progress at end of recycler view if per page count equals count of
                        // received notifications
                        LearnaptUtil.addLoadingMoreAtEnd(recyclerItems, notificationAdapter, false);
                    } else {
                        // fewer notifications than a full page were received, this indicates that
                        // no more notifications can be fetched
                        areAllNotificationsLoaded = true;
                    }

                    // updating the last loaded page
                    lockOnLoad = false;
                    // Counted only on success, so after a failure the same page number is
                    // requested again.
                    loadedPages++;

                }

                @Override
                public void failure(RetrofitError error) {
                    // A failed first page shows the retry button. A failed later page keeps the
                    // list and only releases the lock, so reaching the end again retries it.
                    if (generation != fetchGeneration) return;
                    if (loadedPages == 0) {
                        setScreen(ScreenState.RETRY);
                    }
                    lockOnLoad = false;
                }
            });
        }
    }

    /**
     * Zeroes the stored unread count and notifies user listeners before telling the server, so the
     * local count changes even if the request fails. If a mark-as-read or delete-all request is
     * already in flight, the server call is skipped.
     */
    private void markAllNotificationsAsRead() {
        User user = User.getLiveUser(getContext());
        user.setUnreadNotificationsCount(0);
        user.setUserAsLiveUser(getContext());
        // notify all listeners of user details changed event
        User.notifyAllListenersAboutChange();
        if (!progressOnGoing) {
            progressOnGoing = true;
            RetrofitHelper.getRetrofitService(context).markAllNotificationAsRead("dummy", new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    progressOnGoing = false;
                }

                @Override
                public void failure(RetrofitError error) {
                    progressOnGoing = false;
                }
            });
        }
    }

    /**
     * Adding received notification from server to recycler items
     *
     * @param receivedNotifications : notifications received from server
     */
    private void addNotificationToRecyclerList(List<Notification> receivedNotifications) {
        for (Notification notification : receivedNotifications) {
            recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.NOTIFICATION_GENERIC, notification));
        }
    }

    /**
     * Builds a new adapter over the current recyclerItems, with this fragment receiving page-end
     * events, and shows the list.
     */
    private void initializeAdapter() {
        notificationAdapter = new NotificationAdapter(context, recyclerItems, this, this);
        recyclerView.setAdapter(notificationAdapter);
        setScreen(ScreenState.DONE);
    }

    private void setLayoutManager() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * To check if all notifications are fetched or not
     *
     * @return true if the total is known and is 0, or loaded notifications are
     * >= received total notifications
     */
    public boolean areAllNotificationFetched() {
        // Example: a total of 20 with 15 loaded gives false, and 20 loaded gives true. Before the
        // first reply the total is -1, so the result is false.
        return totalNotifications != -1 && (totalNotifications == 0 || loadedNotifications >= totalNotifications);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onPageEndReached() {
        fetchNextPage();
    }


    /**
     * Hides the list, progress bar and retry button, then shows the one for the given state. When
     * a pull-to-refresh spinner is already showing, the centre progress bar stays hidden so only
     * one indicator appears. The footer is hidden for LOADING and RETRY and left as it is for
     * DONE; only a first-page reply with a nonzero total makes it visible.
     */
    public void setScreen(ScreenState screenState) {
        hideAllElements();
        switch (screenState) {
            case LOADING:
                if (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                linear_footer.setVisibility(View.GONE);
                break;
            case DONE:
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case RETRY:
                imageView_retryButton.setVisibility(View.VISIBLE);
                linear_footer.setVisibility(View.GONE);
                break;
        }
    }

    private void hideAllElements() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        imageView_retryButton.setVisibility(View.GONE);
    }

    private void setRetryClickListener() {
        imageView_retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchNotificationFromBegin();
            }
        });
    }

    /**
     * Sends the delete-all request only when no mark-as-read or delete-all call is pending, and
     * shows the small progress bar meanwhile. On success the list reloads from page 1; on failure
     * the list is left as it is and the error is reported.
     */
    private void deleteAllNotificationsOnServer() {
        if (!progressOnGoing) {
            progressOnGoing = true;
            progressBar_deleteAll.setVisibility(View.VISIBLE);
            RetrofitHelper.getRetrofitService(context).deleteAllNotification(new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    fetchNotificationFromBegin();
                    progressBar_deleteAll.setVisibility(View.INVISIBLE);
                    progressOnGoing = false;
                }

                @Override
                public void failure(RetrofitError error) {
                    progressBar_deleteAll.setVisibility(View.INVISIBLE);
                    progressOnGoing = false;
                    LearnaptUtil.handleDefaultRetrofitError(context, getView(), error);
                }
            });
        }
    }

    /**
     * The position in notifications doubles as the adapter position, because both lists are filled
     * in the same order. The item is marked in progress and redrawn, and the request is sent only
     * if the notification is still in the list.
     */
    public void deleteNotificationAtPosition(final Notification notification) {
        final int position = notifications.indexOf(notification);
        notification.setOnProgress(true);
        if (position != -1) {
            notificationAdapter.notifyItemChanged(position);
            deleteNotification(notification, position);
        }
    }

    private void deleteNotification(final Notification notification, final int position) {
        RetrofitHelper.getRetrofitService(context).deleteSingleNotification(notification.getId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                // Uses the position of the notification when the response arrives.
                int index = notifications.indexOf(notification);
                // If the notification is no longer in the list, nothing is removed.
                if (index == -1) return;
                // Removing the same index from both lists keeps them aligned with the adapter's
                // positions.
                notifications.remove(index);
                recyclerItems.remove(index);
                notificationAdapter.notifyItemRemoved(index);
            }

            @Override
            public void failure(RetrofitError error) {
                // Clears the progress flag and redraws the row at its current index, so the row
                // returns to its normal state.
                notification.setOnProgress(false);
                int index = notifications.indexOf(notification);
                if (index != -1) notificationAdapter.notifyItemChanged(index);
                LearnaptUtil.handleDefaultRetrofitError(context, getView(), error);
            }
        });
    }

    /**
     * Follows the same flow as a single delete: mark the item in progress, redraw it, then send
     * the request only if the notification is found.
     */
    public void markActionPending(final Notification notification, final boolean actionPending) {
        final int position = notifications.indexOf(notification);
        notification.setOnProgress(true);
        if (position != -1) {
            notificationAdapter.notifyItemChanged(position);
            markNotificationActionPendingToServer(notification, position, actionPending);
        }
    }

    /**
     * The flag is sent as the string "true" or "false". Both callbacks clear the progress flag and
     * redraw the row at the position captured when the request was made; only success stores the
     * new action-pending value on the notification.
     */
    private void markNotificationActionPendingToServer(final Notification notification, final int position, final boolean actionPending) {
        RetrofitHelper.getRetrofitService(context).setActionPendingStatus(notification.getId(), actionPending + "", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                notification.setActionPending(actionPending);
                notification.setOnProgress(false);
                notificationAdapter.notifyItemChanged(position);
            }

            @Override
            public void failure(RetrofitError error) {
                notification.setOnProgress(false);
                notificationAdapter.notifyItemChanged(position);
                LearnaptUtil.handleDefaultRetrofitError(context, getView(), error);
            }
        });

    }

    /**
     * Shows a confirmation dialog. Only the positive button sends the delete-all request, and
     * either button dismisses the dialog.
     */
    public void promptToDeleteAllNotifications() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteAllNotificationsOnServer();
                        dialog.dismiss();
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Do you want to delete all notifications?").setPositiveButton("Yes, delete", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).setTitle("Delete all").show();
    }

    /**
     * The first time the fragment becomes visible, it starts loading. Later visibilities only ask
     * for the user's details to be refreshed in the background, and any exception from that is
     * printed and not rethrown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!initLoadCompleted) {
                initLoadCompleted = true;
                init();
            } else {
                try {
                    User.updateLiveUserDetailsInBackground(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reloads from page 1 when the stored user has unread notifications, but only once loading has
     * started.
     */
    @Override
    public void OnUserDetailsChanged() {
        if (initLoadCompleted && User.getLiveUser(context).getUnreadNotificationsCount() > 0) {
            fetchNotificationFromBegin();
        }
    }

    /**
     * The screens setScreen switches between: the full-screen progress bar, the list, or the retry
     * button.
     */
    enum ScreenState {
        LOADING, DONE, RETRY
    }

}
