/*
 * Fills the row shown when a tabbed search finds nothing for the active tab. The row's payload is
 * the TabbedSearchFragment itself, and bindIWItem reads the query, the active tab and a map of
 * result counts per SearchTabType from it. When every count is zero, it shows a not-found message
 * and a try-another-query row that calls the fragment's onEditQueryRequested. Otherwise it names
 * the empty active type and shows a row for each type whose count is above zero. Each such row
 * calls onOptionalTypeClicked with its tab type.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.tabbedSearch.TabbedSearchActivity.SearchTabType;
import in.mineto.learnaptandroid.activities.tabbedSearch.TabbedSearchFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;

import java.util.HashMap;

public class NoSearchResultViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.linear_no_result_ack)
    LinearLayout linearNoResultAck;
    @Bind(R.id.textView_ack)
    TextView textViewAck;
    @Bind(R.id.linear_optional_search_in)
    LinearLayout linearOptionalSearchIn;
    @Bind(R.id.linear_lessons)
    LinearLayout linearLessons;
    @Bind(R.id.textView_lessons_header)
    TextView textViewLessonsHeader;
    @Bind(R.id.linear_users)
    LinearLayout linearUsers;
    @Bind(R.id.textView_users_header)
    TextView textViewUsersHeader;
    @Bind(R.id.linear_courses)
    LinearLayout linearCourses;
    @Bind(R.id.textView_courses_header)
    TextView textViewCoursesHeader;
    @Bind(R.id.linear_organizations)
    LinearLayout linearOrganizations;
    @Bind(R.id.textView_organizations_header)
    TextView textViewOrganizationsHeader;
    @Bind(R.id.linear_categories)
    LinearLayout linearCategories;
    @Bind(R.id.textView_categories_header)
    TextView textViewCategoriesHeader;
    @Bind(R.id.linearTryOtherQuery)
    LinearLayout linearLayoutTryOtherQuery;

    public NoSearchResultViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindIWItem(Context context, IWRecyclerItem iwRecyclerItem) {
        // getItem() must hold a TabbedSearchFragment, or this cast throws ClassCastException.
        final TabbedSearchFragment tabbedSearchFragment = (TabbedSearchFragment) iwRecyclerItem.getItem();
        // An empty map also counts as all zero and takes this branch.
        if(areAllResultsZero(tabbedSearchFragment.getSearchTypeResultCountMap())){
            // For the query "algebra", this reads "Could not find anything matching 'algebra'."
            textViewAck.setText("Could not find anything matching '"+tabbedSearchFragment.getActiveQuery()+"'.");
            linearOptionalSearchIn.setVisibility(View.GONE);
            linearLayoutTryOtherQuery.setVisibility(View.VISIBLE);
            linearLayoutTryOtherQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabbedSearchFragment.onEditQueryRequested();
                }
            });
        }
        else{
            textViewAck.setText(getAckTextFor(tabbedSearchFragment.getActiveSearchType(), tabbedSearchFragment.getActiveQuery()));
            linearOptionalSearchIn.setVisibility(View.VISIBLE);
            linearLayoutTryOtherQuery.setVisibility(View.GONE);
            // The map must hold an entry for each of these five types. A missing one passes null,
            // and unboxing it in setResultClick throws NullPointerException.
            setResultClick(tabbedSearchFragment, linearLessons, textViewLessonsHeader, SearchTabType.TAB_LESSONS, tabbedSearchFragment.getSearchTypeResultCountMap().get(SearchTabType.TAB_LESSONS));
            setResultClick(tabbedSearchFragment, linearCourses, textViewCoursesHeader, SearchTabType.TAB_COURSES, tabbedSearchFragment.getSearchTypeResultCountMap().get(SearchTabType.TAB_COURSES));
            setResultClick(tabbedSearchFragment, linearCategories, textViewCategoriesHeader, SearchTabType.TAB_CATEGORIES, tabbedSearchFragment.getSearchTypeResultCountMap().get(SearchTabType.TAB_CATEGORIES));
            setResultClick(tabbedSearchFragment, linearUsers, textViewUsersHeader, SearchTabType.TAB_USERS, tabbedSearchFragment.getSearchTypeResultCountMap().get(SearchTabType.TAB_USERS));
            setResultClick(tabbedSearchFragment, linearOrganizations, textViewOrganizationsHeader, SearchTabType.TAB_ORGANIZATIONS, tabbedSearchFragment.getSearchTypeResultCountMap().get(SearchTabType.TAB_ORGANIZATIONS));
        }
    }

    private void setResultClick(final TabbedSearchFragment tabbedSearchFragment,
                                LinearLayout linearHolder, TextView textViewHeader, final SearchTabType tabType, Integer resultCount) {
        // Both branches set visibility, so a recycled row never keeps a state from an earlier
        // bind. A count of 3 for TAB_COURSES gives a header of that type's name followed by "
        // (3)".
        if(resultCount > 0){
            linearHolder.setVisibility(View.VISIBLE);
            textViewHeader.setText(tabType.getName()+" ("+resultCount+")");
            linearHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabbedSearchFragment.onOptionalTypeClicked(tabType);
                }
            });
        }
        else{
            linearHolder.setVisibility(View.GONE);
        }
    }

    /**
     * Any non-zero count returns false at once. A null value in the map would throw at equals.
     */
    private boolean areAllResultsZero(HashMap<SearchTabType, Integer> searchTypeResultCountMap) {
        for (Integer resultCount : searchTypeResultCountMap.values()) {
            // equals compares the Integer by value with a boxed 0, not by reference.
            if(!resultCount.equals(0)){
                return false;
            }
        }
        return true;
    }

    private String getAckTextFor(SearchTabType activeSearchType, String activeQuery) {
        // "result" remains the noun for any tab type the switch does not list; a null
        // activeSearchType throws in the switch. TAB_USERS with query "java" gives "No user found
        // for 'java'".
        String resultName = "result";
        switch (activeSearchType){
            case TAB_LESSONS:
                resultName = "lesson";
                break;
            case TAB_COURSES:
                resultName = "course";
                break;
            case TAB_CATEGORIES:
                resultName = "category";
                break;
            case TAB_USERS:
                resultName = "user";
                break;
            case TAB_ORGANIZATIONS:
                resultName = "organization";
                break;
        }
        return "No "+resultName+" found for '"+activeQuery+"'";
    }
}
