/*
 * Holds one recent search, its query text and the tab it ran in, as read from JSON.
 */
package in.mineto.learnaptandroid.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentQuery {
    @SerializedName("query_text")
    @Expose
    String queryText;
    @SerializedName("active_tab")
    @Expose
    String activeTab;

    public String getQueryText() {
        return queryText;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public String getActiveTab() {
        return activeTab;
    }

    public void setActiveTab(String activeTab) {
        this.activeTab = activeTab;
    }

    public boolean equals(RecentQuery q) {
        // Both text and tab must match. q and its query text must be non-null, while a null field
        // on this side just gives false.
        return q.getQueryText().equals(this.getQueryText()) && q.getActiveTab().equals(this.getActiveTab());
    }
}
