/*
 * Looks up the two count TextViews of LessonStatsViewHolder by id in bind, casting each one, and
 * nulls both in unbind. Each lookup is required, so a layout missing either id makes the bind
 * fail.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LessonStatsViewHolder$$ViewBinder<T extends LessonStatsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView_user_count, "field 'textView_userCount'");
    target.textView_userCount = finder.castView(view, R.id.textView_user_count, "field 'textView_userCount'");
    view = finder.findRequiredView(source, R.id.textView_viewCount, "field 'textView_viewCount'");
    target.textView_viewCount = finder.castView(view, R.id.textView_viewCount, "field 'textView_viewCount'");
  }

  @Override public void unbind(T target) {
    target.textView_userCount = null;
    target.textView_viewCount = null;
  }
}
