/*
 * Connects each view field of a QuizReviewFilterViewHolder to the view with the matching id inside
 * a root view, and later drops those links. bind works through a fixed list of ids: it finds each
 * view through the ButterKnife Finder, casts it to the field's type and stores it. unbind sets the
 * same fields back to null. The fields listed here must match the @Bind annotations on the holder,
 * because a listed id missing from the layout, or a widget of the wrong type, fails at bind time.
 * The holder's constructor triggers bind through ButterKnife.bind, so every field is filled before
 * bindQuizPlayerFragment reads it.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * The type parameter lets this binder serve QuizReviewFilterViewHolder or any subclass of it,
 * since it only touches fields declared on that class. Those fields are package-private, which is
 * why the binder has to sit in the same package.
 */
public class QuizReviewFilterViewHolder$$ViewBinder<T extends QuizReviewFilterViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches source, the item view handed to ButterKnife.bind in the holder's
   * constructor, and the finder decides how that search is done. The pairs below can run in any
   * order because no step reads a field set by another, but within each pair the find must come
   * before the cast.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup; it holds only the most recently found
    // view until that view is cast and stored.
    View view;
    // findRequiredView treats the view as mandatory. If R.id.textView_filter is absent from the
    // inflated layout it throws, and the quoted description makes the message name the field
    // textView_appliedFilter rather than the raw id.
    view = finder.findRequiredView(source, R.id.textView_filter, "field 'textView_appliedFilter'");
    // castView returns the found view as the field's declared type, here TextView. A layout that
    // uses a different widget for this id fails at this point with the same field description.
    target.textView_appliedFilter = finder.castView(view, R.id.textView_filter, "field 'textView_appliedFilter'");
    view = finder.findRequiredView(source, R.id.textView_card_title, "field 'textView_cardTitle'");
    target.textView_cardTitle = finder.castView(view, R.id.textView_card_title, "field 'textView_cardTitle'");
    // Fields prefixed p, s and u belong to the practice, submitted-assessment and
    // unsubmitted-assessment panels. Each filter option in a panel contributes a tag view and a
    // count view, and both must be bound because the holder recolours both when styling.
    view = finder.findRequiredView(source, R.id.textView_p_all_count, "field 'textView_pAllCount'");
    target.textView_pAllCount = finder.castView(view, R.id.textView_p_all_count, "field 'textView_pAllCount'");
    view = finder.findRequiredView(source, R.id.textView_p_all_tag, "field 'textView_pAllTag'");
    target.textView_pAllTag = finder.castView(view, R.id.textView_p_all_tag, "field 'textView_pAllTag'");
    view = finder.findRequiredView(source, R.id.textView_p_correct_tag, "field 'textView_pCorrectTag'");
    target.textView_pCorrectTag = finder.castView(view, R.id.textView_p_correct_tag, "field 'textView_pCorrectTag'");
    view = finder.findRequiredView(source, R.id.textView_p_correct_count, "field 'textView_pCorrectCount'");
    target.textView_pCorrectCount = finder.castView(view, R.id.textView_p_correct_count, "field 'textView_pCorrectCount'");
    view = finder.findRequiredView(source, R.id.textView_p_incorrect_tag, "field 'textView_pIncorrectTag'");
    target.textView_pIncorrectTag = finder.castView(view, R.id.textView_p_incorrect_tag, "field 'textView_pIncorrectTag'");
    view = finder.findRequiredView(source, R.id.textView_p_incorrect_count, "field 'textView_pIncorrectCount'");
    target.textView_pIncorrectCount = finder.castView(view, R.id.textView_p_incorrect_count, "field 'textView_pIncorrectCount'");
    view = finder.findRequiredView(source, R.id.textView_p_unsolved_tag, "field 'textView_pUnsolvedTag'");
    target.textView_pUnsolvedTag = finder.castView(view, R.id.textView_p_unsolved_tag, "field 'textView_pUnsolvedTag'");
    view = finder.findRequiredView(source, R.id.textView_p_unsolved_count, "field 'textView_pUnsolvedCount'");
    target.textView_pUnsolvedCount = finder.castView(view, R.id.textView_p_unsolved_count, "field 'textView_pUnsolvedCount'");
    view = finder.findRequiredView(source, R.id.textView_p_marked_tag, "field 'textView_pMarkedTag'");
    target.textView_pMarkedTag = finder.castView(view, R.id.textView_p_marked_tag, "field 'textView_pMarkedTag'");
    view = finder.findRequiredView(source, R.id.textView_p_marked_count, "field 'textView_pMarkedCount'");
    target.textView_pMarkedCount = finder.castView(view, R.id.textView_p_marked_count, "field 'textView_pMarkedCount'");
    view = finder.findRequiredView(source, R.id.textView_s_all_tag, "field 'textView_sAllTag'");
    target.textView_sAllTag = finder.castView(view, R.id.textView_s_all_tag, "field 'textView_sAllTag'");
    view = finder.findRequiredView(source, R.id.textView_s_all_count, "field 'textView_sAllCount'");
    target.textView_sAllCount = finder.castView(view, R.id.textView_s_all_count, "field 'textView_sAllCount'");
    view = finder.findRequiredView(source, R.id.textView_s_incorrect_tag, "field 'textView_sIncorrectTag'");
    target.textView_sIncorrectTag = finder.castView(view, R.id.textView_s_incorrect_tag, "field 'textView_sIncorrectTag'");
    view = finder.findRequiredView(source, R.id.textView_s_incorrect_count, "field 'textView_sIncorrectCount'");
    target.textView_sIncorrectCount = finder.castView(view, R.id.textView_s_incorrect_count, "field 'textView_sIncorrectCount'");
    view = finder.findRequiredView(source, R.id.textView_s_correct_tag, "field 'textView_sCorrectTag'");
    target.textView_sCorrectTag = finder.castView(view, R.id.textView_s_correct_tag, "field 'textView_sCorrectTag'");
    view = finder.findRequiredView(source, R.id.textView_s_correct_count, "field 'textView_sCorrectCount'");
    target.textView_sCorrectCount = finder.castView(view, R.id.textView_s_correct_count, "field 'textView_sCorrectCount'");
    view = finder.findRequiredView(source, R.id.textView_s_notAttempted_tag, "field 'textView_sNotAttemptedTag'");
    target.textView_sNotAttemptedTag = finder.castView(view, R.id.textView_s_notAttempted_tag, "field 'textView_sNotAttemptedTag'");
    view = finder.findRequiredView(source, R.id.textView_s_notAttempted_count, "field 'textView_sNotAttemptedCount'");
    target.textView_sNotAttemptedCount = finder.castView(view, R.id.textView_s_notAttempted_count, "field 'textView_sNotAttemptedCount'");
    view = finder.findRequiredView(source, R.id.textView_s_marked_tag, "field 'textView_sMarkedTag'");
    target.textView_sMarkedTag = finder.castView(view, R.id.textView_s_marked_tag, "field 'textView_sMarkedTag'");
    view = finder.findRequiredView(source, R.id.textView_s_marked_count, "field 'textView_sMarkedCount'");
    target.textView_sMarkedCount = finder.castView(view, R.id.textView_s_marked_count, "field 'textView_sMarkedCount'");
    // The unsubmitted panel has no correct or incorrect rows. Its options are all, attempted, not
    // attempted and marked, which match the four modes its styling code handles.
    view = finder.findRequiredView(source, R.id.textView_u_all_tag, "field 'textView_uAllTag'");
    target.textView_uAllTag = finder.castView(view, R.id.textView_u_all_tag, "field 'textView_uAllTag'");
    view = finder.findRequiredView(source, R.id.textView_u_all_count, "field 'textView_uAllCount'");
    target.textView_uAllCount = finder.castView(view, R.id.textView_u_all_count, "field 'textView_uAllCount'");
    view = finder.findRequiredView(source, R.id.textView_u_attempted_tag, "field 'textView_uAttemptedTag'");
    target.textView_uAttemptedTag = finder.castView(view, R.id.textView_u_attempted_tag, "field 'textView_uAttemptedTag'");
    view = finder.findRequiredView(source, R.id.textView_u_attempted_count, "field 'textView_uAttemptedCount'");
    target.textView_uAttemptedCount = finder.castView(view, R.id.textView_u_attempted_count, "field 'textView_uAttemptedCount'");
    view = finder.findRequiredView(source, R.id.textView_u_notAttempted_tag, "field 'textView_uNotAttemptedTag'");
    target.textView_uNotAttemptedTag = finder.castView(view, R.id.textView_u_notAttempted_tag, "field 'textView_uNotAttemptedTag'");
    view = finder.findRequiredView(source, R.id.textView_u_notAttempted_count, "field 'textView_uNotAttemptedCount'");
    target.textView_uNotAttemptedCount = finder.castView(view, R.id.textView_u_notAttempted_count, "field 'textView_uNotAttemptedCount'");
    view = finder.findRequiredView(source, R.id.textView_u_marked_tag, "field 'textView_uMarkedTag'");
    target.textView_uMarkedTag = finder.castView(view, R.id.textView_u_marked_tag, "field 'textView_uMarkedTag'");
    view = finder.findRequiredView(source, R.id.textView_u_marked_count, "field 'textView_uMarkedCount'");
    target.textView_uMarkedCount = finder.castView(view, R.id.textView_u_marked_count, "field 'textView_uMarkedCount'");
    // The three star images sit inside the marked option of each panel and are the only ImageView
    // fields. The holder tints them together with the marked row's text.
    view = finder.findRequiredView(source, R.id.image_p_marked, "field 'imageView_pMarked'");
    target.imageView_pMarked = finder.castView(view, R.id.image_p_marked, "field 'imageView_pMarked'");
    view = finder.findRequiredView(source, R.id.image_s_marked, "field 'imageView_sMarked'");
    target.imageView_sMarked = finder.castView(view, R.id.image_s_marked, "field 'imageView_sMarked'");
    view = finder.findRequiredView(source, R.id.image_u_marked, "field 'imageView_uMarked'");
    target.imageView_uMarked = finder.castView(view, R.id.image_u_marked, "field 'imageView_uMarked'");
    // The LinearLayout fields are the clickable option rows. The holder gives each one an
    // OnClickListener and swaps its background to show which filter is active.
    view = finder.findRequiredView(source, R.id.linear_p_all, "field 'linear_p_all'");
    target.linear_p_all = finder.castView(view, R.id.linear_p_all, "field 'linear_p_all'");
    view = finder.findRequiredView(source, R.id.linear_p_correct, "field 'linear_p_correct'");
    target.linear_p_correct = finder.castView(view, R.id.linear_p_correct, "field 'linear_p_correct'");
    view = finder.findRequiredView(source, R.id.linear_p_incorrect, "field 'linear_p_incorrect'");
    target.linear_p_incorrect = finder.castView(view, R.id.linear_p_incorrect, "field 'linear_p_incorrect'");
    view = finder.findRequiredView(source, R.id.linear_p_unsolved, "field 'linear_p_unsolved'");
    target.linear_p_unsolved = finder.castView(view, R.id.linear_p_unsolved, "field 'linear_p_unsolved'");
    view = finder.findRequiredView(source, R.id.linear_p_marked, "field 'linear_p_marked'");
    target.linear_p_marked = finder.castView(view, R.id.linear_p_marked, "field 'linear_p_marked'");
    view = finder.findRequiredView(source, R.id.linear_s_all, "field 'linear_s_all'");
    target.linear_s_all = finder.castView(view, R.id.linear_s_all, "field 'linear_s_all'");
    view = finder.findRequiredView(source, R.id.linear_s_incorrect, "field 'linear_s_incorrect'");
    target.linear_s_incorrect = finder.castView(view, R.id.linear_s_incorrect, "field 'linear_s_incorrect'");
    view = finder.findRequiredView(source, R.id.linear_s_correct, "field 'linear_s_correct'");
    target.linear_s_correct = finder.castView(view, R.id.linear_s_correct, "field 'linear_s_correct'");
    view = finder.findRequiredView(source, R.id.linear_s_notAttempted, "field 'linear_s_notAttempted'");
    target.linear_s_notAttempted = finder.castView(view, R.id.linear_s_notAttempted, "field 'linear_s_notAttempted'");
    view = finder.findRequiredView(source, R.id.linear_s_marked, "field 'linear_s_marked'");
    target.linear_s_marked = finder.castView(view, R.id.linear_s_marked, "field 'linear_s_marked'");
    view = finder.findRequiredView(source, R.id.linear_u_all, "field 'linear_u_all'");
    target.linear_u_all = finder.castView(view, R.id.linear_u_all, "field 'linear_u_all'");
    view = finder.findRequiredView(source, R.id.linear_u_attempted, "field 'linear_u_attempted'");
    target.linear_u_attempted = finder.castView(view, R.id.linear_u_attempted, "field 'linear_u_attempted'");
    view = finder.findRequiredView(source, R.id.linear_u_notAttempted, "field 'linear_u_notAttempted'");
    target.linear_u_notAttempted = finder.castView(view, R.id.linear_u_notAttempted, "field 'linear_u_notAttempted'");
    view = finder.findRequiredView(source, R.id.linear_u_marked, "field 'linear_u_marked'");
    target.linear_u_marked = finder.castView(view, R.id.linear_u_marked, "field 'linear_u_marked'");
    // Each of these three containers wraps one whole panel. The holder shows exactly one of them
    // per quiz type, or none when the quiz is neither practice nor assessment.
    view = finder.findRequiredView(source, R.id.linear_practice, "field 'linear_practice'");
    target.linear_practice = finder.castView(view, R.id.linear_practice, "field 'linear_practice'");
    view = finder.findRequiredView(source, R.id.linear_submittedAssessment, "field 'linear_submittedAssessment'");
    target.linear_submittedAssessment = finder.castView(view, R.id.linear_submittedAssessment, "field 'linear_submittedAssessment'");
    view = finder.findRequiredView(source, R.id.linear_unsubmittedAssessment, "field 'linear_unsubmittedAssessment'");
    target.linear_unsubmittedAssessment = finder.castView(view, R.id.linear_unsubmittedAssessment, "field 'linear_unsubmittedAssessment'");
    // relative_removeFilterHolder is the banner showing the applied filter. It is the only
    // RelativeLayout bound here, so its cast targets that type.
    view = finder.findRequiredView(source, R.id.relative_removeFilterHolder, "field 'relative_removeFilterHolder'");
    target.relative_removeFilterHolder = finder.castView(view, R.id.relative_removeFilterHolder, "field 'relative_removeFilterHolder'");
    // This is the last lookup: the clear-filter row inside that banner, which resets the filter to
    // ALL when clicked.
    view = finder.findRequiredView(source, R.id.linear_clearFilter, "field 'linear_clearFilter'");
    target.linear_clearFilter = finder.castView(view, R.id.linear_clearFilter, "field 'linear_clearFilter'");
  }

  /**
   * Releases every reference taken in bind by setting it to null, so the holder no longer keeps
   * the view tree reachable. This list must mirror bind exactly; otherwise a field would still
   * point at an old view after unbinding.
   */
  @Override
  public void unbind(T target) {
    // The nulling order is free, since nothing reads these fields during unbind. After this call,
    // any holder code that touches them hits a NullPointerException until bind runs again.
    target.textView_appliedFilter = null;
    target.textView_cardTitle = null;
    target.textView_pAllCount = null;
    target.textView_pAllTag = null;
    target.textView_pCorrectTag = null;
    target.textView_pCorrectCount = null;
    target.textView_pIncorrectTag = null;
    target.textView_pIncorrectCount = null;
    target.textView_pUnsolvedTag = null;
    target.textView_pUnsolvedCount = null;
    target.textView_pMarkedTag = null;
    target.textView_pMarkedCount = null;
    target.textView_sAllTag = null;
    target.textView_sAllCount = null;
    target.textView_sIncorrectTag = null;
    target.textView_sIncorrectCount = null;
    target.textView_sCorrectTag = null;
    target.textView_sCorrectCount = null;
    target.textView_sNotAttemptedTag = null;
    target.textView_sNotAttemptedCount = null;
    target.textView_sMarkedTag = null;
    target.textView_sMarkedCount = null;
    target.textView_uAllTag = null;
    target.textView_uAllCount = null;
    target.textView_uAttemptedTag = null;
    target.textView_uAttemptedCount = null;
    target.textView_uNotAttemptedTag = null;
    target.textView_uNotAttemptedCount = null;
    target.textView_uMarkedTag = null;
    target.textView_uMarkedCount = null;
    // The star images are cleared along with the text views. The holder's styling methods call
    // setColorFilter on these images, so they cannot be used after unbinding.
    target.imageView_pMarked = null;
    target.imageView_sMarked = null;
    target.imageView_uMarked = null;
    // The option rows carry click listeners set by the holder. Nulling a field does not remove the
    // listener from the view; it only makes this holder forget the row.
    target.linear_p_all = null;
    target.linear_p_correct = null;
    target.linear_p_incorrect = null;
    target.linear_p_unsolved = null;
    target.linear_p_marked = null;
    target.linear_s_all = null;
    target.linear_s_incorrect = null;
    target.linear_s_correct = null;
    target.linear_s_notAttempted = null;
    target.linear_s_marked = null;
    target.linear_u_all = null;
    target.linear_u_attempted = null;
    target.linear_u_notAttempted = null;
    target.linear_u_marked = null;
    // The panel containers are cleared in the same way as the rows. Any visibility already set on
    // them stays on the views themselves.
    target.linear_practice = null;
    target.linear_submittedAssessment = null;
    target.linear_unsubmittedAssessment = null;
    target.relative_removeFilterHolder = null;
    // This is the final field, mirroring the last lookup in bind, which keeps both lists at the
    // same fifty-two entries.
    target.linear_clearFilter = null;
  }
}
