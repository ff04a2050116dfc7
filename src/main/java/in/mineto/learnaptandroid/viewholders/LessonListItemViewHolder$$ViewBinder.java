/*
 * Connects the seven annotated views of a LessonListItemViewHolder to their layout ids and clears
 * them on unbind. Every view is fetched with findRequiredView. Typed fields go through castView,
 * while the plain View fields divider and viewProgress take the found view directly, since no cast
 * is needed.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class LessonListItemViewHolder$$ViewBinder<T extends LessonListItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Layout ids and field names differ here. linear_lessonTile feeds linear_tileHolder,
    // textView_lessonSub feeds textView_lessonSubtitle, and imageStatus feeds imageViewStatus.
    view = finder.findRequiredView(source, R.id.linear_lessonTile, "field 'linear_tileHolder'");
    target.linear_tileHolder = finder.castView(view, R.id.linear_lessonTile, "field 'linear_tileHolder'");
    view = finder.findRequiredView(source, R.id.textView_lessonTitle, "field 'textView_lessonTitle'");
    target.textView_lessonTitle = finder.castView(view, R.id.textView_lessonTitle, "field 'textView_lessonTitle'");
    view = finder.findRequiredView(source, R.id.textView_lessonSub, "field 'textView_lessonSubtitle'");
    target.textView_lessonSubtitle = finder.castView(view, R.id.textView_lessonSub, "field 'textView_lessonSubtitle'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.imageStatus, "field 'imageViewStatus'");
    target.imageViewStatus = finder.castView(view, R.id.imageStatus, "field 'imageViewStatus'");
    // viewProgress is the bar whose layout weight the holder sets to show the share of completed
    // items.
    view = finder.findRequiredView(source, R.id.view_progress, "field 'viewProgress'");
    target.viewProgress = view;
    view = finder.findRequiredView(source, R.id.linear_progressHolder, "field 'linearProgressHolder'");
    target.linearProgressHolder = finder.castView(view, R.id.linear_progressHolder, "field 'linearProgressHolder'");
  }

  /**
   * Nulls all seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.linear_tileHolder = null;
    target.textView_lessonTitle = null;
    target.textView_lessonSubtitle = null;
    target.divider = null;
    target.imageViewStatus = null;
    target.viewProgress = null;
    target.linearProgressHolder = null;
  }
}
