// Stands in for com.hbb20.GThumb (not served): a thumbnail that shows the image at the given URL (through Picasso)
// over the initials of the given name, so the initials show while there is no image.
package com.hbb20;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * Stacks an image over a grey circle of initials whose text is 40% of the smaller side; a blank
 * URL cancels any Picasso load and clears the image so the initials show.
 */
public class GThumb extends FrameLayout {
    private final TextView textViewInitials;
    private final ImageView imageView;

    public GThumb(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.GRAY);
        textViewInitials = new TextView(context);
        textViewInitials.setGravity(Gravity.CENTER);
        textViewInitials.setTextColor(Color.WHITE);
        textViewInitials.setBackground(circle);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(textViewInitials, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        textViewInitials.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(w, h) * 0.4f);
    }

    public void loadThumbForName(String url, String firstName) {
        loadThumbForName(url, firstName, null);
    }

    public void loadThumbForName(String url, String firstName, String lastName) {
        textViewInitials.setText(initial(firstName) + initial(lastName));
        if (url == null || url.trim().isEmpty()) {
            Picasso.with(getContext()).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        } else {
            Picasso.with(getContext()).load(url).into(imageView);
        }
    }

    private static String initial(String name) {
        return name == null || name.trim().isEmpty() ? "" : name.trim().substring(0, 1).toUpperCase();
    }
}
