/*
 * Turns a list of IWRecyclerItem entries into the rows of the lesson player's side drawer: section
 * headers, normal items and a finish-lesson link. getItemViewType reads each entry's item type and
 * maps it to one of the int constants. RecyclerView passes that int to onCreateViewHolder, which
 * inflates the matching layout, and onBindViewHolder recomputes it to cast the holder and hand
 * over the entry. The adapter stores the caller's list reference, so edits made by the caller or
 * through getRecyclerItems show up on the next count or bind. The same LessonPlayerFragment is
 * given to each section, item and finish row.
 */
package in.mineto.learnaptandroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.LessonPlayerFragment;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Section;
import in.mineto.learnaptandroid.viewholders.DrawerNormalItemViewHolder;
import in.mineto.learnaptandroid.viewholders.DrawerSectionViewHolder;
import in.mineto.learnaptandroid.viewholders.FinishLessonLinkViewHolder;

import java.util.List;

public class LessonPlayerDrawerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType. RecyclerView only lets rows with the same id
     * reuse each other's holders, so each id must stay distinct.
     */
    final int TYPE_SPACE = 0;
    final int TYPE_SECTION = 1;
    final int TYPE_ITEM = 2;
    final int TYPE_LESSON_FINISH = 3;

    Context mContext;
    List<IWRecyclerItem> recyclerItems;
    private LayoutInflater inflater;
    LessonPlayerFragment playerFragment;

    public LessonPlayerDrawerAdapter(Context context, LessonPlayerFragment playerFragment, List<IWRecyclerItem> recyclerItems) {

        this.mContext = context;
        this.playerFragment = playerFragment;
        this.recyclerItems = recyclerItems;
        // The inflater is created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View root;

        switch (viewType) {

            case TYPE_SPACE:
                break;

            case TYPE_SECTION:

                root = inflater.inflate(R.layout.layout_drawer_section_item, parent, false);
                holder = new DrawerSectionViewHolder(root);
                break;

            case TYPE_ITEM:

                root = inflater.inflate(R.layout.layout_drawer_normal_item, parent, false);
                holder = new DrawerNormalItemViewHolder(root);
                break;

            case TYPE_LESSON_FINISH:

                root = inflater.inflate(R.layout.layout_lesson_finish_link, parent, false);
                holder = new FinishLessonLinkViewHolder(root);
                break;

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Switching on the same view type that chose the holder in onCreateViewHolder keeps each
        // cast below matched to the holder class built for that type.
        switch (getItemViewType(position)) {

            case TYPE_SPACE:
                break;

            case TYPE_SECTION:

                DrawerSectionViewHolder sectionViewHolder = (DrawerSectionViewHolder) holder;
                // A section row expects the entry's wrapped item to be a Section; any other type
                // makes this cast throw ClassCastException.
                sectionViewHolder.attachSection(mContext, (Section) recyclerItems.get(position).getItem(), playerFragment);
                break;

            case TYPE_ITEM:

                DrawerNormalItemViewHolder itemViewHolder = (DrawerNormalItemViewHolder) holder;
                // Normal items get the whole IWRecyclerItem rather than its unwrapped object,
                // along with the fragment.
                itemViewHolder.attachItem(mContext, playerFragment, recyclerItems.get(position));
                break;

            case TYPE_LESSON_FINISH:

                FinishLessonLinkViewHolder finishLessonLinkViewHolder = (FinishLessonLinkViewHolder) holder;
                finishLessonLinkViewHolder.bindDrawerItem(mContext, playerFragment, recyclerItems.get(position));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Starts at 0, which equals TYPE_SPACE, so any item type not listed in the switch falls
        // back to the space type.
        int type = 0;

        IWRecyclerItem item = recyclerItems.get(position);

        switch (item.getItemType()) {

            case DRAWER_SECTION:

                type = TYPE_SECTION;
                break;

            case DRAWER_ITEM:
                type = TYPE_ITEM;
                break;

            case LESSON_FINISH_LINK:
                type = TYPE_LESSON_FINISH;
                break;
        }

        return type;
    }


    @Override
    public int getItemCount() {
        return recyclerItems.size();
    }

    /**
     * Returns the live list held by the adapter. Changes made to it need a matching notify call
     * before the RecyclerView redraws.
     */
    public List<IWRecyclerItem> getRecyclerItems() {
        return recyclerItems;
    }
}
