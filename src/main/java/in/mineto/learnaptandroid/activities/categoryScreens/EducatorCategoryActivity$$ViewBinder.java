/*
 * Puts the views of EducatorCategoryActivity's layout into the activity's fields, and clears those
 * fields again. bind finds each id under source through the finder and casts the view to the
 * field's type. unbind nulls the same eight fields so that the activity stops holding the views.
 */
package in.mineto.learnaptandroid.activities.categoryScreens;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * T is bounded by the activity type, so the same binder also fills the fields of any subclass.
 */
public class EducatorCategoryActivity$$ViewBinder<T extends in.mineto.learnaptandroid.activities.categoryScreens.EducatorCategoryActivity> implements butterknife.ButterKnife.ViewBinder<T> {
		/**
		 * Each field takes two steps: find the view by id, then cast it. The quoted text only
		 * names the field in the error raised when the view is missing or has the wrong type. Such
		 * an error stops binding at that field, so every field after it stays unset.
		 */
		@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
			View view;
			view = finder.findRequiredView(source, R.id.textView_category_title, "field 'textView_categoryTitle'");
			target.textView_categoryTitle = finder.castView(view, R.id.textView_category_title, "field 'textView_categoryTitle'");
			view = finder.findRequiredView(source, R.id.textView_educatorName, "field 'textViewEducatorName'");
			target.textViewEducatorName = finder.castView(view, R.id.textView_educatorName, "field 'textViewEducatorName'");
			view = finder.findRequiredView(source, R.id.upButton, "field 'imageView_up'");
			target.imageView_up = finder.castView(view, R.id.upButton, "field 'imageView_up'");
			view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
			target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
			view = finder.findRequiredView(source, R.id.imageview_retry, "field 'imageView_retryButton'");
			target.imageView_retryButton = finder.castView(view, R.id.imageview_retry, "field 'imageView_retryButton'");
			view = finder.findRequiredView(source, R.id.progressbar_loading, "field 'progressBar'");
			target.progressBar = finder.castView(view, R.id.progressbar_loading, "field 'progressBar'");
			view = finder.findRequiredView(source, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
			target.relative_recyclerHolder = finder.castView(view, R.id.relative_common_recycler_holder, "field 'relative_recyclerHolder'");
			view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
			target.fab = finder.castView(view, R.id.fab, "field 'fab'");
		}
		/**
		 * Nulls exactly the fields that bind sets, so a new bound field has to be added to both
		 * methods.
		 */
		@Override public void unbind(T target) {
			target.textView_categoryTitle = null;
			target.textViewEducatorName = null;
			target.imageView_up = null;
			target.recyclerView = null;
			target.imageView_retryButton = null;
			target.progressBar = null;
			target.relative_recyclerHolder = null;
			target.fab = null;
		}
	}
