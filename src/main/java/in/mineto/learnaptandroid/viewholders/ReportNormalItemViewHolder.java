/*
 * Shows one entry of a lesson report as a RecyclerView row. The constructor binds the widget
 * fields through ButterKnife, and attachIWItem fills them from an IWRecyclerItem. That item's
 * payload is an Item, and its first option flags whether this is the last row. The last row gets
 * the bottom card background with no divider; every other row gets the middle card with a visible
 * divider. A completion image appears only for completed items, and tapping the row hands the Item
 * back to the LessonReport.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.LessonReport;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.items.Item;

public class ReportNormalItemViewHolder extends RecyclerView.ViewHolder{
    /**
     * rootView is neither bound nor set by the constructor; it stays null until setRootView is
     * called.
     */
    View rootView;
    @Bind(R.id.relative_reportNormalItemHolder)
    RelativeLayout relative_itemHolder;
    @Bind(R.id.textView_title)
    TextView textView_title;
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.imageView_completion_bg)
    ImageView imageView_completionBG;
    public ReportNormalItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Call this on every bind. It overwrites the background, divider, title, completion image and
     * click listener, so a recycled holder keeps nothing from its previous row. getItem must
     * return an Item, or the cast throws.
     */
    public void attachIWItem(final Context context, final LessonReport lessonReport, IWRecyclerItem iwRecyclerItem){
        final Item item = (Item) iwRecyclerItem.getItem();
        boolean isLastItem = false;
        // isLastItem defaults to false. A null or empty options list, or a first entry that is not
        // a Boolean (a null entry included), leaves a middle card. For example, options [true]
        // gives the bottom card and hides the divider, while ["x"] throws inside the try, is
        // caught, and stays a middle card.
        if (iwRecyclerItem.getOptions() != null){
            if (iwRecyclerItem.getOptions().size() > 0) {
                try {
                    isLastItem = (boolean) iwRecyclerItem.getOptions().get(0);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        if (isLastItem){
            relative_itemHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iw_bottom_card));
            divider.setVisibility(View.GONE);
        } else {
            relative_itemHolder.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.iw_middle_card));
            divider.setVisibility(View.VISIBLE);
        }
        textView_title.setText(item.getItemTitleText());
        if (item.isCompleted()){
            imageView_completionBG.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the image's layout space, unlike GONE.
            imageView_completionBG.setVisibility(View.INVISIBLE);
        }
        // The listener captures this bind's item, so a recycled holder reports the item it
        // currently shows.
        relative_itemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lessonReport.onItemClicked(item);
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public RelativeLayout getRelative_itemHolder() {
        return relative_itemHolder;
    }

    public void setRelative_itemHolder(RelativeLayout relative_itemHolder) {
        this.relative_itemHolder = relative_itemHolder;
    }

    public TextView getTextView_title() {
        return textView_title;
    }

    public void setTextView_title(TextView textView_title) {
        this.textView_title = textView_title;
    }
}
