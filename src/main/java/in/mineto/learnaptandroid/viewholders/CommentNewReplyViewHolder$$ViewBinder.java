/*
 * Connects the eight views of a CommentNewReplyViewHolder to its fields and releases them. bind
 * finds each view by resource id and casts it to the field's declared type, such as EditText,
 * ProgressBar or LinearLayout. unbind nulls the same eight fields. The holder's constructor
 * triggers bind through ButterKnife.bind before it adds its text watcher, so the fields are
 * assigned by the time the watcher is attached.
 */
package in.mineto.learnaptandroid.viewholders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CommentNewReplyViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.CommentNewReplyViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id throws during binding and names the field in the message, so the layout
        // must contain every one of these views.
        view = finder.findRequiredView(source, R.id.relative_pic, "field 'relative_pic'");
        target.relative_pic = finder.castView(view, R.id.relative_pic, "field 'relative_pic'");
        view = finder.findRequiredView(source, R.id.imageView_user, "field 'imageView_user'");
        target.imageView_user = finder.castView(view, R.id.imageView_user, "field 'imageView_user'");
        view = finder.findRequiredView(source, R.id.textView_name, "field 'textView_name'");
        target.textView_name = finder.castView(view, R.id.textView_name, "field 'textView_name'");
        view = finder.findRequiredView(source, R.id.imageView_close, "field 'imageView_close'");
        target.imageView_close = finder.castView(view, R.id.imageView_close, "field 'imageView_close'");
        view = finder.findRequiredView(source, R.id.editText_new_reply, "field 'editText_newReply'");
        target.editText_newReply = finder.castView(view, R.id.editText_new_reply, "field 'editText_newReply'");
        view = finder.findRequiredView(source, R.id.linear_postReply, "field 'linear_postReply'");
        target.linear_postReply = finder.castView(view, R.id.linear_postReply, "field 'linear_postReply'");
        view = finder.findRequiredView(source, R.id.imageView_send, "field 'imageView_send'");
        target.imageView_send = finder.castView(view, R.id.imageView_send, "field 'imageView_send'");
        // The progress bar is bound so the holder can swap it with the send icon when it changes
        // mode.
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        target.relative_pic = null;
        target.imageView_user = null;
        target.textView_name = null;
        target.imageView_close = null;
        target.editText_newReply = null;
        target.linear_postReply = null;
        target.imageView_send = null;
        target.progressBar = null;
    }
}
