/*
 * Binds the nine views of an educator card into an OverviewEducatorViewHolder and nulls them
 * again. bind looks up each id as required in source and casts it to the field's widget type; the
 * quoted field name labels the error when an id is absent or the type is wrong. The holder's
 * constructor uses relativeCardTitleholder right after ButterKnife.bind returns, so that field
 * must be assigned here.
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

public class OverviewEducatorViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.OverviewEducatorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_course_holder, "field 'linearHolder'");
    target.linearHolder = (LinearLayout) finder.castView(view, R.id.linear_course_holder, "field 'linearHolder'");
    // cardTitleHolder is the title region that the holder's constructor passes to
    // CommonCardTitleViewHolder.
    view = finder.findRequiredView(source, R.id.cardTitleHolder, "field 'relativeCardTitleholder'");
    target.relativeCardTitleholder = (RelativeLayout) finder.castView(view, R.id.cardTitleHolder, "field 'relativeCardTitleholder'");
    view = finder.findRequiredView(source, R.id.textview_educatortype, "field 'textviewEducatortype'");
    target.textviewEducatortype = (TextView) finder.castView(view, R.id.textview_educatortype, "field 'textviewEducatortype'");
    view = finder.findRequiredView(source, R.id.gthumb, "field 'gthumb'");
    target.gthumb = (GThumb) finder.castView(view, R.id.gthumb, "field 'gthumb'");
    view = finder.findRequiredView(source, R.id.textViewFullName, "field 'textViewFullName'");
    target.textViewFullName = (TextView) finder.castView(view, R.id.textViewFullName, "field 'textViewFullName'");
    view = finder.findRequiredView(source, R.id.textView_shortDesc, "field 'textViewShortDesc'");
    target.textViewShortDesc = (TextView) finder.castView(view, R.id.textView_shortDesc, "field 'textViewShortDesc'");
    view = finder.findRequiredView(source, R.id.textView_contributorsHeader, "field 'textViewContributorsHeader'");
    target.textViewContributorsHeader = (TextView) finder.castView(view, R.id.textView_contributorsHeader, "field 'textViewContributorsHeader'");
    view = finder.findRequiredView(source, R.id.relativeCardEnd, "field 'relativeCardEnd'");
    target.relativeCardEnd = (RelativeLayout) finder.castView(view, R.id.relativeCardEnd, "field 'relativeCardEnd'");
    view = finder.findRequiredView(source, R.id.image_educator_type, "field 'imageEducatorType'");
    target.imageEducatorType = (ImageView) finder.castView(view, R.id.image_educator_type, "field 'imageEducatorType'");
  }

  /**
   * Nulls all nine fields that bind set.
   */
  @Override public void unbind(T target) {
    target.linearHolder = null;
    target.relativeCardTitleholder = null;
    target.textviewEducatortype = null;
    target.gthumb = null;
    target.textViewFullName = null;
    target.textViewShortDesc = null;
    target.textViewContributorsHeader = null;
    target.relativeCardEnd = null;
    target.imageEducatorType = null;
  }
}
