/*
 * Looks up each annotated view of a DrawerSectionViewHolder in the row layout and stores it in the
 * matching field, then clears those fields again on unbind. bind and unbind work on the same ten
 * fields, so any field added to the holder needs a line in each method.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class DrawerSectionViewHolder$$ViewBinder<T extends DrawerSectionViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each view is fetched with findRequiredView, which fails with the quoted description if the
	 * id is absent from source. castView then converts it to the field's type and names the field
	 * if the types do not match. Binding therefore succeeds only when the layout provides all ten
	 * ids with compatible view types.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// view_typeIndicator and divider are declared as plain View fields, so the looked-up view
		// is stored directly without a castView step.
		view = (View) finder.findRequiredView(source, R.id.view_typeIndicator, "field 'view_typeIndicator'");
		target.view_typeIndicator = view;
		view = (View) finder.findRequiredView(source, R.id.textView_title, "field 'textView_title'");
		target.textView_title = (TextView) finder.castView(view, R.id.textView_title, "field 'textView_title'");
		view = (View) finder.findRequiredView(source, R.id.textView_subTitle, "field 'textView_subTitle'");
		target.textView_subTitle = (TextView) finder.castView(view, R.id.textView_subTitle, "field 'textView_subTitle'");
		view = (View) finder.findRequiredView(source, R.id.imageView_expand_more, "field 'imageView_expandMore'");
		target.imageView_expandMore = (ImageView) finder.castView(view, R.id.imageView_expand_more, "field 'imageView_expandMore'");
		view = (View) finder.findRequiredView(source, R.id.imageView_expand_less, "field 'imageView_expandLess'");
		target.imageView_expandLess = (ImageView) finder.castView(view, R.id.imageView_expand_less, "field 'imageView_expandLess'");
		view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
		target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
		view = (View) finder.findRequiredView(source, R.id.relative_drawerSectionHolder, "field 'relative_holder'");
		target.relative_holder = (RelativeLayout) finder.castView(view, R.id.relative_drawerSectionHolder, "field 'relative_holder'");
		view = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
		target.divider = view;
		view = (View) finder.findRequiredView(source, R.id.imageView_completion, "field 'imageView_completion'");
		target.imageView_completion = (ImageView) finder.castView(view, R.id.imageView_completion, "field 'imageView_completion'");
		view = (View) finder.findRequiredView(source, R.id.relative_actionSpace, "field 'relativeActionSpace'");
		target.relativeActionSpace = (RelativeLayout) finder.castView(view, R.id.relative_actionSpace, "field 'relativeActionSpace'");
	}

	/**
	 * Sets every field that bind filled back to null, so the holder keeps no references to the
	 * row's views after unbinding; rootView is left alone because bind never sets it.
	 */
	@Override public void unbind(T target) {
		target.view_typeIndicator = null;
		target.textView_title = null;
		target.textView_subTitle = null;
		target.imageView_expandMore = null;
		target.imageView_expandLess = null;
		target.progressBar = null;
		target.relative_holder = null;
		target.divider = null;
		target.imageView_completion = null;
		target.relativeActionSpace = null;
	}
}
