/*
 * Shows the rating summary card: the average rating as text and stars, the total user count, and
 * one bar and count per star level from one to five. The constructor binds the views first and
 * then builds a Rating5StarsView over the star holder. bindRatingStatProvider reads a RatingStat
 * from the recycler item and sizes each bar as a weighted share of the largest count. It also
 * shows a no-data overlay when nobody has rated, and makes the card clickable only when the item's
 * first option is a click listener.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.models.RatingStat;
import in.mineto.learnaptandroid.views.Rating5StarsView;

public class RatingStatsViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "RatingStatsViewHolder";

    /**
     * Not bound from the layout. It wraps linear5StarHolder and is created once per holder in the
     * constructor.
     */
    Rating5StarsView rating5StarsView;
    @Bind(R.id.cardView)
    CardView cardView;
    @Bind(R.id.textView_ratingStarsMain)
    TextView textViewRatingStarsMain;
    @Bind(R.id.totalUserCount)
    TextView totalUserCount;
    @Bind(R.id.linear5StarHolder)
    LinearLayout linear5StarHolder;

    @Bind(R.id.linearIndicatorStars)
    LinearLayout linearIndicatorStars;
    @Bind(R.id.linearUserCount)
    LinearLayout linearUserCount;
    @Bind(R.id.textViewStar5users)
    TextView textViewStar5users;
    @Bind(R.id.textViewStar4users)
    TextView textViewStar4users;
    @Bind(R.id.textViewStar3users)
    TextView textViewStar3users;
    @Bind(R.id.textViewStar2users)
    TextView textViewStar2users;
    @Bind(R.id.textViewStar1users)
    TextView textViewStar1users;

    @Bind(R.id.linearStar5BarHolder)
    LinearLayout linearStar5BarHolder;
    @Bind(R.id.viewStarUserBar5)
    View viewStarUserBar5;

    @Bind(R.id.linearStar4BarHolder)
    LinearLayout linearStar4BarHolder;
    @Bind(R.id.viewStarUserBar4)
    View viewStarUserBar4;

    @Bind(R.id.linearStar3BarHolder)
    LinearLayout linearStar3BarHolder;
    @Bind(R.id.viewStarUserBar3)
    View viewStarUserBar3;

    @Bind(R.id.linearStar2BarHolder)
    LinearLayout linearStar2BarHolder;
    @Bind(R.id.viewStarUserBar2)
    View viewStarUserBar2;

    @Bind(R.id.linearStar1BarHolder)
    LinearLayout linearStar1BarHolder;
    @Bind(R.id.viewStarUserBar1)
    View viewStarUserBar1;

    @Bind(R.id.relativeNoRatingOverlay)
    RelativeLayout relativeNoDataAvailable;
    public RatingStatsViewHolder(View itemView) {
        super(itemView);
        // Must come before the next line, because linear5StarHolder stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this,itemView);
        rating5StarsView = new Rating5StarsView(linear5StarHolder);
    }

    /**
     * The item must hold a Rating.RatingSupporter, or the cast throws ClassCastException. Every
     * view is reset on each call, so a recycled holder shows nothing from its previous item.
     */
    public void bindRatingStatProvider(Context context,IWRecyclerItem iwRecyclerItem)
    {
        Rating.RatingSupporter ratingSupporter = (Rating.RatingSupporter) iwRecyclerItem.getItem();
        RatingStat ratingStat = ratingSupporter.getRatingStat();

        Log.d(TAG,"binding stateProvider");

        // A user count of zero shows the overlay. Any other count hides it with GONE, so it takes
        // no layout space.
        if(ratingSupporter.getRatingUserCount() == 0)
        {
            relativeNoDataAvailable.setVisibility(View.VISIBLE);
        }
        else
        {
            relativeNoDataAvailable.setVisibility(View.GONE);
        }

        // String concatenation turns the number into text. Passing an int straight to setText
        // would be read as a string resource id.
        textViewRatingStarsMain.setText(ratingStat.getRating()+"");
        rating5StarsView.setRatingStars(context,ratingStat.getRating());

        totalUserCount.setText(ratingStat.getRatingUsersCount()+"");

        // Becomes the weightSum of every bar holder. Each bar then fills count divided by this
        // value of the holder's free width. For example, with 8 here and a count of 2, the bar
        // takes a quarter.
        int maxWeightBar = ratingStat.getMaximumUserCount();

        if(maxWeightBar == 0)
        {
            // Keeps the weight sum positive when all counts are zero. Every bar then gets weight 0
            // out of 1 and shows empty.
            maxWeightBar = 1;
        }

        setUserCountBar(maxWeightBar,ratingStat.getRating1Count(),linearStar1BarHolder,viewStarUserBar1,textViewStar1users);
        setUserCountBar(maxWeightBar,ratingStat.getRating2Count(),linearStar2BarHolder,viewStarUserBar2,textViewStar2users);
        setUserCountBar(maxWeightBar,ratingStat.getRating3Count(),linearStar3BarHolder,viewStarUserBar3,textViewStar3users);
        setUserCountBar(maxWeightBar,ratingStat.getRating4Count(),linearStar4BarHolder,viewStarUserBar4,textViewStar4users);
        setUserCountBar(maxWeightBar,ratingStat.getRating5Count(),linearStar5BarHolder,viewStarUserBar5,textViewStar5users);

        // Only the first option is inspected. Clickability is set on every path, because a
        // recycled card can still carry an earlier item's listener, which setClickable(false)
        // keeps from firing.
        if(iwRecyclerItem.getOptions() != null)
        {
            if(iwRecyclerItem.getOptions().get(0) instanceof View.OnClickListener)
            {
                View.OnClickListener onClickListener = (View.OnClickListener) iwRecyclerItem.getOptions().get(0);
                cardView.setOnClickListener(onClickListener);
                cardView.setClickable(true);
            }
            else
            {
                cardView.setClickable(false);
            }
        }
        else
        {
            cardView.setClickable(false);
        }

    }

    /**
     * Sizes one star row. The holder's weightSum is set to the maximum and the bar's weight to
     * this row's count, so bar length is proportional to count over maximum. The count is also
     * shown as text.
     */
    private void setUserCountBar(int totalUserCountMax,int barUserCountCurrent,LinearLayout linearBarHolderParent,View viewBarProgress,TextView textViewBarCounter)
    {
        linearBarHolderParent.setWeightSum(totalUserCountMax);

        // Width 0 with a weight lets LinearLayout hand out the width by weight. New params replace
        // whatever an earlier bind set.
        LinearLayout.LayoutParams progressLayoutParams =  new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT ,barUserCountCurrent);
        viewBarProgress.setLayoutParams(progressLayoutParams);
        textViewBarCounter.setText(barUserCountCurrent+"");
    }


}
