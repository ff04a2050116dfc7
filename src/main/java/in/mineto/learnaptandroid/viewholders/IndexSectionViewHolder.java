/*
 * Shows a section header row in the content index: title, completion icon, an item-count subtitle,
 * an expand or collapse arrow, and two click areas. attachSection rebuilds all of these from a
 * Section on every bind. setCompletionStat picks the icon from an integer code, setCompletionText
 * builds the subtitle from live item counts, and setIndicator shows at most one arrow. Which arrow
 * shows depends on whether the section's items are loaded and whether it is expanded. Tapping the
 * row opens the lesson player for the section through ContentIndexFragment. Tapping the action
 * space expands or collapses the section, or does nothing while its items are not loaded.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

/**
 * Custom RecyclerView.ViewHolder, implemented specifically to work with
 * ContentIndexFragment. Shows a section of the content index.
 * Contains imageView_completion, imageView_expandLess, imageView_expandMore, progressBar,
 * textView_title, textView_subTitle, relative_holder views.
 */
public class IndexSectionViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "IndexSection";

    /**
     * The fields are package-private so the binder class in the same package can assign them.
     */
    @Bind(R.id.view_typeIndicator) View view_typeIndicator;
    @Bind(R.id.textView_title) TextView textView_title;
    @Bind(R.id.textView_subTitle) TextView textView_subTitle;
    @Bind(R.id.imageView_expand_more) ImageView imageView_expandMore;
    @Bind(R.id.imageView_expand_less) ImageView imageView_expandLess;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.relative_drawerSectionHolder) RelativeLayout relative_holder;
    @Bind(R.id.divider) View divider;
    @Bind(R.id.imageView_completion) ImageView imageView_completion;
    @Bind(R.id.relative_actionSpace) RelativeLayout relativeActionSpace;


    /**
     * This is only held for the accessors below and is null until setRootView is called.
     */
    View rootView;

    public IndexSectionViewHolder(View itemView) {
        super(itemView);
        // Binding must finish before attachSection, because it fills every view field.
        ButterKnife.bind(this, itemView);
    }

    /**
     * These are the three arrow states handled by setIndicator. LOADING shows neither arrow.
     */
    enum Indication {
        LOADING, EXPAND_MORE, EXPAND_LESS
    }


    /**
     * Every visual state is set on every call, because a recycled holder still shows the previous
     * section's icon, arrow, divider and listeners.
     */
    public void attachSection(Context mContext, final Section section, final ContentIndexFragment contentIndexFragment) {

        textView_title.setText(section.getTitle());

        // The completion icon and the subtitle are set before the arrow and the listeners. The
        // order among them does not matter, since they touch different views.
        setCompletionStat(mContext, section.getCompletionStat());
        setCompletionText(mContext, section);

        //If items are loaded, show the matching arrow, otherwise hide both arrows
        if (section.isItemsLoaded()) {
            // Loaded and expanded shows the "less" arrow, loaded and collapsed shows the "more"
            // arrow, and unloaded hides both.
            if (section.isExpandedInIndex())
                setIndicator(Indication.EXPAND_LESS);
            else
                setIndicator(Indication.EXPAND_MORE);
        } else {
            setIndicator(Indication.LOADING);
        }


        relative_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes -1 in place of an item index, so the fragment receives a section position
                // with no particular item.
                contentIndexFragment.launchLessonPlayerForPosition(section.getIndexInParent(),-1);
            }
        });

        // For a collapsed section, the divider shows under the header. The action space expands
        // the section only once its items are loaded.
        if (!section.isExpandedInIndex()) {
            divider.setVisibility(View.VISIBLE);
            if (section.isItemsLoaded()) {
                relativeActionSpace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentIndexFragment.expandSection(section);
                    }
                });
            }else{
                // The empty listener replaces an expand or collapse listener left by a recycled
                // holder, so taps do nothing while items are still loading.
                relativeActionSpace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

        } else {
            // For an expanded section, GONE removes the divider and its space, and the action
            // space collapses the section.
            divider.setVisibility(View.GONE);
            relativeActionSpace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentIndexFragment.collapseSection(section);
                }
            });
        }
    }

    /**
     * The subtitle adds "X of" only for partial completion. Traces: 3 completed of 5 gives "3 of 5
     * Items". 0 or 5 completed of 5 gives " 5 Items", with a leading space. 1 item gives " 1
     * Item". 0 items gives "No item".
     */
    private void setCompletionText(Context context, Section section) {
        String textToSet;

        int allItemCount = section.getLiveItemCount();
        int completedItemsCount = section.getCompletedLiveItemsCount();
        String allCountText = "";
        // The "of" part is skipped when nothing or everything is complete, so only the total
        // shows.
        if(completedItemsCount < allItemCount && completedItemsCount !=0){
            allCountText = completedItemsCount + " of";
        }
        allCountText = allCountText + " " + allItemCount;

        if(allItemCount == 1){
            allCountText = allCountText +" Item";
        }else if(allItemCount > 1) {
            allCountText = allCountText + " Items";
        }


        // This runs last and so overrides the " 0" built above.
        if(allItemCount == 0 ){
            allCountText = "No item";
        }

        textToSet = allCountText;
        textView_subTitle.setText(textToSet);
    }




    /**
     * The code maps 0 to an empty circle, 1 to a half-filled circle with 2dp padding, 2 to a
     * checked circle, and 3 to a hidden icon. Other codes leave resID at 0.
     */
    private void setCompletionStat(Context context, int completionStat) {
        int resID = 0;
        int padding = 0;
        switch (completionStat) {
            case 0:
                resID = R.drawable.ic_radiobox_blank_white_48dp;
                break;

            case 1:
                resID = R.drawable.ic_half_filled_circle;
                // The float pixel size is truncated to an int through Double.intValue, so 3.5
                // becomes 3.
                float paddingFloat = LearnaptUtil.convertDpToPixel(2,context);
                Double paddingdouble = new Double(paddingFloat);
                padding = paddingdouble.intValue();
                break;

            case 2:
                resID = R.drawable.ic_checkbox_marked_circle_white_48dp;
                break;

            default:
        }
        // Codes 0 and 2 apply padding 0, which clears the 2dp padding a recycled holder may keep
        // from code 1.
        if(resID !=0){
            imageView_completion.setPadding(padding,padding,padding,padding);
            imageView_completion.setImageDrawable(context.getResources().getDrawable(resID));
        }

        // Code 3 only hides the icon and leaves the previous drawable in place. Every other code
        // makes the icon visible and sets the drawable again.
        if (completionStat == 3) {
            imageView_completion.setVisibility(View.INVISIBLE);
        } else {
            imageView_completion.setVisibility(View.VISIBLE);
            imageView_completion.setImageDrawable(context.getResources().getDrawable(resID));
        }
    }


    /**
     * All three indicator views are hidden first, so at most one is visible after the switch,
     * whatever the holder showed before.
     */
    private void setIndicator(Indication indication) {
        imageView_expandLess.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        imageView_expandMore.setVisibility(View.GONE);

        switch (indication) {
            case LOADING:
                // LOADING hides everything above and also marks the row holder as not clickable.
                relative_holder.setClickable(false);
                break;

            case EXPAND_MORE:
                imageView_expandMore.setVisibility(View.VISIBLE);
                break;

            case EXPAND_LESS:
                imageView_expandLess.setVisibility(View.VISIBLE);
                break;

            default:
                break;

        }
    }


    /**
     * The getters and setters expose the bound views and rootView directly. Replacing a view here
     * changes what attachSection updates.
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
