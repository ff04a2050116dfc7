/*
 * Finds the new-comment card, its edit text, the send icon and the progress bar in a source view
 * and assigns them to an ItemNewCommentReply. unbind clears them. Each lookup is required, and
 * each cast targets the field's declared type.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ItemNewCommentReply$$ViewBinder<T extends in.mineto.learnaptandroid.views.ItemNewCommentReply> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field is a CardView, so the widget under cardView_new_comment must be a CardView or
        // the cast fails naming 'cardView'.
        view = finder.findRequiredView(source, R.id.cardView_new_comment, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.cardView_new_comment, "field 'cardView'");
        view = finder.findRequiredView(source, R.id.editText_comment, "field 'editText_newComment'");
        target.editText_newComment = finder.castView(view, R.id.editText_comment, "field 'editText_newComment'");
        view = finder.findRequiredView(source, R.id.imageView_send, "field 'imageView_send'");
        target.imageView_send = finder.castView(view, R.id.imageView_send, "field 'imageView_send'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    }

    @Override
    public void unbind(T target) {
        // Clears all four references. The target's listeners and mode methods assume they are set,
        // so they must not run after this.
        target.cardView = null;
        target.editText_newComment = null;
        target.imageView_send = null;
        target.progressBar = null;
    }
}
