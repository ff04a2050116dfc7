/*
 * Wires MenuFragment's annotated view fields to the views of an inflated layout and releases them
 * again, under ButterKnife's ViewBinder contract. bind looks up each view by resource id in the
 * source and casts it into the matching field of the target, and unbind sets the same sixteen
 * fields back to null. The two methods must stay in step: a field set in bind but not cleared in
 * unbind keeps its view reachable after the layout is gone.
 */
package in.mineto.learnaptandroid.activities.homescreen;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

/**
 * Generic over T, so any subclass of MenuFragment can be bound through this same binder.
 */
public class MenuFragment$$ViewBinder<T extends MenuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id in source, which is the inflated root view here, and
   * then casts it to the field's declared type. The quoted string only names the field in the
   * error ButterKnife raises when a view is missing or has the wrong type, so a layout lacking any
   * of these ids makes bind fail.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused by every lookup before the view is cast into its field.
    View view;
    view = finder.findRequiredView(source, R.id.relative_profile, "field 'relative_profile'");
    target.relative_profile = finder.castView(view, R.id.relative_profile, "field 'relative_profile'");
    view = finder.findRequiredView(source, R.id.relative_activities, "field 'relative_activities'");
    target.relative_activities = finder.castView(view, R.id.relative_activities, "field 'relative_activities'");
    view = finder.findRequiredView(source, R.id.relative_report, "field 'relative_report'");
    target.relative_report = finder.castView(view, R.id.relative_report, "field 'relative_report'");
    view = finder.findRequiredView(source, R.id.relative_recentCourses, "field 'relativeRecentCourses'");
    target.relativeRecentCourses = finder.castView(view, R.id.relative_recentCourses, "field 'relativeRecentCourses'");
    view = finder.findRequiredView(source, R.id.relative_fav_lessons, "field 'relativeFavLessons'");
    target.relativeFavLessons = finder.castView(view, R.id.relative_fav_lessons, "field 'relativeFavLessons'");
    view = finder.findRequiredView(source, R.id.relative_fav_courses, "field 'relativeFavCourses'");
    target.relativeFavCourses = finder.castView(view, R.id.relative_fav_courses, "field 'relativeFavCourses'");
    view = finder.findRequiredView(source, R.id.relative_about_us, "field 'relative_about_us'");
    target.relative_about_us = finder.castView(view, R.id.relative_about_us, "field 'relative_about_us'");
    // The id relative_contact fills the field relative_contact_us, so the id and field names
    // differ here; renaming either one means changing this pair of lines.
    view = finder.findRequiredView(source, R.id.relative_contact, "field 'relative_contact_us'");
    target.relative_contact_us = finder.castView(view, R.id.relative_contact, "field 'relative_contact_us'");
    // The id relative_log_out maps to the field relative_logout, another place where the id and
    // field names differ.
    view = finder.findRequiredView(source, R.id.relative_log_out, "field 'relative_logout'");
    target.relative_logout = finder.castView(view, R.id.relative_log_out, "field 'relative_logout'");
    view = finder.findRequiredView(source, R.id.textView_name, "field 'textView_name'");
    target.textView_name = finder.castView(view, R.id.textView_name, "field 'textView_name'");
    view = finder.findRequiredView(source, R.id.gthumb, "field 'gThumb'");
    target.gThumb = finder.castView(view, R.id.gthumb, "field 'gThumb'");
    // The id relative_recentLesson is singular while the field relative_recentLessons is plural;
    // both spellings must match their declarations.
    view = finder.findRequiredView(source, R.id.relative_recentLesson, "field 'relative_recentLessons'");
    target.relative_recentLessons = finder.castView(view, R.id.relative_recentLesson, "field 'relative_recentLessons'");
    view = finder.findRequiredView(source, R.id.cardView_testing, "field 'cardView_testing'");
    target.cardView_testing = finder.castView(view, R.id.cardView_testing, "field 'cardView_testing'");
    view = finder.findRequiredView(source, R.id.relative_apiMode, "field 'relative_apiMode'");
    target.relative_apiMode = finder.castView(view, R.id.relative_apiMode, "field 'relative_apiMode'");
    view = finder.findRequiredView(source, R.id.textView_apiMode, "field 'textView_apiMode'");
    target.textView_apiMode = finder.castView(view, R.id.textView_apiMode, "field 'textView_apiMode'");
    view = finder.findRequiredView(source, R.id.textView_apiURL, "field 'textView_apiURL'");
    target.textView_apiURL = finder.castView(view, R.id.textView_apiURL, "field 'textView_apiURL'");
  }

  /**
   * Nulls every field that bind set, so the fragment no longer holds views from a discarded
   * layout; the fields stay null until the next bind.
   */
  @Override public void unbind(T target) {
    target.relative_profile = null;
    target.relative_activities = null;
    target.relative_report = null;
    target.relativeRecentCourses = null;
    target.relativeFavLessons = null;
    target.relativeFavCourses = null;
    target.relative_about_us = null;
    target.relative_contact_us = null;
    target.relative_logout = null;
    target.textView_name = null;
    target.gThumb = null;
    target.relative_recentLessons = null;
    target.cardView_testing = null;
    target.relative_apiMode = null;
    target.textView_apiMode = null;
    target.textView_apiURL = null;
  }
}
