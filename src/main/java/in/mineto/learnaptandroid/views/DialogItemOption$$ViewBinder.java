/*
 * Connects DialogItemOption's fifteen view fields to its layout and clears them again. The views
 * form a status header (icon, title, subtitle) and four option rows: completion, comment, share
 * and issue report. Each row is a LinearLayout holding an icon ImageView and a label TextView.
 * bind requires each id to exist under source, casts the view to the field's type and names the
 * field in any error. unbind nulls every field.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class DialogItemOption$$ViewBinder<T extends in.mineto.learnaptandroid.views.DialogItemOption> implements ButterKnife.ViewBinder<T> {
  /**
   * Called through ButterKnife.bind(this, rootView) in onCreateView, so every field is filled
   * before onViewCreated reads it. A missing id or a view of another type makes the bind fail at
   * that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Header views, which setCompletionStatus fills from the item's completion state.
    view = (View) finder.findRequiredView(source, R.id.ic_status, "field 'icStatus'");
    target.icStatus = (ImageView) finder.castView(view, R.id.ic_status, "field 'icStatus'");
    view = (View) finder.findRequiredView(source, R.id.textView_statusTitle, "field 'textViewStatusTitle'");
    target.textViewStatusTitle = (TextView) finder.castView(view, R.id.textView_statusTitle, "field 'textViewStatusTitle'");
    view = (View) finder.findRequiredView(source, R.id.textView_statusSubtitle, "field 'textViewStatusSubtitle'");
    target.textViewStatusSubtitle = (TextView) finder.castView(view, R.id.textView_statusSubtitle, "field 'textViewStatusSubtitle'");
    // Completion row. setCompleteAction swaps its icon and label, and hides the row for unfinished
    // items of a type that has its own completion step.
    view = (View) finder.findRequiredView(source, R.id.linear_optionCompleted, "field 'linearOptionCompleted'");
    target.linearOptionCompleted = (LinearLayout) finder.castView(view, R.id.linear_optionCompleted, "field 'linearOptionCompleted'");
    view = (View) finder.findRequiredView(source, R.id.imageView_iconCompleted, "field 'imageViewIconCompleted'");
    target.imageViewIconCompleted = (ImageView) finder.castView(view, R.id.imageView_iconCompleted, "field 'imageViewIconCompleted'");
    view = (View) finder.findRequiredView(source, R.id.textView_completed, "field 'textViewCompleted'");
    target.textViewCompleted = (TextView) finder.castView(view, R.id.textView_completed, "field 'textViewCompleted'");
    // Comment row, which is hidden for question and image_gallery items.
    view = (View) finder.findRequiredView(source, R.id.linear_optionComment, "field 'linearOptionComment'");
    target.linearOptionComment = (LinearLayout) finder.castView(view, R.id.linear_optionComment, "field 'linearOptionComment'");
    view = (View) finder.findRequiredView(source, R.id.imageView_iconComment, "field 'imageViewIconComment'");
    target.imageViewIconComment = (ImageView) finder.castView(view, R.id.imageView_iconComment, "field 'imageViewIconComment'");
    view = (View) finder.findRequiredView(source, R.id.textView_openItem, "field 'textViewOpenItem'");
    target.textViewOpenItem = (TextView) finder.castView(view, R.id.textView_openItem, "field 'textViewOpenItem'");
    // The share and issue-report rows follow; a tap on either one is handed to the item fragment.
    view = (View) finder.findRequiredView(source, R.id.linear_optionShare, "field 'linearOptionShare'");
    target.linearOptionShare = (LinearLayout) finder.castView(view, R.id.linear_optionShare, "field 'linearOptionShare'");
    view = (View) finder.findRequiredView(source, R.id.imageView_iconShare, "field 'imageViewIconShare'");
    target.imageViewIconShare = (ImageView) finder.castView(view, R.id.imageView_iconShare, "field 'imageViewIconShare'");
    view = (View) finder.findRequiredView(source, R.id.textView_openShare, "field 'textViewOpenShare'");
    target.textViewOpenShare = (TextView) finder.castView(view, R.id.textView_openShare, "field 'textViewOpenShare'");
    view = (View) finder.findRequiredView(source, R.id.linear_optionIssueReport, "field 'linearOptionIssueReport'");
    target.linearOptionIssueReport = (LinearLayout) finder.castView(view, R.id.linear_optionIssueReport, "field 'linearOptionIssueReport'");
    view = (View) finder.findRequiredView(source, R.id.imageView_iconReportIssue, "field 'imageViewIconReportIssue'");
    target.imageViewIconReportIssue = (ImageView) finder.castView(view, R.id.imageView_iconReportIssue, "field 'imageViewIconReportIssue'");
    view = (View) finder.findRequiredView(source, R.id.textView_reportIssue, "field 'textViewReportIssue'");
    target.textViewReportIssue = (TextView) finder.castView(view, R.id.textView_reportIssue, "field 'textViewReportIssue'");
  }

  /**
   * Nulls the fields in the same order in which bind set them.
   */
  @Override public void unbind(T target) {
    target.icStatus = null;
    target.textViewStatusTitle = null;
    target.textViewStatusSubtitle = null;
    target.linearOptionCompleted = null;
    target.imageViewIconCompleted = null;
    target.textViewCompleted = null;
    target.linearOptionComment = null;
    target.imageViewIconComment = null;
    target.textViewOpenItem = null;
    target.linearOptionShare = null;
    target.imageViewIconShare = null;
    target.textViewOpenShare = null;
    target.linearOptionIssueReport = null;
    target.imageViewIconReportIssue = null;
    target.textViewReportIssue = null;
  }
}
