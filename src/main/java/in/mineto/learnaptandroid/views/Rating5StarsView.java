/*
 * Shows a rating out of five as a row of star images. The constructor binds the holder's five
 * stars through Rating5StarsView's ViewBinder. Both setters collect the stars in order from one to
 * five and pass them to LearnaptUtil.setRatingStar, differing only in the final boolean.
 */
package in.mineto.learnaptandroid.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

import java.util.ArrayList;
import java.util.List;

public class Rating5StarsView {

    @Bind(R.id.linear5StarHolder)
    LinearLayout linear5StarHolder;

    @Bind(R.id.imageViewStar1)
    ImageView imageViewStar1;

    @Bind(R.id.imageViewStar2)
    ImageView imageViewStar2;

    @Bind(R.id.imageViewStar3)
    ImageView imageViewStar3;

    @Bind(R.id.imageViewStar4)
    ImageView imageViewStar4;

    @Bind(R.id.imageViewStar5)
    ImageView imageViewStar5;

    /**
     * The parameter serves only as the binding source. The linear5StarHolder field is filled by
     * binding, not assigned here.
     */
    public Rating5StarsView(LinearLayout linear5StarHolder){
        ButterKnife.bind(this, linear5StarHolder);
    }

    public void setRatingStars(Context context,float ratinBy5){
        // A new list per call keeps positions fixed: index 0 is star one and index 4 is star five.
        // The utility receives it along with the raw rating.
        List<ImageView> stars = new ArrayList<ImageView>();
        stars.add(imageViewStar1);
        stars.add(imageViewStar2);
        stars.add(imageViewStar3);
        stars.add(imageViewStar4);
        stars.add(imageViewStar5);
        LearnaptUtil.setRatingStar(context, ratinBy5, stars, false);
    }

    public void setRatingStarsWithColor(Context context,float ratinBy5){
        List<ImageView> stars = new ArrayList<ImageView>();
        stars.add(imageViewStar1);
        stars.add(imageViewStar2);
        stars.add(imageViewStar3);
        stars.add(imageViewStar4);
        stars.add(imageViewStar5);
        // Same list and rating as setRatingStars; only the last argument changes to true.
        LearnaptUtil.setRatingStar(context, ratinBy5, stars, true);
    }

}
