/*
 * Looks up the five views an EducatorViewHolder shows (the row container, the GThumb, the name,
 * the short description and the type icon), casts each to its field type, and clears them again on
 * unbind.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class EducatorViewHolder$$ViewBinder<T extends EducatorViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView fails with the quoted field description when an id is missing from source,
	 * and castView does the same when a view is not of the field's type. The layout must therefore
	 * provide all five ids with matching types.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.linear_educator, "field 'linearHolder'");
		target.linearHolder = (LinearLayout) finder.castView(view, R.id.linear_educator, "field 'linearHolder'");
		view = (View) finder.findRequiredView(source, R.id.gthumb, "field 'gthumb'");
		target.gthumb = (GThumb) finder.castView(view, R.id.gthumb, "field 'gthumb'");
		view = (View) finder.findRequiredView(source, R.id.textViewFullName, "field 'textViewFullName'");
		target.textViewFullName = (TextView) finder.castView(view, R.id.textViewFullName, "field 'textViewFullName'");
		view = (View) finder.findRequiredView(source, R.id.textView_shortDesc, "field 'textViewShortDesc'");
		target.textViewShortDesc = (TextView) finder.castView(view, R.id.textView_shortDesc, "field 'textViewShortDesc'");
		view = (View) finder.findRequiredView(source, R.id.image_educator_type, "field 'imageEducatorType'");
		target.imageEducatorType = (ImageView) finder.castView(view, R.id.image_educator_type, "field 'imageEducatorType'");
	}

	/**
	 * Nulls the five bound fields, so the holder keeps no view references after unbinding.
	 */
	@Override public void unbind(T target) {
		target.linearHolder = null;
		target.gthumb = null;
		target.textViewFullName = null;
		target.textViewShortDesc = null;
		target.imageEducatorType = null;
	}
}
