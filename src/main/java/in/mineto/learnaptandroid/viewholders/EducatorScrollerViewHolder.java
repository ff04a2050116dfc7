/*
 * Shows a card with a header and a horizontally scrolling list of educators. The static methods
 * build an EDUCATOR_SCROLLER item whose payload is a list of child items and whose first option is
 * a CommonCardTitleOption. bindIWitem later reads both back: the option drives the header through
 * CommonCardTitleViewHolder, and the list feeds a HorizontalScrollerAdapter. smoothRefresh updates
 * a lesson list in place, matching lessons by id and sending a notification to the adapter for
 * each change.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.adapters.HorizontalScrollerAdapter;
import in.mineto.learnaptandroid.models.Educator;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Lesson;
import in.mineto.learnaptandroid.utilities.CommonCardTitleOption;

import java.util.ArrayList;
import java.util.List;

public class EducatorScrollerViewHolder extends RecyclerView.ViewHolder
{
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;

	@Bind(R.id.linear_course_holder)
	LinearLayout linearHolder;

	@Bind(R.id.cardTitleHolder)
	RelativeLayout cardTitleHolder;

	List<Lesson> currentRecentLessonList = null;
	Context context;
	HorizontalScrollerAdapter scrollerAdapter;
	CommonCardTitleViewHolder cardTitleViewHolder;

	public EducatorScrollerViewHolder(View itemView)
	{
		super(itemView);
		ButterKnife.bind(this, itemView);

		// Must come after ButterKnife.bind, since cardTitleHolder is null until binding fills it.
		cardTitleViewHolder = new CommonCardTitleViewHolder(cardTitleHolder);
	}

	public static IWRecyclerItem generateIWRecyclerView(Context context, List<Educator> educators, int drawableResID,
														String title, String actionText, View.OnClickListener actionclickListener)
	{
		IWRecyclerItem iwRecyclerItem = new IWRecyclerItem(IWRecyclerItem.ItemType.EDUCATOR_SCROLLER, getScrollingIWItems(context, educators, actionText, actionclickListener));

		CommonCardTitleOption option = new CommonCardTitleOption(drawableResID, title, actionText, actionclickListener);
		// The header option must sit at index 0, because setHeader reads options.get(0).
		List<Object> options = new ArrayList<>();
		options.add(option);
		iwRecyclerItem.setOptions(options);

		return iwRecyclerItem;
	}

	public static List<IWRecyclerItem> getScrollingIWItems(Context context, List<Educator> educators,
														   String actionText, View.OnClickListener actionclickListener)
	{
		List<IWRecyclerItem> recyclerItems = new ArrayList<>();
		for(Educator educator : educators){
			recyclerItems.add(new IWRecyclerItem(IWRecyclerItem.ItemType.EDUCATOR, educator));
		}

		// The view-all tile is added only when a listener exists and the list holds exactly as
		// many educators as the scrollableLessonCourseNo integer resource; a shorter or longer
		// list gets no tile. With N educators and the tile present, the result has N + 1 items,
		// and the tile's options hold the action text.
		if(actionclickListener != null && educators.size() == context.getResources().getInteger(R.integer.scrollableLessonCourseNo)) {
			IWRecyclerItem scrollingViewAll = new IWRecyclerItem(IWRecyclerItem.ItemType.SCROLLING_VIEW_ALL, actionclickListener);
			List<Object> options = new ArrayList<>();
			options.add(actionText);
			scrollingViewAll.setOptions(options);

			recyclerItems.add(scrollingViewAll);
		}

		return recyclerItems;
	}


	public void bindIWitem(Context context, IWRecyclerItem iwRecyclerItem)
	{
		setHeader(context, iwRecyclerItem);

		this.context = context;
		// The payload is cast to a raw List, so it must hold the IWRecyclerItems that
		// getScrollingIWItems produces; a new adapter is created on every bind.
		scrollerAdapter = new HorizontalScrollerAdapter(context, (List)iwRecyclerItem.getItem());
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);
		// Nested scrolling is turned off, so this horizontal list does not take part in nested
		// scrolling with a scrolling parent.
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setAdapter(scrollerAdapter);
	}

	private void setHeader(Context context, IWRecyclerItem iwRecyclerItem)
	{
		CommonCardTitleOption commonCardTitleOption = null;
		// Any failure here, such as null options, an empty list or a first option of another type,
		// leaves the option null. The null option is still passed on to cardTitleViewHolder.bind.
		try{
			commonCardTitleOption = (CommonCardTitleOption) iwRecyclerItem.getOptions().get(0);
		}
		catch (Exception ex){
			// no header option; bind with null
		}

		cardTitleViewHolder.bind(context, commonCardTitleOption);
	}

	/**
	 * Removes older items and adds new ones
	 *
	 * @param receivedLessonList
	 */

	private void smoothRefresh(List<Lesson> receivedLessonList)
	{
		// Does nothing while currentRecentLessonList is null. The first pass walks backwards and
		// removes lessons whose id is absent from the received list, so each removal leaves the
		// indices still to be checked unchanged. The second pass puts each received lesson at its
		// own index, inserting it if absent and moving it if it sits elsewhere. Example: current
		// [A,B,C] and received [C,A,D] give: B removed at 1, C moved from 1 to 0, D inserted at 2,
		// ending as [C,A,D].
		if(currentRecentLessonList != null) {
			for (int i = currentRecentLessonList.size() - 1; i >= 0; i--) {
				Lesson lesson = currentRecentLessonList.get(i);

				boolean isAlsoInReceivedList = false;
				for (int j = 0; j < receivedLessonList.size(); j++) {
					Lesson remoteLesson = receivedLessonList.get(j);
					if (remoteLesson.getId() == lesson.getId()) {
						isAlsoInReceivedList = true;
						break;
					}
				}

				if (!isAlsoInReceivedList) {
					currentRecentLessonList.remove(i);

					scrollerAdapter.notifyItemRemoved(i);
				}
			}

			for (int i = 0; i < receivedLessonList.size(); i++) {
				Lesson receivedLesson = receivedLessonList.get(i);

				int receivedLessonIndex = getLessonIndexInList(currentRecentLessonList, receivedLesson);

				if (receivedLessonIndex == -1) {
					currentRecentLessonList.add(i, receivedLesson);
					scrollerAdapter.notifyItemInserted(i);
				} else if (receivedLessonIndex != i) {
					currentRecentLessonList.remove(receivedLessonIndex);
					currentRecentLessonList.add(i, receivedLesson);
					scrollerAdapter.notifyItemMoved(receivedLessonIndex, i);
				}
			}

			// Returns the list to its first item after the reordering.
			recyclerView.scrollToPosition(0);
		}
	}

	/**
	 * Returns the index of the first lesson with the same id, or -1 when none matches. It is a
	 * linear scan, so the second pass of smoothRefresh is quadratic in the list sizes.
	 */
	private int getLessonIndexInList(List<Lesson> currentRecentLessonList, Lesson receivedLesson) {

		for(int i = 0 ; i < currentRecentLessonList.size() ; i++){

			if(currentRecentLessonList.get(i).getId() == receivedLesson.getId()){
				return i;
			}
		}

		return -1;
	}
}
