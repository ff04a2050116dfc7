/*
 * Fills one drawer row for a lesson section with its title, item counts, a completion icon, an
 * expand/collapse/loading indicator and a colour strip taken from the active lesson's cover
 * palette. attachSection is the entry point: it reads state from the Section and wires clicks back
 * to LessonPlayerFragment, which changes pages and expands or collapses sections. RecyclerView
 * reuses holders across sections, so each call sets every listener and visibility it touches and
 * does not rely on what an earlier binding left behind.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

public class DrawerSectionViewHolder extends RecyclerView.ViewHolder
{

	/**
	 * The three mutually exclusive states shown at the row's right edge; setIndicator makes
	 * exactly one of them visible.
	 */
	enum Indication {
		LOADING,
		EXPAND_MORE,
		EXPAND_LESS,
	}

	@Bind(R.id.relative_actionSpace)
	RelativeLayout relativeActionSpace;
	@Bind(R.id.divider)
	View           divider;
	@Bind(R.id.view_typeIndicator)
	View           view_typeIndicator;
	@Bind(R.id.textView_title)
	TextView       textView_title;
	@Bind(R.id.textView_subTitle)
	TextView       textView_subTitle;
	@Bind(R.id.imageView_expand_more)
	ImageView      imageView_expandMore;
	@Bind(R.id.imageView_expand_less)
	ImageView      imageView_expandLess;
	@Bind(R.id.progressBar)
	ProgressBar    progressBar;
	/**
	 * Not bound from the layout; it stays null until setRootView is called.
	 */
	View rootView;
	@Bind(R.id.relative_drawerSectionHolder)
	RelativeLayout relative_holder;
	@Bind(R.id.imageView_completion)
	ImageView      imageView_completion;

	public DrawerSectionViewHolder(View itemView)
	{
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public void attachSection(Context mContext, final Section section, final LessonPlayerFragment lessonPlayerFragment)
	{
		textView_title.setText(section.getTitle());

		if(section.isItemsLoaded()) {
			if (section.getItems().size() == 1) {
				textView_subTitle.setText(section.getItems().size() + " Item");
			} else {
				textView_subTitle.setText(section.getItems().size() + " Items");
			}
		}
		else{
			textView_subTitle.setText("");
		}

		setCompletionStat(mContext, section.getCompletionStat());
		setCompletionText(mContext, section);

		// Expanded or collapsed is shown only once items are loaded; while they load, the spinner
		// is shown whatever isExpandedInDrawer returns.
		if(section.isItemsLoaded()) {
			if (section.isExpandedInDrawer()) {
				setIndicator(Indication.EXPAND_LESS);
			} else {
				setIndicator(Indication.EXPAND_MORE);
			}
		}
		else{
			setIndicator(Indication.LOADING);
		}

		Palette palette = lessonPlayerFragment.getActiveLesson().getCoverPalette();
		Palette.Swatch swatch = palette.getMutedSwatch();
		LearnaptUtil.getSecondaryMutedSwatch(palette);

		if(swatch != null) {
			view_typeIndicator.setBackgroundColor(swatch.getRgb());
		}
		else{
			view_typeIndicator.setBackgroundColor(swatch.getBodyTextColor());
		}

		// Tapping the row body asks the fragment to show the page at the section's index in its
		// parent, with -1 as the second argument.
		relative_holder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lessonPlayerFragment.setPageItem(section.getIndexInParent(), -1);
			}
		});

		// A collapsed section shows the divider and lets the action area expand it; an expanded
		// section hides the divider and lets the action area collapse it.
		if(section.isExpandedInDrawer() == false) {
			divider.setVisibility(View.VISIBLE);

			// A listener is assigned in every branch, even an empty one while loading, so a reused
			// row never keeps the expand or collapse listener of the section it showed before.
			if(section.isItemsLoaded()) {
				relativeActionSpace.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						lessonPlayerFragment.expandSection(section);
					}
				});
			}
			else{
				// no action while items are still loading
				relativeActionSpace.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
		}
		else{
			divider.setVisibility(View.GONE);

			relativeActionSpace.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					lessonPlayerFragment.collapseSection(section);
				}
			});
		}
	}

	/**
	 * Builds the subtitle from the live item counts. With 2 of 5 completed, the text is "2 of 5
	 * Items". With none or all completed, the prefix is dropped, giving " 5 Items" with a leading
	 * space. A count of 1 gives " 1 Item", and a count of 0 replaces everything with "No item".
	 * The result replaces whatever textView_subTitle held.
	 */
	private void setCompletionText(Context context, Section section) {

		int allItemCount  = section.getLiveItemCount();
		int completedItemsCount = section.getCompletedLiveItemsCount();

		String allCountText = "";
		if(completedItemsCount < allItemCount && completedItemsCount != 0){
			allCountText = completedItemsCount + " of";
		}

		allCountText += " " + allItemCount;

		if(allItemCount == 1){
			allCountText += " Item";
		}
		else if(allItemCount > 1){
			allCountText += " Items";
		}

		if(allItemCount == 0){
			allCountText = "No item";
		}

		textView_subTitle.setText(allCountText);
	}

	/**
	 * Maps the completion value to an icon: 0 gives an empty circle, 1 a half-filled circle with
	 * 2dp of padding on every side, and 2 a marked circle. A value of 3 hides the icon with
	 * INVISIBLE, which keeps its space in the row. Padding is reset to 0 for 0 and 2, so a reused
	 * view does not keep the half-filled padding.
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

				// The dp value is converted to pixels by LearnaptUtil, then truncated toward zero
				// to an int through Double.intValue.
				float paddingFloat = LearnaptUtil.convertDpToPixel(2.0F, context);
				Double paddingdouble = new Double(paddingFloat);
				padding = paddingdouble.intValue();

				break;
			case 2:
				resID = R.drawable.ic_checkbox_marked_circle_white_48dp;
				break;
		}

		if (resID != 0) {
			imageView_completion.setPadding(padding,padding,padding,padding);
			imageView_completion.setImageDrawable(context.getResources().getDrawable(resID));
		}

		if (completionStat == 3) {
			imageView_completion.setVisibility(View.INVISIBLE);
		} else {
			imageView_completion.setVisibility(View.VISIBLE);
			imageView_completion.setImageDrawable(context.getResources().getDrawable(resID));
		}
	}


	/**
	 * All three indicator views are hidden first, so only the one chosen below is visible,
	 * whatever the previous binding showed.
	 */
	private void setIndicator(Indication indication){

		imageView_expandLess.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		imageView_expandMore.setVisibility(View.GONE);

		switch (indication){

			case LOADING:
				progressBar.setVisibility(View.VISIBLE);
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
