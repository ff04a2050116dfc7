/*
 * Fills and clears the four view fields of an OrganizationTileViewHolder for ButterKnife. bind
 * finds each required view by id in source and casts it into its field, and unbind sets all four
 * back to null.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class OrganizationTileViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.views.OrganizationTileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id linear_organization feeds the field linearHolder. In each call, the quoted name is
    // the field name reported if the view is missing from source.
    view = finder.findRequiredView(source, R.id.linear_organization, "field 'linearHolder'");
    target.linearHolder = finder.castView(view, R.id.linear_organization, "field 'linearHolder'");
    view = finder.findRequiredView(source, R.id.gthumb, "field 'gthumb'");
    target.gthumb = finder.castView(view, R.id.gthumb, "field 'gthumb'");
    view = finder.findRequiredView(source, R.id.textViewFullName, "field 'textViewFullName'");
    target.textViewFullName = finder.castView(view, R.id.textViewFullName, "field 'textViewFullName'");
    view = finder.findRequiredView(source, R.id.textView_shortDesc, "field 'textViewShortDesc'");
    target.textViewShortDesc = finder.castView(view, R.id.textView_shortDesc, "field 'textViewShortDesc'");
  }

  @Override
  public void unbind(T target) {
    target.linearHolder = null;
    target.gthumb = null;
    target.textViewFullName = null;
    target.textViewShortDesc = null;
  }
}
