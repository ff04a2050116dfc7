/*
 * Shows one user's rating and review: a thumbnail, full name, stars, posted time and optional
 * review text. The constructor binds the views and then builds a Rating5StarsView over the star
 * holder. bindRating hides the whole row when the rating belongs to the cached live user, and
 * otherwise fills every view from the rating.
 */
package in.mineto.learnaptandroid.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hbb20.GThumb;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.Rating;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.views.Rating5StarsView;

public class RegularReviewViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.gthumbRated)
    GThumb gthumbRated;
    @Bind(R.id.textViewRatedUserFullName)
    TextView textViewRatedUserFullName;
    @Bind(R.id.textViewRatedTime)
    TextView textViewRatedTime;
    @Bind(R.id.textViewReview)
    TextView textViewReview ;
    @Bind(R.id.linear5StarHolder)
    LinearLayout linear5StarHolder;
    @Bind(R.id.linearHolder)
    LinearLayout linearHolder;
    Rating5StarsView rating5StarsView;
    public RegularReviewViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        // Runs after bind, because linear5StarHolder is null before it.
        rating5StarsView = new Rating5StarsView(linear5StarHolder);
    }
    public void bindRating(Context context,Rating rating)
    {
        // A rating whose user id equals the cached live user id collapses linearHolder to GONE.
        // The other views are left as they were.
        if(User.getLiveUserCachedID() != rating.getUser().getId())
        {
            linearHolder.setVisibility(View.VISIBLE);
            gthumbRated.loadThumbForName(rating.getUser().getProfileImageThumbUrl(),rating.getUser().getFirstName(),rating.getUser().getLastName());
            textViewRatedUserFullName.setText(rating.getUser().getFullName());
            rating5StarsView.setRatingStars(context,rating.getRatingStars());
            textViewRatedTime.setText(rating.getPostedAt());

            String review = rating.getReview();
            // Null, empty and whitespace-only reviews hide the text view. Otherwise the trimmed
            // text is shown, so "  great  " displays as "great" and "   " hides the view.
            if(review != null && review.trim().length() > 0)
            {
                textViewReview.setVisibility(View.VISIBLE);
                textViewReview.setText(review.trim());
            }
            else
            {
                textViewReview.setVisibility(View.GONE);
            }

        }
        else
        {
            // The other views keep whatever an earlier bind put in them, but they are hidden
            // inside this holder.
            linearHolder.setVisibility(View.GONE);
        }

    }
}
