/*
 * Connects the holder and five star images of a rating row to the fields of Rating5StarsView and
 * releases them. bind resolves each id against the source in order, holder first and then stars
 * one to five, casting each to the field's type. unbind nulls all six fields.
 */
package in.mineto.learnaptandroid.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class Rating5StarsView$$ViewBinder<T extends Rating5StarsView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // Rating5StarsView passes the holder itself as source, and Android's view lookup matches a
        // view's own id, so the holder can resolve to itself here.
        view = finder.findRequiredView(source, R.id.linear5StarHolder, "field 'linear5StarHolder'");
        target.linear5StarHolder = finder.castView(view, R.id.linear5StarHolder, "field 'linear5StarHolder'");

        // Each star id must be present. A missing one stops binding with the quoted name, leaving
        // earlier fields set and later ones unset.
        view = finder.findRequiredView(source, R.id.imageViewStar1, "field 'imageViewStar1'");
        target.imageViewStar1 = finder.castView(view, R.id.imageViewStar1, "field 'imageViewStar1'");

        view = finder.findRequiredView(source, R.id.imageViewStar2, "field 'imageViewStar2'");
        target.imageViewStar2 = finder.castView(view, R.id.imageViewStar2, "field 'imageViewStar2'");

        view = finder.findRequiredView(source, R.id.imageViewStar3, "field 'imageViewStar3'");
        target.imageViewStar3 = finder.castView(view, R.id.imageViewStar3, "field 'imageViewStar3'");

        view = finder.findRequiredView(source, R.id.imageViewStar4, "field 'imageViewStar4'");
        target.imageViewStar4 = finder.castView(view, R.id.imageViewStar4, "field 'imageViewStar4'");

        view = finder.findRequiredView(source, R.id.imageViewStar5, "field 'imageViewStar5'");
        target.imageViewStar5 = finder.castView(view, R.id.imageViewStar5, "field 'imageViewStar5'");
    }

    @Override
    public void unbind(T target) {
        // After this, setRatingStars and setRatingStarsWithColor build their star lists from these
        // nulled fields.
        target.linear5StarHolder = null;
        target.imageViewStar1 = null;
        target.imageViewStar2 = null;
        target.imageViewStar3 = null;
        target.imageViewStar4 = null;
        target.imageViewStar5 = null;
    }
}
