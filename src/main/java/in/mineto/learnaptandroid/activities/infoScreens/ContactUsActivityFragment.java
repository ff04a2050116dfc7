/*
 * Shows the contact screen and turns its rows into shortcuts to other apps: phone numbers open the
 * dialer, the location row opens a map at coordinates from string resources, the mail row opens an
 * email composer and the site row opens a browser. onCreateView inflates the layout and binds the
 * view fields, then onViewCreated attaches the listeners. Rows whose resource values are empty are
 * hidden, and the location row is disabled when its coordinates do not parse.
 */
package in.mineto.learnaptandroid.activities.infoScreens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.utilities.LearnaptUtil;

public class ContactUsActivityFragment extends Fragment {

    @Bind(R.id.relative_mail)
    RelativeLayout relative_mail;
    @Bind(R.id.relative_brd_location)
    RelativeLayout relative_location;
    @Bind(R.id.textView_phone1)
    TextView textView_phone1;
    @Bind(R.id.textView_phone2)
    TextView textView_phone2;

    @Bind(R.id.relative_site)
    RelativeLayout relativeSite;
    @Bind(R.id.textView_site)
    TextView textViewSite;

    /**
     * Kept empty and public so the framework can recreate the fragment without arguments.
     */
    public ContactUsActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Binding here, before onViewCreated runs, makes the fields used there non-null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textView_phone1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialerWithNumber(getContext().getString(R.string.contact_phone_1));
            }
        });

        // The second number is optional: an empty resource hides its row instead of leaving a tap
        // that would dial an empty number.
        if (getString(R.string.contact_phone_2) != null &&
                getContext().getString(R.string.contact_phone_2).length() > 0) {

            textView_phone2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDialerWithNumber(getContext().getString(R.string.contact_phone_2));
                }
            });
        } else {
            textView_phone2.setVisibility(View.GONE);
        }


        // Both coordinates are parsed once, up front. If either string is not a valid float,
        // parseFloat throws and the row is made unclickable, so the map is offered only with
        // parsed coordinates; "12.5" parses to 12.5f.
        try {
            final float longitude = Float.parseFloat(getString(R.string.contact_address_longitude));
            final float latitude = Float.parseFloat(getString(R.string.contact_address_latitude));
            relative_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //mention name of location on map
                    openMap(latitude, longitude, getString(R.string.contact_display_name));
                }
            });
        } catch (Exception ex) {
            relative_location.setClickable(false);
        }
        relative_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mailTo(getString(R.string.contact_email));
            }
        });
        // getView() returns the root inflated in onCreateView, so the up arrow is found inside
        // this fragment's layout; tapping it acts like the back button.
        getView().findViewById(R.id.imageView_buttonUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // An empty web site resource hides the row.
        if (getString(R.string.contact_web_site).length() == 0) {
            relativeSite.setVisibility(View.GONE);
        } else {
            relativeSite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnaptUtil.openLinkInExternalBrowser(getContext(), getString(R.string.contact_web_site));
                }
            });
        }
    }

    /**
     * ACTION_DIAL only prefills the dialer with the tel: URI; the user still places the call.
     */
    public void openDialerWithNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    public void openMap(float latitude, float longitude, String locationName) {

        // The coordinates come first and the label follows in parentheses; latitude 12.5,
        // longitude 77.25 and name Office give loc:12.5,77.25 (Office).
        String uri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + locationName + ")";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uri));
        getActivity().startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a mailto URI narrows the choice to email apps, and the address is also
     * passed as EXTRA_EMAIL. The body carries the live user's full name and id, and a chooser lets
     * the user pick the app each time.
     */
    public void mailTo(String email) {
        User currentUser = User.getLiveUser(getActivity());
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null));
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        i.putExtra(Intent.EXTRA_SUBJECT, "General Feedback");
        i.putExtra(Intent.EXTRA_TEXT, "Hellow, I'm " + currentUser.getFullName() + "(" + currentUser.getId() + "). Consider following feedback regarding app.");
        startActivity(Intent.createChooser(i, "Send email"));
    }
}
