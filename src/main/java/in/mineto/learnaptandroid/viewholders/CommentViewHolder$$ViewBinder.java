/*
 * Wires a CommentViewHolder's ten view fields to the views in its item layout, and clears them
 * again. bind looks up each view by resource id through the ButterKnife Finder, casts it to the
 * field's widget type and stores it on the target. unbind sets each of those fields back to null,
 * so the holder keeps no view references.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;

public class CommentViewHolder$$ViewBinder<T extends CommentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.relative_pic, "field 'relative_pic'");
        target.relative_pic = (RelativeLayout) finder.castView(view, R.id.relative_pic, "field 'relative_pic'");
        view = (View) finder.findRequiredView(source, R.id.gthumb, "field 'gThumb'");
        target.gThumb = (GThumb) finder.castView(view, R.id.gthumb, "field 'gThumb'");
        view = (View) finder.findRequiredView(source, R.id.textView_name, "field 'textView_name'");
        target.textView_name = (TextView) finder.castView(view, R.id.textView_name, "field 'textView_name'");
        view = (View) finder.findRequiredView(source, R.id.textView_comment, "field 'textView_comment'");
        target.textView_comment = (TextView) finder.castView(view, R.id.textView_comment, "field 'textView_comment'");
        view = (View) finder.findRequiredView(source, R.id.linear_upvote, "field 'linear_upvote'");
        target.linear_upvote = (LinearLayout) finder.castView(view, R.id.linear_upvote, "field 'linear_upvote'");
        view = (View) finder.findRequiredView(source, R.id.imageView_upvoteIcon, "field 'imageView_upvoteIcon'");
        target.imageView_upvoteIcon = (ImageView) finder.castView(view, R.id.imageView_upvoteIcon, "field 'imageView_upvoteIcon'");
        view = (View) finder.findRequiredView(source, R.id.textView_upvoteCount, "field 'textView_upvoteCount'");
        target.textView_upvoteCount = (TextView) finder.castView(view, R.id.textView_upvoteCount, "field 'textView_upvoteCount'");
        view = (View) finder.findRequiredView(source, R.id.linear_reply, "field 'linear_reply'");
        target.linear_reply = (LinearLayout) finder.castView(view, R.id.linear_reply, "field 'linear_reply'");
        view = (View) finder.findRequiredView(source, R.id.textView_time, "field 'textView_time'");
        target.textView_time = (TextView) finder.castView(view, R.id.textView_time, "field 'textView_time'");
        // relativeHolder is the row background that bindIWItemInCommentReplies tints, so every
        // layout this holder inflates must contain it.
        view = (View) finder.findRequiredView(source, R.id.relativeHolder, "field 'relativeHolder'");
        target.relativeHolder = (RelativeLayout) finder.castView(view, R.id.relativeHolder, "field 'relativeHolder'");
    }

    @Override
    public void unbind(T target) {
        target.relative_pic = null;
        target.gThumb = null;
        target.textView_name = null;
        target.textView_comment = null;
        target.linear_upvote = null;
        target.imageView_upvoteIcon = null;
        target.textView_upvoteCount = null;
        target.linear_reply = null;
        target.textView_time = null;
        target.relativeHolder = null;
    }
}
