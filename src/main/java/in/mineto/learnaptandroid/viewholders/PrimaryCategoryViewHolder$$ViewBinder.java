/*
 * Fills the view fields of a PrimaryCategoryViewHolder from its item layout, and later clears
 * them. bind looks up each id in the source view through the finder and casts the result to the
 * field's widget type before assigning it. unbind sets the same fields back to null so the holder
 * stops referring to the views. The ids, widget types and field names here must match the @Bind
 * annotations on the holder, so a change to the layout or to those fields needs the matching line
 * changed here too.
 */
package in.mineto.learnaptandroid.viewholders;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

/**
 * The type parameter lets one binder serve the holder or any subclass of it, because it only
 * writes fields the holder declares.
 */
public class PrimaryCategoryViewHolder$$ViewBinder<T extends in.mineto.learnaptandroid.viewholders.PrimaryCategoryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view by id, and castView converts it
   * to the field's type. The quoted string names the field, so a missing view or a wrong widget
   * type fails with that field named rather than leaving it null. Each pair is independent of the
   * others.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from the find step to
    // the cast step.
    View view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = (CardView) finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.cardView_set, "field 'cardView_set'");
    target.cardView_set = (CardView) finder.castView(view, R.id.cardView_set, "field 'cardView_set'");
    // The id and the field differ here: relative_cardHeader is assigned to relative_cardLayout,
    // and the message uses the field name.
    view = finder.findRequiredView(source, R.id.relative_cardHeader, "field 'relative_cardLayout'");
    target.relative_cardLayout = (RelativeLayout) finder.castView(view, R.id.relative_cardHeader, "field 'relative_cardLayout'");
    view = finder.findRequiredView(source, R.id.textView_card_title, "field 'textView_cardTitle'");
    target.textView_cardTitle = (TextView) finder.castView(view, R.id.textView_card_title, "field 'textView_cardTitle'");
    view = finder.findRequiredView(source, R.id.imageView_edit, "field 'editButton'");
    target.editButton = (ImageView) finder.castView(view, R.id.imageView_edit, "field 'editButton'");
    view = finder.findRequiredView(source, R.id.linear_footer, "field 'linear_footer'");
    target.linear_footer = (LinearLayout) finder.castView(view, R.id.linear_footer, "field 'linear_footer'");
    view = finder.findRequiredView(source, R.id.textView_footer, "field 'textView_footer'");
    target.textView_footer = (TextView) finder.castView(view, R.id.textView_footer, "field 'textView_footer'");
    view = finder.findRequiredView(source, R.id.linear_subCategories, "field 'linear_subCategories'");
    target.linear_subCategories = (LinearLayout) finder.castView(view, R.id.linear_subCategories, "field 'linear_subCategories'");
    view = finder.findRequiredView(source, R.id.textView_subCategoryHeader, "field 'textView_subcategoryHeader'");
    target.textView_subcategoryHeader = (TextView) finder.castView(view, R.id.textView_subCategoryHeader, "field 'textView_subcategoryHeader'");
    // Ids subcategory1 to subcategory4 fill relative_subcategory1 and relative_subCategory2 to
    // relative_subCategory4; the case difference is only in the field names and must be kept as it
    // stands.
    view = finder.findRequiredView(source, R.id.subcategory1, "field 'relative_subcategory1'");
    target.relative_subcategory1 = (RelativeLayout) finder.castView(view, R.id.subcategory1, "field 'relative_subcategory1'");
    view = finder.findRequiredView(source, R.id.textView_category_title1, "field 'category1_title'");
    target.category1_title = (TextView) finder.castView(view, R.id.textView_category_title1, "field 'category1_title'");
    view = finder.findRequiredView(source, R.id.subcategory2, "field 'relative_subCategory2'");
    target.relative_subCategory2 = (RelativeLayout) finder.castView(view, R.id.subcategory2, "field 'relative_subCategory2'");
    view = finder.findRequiredView(source, R.id.textView_category_title2, "field 'category2_title'");
    target.category2_title = (TextView) finder.castView(view, R.id.textView_category_title2, "field 'category2_title'");
    view = finder.findRequiredView(source, R.id.subcategory3, "field 'relative_subCategory3'");
    target.relative_subCategory3 = (RelativeLayout) finder.castView(view, R.id.subcategory3, "field 'relative_subCategory3'");
    view = finder.findRequiredView(source, R.id.textView_category_title3, "field 'category3_title'");
    target.category3_title = (TextView) finder.castView(view, R.id.textView_category_title3, "field 'category3_title'");
    view = finder.findRequiredView(source, R.id.subcategory4, "field 'relative_subCategory4'");
    target.relative_subCategory4 = (RelativeLayout) finder.castView(view, R.id.subcategory4, "field 'relative_subCategory4'");
    view = finder.findRequiredView(source, R.id.textView_category_title4, "field 'category4_title'");
    target.category4_title = (TextView) finder.castView(view, R.id.textView_category_title4, "field 'category4_title'");
    view = finder.findRequiredView(source, R.id.linear_courses, "field 'linear_courses'");
    target.linear_courses = (LinearLayout) finder.castView(view, R.id.linear_courses, "field 'linear_courses'");
    view = finder.findRequiredView(source, R.id.textView_header_courses, "field 'textView_courseHeader'");
    target.textView_courseHeader = (TextView) finder.castView(view, R.id.textView_header_courses, "field 'textView_courseHeader'");
    // The plural ids linear_courseTilesHolder and, below, linear_lessonTilesHolder fill the
    // singular fields linear_courseTileHolder and linear_lessonTileHolder.
    view = finder.findRequiredView(source, R.id.linear_courseTilesHolder, "field 'linear_courseTileHolder'");
    target.linear_courseTileHolder = (LinearLayout) finder.castView(view, R.id.linear_courseTilesHolder, "field 'linear_courseTileHolder'");
    view = finder.findRequiredView(source, R.id.linear_lessons, "field 'linear_lessons'");
    target.linear_lessons = (LinearLayout) finder.castView(view, R.id.linear_lessons, "field 'linear_lessons'");
    view = finder.findRequiredView(source, R.id.textView_header_lessons, "field 'textView_lessonsHeader'");
    target.textView_lessonsHeader = (TextView) finder.castView(view, R.id.textView_header_lessons, "field 'textView_lessonsHeader'");
    view = finder.findRequiredView(source, R.id.linear_lessonTilesHolder, "field 'linear_lessonTileHolder'");
    target.linear_lessonTileHolder = (LinearLayout) finder.castView(view, R.id.linear_lessonTilesHolder, "field 'linear_lessonTileHolder'");
    // This is the button the holder wires up in its no-category branch.
    view = finder.findRequiredView(source, R.id.relative_button, "field 'relative_button'");
    target.relative_button = (RelativeLayout) finder.castView(view, R.id.relative_button, "field 'relative_button'");
  }

  /**
   * unbind clears the same 24 fields that bind assigns. After it runs, bindCategory would find
   * null views, so bind must run again before the holder is reused.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.cardView_set = null;
    target.relative_cardLayout = null;
    target.textView_cardTitle = null;
    target.editButton = null;
    target.linear_footer = null;
    target.textView_footer = null;
    target.linear_subCategories = null;
    target.textView_subcategoryHeader = null;
    target.relative_subcategory1 = null;
    target.category1_title = null;
    target.relative_subCategory2 = null;
    target.category2_title = null;
    target.relative_subCategory3 = null;
    target.category3_title = null;
    target.relative_subCategory4 = null;
    target.category4_title = null;
    target.linear_courses = null;
    target.textView_courseHeader = null;
    target.linear_courseTileHolder = null;
    target.linear_lessons = null;
    target.textView_lessonsHeader = null;
    target.linear_lessonTileHolder = null;
    target.relative_button = null;
  }
}
