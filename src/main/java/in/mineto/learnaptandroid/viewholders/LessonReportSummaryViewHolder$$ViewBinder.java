/*
 * Wires every view field of LessonReportSummaryViewHolder to its layout view by id, and clears
 * those fields again. bind looks each id up in the source through the ButterKnife Finder and casts
 * it where the field is narrower than View; unbind nulls the same fields. The holder's constructor
 * runs this binding through ButterKnife.bind, so every field is set before any bindLesson call.
 * Each lookup is required, so a layout that lacks any of these ids makes the bind fail instead of
 * leaving a field null.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * Typed on T so one binder serves the holder and any subclass of it. The direct field writes work
 * because the holder's fields are package-private and this class is in the same package.
 */
public class LessonReportSummaryViewHolder$$ViewBinder<T extends LessonReportSummaryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the holder's itemView as handed over by ButterKnife.bind. The quoted third argument
   * of each call names the target field in the failure message, so it should be kept in step if a
   * field is renamed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The card, the title texts and the row containers are cast to CardView, TextView or
    // LinearLayout. A layout view of another type makes castView fail here rather than later in
    // bindLesson.
    view = finder.findRequiredView(source, R.id.card_report_summary, "field 'cardView_reportSummary'");
    target.cardView_reportSummary = finder.castView(view, R.id.card_report_summary, "field 'cardView_reportSummary'");
    view = finder.findRequiredView(source, R.id.textView_card_title, "field 'textView_cardTitle'");
    target.textView_cardTitle = finder.castView(view, R.id.textView_card_title, "field 'textView_cardTitle'");
    view = finder.findRequiredView(source, R.id.textView_card_subTitle, "field 'textView_subtitle'");
    target.textView_subtitle = finder.castView(view, R.id.textView_card_subTitle, "field 'textView_subtitle'");
    // Loading row that bindLesson shows alone while a lesson's sections are not yet loaded.
    view = finder.findRequiredView(source, R.id.linear_loading, "field 'linear_loading'");
    target.linear_loading = finder.castView(view, R.id.linear_loading, "field 'linear_loading'");
    // One LinearLayout row per content type. The links row is bound here, but the holder only ever
    // hides it and never fills it.
    view = finder.findRequiredView(source, R.id.linear_videos, "field 'linear_videos'");
    target.linear_videos = finder.castView(view, R.id.linear_videos, "field 'linear_videos'");
    view = finder.findRequiredView(source, R.id.linear_gallery, "field 'linear_gallery'");
    target.linear_gallery = finder.castView(view, R.id.linear_gallery, "field 'linear_gallery'");
    view = finder.findRequiredView(source, R.id.linear_pictures, "field 'linear_pictures'");
    target.linear_pictures = finder.castView(view, R.id.linear_pictures, "field 'linear_pictures'");
    view = finder.findRequiredView(source, R.id.linear_quizzes, "field 'linear_quizzes'");
    target.linear_quizzes = finder.castView(view, R.id.linear_quizzes, "field 'linear_quizzes'");
    view = finder.findRequiredView(source, R.id.linear_questions, "field 'linear_questions'");
    target.linear_questions = finder.castView(view, R.id.linear_questions, "field 'linear_questions'");
    view = finder.findRequiredView(source, R.id.linear_reads, "field 'linear_reads'");
    target.linear_reads = finder.castView(view, R.id.linear_reads, "field 'linear_reads'");
    view = finder.findRequiredView(source, R.id.linear_links, "field 'linear_links'");
    target.linear_links = finder.castView(view, R.id.linear_links, "field 'linear_links'");
    view = finder.findRequiredView(source, R.id.linear_pdfs, "field 'linear_pdfs'");
    target.linear_pdfs = finder.castView(view, R.id.linear_pdfs, "field 'linear_pdfs'");
    // Count labels that setItemProgress fills with text such as "3 of 7".
    view = finder.findRequiredView(source, R.id.textView_progress_video, "field 'textView_progressVideo'");
    target.textView_progressVideo = finder.castView(view, R.id.textView_progress_video, "field 'textView_progressVideo'");
    view = finder.findRequiredView(source, R.id.textView_progress_gallery, "field 'textView_progressGallery'");
    target.textView_progressGallery = finder.castView(view, R.id.textView_progress_gallery, "field 'textView_progressGallery'");
    view = finder.findRequiredView(source, R.id.textView_progress_picture, "field 'textView_progressPicture'");
    target.textView_progressPicture = finder.castView(view, R.id.textView_progress_picture, "field 'textView_progressPicture'");
    view = finder.findRequiredView(source, R.id.textView_progress_quizzes, "field 'textView_progressQuizzes'");
    target.textView_progressQuizzes = finder.castView(view, R.id.textView_progress_quizzes, "field 'textView_progressQuizzes'");
    view = finder.findRequiredView(source, R.id.textView_progress_questions, "field 'textView_progressQuestion'");
    target.textView_progressQuestion = finder.castView(view, R.id.textView_progress_questions, "field 'textView_progressQuestion'");
    view = finder.findRequiredView(source, R.id.textView_progress_reads, "field 'textView_progressReads'");
    target.textView_progressReads = finder.castView(view, R.id.textView_progress_reads, "field 'textView_progressReads'");
    view = finder.findRequiredView(source, R.id.textView_progress_links, "field 'textView_progressLinks'");
    target.textView_progressLinks = finder.castView(view, R.id.textView_progress_links, "field 'textView_progressLinks'");
    view = finder.findRequiredView(source, R.id.textView_progress_pdf, "field 'textView_progressPDFs'");
    target.textView_progressPDFs = finder.castView(view, R.id.textView_progress_pdf, "field 'textView_progressPDFs'");
    // Progress bars stay plain View, so no cast is made. setItemProgress replaces their
    // LayoutParams to give each bar a weight.
    view = finder.findRequiredView(source, R.id.view_progressVideo, "field 'view_progressVideo'");
    target.view_progressVideo = view;
    view = finder.findRequiredView(source, R.id.view_progressGallery, "field 'view_progressGallery'");
    target.view_progressGallery = view;
    view = finder.findRequiredView(source, R.id.view_progressPicture, "field 'view_progressPictures'");
    target.view_progressPictures = view;
    view = finder.findRequiredView(source, R.id.view_progressQuizzes, "field 'view_progressQuizzes'");
    target.view_progressQuizzes = view;
    view = finder.findRequiredView(source, R.id.view_progressQuestions, "field 'view_progressQuestions'");
    target.view_progressQuestions = view;
    view = finder.findRequiredView(source, R.id.view_progressReads, "field 'view_progressReads'");
    target.view_progressReads = view;
    view = finder.findRequiredView(source, R.id.view_progressLinks, "field 'view_progressLinks'");
    target.view_progressLinks = view;
    view = finder.findRequiredView(source, R.id.view_progressPDF, "field 'view_progressPDFs'");
    target.view_progressPDFs = view;
    // Dividers that hideAll hides and setItemProgress shows for non-empty rows. bindLesson then
    // hides the last one shown.
    view = finder.findRequiredView(source, R.id.view_dividerVideo, "field 'view_dividerVideo'");
    target.view_dividerVideo = view;
    view = finder.findRequiredView(source, R.id.view_dividerGallery, "field 'view_dividerGallery'");
    target.view_dividerGallery = view;
    view = finder.findRequiredView(source, R.id.view_dividerPicture, "field 'view_dividerPicture'");
    target.view_dividerPicture = view;
    view = finder.findRequiredView(source, R.id.view_dividerQuizzes, "field 'view_dividerQuizzes'");
    target.view_dividerQuizzes = view;
    view = finder.findRequiredView(source, R.id.view_dividerQuestions, "field 'view_dividerQuestions'");
    target.view_dividerQuestions = view;
    view = finder.findRequiredView(source, R.id.view_dividerReads, "field 'view_dividerReads'");
    target.view_dividerReads = view;
    view = finder.findRequiredView(source, R.id.view_dividerLinks, "field 'view_dividerLinks'");
    target.view_dividerLinks = view;
    view = finder.findRequiredView(source, R.id.view_dividerPDF, "field 'view_dividerPDF'");
    target.view_dividerPDF = view;
    // Footer row, shown and made clickable only when the holder is bound for the dashboard.
    view = finder.findRequiredView(source, R.id.linear_footer_holder, "field 'linear_footer'");
    target.linear_footer = finder.castView(view, R.id.linear_footer_holder, "field 'linear_footer'");
    view = finder.findRequiredView(source, R.id.textView_footer, "field 'textView_footer'");
    target.textView_footer = finder.castView(view, R.id.textView_footer, "field 'textView_footer'");
    // Footer divider, hidden when the holder is bound for the report.
    view = finder.findRequiredView(source, R.id.divider_footer, "field 'dividerFooter'");
    target.dividerFooter = view;
  }

  /**
   * Nulls every field that bind set, in the same order. A later bindLesson on this holder would
   * throw a NullPointerException in hideAll, because hideAll uses these fields.
   */
  @Override public void unbind(T target) {
    target.cardView_reportSummary = null;
    target.textView_cardTitle = null;
    target.textView_subtitle = null;
    target.linear_loading = null;
    target.linear_videos = null;
    target.linear_gallery = null;
    target.linear_pictures = null;
    target.linear_quizzes = null;
    target.linear_questions = null;
    target.linear_reads = null;
    target.linear_links = null;
    target.linear_pdfs = null;
    target.textView_progressVideo = null;
    target.textView_progressGallery = null;
    target.textView_progressPicture = null;
    target.textView_progressQuizzes = null;
    target.textView_progressQuestion = null;
    target.textView_progressReads = null;
    target.textView_progressLinks = null;
    target.textView_progressPDFs = null;
    target.view_progressVideo = null;
    target.view_progressGallery = null;
    target.view_progressPictures = null;
    target.view_progressQuizzes = null;
    target.view_progressQuestions = null;
    target.view_progressReads = null;
    target.view_progressLinks = null;
    target.view_progressPDFs = null;
    target.view_dividerVideo = null;
    target.view_dividerGallery = null;
    target.view_dividerPicture = null;
    target.view_dividerQuizzes = null;
    target.view_dividerQuestions = null;
    target.view_dividerReads = null;
    target.view_dividerLinks = null;
    target.view_dividerPDF = null;
    target.linear_footer = null;
    target.textView_footer = null;
    target.dividerFooter = null;
  }
}
