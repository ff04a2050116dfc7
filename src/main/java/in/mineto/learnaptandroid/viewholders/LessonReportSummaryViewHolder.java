/*
 * Fills a card that sums up a lesson's progress, with one row per content type showing a
 * completed-of-total count, a weighted progress bar and a divider. A caller picks the context with
 * bindLessonInDashBoard or bindLessonInReport. Each stores its fragment or report and then runs
 * bindLesson. bindLesson hides everything, then either shows the loading row or fills each
 * non-empty row through setItemProgress and attaches click listeners. On the dashboard, rows open
 * the lesson report for their type; in the report, rows scroll to their type's section. The
 * fragment and report fields are never cleared, so a recycled holder keeps whatever context it was
 * given before.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.LessonHomeActivityFragment;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.LessonReport;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.models.items.Item;

import java.util.List;

public class LessonReportSummaryViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.card_report_summary)
    CardView cardView_reportSummary;
    @Bind(R.id.textView_card_title)
    TextView textView_cardTitle;
    @Bind(R.id.textView_card_subTitle)
    TextView textView_subtitle;
    @Bind(R.id.linear_loading)
    LinearLayout linear_loading;
    @Bind(R.id.linear_videos)
    LinearLayout linear_videos;
    @Bind(R.id.linear_gallery)
    LinearLayout linear_gallery;
    @Bind(R.id.linear_pictures)
    LinearLayout linear_pictures;
    @Bind(R.id.linear_quizzes)
    LinearLayout linear_quizzes;
    @Bind(R.id.linear_questions)
    LinearLayout linear_questions;
    @Bind(R.id.linear_reads)
    LinearLayout linear_reads;
    @Bind(R.id.linear_links)
    LinearLayout linear_links;
    @Bind(R.id.linear_pdfs)
    LinearLayout linear_pdfs;
    @Bind(R.id.textView_progress_video)
    TextView textView_progressVideo;
    @Bind(R.id.textView_progress_gallery)
    TextView textView_progressGallery;
    @Bind(R.id.textView_progress_picture)
    TextView textView_progressPicture;
    @Bind(R.id.textView_progress_quizzes)
    TextView textView_progressQuizzes;
    @Bind(R.id.textView_progress_questions)
    TextView textView_progressQuestion;
    @Bind(R.id.textView_progress_reads)
    TextView textView_progressReads;
    @Bind(R.id.textView_progress_links)
    TextView textView_progressLinks;
    @Bind(R.id.textView_progress_pdf)
    TextView textView_progressPDFs;
    @Bind(R.id.view_progressVideo)
    View view_progressVideo;
    @Bind(R.id.view_progressGallery)
    View view_progressGallery;
    @Bind(R.id.view_progressPicture)
    View view_progressPictures;
    @Bind(R.id.view_progressQuizzes)
    View view_progressQuizzes;
    @Bind(R.id.view_progressQuestions)
    View view_progressQuestions;
    @Bind(R.id.view_progressReads)
    View view_progressReads;
    @Bind(R.id.view_progressLinks)
    View view_progressLinks;
    @Bind(R.id.view_progressPDF)
    View view_progressPDFs;
    @Bind(R.id.view_dividerVideo)
    View view_dividerVideo;
    @Bind(R.id.view_dividerGallery)
    View view_dividerGallery;
    @Bind(R.id.view_dividerPicture)
    View view_dividerPicture;
    @Bind(R.id.view_dividerQuizzes)
    View view_dividerQuizzes;
    @Bind(R.id.view_dividerQuestions)
    View view_dividerQuestions;
    @Bind(R.id.view_dividerReads)
    View view_dividerReads;
    @Bind(R.id.view_dividerLinks)
    View view_dividerLinks;
    @Bind(R.id.view_dividerPDF)
    View view_dividerPDF;
    @Bind(R.id.linear_footer_holder)
    LinearLayout linear_footer;
    @Bind(R.id.textView_footer)
    TextView textView_footer;
    @Bind(R.id.divider_footer)
    View dividerFooter;
    /**
     * Set by bindLessonInDashBoard. When non-null, bindLesson shows the footer and attaches
     * listeners that open the report.
     */
    LessonHomeActivityFragment lessonHomeActivityFragment = null;
    /**
     * Set by bindLessonInReport. When non-null, bindLesson makes each row scroll the report to its
     * type.
     */
    LessonReport lessonReport = null;
    /**
     * Divider of the last non-empty row filled by setItemProgress. bindLesson hides it so that no
     * divider trails the final visible row. It is not reset at the start of a bind, so it can
     * still point at a divider from an earlier bind.
     */
    View lastDivider = null;

    public LessonReportSummaryViewHolder(View itemView) {
        super(itemView);
        // Fills every @Bind field. This must run before any bind method, because they all use
        // these views.
        ButterKnife.bind(this, itemView);
    }

    private void bindLesson(Context context, Lesson lesson) {
        textView_cardTitle.setText(lesson.getName());
        // This text replaces the lesson name set just above, so the title shown is always this
        // fixed string.
        textView_cardTitle.setText("Progress summary");
        // Hide all the fields.
        hideAll();
        // Check if the sections are loaded or not for this item.
        if (lesson.areAllSectionsLoaded() == false) {
            // Only the loading row is visible in this case, and no new listeners are attached;
            // listeners from an earlier bind stay on the hidden rows.
            linear_loading.setVisibility(View.VISIBLE);
        } else {
            // The order of these calls decides lastDivider: the last non-empty list in this order
            // loses its divider. For example, with videos and PDFs empty but pictures filled, the
            // pictures divider is hidden. The links row has no call, so it stays hidden.
            setItemProgress(context, lesson.getItemQuizList(), linear_quizzes, textView_progressQuizzes, view_progressQuizzes, view_dividerQuizzes);
            setItemProgress(context, lesson.getItemQuestionList(), linear_questions, textView_progressQuestion, view_progressQuestions, view_dividerQuestions);
            setItemProgress(context, lesson.getItemReadsList(), linear_reads, textView_progressReads, view_progressReads, view_dividerReads);
            setItemProgress(context, lesson.getItemGalleryList(), linear_gallery, textView_progressGallery, view_progressGallery, view_dividerGallery);
            setItemProgress(context, lesson.getItemImageList(), linear_pictures, textView_progressPicture, view_progressPictures, view_dividerPicture);
            setItemProgress(context, lesson.getItemVideoList(), linear_videos, textView_progressVideo, view_progressVideo, view_dividerVideo);
            setItemProgress(context, lesson.getItemPDFList(), linear_pdfs, textView_progressPDFs, view_progressPDFs, view_dividerPDF);
            if (lessonHomeActivityFragment != null) {
                linear_footer.setVisibility(View.VISIBLE);
            }
            // Runs after all rows are filled, so the divider below the bottom visible row is
            // hidden.
            if (lastDivider != null) {
                lastDivider.setVisibility(View.GONE);
            }
            if (lessonHomeActivityFragment != null) {
                linear_footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes null instead of a type, unlike the row listeners, to open the
                        // report without naming a type.
                        if (lessonHomeActivityFragment != null) {
                            lessonHomeActivityFragment.openLessonReport(null);
                        }
                    }
                });
            } else {
                // In the report the footer stays hidden, so its divider is hidden too.
                dividerFooter.setVisibility(View.GONE);
            }
            // Open the fragment for type
            if (lessonHomeActivityFragment != null) {
                // These type strings match the report listeners below. A new content type needs a
                // row, a setItemProgress call and an entry in both lists.
                setListenerForDashBoard(linear_videos, "video");
                setListenerForDashBoard(linear_reads, "text");
                setListenerForDashBoard(linear_pictures, "image");
                setListenerForDashBoard(linear_gallery, "image_gallery");
                setListenerForDashBoard(linear_questions, "question");
                setListenerForDashBoard(linear_quizzes, "quiz");
                setListenerForDashBoard(linear_pdfs, "pdf");
            }
            // Scroll to type.
            if (lessonReport != null) {
                // A View keeps only one click listener. If both context fields are set on a
                // recycled holder, these listeners replace the dashboard ones set just above.
                setListenerForReport(linear_videos, "video");
                setListenerForReport(linear_reads, "text");
                setListenerForReport(linear_pictures, "image");
                setListenerForReport(linear_gallery, "image_gallery");
                setListenerForReport(linear_questions, "question");
                setListenerForReport(linear_quizzes, "quiz");
                setListenerForReport(linear_pdfs, "pdf");
            }

        }
    }

    /**
     * The listener reads lessonHomeActivityFragment when clicked, not when attached, so it uses
     * whatever fragment the field holds at that moment.
     */
    private void setListenerForDashBoard(LinearLayout linear_holder, final String type) {
        linear_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lessonHomeActivityFragment.openLessonReport(type);
            }
        });
    }

    /**
     * Reads lessonReport at click time, like the dashboard listener.
     */
    private void setListenerForReport(LinearLayout linear_holder, final String type) {
        linear_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lessonReport.scrollToType(type);
            }
        });
    }

    /**
     * Stores the report before bindLesson runs, because bindLesson checks this field to choose the
     * scroll listeners.
     */
    public void bindLessonInReport(Context context, LessonReport lessonReport, Lesson lesson) {
        this.lessonReport = lessonReport;
        bindLesson(context, lesson);
    }

    /**
     * Stores the fragment before bindLesson runs, because bindLesson checks this field to show the
     * footer and attach the dashboard listeners.
     */
    public void bindLessonInDashBoard(Context context, LessonHomeActivityFragment lessonHomeActivityFragment, Lesson lesson) {
        this.lessonHomeActivityFragment = lessonHomeActivityFragment;
        bindLesson(context, lesson);
    }

    /**
     * For a null or empty list, the row and its divider are hidden and lastDivider is left
     * unchanged. Otherwise both are shown, and the count and bar are set. Example: with 3 of 7
     * items completed, the text reads "3 of 7". The percent is (3/7)*100 = 42.857, truncated to
     * 42, so the bar gets width 0 and weight 42 for LinearLayout to size it by weight.
     */
    private void setItemProgress(Context context, List<Item> itemList, LinearLayout linearHolder, TextView textViewProgress, View view_progress, View view_divider) {
        if (isListEmpty(itemList)) {
            linearHolder.setVisibility(View.GONE);
            if (view_divider != null) {
                view_divider.setVisibility(View.GONE);
            }
        } else {
            linearHolder.setVisibility(View.VISIBLE);
            if (view_divider != null) {
                view_divider.setVisibility(View.VISIBLE);
            }
            // The list is non-empty here, so the division below never divides by zero.
            int completeCount = getCompletedCount(itemList);
            textViewProgress.setText(completeCount + " of " + itemList.size());

            // Float division, then truncation toward zero. All items completed gives exactly 100,
            // and none completed gives 0.
            int progressPercent = (int) (((float) completeCount / (float) itemList.size()) * 100);
            Log.d("Progress %", progressPercent + "");
            LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, progressPercent);
            view_progress.setLayoutParams(progressLayoutParams);
            // Only non-empty rows update this, which lets bindLesson find the bottom visible row.
            lastDivider = view_divider;
        }

    }

    /**
     * Counts the items whose isCompleted returns true. An empty list gives 0.
     */
    private int getCompletedCount(List<Item> itemList) {
        int count = 0;
        for (Item item : itemList) {
            if (item.isCompleted()) {
                count++;
            }
        }
        return count;
    }


    /**
     * A null list counts as empty, so setItemProgress hides the row instead of calling size on
     * null.
     */
    private boolean isListEmpty(List<Item> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return true;
        }
        return false;
    }
    /**
     * Hide al the views and sections
     */
    private void hideAll() {
        // Runs at the start of every bind, so a recycled holder shows nothing left over from a
        // previous lesson. The subtitle is hidden here and never shown again in this class.
        linear_loading.setVisibility(View.GONE);
        linear_footer.setVisibility(View.GONE);
        textView_subtitle.setVisibility(View.GONE);
        linear_videos.setVisibility(View.GONE);
        linear_gallery.setVisibility(View.GONE);
        linear_links.setVisibility(View.GONE);
        linear_pictures.setVisibility(View.GONE);
        linear_questions.setVisibility(View.GONE);
        linear_quizzes.setVisibility(View.GONE);
        linear_reads.setVisibility(View.GONE);
        linear_pdfs.setVisibility(View.GONE);
        view_dividerVideo.setVisibility(View.GONE);
        view_dividerGallery.setVisibility(View.GONE);
        view_dividerLinks.setVisibility(View.GONE);
        view_dividerPicture.setVisibility(View.GONE);
        view_dividerQuestions.setVisibility(View.GONE);
        view_dividerQuizzes.setVisibility(View.GONE);
        view_dividerReads.setVisibility(View.GONE);
        view_dividerPDF.setVisibility(View.GONE);
    }
}
