/*
 * Wraps one inflated row view and gives access to its holder, thumbnail and title through getters
 * and setters. The constructor binds the child views. The class itself holds no data and sets no
 * content, so callers fill the views through the getters.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class IndexNormalItem {
    View rootView;
    @Bind(R.id.relative_drawerItemHolder)
    RelativeLayout relative_itemHolder;
    @Bind(R.id.imageView_thumb)
    ImageView imageView_thumb;
    @Bind(R.id.textView_title)
    TextView textView_title;
    /**
     * divider and imageViewFav have no getters or setters, so only code in this package can reach
     * them.
     */
    @Bind(R.id.divider)
    View divider;
    @Bind(R.id.imageFavourite)
    ImageView imageViewFav;

    /**
     * Binding happens inside the constructor, so the view fields are ready as soon as it returns.
     * rootView must contain all five bound ids.
     */
    public IndexNormalItem(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Replacing rootView does not rebind, so the child fields still point at the views found in
     * the earlier root.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public RelativeLayout getRelative_itemHolder() {
        return relative_itemHolder;
    }

    public void setRelative_itemHolder(RelativeLayout relative_itemHolder) {
        this.relative_itemHolder = relative_itemHolder;
    }

    public ImageView getImageView_thumb() {
        return imageView_thumb;
    }

    public void setImageView_thumb(ImageView imageView_thumb) {
        this.imageView_thumb = imageView_thumb;
    }

    public TextView getTextView_title() {
        return textView_title;
    }

    public void setTextView_title(TextView textView_title) {
        this.textView_title = textView_title;
    }
}
