/*
 * Assigns the eight views of a CommentReplyViewHolder, including the GThumb avatar view, from a
 * bound layout, and clears them on unbind. Each step in bind pairs a required lookup by resource
 * id with a cast to the field's type. unbind sets all eight fields to null.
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

public class CommentReplyViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.CommentReplyViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.relative_pic, "field 'relative_pic'");
        target.relative_pic = finder.castView(view, R.id.relative_pic, "field 'relative_pic'");
        // The avatar is cast to GThumb, so the view with this id must be that widget or a subclass
        // of it.
        view = finder.findRequiredView(source, R.id.gthumb, "field 'gThumb'");
        target.gThumb = finder.castView(view, R.id.gthumb, "field 'gThumb'");
        view = finder.findRequiredView(source, R.id.textView_name, "field 'textView_name'");
        target.textView_name = finder.castView(view, R.id.textView_name, "field 'textView_name'");
        view = finder.findRequiredView(source, R.id.textView_comment, "field 'textView_comment'");
        target.textView_comment = finder.castView(view, R.id.textView_comment, "field 'textView_comment'");
        // The upvote container, its icon and its count are bound separately so the holder can
        // restyle each one when the upvote state changes.
        view = finder.findRequiredView(source, R.id.linear_upvote, "field 'linear_upvote'");
        target.linear_upvote = finder.castView(view, R.id.linear_upvote, "field 'linear_upvote'");
        view = finder.findRequiredView(source, R.id.imageView_upvoteIcon, "field 'imageView_upvoteIcon'");
        target.imageView_upvoteIcon = finder.castView(view, R.id.imageView_upvoteIcon, "field 'imageView_upvoteIcon'");
        view = finder.findRequiredView(source, R.id.textView_upvoteCount, "field 'textView_upvoteCount'");
        target.textView_upvoteCount = finder.castView(view, R.id.textView_upvoteCount, "field 'textView_upvoteCount'");
        // A missing id for any required view here stops binding with that field's name in the
        // error.
        view = finder.findRequiredView(source, R.id.textView_time, "field 'textView_time'");
        target.textView_time = finder.castView(view, R.id.textView_time, "field 'textView_time'");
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
        target.textView_time = null;
    }
}
