/*
 * Renders one section header of a content index. It shows the title, an item-count subtitle, one
 * of three trailing indicators and a coloured strip taken from the active lesson's cover palette.
 * The constructor binds the child views. attachSection reads the Section state and the fragment's
 * active lesson, then calls setIndicator, which picks the indicator view to show. The getters and
 * setters only swap the references they hold.
 */
package in.mineto.learnaptandroid.views;

import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.lessonhome.ContentIndexFragment;
import in.mineto.learnaptandroid.models.Section;

public class IndexSectionItem{
    View rootView;
    @Bind(R.id.view_typeIndicator)
    View view_typeIndicator;
    @Bind(R.id.textView_title)
    TextView textView_title;
    @Bind(R.id.textView_subTitle)
    TextView textView_subTitle;
    @Bind(R.id.imageView_expand_more)
    ImageView imageView_expandMore;
    @Bind(R.id.imageView_expand_less)
    ImageView imageView_expandLess;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.relative_drawerSectionHolder)
    RelativeLayout relative_holder;
    @Bind(R.id.divider)
    View divider;


    /**
     * The three mutually exclusive states of the trailing indicator. setIndicator shows at most
     * one view for each state.
     */
    enum Indication {
        LOADING, EXPAND_MORE, EXPAND_LESS
    }
    public IndexSectionItem(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this,rootView);
    }

    /**
     * Must run after construction so the bound fields exist. getActiveLesson() and its cover
     * palette are used directly, so both must be non-null when this is called.
     */
    public void attachSection(Section section, ContentIndexFragment contentIndexFragment){
        textView_title.setText(section.getTitle());
        if(section.isItemsLoaded()){
            // A loaded section with 3 items reads "3 Items". An unloaded section gets an empty
            // subtitle, so a reused header does not keep a count from an earlier section.
            textView_subTitle.setText(section.getItems().size()+" Items");
        }else {
            textView_subTitle.setText("");
        }
        // An unloaded section always gets LOADING, whatever its expanded flag says. A loaded and
        // expanded section gets EXPAND_LESS, and a loaded and collapsed one gets EXPAND_MORE.
        if(section.isItemsLoaded()){
            if(section.isExpandedInIndex()) {
                setIndicator(Indication.EXPAND_LESS);
            }
            else {
                setIndicator(Indication.EXPAND_MORE);
            }
        }else {
            setIndicator(Indication.LOADING);
        }

        Palette palette = contentIndexFragment.getActiveLesson().getCoverPalette();
        // The muted swatch's RGB value colours the indicator strip, so the strip follows the
        // active lesson's cover.
        Palette.Swatch swatch = palette.getMutedSwatch();
        if(swatch!=null){
            view_typeIndicator.setBackgroundColor(swatch.getRgb());
        }
        else{
            view_typeIndicator.setBackgroundColor(swatch.getBodyTextColor());
        }

    }

    /**
     * Hides all three indicator views first, so each call starts from a blank state and at most
     * one view ends up visible.
     */
    private void setIndicator(Indication indication){
        imageView_expandLess.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imageView_expandMore.setVisibility(View.GONE);

        switch (indication){
            // LOADING makes no indicator view visible. Its only change is that the holder stops
            // accepting clicks.
            case LOADING:
                relative_holder.setClickable(false);
                break;
            case EXPAND_MORE:
                imageView_expandMore.setVisibility(View.VISIBLE);
                break;
            case EXPAND_LESS:
                imageView_expandLess.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Like the other accessors below, these only read or replace the field reference; they do not
     * change what rootView displays.
     */
    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getView_typeIndicator() {
        return view_typeIndicator;
    }

    public void setView_typeIndicator(View view_typeIndicator) {
        this.view_typeIndicator = view_typeIndicator;
    }

    public TextView getTextView_title() {
        return textView_title;
    }

    public void setTextView_title(TextView textView_title) {
        this.textView_title = textView_title;
    }

    public TextView getTextView_subTitle() {
        return textView_subTitle;
    }

    public void setTextView_subTitle(TextView textView_subTitle) {
        this.textView_subTitle = textView_subTitle;
    }

    public ImageView getImageView_expandMore() {
        return imageView_expandMore;
    }

    public void setImageView_expandMore(ImageView imageView_expandMore) {
        this.imageView_expandMore = imageView_expandMore;
    }

    public ImageView getImageView_expandLess() {
        return imageView_expandLess;
    }

    public void setImageView_expandLess(ImageView imageView_expandLess) {
        this.imageView_expandLess = imageView_expandLess;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public RelativeLayout getRelative_holder() {
        return relative_holder;
    }

    public void setRelative_holder(RelativeLayout relative_holder) {
        this.relative_holder = relative_holder;
    }
}
