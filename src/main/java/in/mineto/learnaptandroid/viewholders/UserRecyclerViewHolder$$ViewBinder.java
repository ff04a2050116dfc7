/*
 * Connects the twelve view fields of a UserRecyclerViewHolder to its row layout and detaches them.
 * bind pairs each layout id with a field: it looks the view up in source through the Finder and
 * casts it to the field's TextView, RelativeLayout, ImageView or GThumb type. unbind nulls every
 * one of those twelve fields. Several field names differ from their ids. Because the description
 * string carries the field name, a missing or mistyped view is reported under the field rather
 * than the id.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class UserRecyclerViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.UserRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Id textView_user_name fills textView_name. The next id, textview_user_username, is
    // lower-case "textview" and fills textView_userName.
    view = (View) finder.findRequiredView(source, R.id.textView_user_name, "field 'textView_name'");
    target.textView_name = (TextView) finder.castView(view, R.id.textView_user_name, "field 'textView_name'");
    view = (View) finder.findRequiredView(source, R.id.textview_user_username, "field 'textView_userName'");
    target.textView_userName = (TextView) finder.castView(view, R.id.textview_user_username, "field 'textView_userName'");
    view = (View) finder.findRequiredView(source, R.id.textview_user_rank, "field 'textView_rank'");
    target.textView_rank = (TextView) finder.castView(view, R.id.textview_user_rank, "field 'textView_rank'");
    // The id textView_xps backs the field textView_points, which the holder fills with the user's
    // points.
    view = (View) finder.findRequiredView(source, R.id.textView_xps, "field 'textView_points'");
    target.textView_points = (TextView) finder.castView(view, R.id.textView_xps, "field 'textView_points'");
    view = (View) finder.findRequiredView(source, R.id.textview_user_organizations, "field 'textView_organizations'");
    target.textView_organizations = (TextView) finder.castView(view, R.id.textview_user_organizations, "field 'textView_organizations'");
    // relative_user_organizations is the container the holder shows or hides as a whole, depending
    // on whether the user has a short description.
    view = (View) finder.findRequiredView(source, R.id.relative_user_organizations, "field 'relative_organizations'");
    target.relative_organizations = (RelativeLayout) finder.castView(view, R.id.relative_user_organizations, "field 'relative_organizations'");
    view = (View) finder.findRequiredView(source, R.id.relative_user_username, "field 'relative_username'");
    target.relative_username = (RelativeLayout) finder.castView(view, R.id.relative_user_username, "field 'relative_username'");
    view = (View) finder.findRequiredView(source, R.id.relative_holder, "field 'relative_holder'");
    target.relative_holder = (RelativeLayout) finder.castView(view, R.id.relative_holder, "field 'relative_holder'");
    view = (View) finder.findRequiredView(source, R.id.image_institute, "field 'imageView_institute'");
    target.imageView_institute = (ImageView) finder.castView(view, R.id.image_institute, "field 'imageView_institute'");
    // The same gthumb id is used by the thumbnail holder's binder, so both rows share that view
    // id.
    view = (View) finder.findRequiredView(source, R.id.gthumb, "field 'gThumb'");
    target.gThumb = (GThumb) finder.castView(view, R.id.gthumb, "field 'gThumb'");
    view = (View) finder.findRequiredView(source, R.id.image_rank, "field 'imageViewRank'");
    target.imageViewRank = (ImageView) finder.castView(view, R.id.image_rank, "field 'imageViewRank'");
    view = (View) finder.findRequiredView(source, R.id.image_point, "field 'imageViewPoint'");
    target.imageViewPoint = (ImageView) finder.castView(view, R.id.image_point, "field 'imageViewPoint'");
  }

  /**
   * Clears all twelve bound references. rootView is set by the holder's own constructor and is not
   * cleared here.
   */
  @Override public void unbind(T target) {
    target.textView_name = null;
    target.textView_userName = null;
    target.textView_rank = null;
    target.textView_points = null;
    target.textView_organizations = null;
    target.relative_organizations = null;
    target.relative_username = null;
    target.relative_holder = null;
    target.imageView_institute = null;
    target.gThumb = null;
    target.imageViewRank = null;
    target.imageViewPoint = null;
  }
}
