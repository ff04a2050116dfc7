/*
 * Wraps an app-bar layout: the constructor binds its three views, and setDetails sets the title,
 * shows or hides the subtitle and routes the up button to the activity's back handling.
 */
package in.mineto.learnaptandroid.views;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.mineto.learnaptandroid.R;

public class CustomAppBar {


    @Bind(R.id.upButton)
    ImageView imageViewUpButton;
    @Bind(R.id.textView_custom_appbar_title)
    TextView textViewTitle;
    @Bind(R.id.textView_custom_appbar_subTitle)
    TextView textViewSubtitle;


    public CustomAppBar(View view) {
        ButterKnife.bind(CustomAppBar.this, view);
    }

    public void setDetails(final Activity activity, String title, String subTitle) {
        // With a null activity no listener is set here, so the up button keeps whatever listener
        // it had.
        if (activity != null) {
            imageViewUpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        }
        textViewTitle.setText(title);
        // subTitle must not be null, since isEmpty is called on it; an empty string hides the
        // subtitle with GONE so it takes no space.
        if (subTitle.isEmpty()) {
            textViewSubtitle.setVisibility(View.GONE);
        } else {
            textViewSubtitle.setText(subTitle);
        }
    }
}
