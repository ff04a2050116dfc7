/*
 * Offers "search in" shortcuts: five tappable layouts, each telling the SearchFragment carried by
 * the IWRecyclerItem to search one tab of TabbedSearchActivity. The constructor binds the layouts,
 * and bindIWItem attaches one listener per layout with its matching SearchTabType. For example,
 * tapping the users layout calls onSearchInPartClicked with TAB_USERS.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.homescreen.SearchFragment;
import in.mineto.learnaptandroid.activities.tabbedSearch.TabbedSearchActivity;
import in.mineto.learnaptandroid.models.IWRecyclerItem;

public class SearchInPartViewHolder extends RecyclerView.ViewHolder{
    @Bind(R.id.linear_lessons)
    LinearLayout linearLessons;
    @Bind(R.id.linear_courses)
    LinearLayout linearCourses;
    @Bind(R.id.linear_categories)
    LinearLayout linearCategories;
    @Bind(R.id.linear_users)
    LinearLayout linearUsers;
    @Bind(R.id.linear_organizations)
    LinearLayout linearOrganizations;
    public SearchInPartViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * getItem must return the SearchFragment, or the cast throws. Every call installs fresh
     * listeners on all five layouts, replacing those from an earlier bind. Each listener captures
     * the fragment, so clicks go to the fragment from the latest bind.
     */
    public void bindIWItem(Context context, IWRecyclerItem iwRecyclerItem){
        final SearchFragment searchFragment = (SearchFragment) iwRecyclerItem.getItem();
        linearLessons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFragment.onSearchInPartClicked(TabbedSearchActivity.SearchTabType.TAB_LESSONS);
            }
        });
        linearCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFragment.onSearchInPartClicked(TabbedSearchActivity.SearchTabType.TAB_COURSES);
            }
        });

        linearCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFragment.onSearchInPartClicked(TabbedSearchActivity.SearchTabType.TAB_CATEGORIES);
            }
        });

        linearUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFragment.onSearchInPartClicked(TabbedSearchActivity.SearchTabType.TAB_USERS);
            }
        });

        // Layouts map one-to-one to tabs. A new tab needs its own layout field, its lookup in the
        // binder, and a listener here.
        linearOrganizations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFragment.onSearchInPartClicked(TabbedSearchActivity.SearchTabType.TAB_ORGANIZATIONS);
            }
        });

    }
}
