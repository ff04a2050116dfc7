/*
 * Maps animation progress x to (1+cos(2·(22/7)·x))/2, so values start at 1, fall near 0 at x=0.5
 * and rise near 1 at x=1, giving a fade-out-and-back blink.
 */
package in.mineto.learnaptandroid.utilities.gcm;

import android.util.Log;
import android.view.animation.Interpolator;

public class BlinkInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float x) {
        //f(x)=1/2[1+cos(2*pi*x)], pi approximated as 22/7

        double angle= 2.0F*x*22.0F/7.0F;
        double cosx=Math.cos(angle);
        double fx=(1+cosx)/2;
        Log.d("BlinkInterpolation",fx+"");

        return Double.valueOf(fx).floatValue();
    }
}
