/*
 * Wraps four views found by fixed ids in a given root and switches their visibility between a
 * loading, loaded or failed list, while callers supply the adapter, layout manager and listeners.
 * The root must hold a RecyclerView and a SwipeRefreshLayout under those ids, since the
 * constructor uses both at once.
 */
package in.mineto.learnaptandroid.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.mineto.learnaptandroid.R;

/**
 * Drives the recycler, swipe refresh, loading bar and retry button found inside a root view.
 * setScreen shows exactly one of recycler, loading bar and retry button; the swipe spinner is
 * controlled only through setSwipeRefreshing.
 */
public class CommonRecyclerScreen {

    /**
     * Each mode names the single view setScreen leaves visible: DONE the recycler, LOADING the
     * progress bar, RETRY the retry button.
     */
    public enum ScreenMode {DONE, LOADING, RETRY}

    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    View progressBar;
    View retryButton;

    public CommonRecyclerScreen(Context context, View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        progressBar = root.findViewById(R.id.progressbar_loading);
        retryButton = root.findViewById(R.id.imageview_retry);
        // A vertical linear list by default; setLayoutManager replaces it.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Pull to refresh works only once a listener is set, so the spinner never starts unheard.
        swipeRefreshLayout.setEnabled(false);
    }

    public void setScreen(ScreenMode mode) {
        // Hiding all three first is what keeps exactly one view shown, whatever mode came before.
        hideAll();
        switch (mode) {
            case DONE:
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case RETRY:
                retryButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void hideAll() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
    }

    public void attachAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRetryClickListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void setSwipeListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
        // Enabling here pairs with the disabling in the constructor, so swiping starts a refresh
        // only after this call.
        swipeRefreshLayout.setEnabled(true);
    }

    public boolean isSwipeRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    /**
     * Only moves the spinner: setting it does not call the refresh listener and does not change
     * the mode set by setScreen.
     */
    public void setSwipeRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }
}
