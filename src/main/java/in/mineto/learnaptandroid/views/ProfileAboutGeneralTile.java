/*
 * Holds the views of one general item in a profile about section and lets callers read, replace
 * and toggle them. The constructor hands the root view to ButterKnife, which fills the @Bind
 * fields through the matching ViewBinder. The setters only swap the Java reference held here and
 * do not change the layout.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ProfileAboutGeneralTile {

    /**
     * rootView must already contain every bound id, or binding fails inside this constructor.
     */
    public ProfileAboutGeneralTile(View rootView ){
        // Stored before binding because ButterKnife does not fill this field; it is kept only for
        // getRootView.
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    @Bind(R.id.linear_general_item_holder)
    LinearLayout linear_general_item_holder;

    @Bind(R.id.textView_title)
    TextView textView_title;

    @Bind(R.id.textView_subTitle)
    TextView textView_subTitle;

    @Bind(R.id.imageView_thumb)
    ImageView imageViewThumb;

    @Bind(R.id.divider)
    View divider;

    /**
     * Not annotated, so only the constructor or setRootView assign it, and unbind leaves it as it
     * is.
     */
    View rootView;


    public LinearLayout getLinear_general_item_holder() {
        return linear_general_item_holder;
    }

    public void setLinear_general_item_holder(LinearLayout linear_general_item_holder) {
        this.linear_general_item_holder = linear_general_item_holder;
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

    public ImageView getImageViewThumb() {
        return imageViewThumb;
    }

    public void setImageViewThumb(ImageView imageViewThumb) {
        this.imageViewThumb = imageViewThumb;
    }

    public View getDivider() {
        return divider;
    }

    public void setDivider(View divider) {
        this.divider = divider;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * GONE takes the divider out of layout so it occupies no space. The call acts on whatever the
     * divider field holds, so after unbind or setDivider(null) it throws a NullPointerException.
     */
    public void hideDivider(){
        divider.setVisibility(View.GONE);
    }

    public void showDivider(){
        divider.setVisibility(View.VISIBLE);
    }
}
