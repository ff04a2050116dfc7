/*
 * Fills the nine view fields of an AllRepliesActivity from its layout and clears them again. bind
 * runs one step per field: it looks up the layout id in the source through the finder, then casts
 * the found view to the field's declared type. unbind sets the same nine fields back to null. The
 * activity calls bind right after setContentView, so every id is looked up in its own inflated
 * layout.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

// Generated code from Butter Knife. Do not modify!
public class AllRepliesActivity$$ViewBinder<T extends AllRepliesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls: a lookup that requires the id to be present, then a cast to the
   * field's type. The quoted text names the field in the error raised when a lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview_up, "field 'imageViewUp'");
    target.imageViewUp = finder.castView(view, R.id.imageview_up, "field 'imageViewUp'");
    view = finder.findRequiredView(source, R.id.content_all_replies, "field 'contentAllReplies'");
    target.contentAllReplies = finder.castView(view, R.id.content_all_replies, "field 'contentAllReplies'");
    view = finder.findRequiredView(source, R.id.relativeHolder, "field 'relativeHolder'");
    target.relativeHolder = finder.castView(view, R.id.relativeHolder, "field 'relativeHolder'");
    view = finder.findRequiredView(source, R.id.linear_commentpreview, "field 'linearCommentpreview'");
    target.linearCommentpreview = finder.castView(view, R.id.linear_commentpreview, "field 'linearCommentpreview'");
    view = finder.findRequiredView(source, R.id.relative_pic, "field 'relativePic'");
    target.relativePic = finder.castView(view, R.id.relative_pic, "field 'relativePic'");
    view = finder.findRequiredView(source, R.id.gthumb, "field 'gthumb'");
    target.gthumb = finder.castView(view, R.id.gthumb, "field 'gthumb'");
    view = finder.findRequiredView(source, R.id.textView_comment, "field 'textViewComment'");
    target.textViewComment = finder.castView(view, R.id.textView_comment, "field 'textViewComment'");
    view = finder.findRequiredView(source, R.id.textView_name, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textView_name, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.relative_footer, "field 'relativeFooter'");
    target.relativeFooter = finder.castView(view, R.id.relative_footer, "field 'relativeFooter'");
  }

  /**
   * Drops every reference that bind set, so the target holds no views after unbinding. This must
   * list the same fields as bind.
   */
  @Override public void unbind(T target) {
    target.imageViewUp = null;
    target.contentAllReplies = null;
    target.relativeHolder = null;
    target.linearCommentpreview = null;
    target.relativePic = null;
    target.gthumb = null;
    target.textViewComment = null;
    target.textViewName = null;
    target.relativeFooter = null;
  }
}
