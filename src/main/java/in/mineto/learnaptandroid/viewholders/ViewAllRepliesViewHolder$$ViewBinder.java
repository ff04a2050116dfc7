/*
 * Looks up the reply-row views by id in the source and assigns them to a
 * ViewAllRepliesViewHolder's package-visible fields, then clears them again on unbind.
 * ButterKnife.bind on the holder reaches this binder, so the ids here must match the @Bind
 * annotations and the row layout.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class ViewAllRepliesViewHolder$$ViewBinder<T extends ViewAllRepliesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: findRequiredView fails when the id is absent, and the quoted field
    // name labels that failure; castView then casts to the field's declared type, RelativeLayout
    // or GThumb.
    view = finder.findRequiredView(source, R.id.relativeHolder, "field 'relativeLayoutHolder'");
    target.relativeLayoutHolder = finder.castView(view, R.id.relativeHolder, "field 'relativeLayoutHolder'");
    view = finder.findRequiredView(source, R.id.gthumb1, "field 'gThumb1'");
    target.gThumb1 = finder.castView(view, R.id.gthumb1, "field 'gThumb1'");
    view = finder.findRequiredView(source, R.id.gthumb2, "field 'gThumb2'");
    target.gThumb2 = finder.castView(view, R.id.gthumb2, "field 'gThumb2'");
    view = finder.findRequiredView(source, R.id.gthumb3, "field 'gThumb3'");
    target.gThumb3 = finder.castView(view, R.id.gthumb3, "field 'gThumb3'");
    view = finder.findRequiredView(source, R.id.gthumb4, "field 'gThumb4'");
    target.gThumb4 = finder.castView(view, R.id.gthumb4, "field 'gThumb4'");
    view = finder.findRequiredView(source, R.id.gthumb5, "field 'gThumb5'");
    target.gThumb5 = finder.castView(view, R.id.gthumb5, "field 'gThumb5'");
  }

  @Override public void unbind(T target) {
    // With every bound field nulled, the holder drops its view references, and its bind methods
    // would meet null fields until it is bound again.
    target.relativeLayoutHolder = null;
    target.gThumb1 = null;
    target.gThumb2 = null;
    target.gThumb3 = null;
    target.gThumb4 = null;
    target.gThumb5 = null;
  }
}
