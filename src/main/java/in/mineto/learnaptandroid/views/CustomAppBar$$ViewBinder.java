/*
 * Binds the up button and the title and subtitle text views of a CustomAppBar from the source by
 * id, and clears those fields on unbind.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CustomAppBar$$ViewBinder<T extends CustomAppBar> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here, with the quoted field name identifying
    // which one.
    view = finder.findRequiredView(source, R.id.upButton, "field 'imageViewUpButton'");
    target.imageViewUpButton = finder.castView(view, R.id.upButton, "field 'imageViewUpButton'");
    view = finder.findRequiredView(source, R.id.textView_custom_appbar_title, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textView_custom_appbar_title, "field 'textViewTitle'");
    view = finder.findRequiredView(source, R.id.textView_custom_appbar_subTitle, "field 'textViewSubtitle'");
    target.textViewSubtitle = finder.castView(view, R.id.textView_custom_appbar_subTitle, "field 'textViewSubtitle'");
  }

  @Override public void unbind(T target) {
    target.imageViewUpButton = null;
    target.textViewTitle = null;
    target.textViewSubtitle = null;
  }
}
