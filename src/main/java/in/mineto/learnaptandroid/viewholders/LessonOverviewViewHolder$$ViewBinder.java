/*
 * Connects the four annotated views of a LessonOverviewViewHolder: the view count, learner count,
 * author container and author text. Each required id is found in the source and cast to its
 * field's type, and unbind sets the same four fields back to null.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LessonOverviewViewHolder$$ViewBinder<T extends LessonOverviewViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_viewCount, "field 'textView_viewCount'");
    target.textView_viewCount = finder.castView(view, R.id.textView_viewCount, "field 'textView_viewCount'");
    view = finder.findRequiredView(source, R.id.textView_learnerCount, "field 'textView_learnerCount'");
    target.textView_learnerCount = finder.castView(view, R.id.textView_learnerCount, "field 'textView_learnerCount'");
    // linear_authorHolder feeds linearLayout_authorHolder, the container the holder shows or hides
    // as a whole.
    view = finder.findRequiredView(source, R.id.linear_authorHolder, "field 'linearLayout_authorHolder'");
    target.linearLayout_authorHolder = finder.castView(view, R.id.linear_authorHolder, "field 'linearLayout_authorHolder'");
    view = finder.findRequiredView(source, R.id.textView_author, "field 'textView_author'");
    target.textView_author = finder.castView(view, R.id.textView_author, "field 'textView_author'");
  }

  @Override public void unbind(T target) {
    target.textView_viewCount = null;
    target.textView_learnerCount = null;
    target.linearLayout_authorHolder = null;
    target.textView_author = null;
  }
}
