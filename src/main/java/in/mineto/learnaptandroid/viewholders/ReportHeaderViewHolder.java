/*
 * Shows a report section header: a title, and a status line counting completed items against all
 * items. The constructor binds the two views. attachIWItem fills them from the recycler item.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.items.Item;

import java.util.List;

public class ReportHeaderViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.textView_card_title)
    TextView textView_cardTitle;
    @Bind(R.id.textView_status)
    TextView textView_status;

    public ReportHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }


    /**
     * The item must be a String, and the first option must be a List of Item. That cast is
     * unchecked, so a list of another type fails only when Lesson.getCompletedCount reads it.
     */
    public void attachIWItem(Context context,IWRecyclerItem iwRecyclerItem) {


        String title = (String) iwRecyclerItem.getItem();
        List<Item> items = (List<Item>) iwRecyclerItem.getOptions().get(0);
        textView_cardTitle.setText(title);

        // Builds the text "completed of total". For example, 3 completed out of 5 items gives "3
        // of 5".
        textView_status.setText( Lesson.getCompletedCount(items) + " of " + items.size());
    }
}
