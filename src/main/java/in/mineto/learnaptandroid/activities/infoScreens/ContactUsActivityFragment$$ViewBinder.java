/*
 * Finds six views of the contact screen by resource id in the given source and stores them, cast
 * to their field types, in the matching fields of a ContactUsActivityFragment; unbind drops those
 * references again. bind must run before the fragment uses the fields, and after unbind they are
 * null.
 */
package in.mineto.learnaptandroid.activities.infoScreens;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class ContactUsActivityFragment$$ViewBinder<T extends in.mineto.learnaptandroid.activities.infoScreens.ContactUsActivityFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView fails with the quoted field description when its id is absent from the
     * source, so binding stops at the first missing view. The location row is looked up by
     * relative_brd_location but stored in relative_location.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.relative_mail, "field 'relative_mail'");
        target.relative_mail = finder.castView(view, R.id.relative_mail, "field 'relative_mail'");
        view = finder.findRequiredView(source, R.id.relative_brd_location, "field 'relative_location'");
        target.relative_location = finder.castView(view, R.id.relative_brd_location, "field 'relative_location'");
        view = finder.findRequiredView(source, R.id.textView_phone1, "field 'textView_phone1'");
        target.textView_phone1 = finder.castView(view, R.id.textView_phone1, "field 'textView_phone1'");
        view = finder.findRequiredView(source, R.id.textView_phone2, "field 'textView_phone2'");
        target.textView_phone2 = finder.castView(view, R.id.textView_phone2, "field 'textView_phone2'");
        view = finder.findRequiredView(source, R.id.relative_site, "field 'relativeSite'");
        target.relativeSite = finder.castView(view, R.id.relative_site, "field 'relativeSite'");
        view = finder.findRequiredView(source, R.id.textView_site, "field 'textViewSite'");
        target.textViewSite = finder.castView(view, R.id.textView_site, "field 'textViewSite'");
    }

    /**
     * Clears every bound field so the fragment no longer holds views from the layout it was bound
     * to.
     */
    @Override public void unbind(T target) {
        target.relative_mail = null;
        target.relative_location = null;
        target.textView_phone1 = null;
        target.textView_phone2 = null;
        target.relativeSite = null;
        target.textViewSite = null;
    }
}
