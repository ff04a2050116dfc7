/*
 * Fills an item's header card: title, description, and an option-menu button wired back to the
 * hosting fragment. The constructor binds the widgets. bindItem stores the item, the context and
 * the fragment, then refreshDetails hides empty texts, styles text items, and shows the menu
 * button only when the fragment is an ItemFragment. Calling bindItem again on the same header
 * redraws it for the new item.
 */
package in.mineto.learnaptandroid.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.lessonScreens.reports.ItemFragment;
import in.mineto.learnaptandroid.models.items.Item;

public class ItemHeader {

    @Bind(R.id.textView_itemTitle)
    TextView textViewTitle;

    @Bind(R.id.textView_itemDesc)
    TextView textViewDesc;

    @Bind(R.id.relativeItemHeaderHolder)
    RelativeLayout relativeHeaderHolder;

    @Bind(R.id.image_option_menu)
    ImageView imageOptionMenu;

    Item item;
    Context context;
    ItemFragment itemFragment;


    /**
     * Only binds widgets. Item, context and fragment stay null until bindItem supplies them.
     */
    public ItemHeader(View rootView){
        ButterKnife.bind(this,rootView);
    }


    public void bindItem(Context context, Item item , Fragment holderFragment){
        this.item = item;
        this.context = context;
        // A fragment that is not an ItemFragment throws ClassCastException, which is caught and
        // printed. itemFragment then keeps its earlier value, which is null on a first call. A
        // null holderFragment casts cleanly to null, which hides the menu button.
        try {
            itemFragment = (ItemFragment) holderFragment;
        }catch (Exception e){
            e.printStackTrace();
        }
        refreshDetails();
    }

    private void refreshDetails() {

        // Null and empty titles are treated alike, and the title view is removed from layout with
        // GONE rather than left blank.
        if(item.getItemTitleText()!=null && !item.getItemTitleText().isEmpty()){
            textViewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(item.getItemTitleText());
        }else {
            textViewTitle.setVisibility(View.GONE);
        }

        if(item.getDescription()!=null && !item.getDescription().isEmpty()){
            textViewDesc.setText(item.getDescription());
        }else {
            textViewDesc.setVisibility(View.GONE);
        }

        // Items of type "text" get the reads header style on the title. Without a context the
        // default appearance stays.
        if(item.getItemType().equals("text") && context!=null){
            textViewTitle.setTextAppearance(context,R.style.reads_header_text);
        }

        // The button's visibility and click target both follow itemFragment, so each click is
        // forwarded to the fragment's onOptionButtonClicked.
        if(itemFragment==null){
            imageOptionMenu.setVisibility(View.GONE);
        }else {
            imageOptionMenu.setVisibility(View.VISIBLE );
            imageOptionMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemFragment.onOptionButtonClicked();
                }
            });
        }

    }

}
