/*
 * Binds and releases the eleven views of an LPNavigationBar for ButterKnife. bind looks up each
 * required view by resource id inside source and casts it into the matching field. unbind sets
 * every one of those fields back to null. ButterKnife.bind on an LPNavigationBar reaches this
 * binder, so the fields assigned here must match the @Bind fields declared on the target.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LPNavigationBar$$ViewBinder<T extends in.mineto.learnaptandroid.views.LPNavigationBar> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted field name goes into
    // that failure message. castView then casts to the field's declared type, so a widget of
    // another class in the layout fails at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.relativeNavigationBar, "field 'relativeNavigationBar'");
    target.relativeNavigationBar = finder.castView(view, R.id.relativeNavigationBar, "field 'relativeNavigationBar'");
    view = finder.findRequiredView(source, R.id.linear_back, "field 'linearBack'");
    target.linearBack = finder.castView(view, R.id.linear_back, "field 'linearBack'");
    view = finder.findRequiredView(source, R.id.arrowBack, "field 'arrowBack'");
    target.arrowBack = finder.castView(view, R.id.arrowBack, "field 'arrowBack'");
    view = finder.findRequiredView(source, R.id.textView_back, "field 'textViewBack'");
    target.textViewBack = finder.castView(view, R.id.textView_back, "field 'textViewBack'");
    view = finder.findRequiredView(source, R.id.linear_next, "field 'linearNext'");
    target.linearNext = finder.castView(view, R.id.linear_next, "field 'linearNext'");
    view = finder.findRequiredView(source, R.id.textView_next, "field 'textViewNext'");
    target.textViewNext = finder.castView(view, R.id.textView_next, "field 'textViewNext'");
    view = finder.findRequiredView(source, R.id.image_arrowNext, "field 'imageArrowNext'");
    target.imageArrowNext = finder.castView(view, R.id.image_arrowNext, "field 'imageArrowNext'");
    view = finder.findRequiredView(source, R.id.relativeHolder, "field 'relativeHolder'");
    target.relativeHolder = finder.castView(view, R.id.relativeHolder, "field 'relativeHolder'");
    view = finder.findRequiredView(source, R.id.linear_action, "field 'linearAction'");
    target.linearAction = finder.castView(view, R.id.linear_action, "field 'linearAction'");
    view = finder.findRequiredView(source, R.id.imageView_action, "field 'imageViewAction'");
    target.imageViewAction = finder.castView(view, R.id.imageView_action, "field 'imageViewAction'");
    view = finder.findRequiredView(source, R.id.textView_action, "field 'textViewAction'");
    target.textViewAction = finder.castView(view, R.id.textView_action, "field 'textViewAction'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the bar's references to the views, so any use of a field after
    // unbind meets null until the bar is bound again.
    target.relativeNavigationBar = null;
    target.linearBack = null;
    target.arrowBack = null;
    target.textViewBack = null;
    target.linearNext = null;
    target.textViewNext = null;
    target.imageArrowNext = null;
    target.relativeHolder = null;
    target.linearAction = null;
    target.imageViewAction = null;
    target.textViewAction = null;
  }
}
