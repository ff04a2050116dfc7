/*
 * Binds the views that the section-title fragment declares with @Bind from its inflated layout
 * into that fragment's fields, and clears every one of them again in unbind.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LPSectionTitleFragment$$ViewBinder<T extends LPSectionTitleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so binding fails and names the quoted field if
   * fragment_lp_section_title lacks any of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several ids differ from their field names, for example cardView_section binds to cardView;
    // the quoted text always names the field, not the id.
    view = finder.findRequiredView(source, R.id.cardView_section, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView_section, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.imageView_coverImage, "field 'imageView_coverImage'");
    target.imageView_coverImage = finder.castView(view, R.id.imageView_coverImage, "field 'imageView_coverImage'");
    // The id imageView_coverImageOverLay feeds the field imageView_coverOverlay, so renaming
    // either one means changing both the lookup and the cast.
    view = finder.findRequiredView(source, R.id.imageView_coverImageOverLay, "field 'imageView_coverOverlay'");
    target.imageView_coverOverlay = finder.castView(view, R.id.imageView_coverImageOverLay, "field 'imageView_coverOverlay'");
    view = finder.findRequiredView(source, R.id.imageView_button_up, "field 'imageView_buttonUp'");
    target.imageView_buttonUp = finder.castView(view, R.id.imageView_button_up, "field 'imageView_buttonUp'");
    view = finder.findRequiredView(source, R.id.textView_lessonName, "field 'textView_lessonName'");
    target.textView_lessonName = finder.castView(view, R.id.textView_lessonName, "field 'textView_lessonName'");
    view = finder.findRequiredView(source, R.id.textView_sectionName, "field 'textView_sectionName'");
    target.textView_sectionName = finder.castView(view, R.id.textView_sectionName, "field 'textView_sectionName'");
    // The id relative_progressbarHolder maps to the field relative_progressHolder.
    view = finder.findRequiredView(source, R.id.relative_progressbarHolder, "field 'relative_progressHolder'");
    target.relative_progressHolder = finder.castView(view, R.id.relative_progressbarHolder, "field 'relative_progressHolder'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textView_nextSection, "field 'textView_nextSection'");
    target.textView_nextSection = finder.castView(view, R.id.textView_nextSection, "field 'textView_nextSection'");
    view = finder.findRequiredView(source, R.id.textView_previousSection, "field 'textView_previousSection'");
    target.textView_previousSection = finder.castView(view, R.id.textView_previousSection, "field 'textView_previousSection'");
    view = finder.findRequiredView(source, R.id.imageView_drawerButton, "field 'imageView_drawerButton'");
    target.imageView_drawerButton = finder.castView(view, R.id.imageView_drawerButton, "field 'imageView_drawerButton'");
    view = finder.findRequiredView(source, R.id.textView_sectionSubTitle, "field 'textView_sectionSubTitle'");
    target.textView_sectionSubTitle = finder.castView(view, R.id.textView_sectionSubTitle, "field 'textView_sectionSubTitle'");
    view = finder.findRequiredView(source, R.id.linear_back, "field 'linearBack'");
    target.linearBack = finder.castView(view, R.id.linear_back, "field 'linearBack'");
    view = finder.findRequiredView(source, R.id.linear_next, "field 'linearNext'");
    target.linearNext = finder.castView(view, R.id.linear_next, "field 'linearNext'");
  }

  /**
   * Nulling each field releases the fragment's references to the views of a discarded layout.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.imageView_coverImage = null;
    target.imageView_coverOverlay = null;
    target.imageView_buttonUp = null;
    target.textView_lessonName = null;
    target.textView_sectionName = null;
    target.relative_progressHolder = null;
    target.progressBar = null;
    target.textView_nextSection = null;
    target.textView_previousSection = null;
    target.imageView_drawerButton = null;
    target.textView_sectionSubTitle = null;
    target.linearBack = null;
    target.linearNext = null;
  }
}
