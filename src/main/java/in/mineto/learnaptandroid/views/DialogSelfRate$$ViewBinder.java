/*
 * Wires each @Bind field of DialogSelfRate to its view in the inflated layout, and clears those
 * fields again. bind looks up each id in source through the Finder, requiring it to be present,
 * casts it to the field's declared type and assigns it. unbind sets the same eighteen fields back
 * to null.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

/**
 * Binder for DialogSelfRate and its subclasses; each statement reads or writes a package-private
 * field of target directly.
 */
public class DialogSelfRate$$ViewBinder<T extends DialogSelfRate> implements ButterKnife.ViewBinder<T> {
  /**
   * DialogSelfRate.onCreateView calls ButterKnife.bind(this, rootView), and ButterKnife passes
   * that rootView here as source, so every id is searched within the dialog's own layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on an absent id instead of leaving the field null, so a layout
    // lacking any of these ids stops the bind here. The quoted text names the field in that error,
    // and castView reuses it if the view has a different type.
    view = finder.findRequiredView(source, R.id.gthumb, "field 'gthumb'");
    target.gthumb = finder.castView(view, R.id.gthumb, "field 'gthumb'");
    view = finder.findRequiredView(source, R.id.textViewUserFullname, "field 'textViewUserFullname'");
    target.textViewUserFullname = finder.castView(view, R.id.textViewUserFullname, "field 'textViewUserFullname'");
    view = finder.findRequiredView(source, R.id.textViewSubtitle, "field 'textViewSubtitle'");
    target.textViewSubtitle = finder.castView(view, R.id.textViewSubtitle, "field 'textViewSubtitle'");
    view = finder.findRequiredView(source, R.id.linearSelfRateStarHolder, "field 'linearSelfRateStarHolder'");
    target.linearSelfRateStarHolder = finder.castView(view, R.id.linearSelfRateStarHolder, "field 'linearSelfRateStarHolder'");
    view = finder.findRequiredView(source, R.id.relativeHolderStar1, "field 'relativeHolderStar1'");
    target.relativeHolderStar1 = finder.castView(view, R.id.relativeHolderStar1, "field 'relativeHolderStar1'");
    view = finder.findRequiredView(source, R.id.imageViewStar1, "field 'imageViewStar1'");
    target.imageViewStar1 = finder.castView(view, R.id.imageViewStar1, "field 'imageViewStar1'");
    view = finder.findRequiredView(source, R.id.relativeHolderStar2, "field 'relativeHolderStar2'");
    target.relativeHolderStar2 = finder.castView(view, R.id.relativeHolderStar2, "field 'relativeHolderStar2'");
    view = finder.findRequiredView(source, R.id.imageViewStar2, "field 'imageViewStar2'");
    target.imageViewStar2 = finder.castView(view, R.id.imageViewStar2, "field 'imageViewStar2'");
    view = finder.findRequiredView(source, R.id.relativeHolderStar3, "field 'relativeHolderStar3'");
    target.relativeHolderStar3 = finder.castView(view, R.id.relativeHolderStar3, "field 'relativeHolderStar3'");
    view = finder.findRequiredView(source, R.id.imageViewStar3, "field 'imageViewStar3'");
    target.imageViewStar3 = finder.castView(view, R.id.imageViewStar3, "field 'imageViewStar3'");
    view = finder.findRequiredView(source, R.id.relativeHolderStar4, "field 'relativeHolderStar4'");
    target.relativeHolderStar4 = finder.castView(view, R.id.relativeHolderStar4, "field 'relativeHolderStar4'");
    view = finder.findRequiredView(source, R.id.imageViewStar4, "field 'imageViewStar4'");
    target.imageViewStar4 = finder.castView(view, R.id.imageViewStar4, "field 'imageViewStar4'");
    view = finder.findRequiredView(source, R.id.relativeHolderStar5, "field 'relativeHolderStar5'");
    target.relativeHolderStar5 = finder.castView(view, R.id.relativeHolderStar5, "field 'relativeHolderStar5'");
    view = finder.findRequiredView(source, R.id.imageViewStar5, "field 'imageViewStar5'");
    target.imageViewStar5 = finder.castView(view, R.id.imageViewStar5, "field 'imageViewStar5'");
    view = finder.findRequiredView(source, R.id.textViewStarSubtitle, "field 'textViewStarSubtitle'");
    target.textViewStarSubtitle = finder.castView(view, R.id.textViewStarSubtitle, "field 'textViewStarSubtitle'");
    // The id and the field name differ here (editText_desc against editTextDesc). The link between
    // them comes from the annotation's id, not from matching names.
    view = finder.findRequiredView(source, R.id.editText_desc, "field 'editTextDesc'");
    target.editTextDesc = finder.castView(view, R.id.editText_desc, "field 'editTextDesc'");
    view = finder.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit'");
    target.buttonSubmit = finder.castView(view, R.id.button_submit, "field 'buttonSubmit'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
  }

  /**
   * Clears the fields in the same order bind set them, so target holds no views from the discarded
   * hierarchy. Any view access on target after this needs a fresh bind.
   */
  @Override public void unbind(T target) {
    target.gthumb = null;
    target.textViewUserFullname = null;
    target.textViewSubtitle = null;
    target.linearSelfRateStarHolder = null;
    target.relativeHolderStar1 = null;
    target.imageViewStar1 = null;
    target.relativeHolderStar2 = null;
    target.imageViewStar2 = null;
    target.relativeHolderStar3 = null;
    target.imageViewStar3 = null;
    target.relativeHolderStar4 = null;
    target.imageViewStar4 = null;
    target.relativeHolderStar5 = null;
    target.imageViewStar5 = null;
    target.textViewStarSubtitle = null;
    target.editTextDesc = null;
    target.buttonSubmit = null;
    target.progressBar = null;
  }
}
