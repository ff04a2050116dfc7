/*
 * Shows an item's view, comment and recommendation counts as text in a counts layout. The
 * constructor binds all annotated widgets from the given root view, and bindItem then writes the
 * three counts into their text views. bindItem relies on that binding having run first.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.items.Item;

public class ItemCountView {


    @Bind(R.id.linear_counts)
    LinearLayout linear_count;

    @Bind(R.id.linear_viewCountHolder)
    LinearLayout linear_viewCount;

    @Bind(R.id.linear_commentViewHolder)
    LinearLayout linearLayout_commentCountHolder;

    @Bind(R.id.linear_recommendationViewHolder)
    LinearLayout linear_recommendationCountHolder;

    @Bind(R.id.imageView_ic_views)
    ImageView imageView_ic_views;

    @Bind(R.id.imageView_ic_recommendation)
    ImageView imageView_ic_recommendation;

    @Bind(R.id.imageView_ic_comment)
    ImageView imageView_ic_comments;

    @Bind(R.id.textView_viewCount)
    TextView textView_viewCount;

    @Bind(R.id.textView_commentCount)
    TextView textView_commentCount;

    @Bind(R.id.textView_recommendationCount)
    TextView textView_recommendation;


    View rootView;

    public ItemCountView(View rootView){

        this.rootView = rootView;
        // Must run before bindItem. Until it does, every @Bind field is null.
        ButterKnife.bind(this,rootView);

    }

    public void bindItem(Item item){
        // String concatenation turns the count into a label, for example 12 becomes "12 Views".
        // Comments and recommendations follow the same pattern.
        textView_viewCount.setText(item.getViewsCount()+" Views");
        textView_commentCount.setText(item.getCommentsCount()+" Comments");
        textView_recommendation.setText(item.getRecommendationsCount()+" Recommendation");
    }



}
