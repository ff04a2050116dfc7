/*
 * Connects each view field of the question-pager fragment to its view in a layout hierarchy, and
 * clears those fields again. bind looks up every id through the Finder, casts the found view to
 * the field's declared type and stores it on the target. unbind sets the same fourteen fields to
 * null. The two methods list the same fields in the same order, so a field added to or removed
 * from one belongs in the other as well.
 */
package in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * Binder for QuestionPagerFragment; T lets the same binder fill the fields of a subclass of the
 * fragment.
 */
public class QuestionPagerFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.lessonScreens.quizPlayer.QuestionPagerFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Called with the fragment's inflated root view as source; after it returns, every bound field
   * is non-null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, because every view is cast and stored right after it is
    // found.
    View view;
    // findRequiredView fails when the id is missing from the layout instead of returning null; the
    // quoted text names the field, so the error points at the field rather than the id.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.relative_footer, "field 'relativeFooter'");
    target.relativeFooter = finder.castView(view, R.id.relative_footer, "field 'relativeFooter'");
    view = finder.findRequiredView(source, R.id.relative_next, "field 'relativeNext'");
    target.relativeNext = finder.castView(view, R.id.relative_next, "field 'relativeNext'");
    view = finder.findRequiredView(source, R.id.relative_previous, "field 'relativePrevious'");
    target.relativePrevious = finder.castView(view, R.id.relative_previous, "field 'relativePrevious'");
    view = finder.findRequiredView(source, R.id.linearOptionCount, "field 'linearOptionCount'");
    target.linearOptionCount = finder.castView(view, R.id.linearOptionCount, "field 'linearOptionCount'");
    view = finder.findRequiredView(source, R.id.textViewOptionCount, "field 'textViewOptionCount'");
    target.textViewOptionCount = finder.castView(view, R.id.textViewOptionCount, "field 'textViewOptionCount'");
    // The id and the field name differ here (linearCheckAnswer versus linearLayoutCheckAnswer);
    // the message uses the field name, like every other lookup.
    view = finder.findRequiredView(source, R.id.linearCheckAnswer, "field 'linearLayoutCheckAnswer'");
    target.linearLayoutCheckAnswer = finder.castView(view, R.id.linearCheckAnswer, "field 'linearLayoutCheckAnswer'");
    view = finder.findRequiredView(source, R.id.linearDoneNext, "field 'linearDoneNext'");
    target.linearDoneNext = finder.castView(view, R.id.linearDoneNext, "field 'linearDoneNext'");
    view = finder.findRequiredView(source, R.id.relativeDone, "field 'relativeDone'");
    target.relativeDone = finder.castView(view, R.id.relativeDone, "field 'relativeDone'");
    view = finder.findRequiredView(source, R.id.imageViewDoneStatusIcon, "field 'imageViewDoneStatusIcon'");
    target.imageViewDoneStatusIcon = finder.castView(view, R.id.imageViewDoneStatusIcon, "field 'imageViewDoneStatusIcon'");
    view = finder.findRequiredView(source, R.id.textViewDoneStatus, "field 'textViewDoneStatus'");
    target.textViewDoneStatus = finder.castView(view, R.id.textViewDoneStatus, "field 'textViewDoneStatus'");
    view = finder.findRequiredView(source, R.id.textViewDoneNext, "field 'textViewDoneNext'");
    target.textViewDoneNext = finder.castView(view, R.id.textViewDoneNext, "field 'textViewDoneNext'");
    // Another id whose name differs from its field: imageDoneNext is stored in imageViewDoneNext.
    view = finder.findRequiredView(source, R.id.imageDoneNext, "field 'imageViewDoneNext'");
    target.imageViewDoneNext = finder.castView(view, R.id.imageDoneNext, "field 'imageViewDoneNext'");
    view = finder.findRequiredView(source, R.id.relativeStatus, "field 'relativeStatus'");
    target.relativeStatus = finder.castView(view, R.id.relativeStatus, "field 'relativeStatus'");
  }

  /**
   * Drops every view reference. Any later fragment code that touches these fields before the next
   * bind would see null.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.relativeFooter = null;
    target.relativeNext = null;
    target.relativePrevious = null;
    target.linearOptionCount = null;
    target.textViewOptionCount = null;
    target.linearLayoutCheckAnswer = null;
    target.linearDoneNext = null;
    target.relativeDone = null;
    target.imageViewDoneStatusIcon = null;
    target.textViewDoneStatus = null;
    target.textViewDoneNext = null;
    target.imageViewDoneNext = null;
    target.relativeStatus = null;
  }
}
