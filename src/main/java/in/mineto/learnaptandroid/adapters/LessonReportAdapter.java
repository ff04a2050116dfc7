/*
 * Builds the rows of a lesson report screen from a list of IWRecyclerItem entries: spacers,
 * summary rows, headers and normal result rows. getItemViewType maps each entry's item type to an
 * int, onCreateViewHolder inflates the layout for that int, and onBindViewHolder casts the holder
 * back and passes it the entry. The LessonReport given to the constructor is shared by the summary
 * and normal rows, which receive it together with their entry. Header rows get only the entry.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.LessonReport;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.viewholders.CommonSpaceViewHolder;
import in.mineto.learnaptandroid.viewholders.LessonReportSummaryViewHolder;
import in.mineto.learnaptandroid.viewholders.ReportHeaderViewHolder;
import in.mineto.learnaptandroid.viewholders.ReportNormalItemViewHolder;

import java.util.List;

public class LessonReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Distinct view-type ids. 0 also serves as the fallback type that getItemViewType starts from.
     */
    final int TYPE_SPACE = 0;
    final int TYPE_LESSON_REPORT_SUMMARY = 1;
    final int TYPE_NORMAL_ITEM = 2;
    final int TYPE_HEADER = 3;

    Context mContext;
    LessonReport lessonReport = null;
    List<IWRecyclerItem> recyclerItems;
    private LayoutInflater inflater;

    public LessonReportAdapter(Context context, LessonReport lessonReport, List<IWRecyclerItem> recyclerItems) {

        this.mContext = context;
        this.lessonReport = lessonReport;
        this.recyclerItems = recyclerItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View root;

        switch (viewType) {

            case TYPE_SPACE:
                // Space rows are inflated from a spacer layout and are never bound, since
                // onBindViewHolder has no case for TYPE_SPACE.
                root = inflater.inflate(R.layout.learnapt_recycler_space, parent, false);
                holder = new CommonSpaceViewHolder(root);
                break;

            case TYPE_LESSON_REPORT_SUMMARY:
                root = inflater.inflate(R.layout.layout_lesson_report_summary, parent, false);
                holder = new LessonReportSummaryViewHolder(root);
                break;

            case TYPE_NORMAL_ITEM:
                root = inflater.inflate(R.layout.layout_report_normal_item, parent, false);
                holder = new ReportNormalItemViewHolder(root);
                break;

            case TYPE_HEADER:
                root = inflater.inflate(R.layout.layout_report_header_item, parent, false);
                holder = new ReportHeaderViewHolder(root);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {

            case TYPE_LESSON_REPORT_SUMMARY:
                LessonReportSummaryViewHolder lessonReportSummaryViewHolder = (LessonReportSummaryViewHolder) holder;
                // The summary row needs the entry's wrapped item to be a Lesson; any other type
                // makes this cast throw ClassCastException.
                lessonReportSummaryViewHolder.bindLessonInReport(mContext, lessonReport, (Lesson) recyclerItems.get(position).getItem());
                break;

            case TYPE_NORMAL_ITEM:

                ReportNormalItemViewHolder reportNormalItemViewHolder = (ReportNormalItemViewHolder) holder;
                // Normal rows get both the shared report and the full entry rather than its
                // unwrapped item.
                reportNormalItemViewHolder.attachIWItem(mContext, lessonReport, recyclerItems.get(position));
                break;

            case TYPE_HEADER:

                ReportHeaderViewHolder reportHeaderViewHolder = (ReportHeaderViewHolder) holder;
                // Header rows are bound from the entry alone; the report is not passed to them.
                reportHeaderViewHolder.attachIWItem(mContext, recyclerItems.get(position));
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The default 0 equals TYPE_SPACE, so an item type missing from the switch is shown as a
        // spacer row.
        int type = 0;

        IWRecyclerItem item = recyclerItems.get(position);

        switch (item.getItemType()) {

            case SPACE:
                type = TYPE_SPACE;
                break;

            case LESSON_REPORT_SUMMARY:
                type = TYPE_LESSON_REPORT_SUMMARY;
                break;

            case LESSON_REPORT_NORMAL_ITEM:
                type = TYPE_NORMAL_ITEM;
                break;

            case LESSON_REPORT_HEADER:
                type = TYPE_HEADER;
                break;
        }

        return type;
    }


    @Override
    public int getItemCount() {
        return recyclerItems.size();
    }

    /**
     * Returns the live list the adapter reads from. After changing it, the caller must notify the
     * adapter for the RecyclerView to pick up the change.
     */
    public List<IWRecyclerItem> getRecyclerItems() {
        return recyclerItems;
    }
}
