/*
 * Connects DialogComposeNewComment's five view fields to the views of its layout, and releases
 * them again. bind asks the ButterKnife Finder for each id under source and fails if the view is
 * absent. It then casts the view to the field's type and uses the quoted field name in any error
 * text. unbind sets the same five fields back to null, so the fragment no longer refers to its old
 * views.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class DialogComposeNewComment$$ViewBinder<T extends in.mineto.learnaptandroid.views.DialogComposeNewComment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this, rootView) in the fragment's onCreateView, so every field is
   * set before onViewCreated uses it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.gthumb, "field 'gthumb'");
    target.gthumb = (GThumb) finder.castView(view, R.id.gthumb, "field 'gthumb'");
    view = (View) finder.findRequiredView(source, R.id.editText_comment, "field 'editTextComment'");
    target.editTextComment = (EditText) finder.castView(view, R.id.editText_comment, "field 'editTextComment'");
    view = (View) finder.findRequiredView(source, R.id.button_submit, "field 'buttonSubmit'");
    target.buttonSubmit = (Button) finder.castView(view, R.id.button_submit, "field 'buttonSubmit'");
    view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = (View) finder.findRequiredView(source, R.id.imageClose, "field 'imageClose'");
    target.imageClose = (ImageView) finder.castView(view, R.id.imageClose, "field 'imageClose'");
  }

  @Override public void unbind(T target) {
    target.gthumb = null;
    target.editTextComment = null;
    target.buttonSubmit = null;
    target.progressBar = null;
    target.imageClose = null;
  }
}
