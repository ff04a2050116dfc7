/*
 * Static helpers shared by the app's screens. They turn Retrofit failures into Snackbar or Toast
 * messages, check connectivity and flash a timed status banner, do size and color math, and format
 * points and ratings. They also keep loading and spacer rows at the end of RecyclerView lists,
 * parse YouTube links, HTML titles and file extensions, and launch other activities through
 * intents. The error handler relies on the connectivity check to pick its network message, and the
 * connectivity check can in turn raise the status banner. One static flag, shared by every caller,
 * governs the banner, so only one banner shows at a time across the whole process. The list
 * helpers work in pairs: a trailing loading row is added before a page loads and removed
 * afterward.
 */
package in.mineto.learnaptandroid.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.google.gson.JsonObject;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.activities.support_screens.WebTab;
import in.mineto.learnaptandroid.activities.support_screens.YouTubeVideoPlayer;
import in.mineto.learnaptandroid.adapters.DummyAdapter;
import in.mineto.learnaptandroid.models.IWRecyclerItem;
import in.mineto.learnaptandroid.models.User;
import in.mineto.learnaptandroid.models.items.ItemPDF;
import in.mineto.learnaptandroid.profileScreens.userScreens.show.ProfileActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

public class LearnaptUtil {

    /**
     * The four message types select the banner background in popupOverallMessage; any other
     * integer falls back to the info color.
     */
    public static final int MESSAGE_TYPE_SUCCESS = 1;
    public static final int MESSAGE_TYPE_INFO = 2;
    public static final int MESSAGE_TYPE_WARNING = 3;
    public static final int MESSAGE_TYPE_ERROR = 4;
    static Bitmap transparentBitmap = null;
    /**
     * True from the moment a banner is shown until its three-second timer ends; while it is true,
     * popupOverallMessage drops new messages for every TextView, not just the one showing.
     */
    private static boolean isOverallMessageOnScreen = false;


    /**
     * Reports a failed Retrofit call to the user, preferring a Snackbar on the given root view and
     * falling back to a Toast when the view is null. The stack trace is printed first, then the
     * message is chosen by the error kind and, for HTTP errors, by the status code.
     */
    public static void handleDefaultRetrofitError(Context context, View rootView_snackbar, RetrofitError error) {
        error.printStackTrace();
        switch (error.getKind()) {
            // A network failure can mean either that the device is offline or that the server is
            // unreachable. Passing a null TextView to isDataAdapterOn tests connectivity without
            // raising the banner, so only one message is shown.
            case NETWORK: {
                // Check for Internet Connection
                if (LearnaptUtil.isDataAdapterOn(context, null)) {
                    if (rootView_snackbar != null)
                        Snackbar.make(rootView_snackbar, context.getString(R.string.error_learnapt_connection_undefined), Snackbar.LENGTH_LONG).show();
                    else
                        Toast.makeText(context, context.getString(R.string.error_learnapt_connection_undefined), Toast.LENGTH_LONG).show();
                } else {
                    if (rootView_snackbar != null)
                        Snackbar.make(rootView_snackbar, context.getString(R.string.error_learnapt_connection_unavailable), Snackbar.LENGTH_LONG).show();
                    else
                        Toast.makeText(context, context.getString(R.string.error_learnapt_connection_unavailable), Toast.LENGTH_LONG).show();
                }
                break;
            }

            case CONVERSION: // an internal error occurred while attempting to (Gson) deserialize a response from the server.
            {
                if (rootView_snackbar != null)
                    Snackbar.make(rootView_snackbar, context.getString(R.string.error_learnapt_retrofit_conversionError), Snackbar.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.error_learnapt_retrofit_conversionError), Toast.LENGTH_LONG).show();
                break;
            }

            case HTTP: // an error HTTP response
            {
                JsonObject jObject;
                String errorMessage;
                // try to read as error codes and react based on that
                switch (error.getResponse().getStatus()) {
                    case 503: {
                        if (rootView_snackbar != null)
                            Snackbar.make(rootView_snackbar, context.getString(R.string.error_learnapt_http_response_503), Snackbar.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, context.getString(R.string.error_learnapt_http_response_503), Toast.LENGTH_LONG).show();
                        break;
                    }

                    case 401: {
                        if (rootView_snackbar != null)
                            Snackbar.make(rootView_snackbar, context.getString(R.string.error_learnapt_http_response_401), Snackbar.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, context.getString(R.string.error_learnapt_http_response_401), Toast.LENGTH_LONG).show();
                        break;
                    }

                    case 422: {
                        // Handle validation error

                        jObject = (JsonObject) error.getBodyAs(JsonObject.class);
                        // The body is parsed as a JSON object and both keys are checked
                        // independently, so a body with both "message" and "error_message" raises
                        // two messages, and a body with neither shows nothing.
                        if (jObject.has("message")) {
                            errorMessage = jObject.get("message").getAsString();
                            if (rootView_snackbar != null)
                                Snackbar.make(rootView_snackbar, errorMessage, Snackbar.LENGTH_LONG).show();
                            else
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                        }
                        if (jObject.has("error_message")) {
                            errorMessage = jObject.get("error_message").getAsString();
                            if (rootView_snackbar != null)
                                Snackbar.make(rootView_snackbar, errorMessage, Snackbar.LENGTH_LONG).show();
                            else
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();

                        }
                        break;
                    }
                    default: {
                        if (rootView_snackbar != null)
                            Snackbar.make(rootView_snackbar, context.getString(R.string.error_learnapt_http_response_undefined), Snackbar.LENGTH_LONG).show();
                        else
                            Toast.makeText(context, context.getString(R.string.error_learnapt_http_response_undefined), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }

            case UNEXPECTED: // An internal error occurred while attempting to execute a request
            {
                if (rootView_snackbar != null)
                    Snackbar.make(rootView_snackbar, context.getString(R.string.error_learnapt_application_unexpected), Snackbar.LENGTH_LONG).show();
                else
                    Toast.makeText(context, context.getString(R.string.error_learnapt_application_unexpected), Toast.LENGTH_LONG).show();
                break;
            }
        }

    }

    /**
     * Returns true only when the system reports an active network that is connected; a null active
     * network, a disconnected one or any exception while querying yields false. When a TextView is
     * supplied and the device is offline, the unavailable-connection banner is raised as a side
     * effect before returning.
     */
    public static boolean isDataAdapterOn(Context context, TextView textView_overAllMessage) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (textView_overAllMessage != null) {
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    popupOverallMessage(context, textView_overAllMessage, context.getString(R.string.error_learnapt_connection_unavailable), LearnaptUtil.MESSAGE_TYPE_ERROR);
                }
            }
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }


    }

    /**
     * Shows the message in the shared TextView for three seconds, with a background color picked
     * from messageType, then hides it. The call is ignored, apart from a log line, when a banner
     * is already up or the TextView is null.
     */
    public static void popupOverallMessage(Context context, TextView textView_shared_message, String message, final int messageType) {

        if (!isOverallMessageOnScreen && textView_shared_message != null) {
            // Set before anything else, so further calls made while this banner is visible fall
            // into the skip branch.
            isOverallMessageOnScreen = true;
            textView_shared_message.setText(message);
            int colorResourceID = 0;
            switch (messageType) {

                case MESSAGE_TYPE_ERROR:
                    colorResourceID = R.color.status_error;
                    break;
                case MESSAGE_TYPE_INFO:
                    colorResourceID = R.color.status_info;
                    break;
                case MESSAGE_TYPE_SUCCESS:
                    colorResourceID = R.color.status_success;
                    break;
                case MESSAGE_TYPE_WARNING:
                    colorResourceID = R.color.status_warning;
                    break;
                default:
                    colorResourceID = R.color.status_info;

            }
            textView_shared_message.setBackgroundColor(context.getResources().getColor(colorResourceID));

            // Set visible
            textView_shared_message.setVisibility(View.VISIBLE);
            // Alpha is reset to fully opaque so the banner is visible whatever alpha the view had
            // before.
            textView_shared_message.setAlpha(1.0f);

            final TextView final_textView_shared_messagebox = textView_shared_message;

            Log.d("Id of box", "" + final_textView_shared_messagebox.getId());


            // Start a new timer to auto hide message
            new CountDownTimer(3000, 3000) {

                public void onTick(long millisUntilFinished) {

                }

                // After three seconds the view becomes INVISIBLE, which keeps its layout space,
                // and the shared flag is cleared so the next message can show.
                public void onFinish() {
                    final_textView_shared_messagebox.setVisibility(View.INVISIBLE);
                    isOverallMessageOnScreen = false;
                }

            }.start();

        } else {
            Log.d("already visible", " skipped last message");
        }
    }

    /**
     * Scales by densityDpi relative to the 160 dpi baseline; on a 320 dpi screen the factor is 2,
     * so 10 dp becomes 20 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Inverse of convertDpToPixel: on a 480 dpi screen the factor is 3, so 30 px becomes 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Gives the list a vertical linear layout and a DummyAdapter so it has something to render.
     */
    public static void setDummyRecyclerView(Context context, RecyclerView recyclerView) {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(llm);
        DummyAdapter adapter = new DummyAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Appends one SPACE row when the flag is set, when the list is empty, or when the last row is
     * not already a SPACE, so repeated calls without the flag leave a single trailing spacer.
     */
    public static void addSpaceItemAtEnd(List<IWRecyclerItem> IWRecyclerItemList, RecyclerView.Adapter adapter, boolean notifyItemInserted) {
        // add item at end only if required
        if (notifyItemInserted || IWRecyclerItemList.size() == 0 || IWRecyclerItemList.get(IWRecyclerItemList.size() - 1).getItemType() != IWRecyclerItem.ItemType.SPACE) {
            IWRecyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.SPACE, null));
        }
    }

    /**
     * Same rule as addSpaceItemAtEnd, applied to a MORE_LOADING row. A null list is ignored, and
     * the adapter, when given, is told about the insert at the new last index, e.g. index 7 for a
     * list that grew to 8 rows. Index-out-of-bounds and illegal-state exceptions from the list or
     * adapter are printed and swallowed.
     */
    public static void addLoadingMoreAtEnd(List<IWRecyclerItem> IWRecyclerItemList, RecyclerView.Adapter adapter, boolean notifyItemInserted) {
        try {

            if (IWRecyclerItemList != null && (notifyItemInserted || IWRecyclerItemList.size() == 0 || IWRecyclerItemList.get(IWRecyclerItemList.size() - 1).getItemType() != IWRecyclerItem.ItemType.MORE_LOADING)) {
                IWRecyclerItemList.add(new IWRecyclerItem(IWRecyclerItem.ItemType.MORE_LOADING, null));
                if (adapter != null)
                    adapter.notifyItemInserted(IWRecyclerItemList.size() - 1);
            }
        } catch (ArrayIndexOutOfBoundsException arrayOutOfBound) {
            arrayOutOfBound.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    // can be called after refreshLayout Stops and More Items are loaded
    public static void removeLoadingFromEnd(List<IWRecyclerItem> IWRecyclerItems, RecyclerView.Adapter adapter) {
        if (IWRecyclerItems == null || IWRecyclerItems.size() == 0)
            return;

        // Only a trailing MORE_LOADING row is removed, so calling this when no loader is present
        // leaves the list untouched.
        if (IWRecyclerItems.get(IWRecyclerItems.size() - 1).getItemType() == IWRecyclerItem.ItemType.MORE_LOADING) {
            IWRecyclerItems.remove(IWRecyclerItems.size() - 1);
            if (adapter != null) try {
                // After removal the old last index equals the new size: a list of 6 drops index 5
                // and becomes size 5, so size() is the position to report. Failures from the
                // adapter are ignored.
                adapter.notifyItemRemoved(IWRecyclerItems.size());
            } catch (Exception e) {

            }
        }

    }

    /**
     * Returns the index of occurrence n of c, counting from zero, so n = 0 gives the first. For
     * "a.b.c" with '.' and n = 1, the first search finds 1, the loop searches again from 2 and
     * returns 3. When fewer than n + 1 occurrences exist, indexOf yields -1, the loop stops there
     * and -1 is returned.
     */
    public static int nthOccurrence(String str, char c, int n) {
        int pos = str.indexOf(c, 0);
        while (n-- > 0 && pos != -1)
            pos = str.indexOf(c, pos + 1);
        return pos;
    }

    /**
     * Values below 1000 print as they are; larger ones are divided down and printed with one
     * decimal in the default locale. 1500 gives "1.5K", 250000 gives "2.5L" (divided by 100000)
     * and 2500000 gives "2.5M". Rounding can reach the next band's size, e.g. 99999 prints as
     * "100.0K".
     */
    public static String getFormattedPoints(int points) {
        String pointText;
        if (points < 1000) {
            // Show point as it is
            pointText = points + "";
        } else if (points < 100000) {
            // Show in K
            float significantFloat = (float) points / 1000;
            pointText = String.format("%.1f", significantFloat) + "K";

        } else if (points < 1000000) {
            // Show in Lakhs
            float significantFloat = (float) points / 100000;
            pointText = String.format("%.1f", significantFloat) + "L";

        } else {
            // Show in Millions
            float significantFloat = (float) points / 1000000;
            pointText = String.format("%.1f", significantFloat) + "M";
        }
        return pointText;
    }

    /**
     * Tries dark muted, light muted, dark vibrant, then light vibrant, and returns the first one
     * the palette has, or null when none of the four exist.
     */
    public static Palette.Swatch getSecondaryMutedSwatch(Palette palette) {
        Palette.Swatch swatch = null;
        if (palette.getDarkMutedSwatch() != null) {
            swatch = palette.getDarkMutedSwatch();
        } else if (palette.getLightMutedSwatch() != null) {
            swatch = palette.getLightMutedSwatch();
        } else if (palette.getDarkVibrantSwatch() != null) {
            swatch = palette.getDarkVibrantSwatch();
        } else if (palette.getLightVibrantSwatch() != null) {
            swatch = palette.getLightVibrantSwatch();
        }
        return swatch;
    }

    /**
     * Same fallback as getSecondaryMutedSwatch, but vibrant swatches are tried before muted ones.
     */
    public static Palette.Swatch getSecondaryVibrantSwatch(Palette palette) {
        Palette.Swatch swatch = null;
        if (palette.getDarkVibrantSwatch() != null) {
            swatch = palette.getDarkVibrantSwatch();
        } else if (palette.getLightVibrantSwatch() != null) {
            swatch = palette.getLightVibrantSwatch();
        } else if (palette.getDarkMutedSwatch() != null) {
            swatch = palette.getDarkMutedSwatch();
        } else if (palette.getLightMutedSwatch() != null) {
            swatch = palette.getLightMutedSwatch();
        }
        return swatch;
    }

    /**
     * The User fills the profile intent with its own extras, and the intent it returns is the one
     * started.
     */
    public static void openUserProfile(Context context, User user) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent = user.getFillIntentDetails(intent);
        context.startActivity(intent);
    }

    /**
     * Opens the in-app WebTab with the URL and title as extras and a slide-up transition. Because
     * of the cast after startActivity, the context must be an Activity.
     */
    public static void openLinkInWebTab(Context mContext, String webPageTitle, String linkToBeOpened) {
        Intent intent = new Intent(mContext, WebTab.class);
        intent.putExtra("URL", linkToBeOpened);
        intent.putExtra("title", webPageTitle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.steady);
    }


    /**
     * Starts the in-app YouTube player with the given video ID passed as an extra.
     */
    public static void playVideoForYoutubeID(Context context, String videoID) {
        if (videoID != null) {
            Intent intent = new Intent(context, YouTubeVideoPlayer.class);
            intent.putExtra(YouTubeVideoPlayer.EXTRA_YOUTUBE_VIDEO_ID, videoID);
            context.startActivity(intent);
        }
        else {
            openLinkInWebTab(context, "", videoID);
            return;
        }
    }


    /**
     * A plain substring test, so any URL containing one of the three markers anywhere, including
     * in a query string, counts as YouTube; a null URL throws.
     */
    public static boolean isYoutubeURL(String URL) {


        if (URL.contains("www.youtube") || URL.contains("youtube.com") || URL.contains("youtu.be")) {
            return true;
        } else {
            Log.d("YOUTUBE", ":Detected as none YOUTUBE URL" + URL);
            return false;
        }
    }

    /**
     * Group 1 captures the eleven-character video ID that follows youtube.com or
     * youtube-nocookie.com paths. These include /v/, /e/, /embed/, any two leading path segments,
     * or a v= parameter, as well as whatever follows youtu.be/. Characters allowed in the ID are
     * letters, digits, underscore and hyphen; null is returned when nothing matches.
     */
    public static String getIDfromVideoURL(String url) {

        String vId = null;
        String regEx = "(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})";

        Pattern compiledPattern = Pattern.compile(regEx);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
            vId = matcher.group(1);
        }

        return vId;
    }

    /**
     * Lowers HSV brightness by V' = V(0.2 + 0.8V), keeping hue and saturation. Full brightness
     * stays at 1, 0.5 drops to 0.3 and 0.25 to 0.1, so darker colors lose proportionally more. The
     * result is opaque, since the one-argument HSVToColor uses full alpha.
     */
    public static int getDarkerColor(int lighterColor) {
        float[] hsv = new float[3];
        int color = lighterColor;
        Color.colorToHSV(color, hsv);
        hsv[2] = hsv[2] * (.20f + .80f * hsv[2]);


        return Color.HSVToColor(hsv);
    }


    /**
     * Formats the current moment in the default time zone and locale as a two-digit day, short
     * month name, four-digit year and 12-hour time with an AM/PM marker.
     */
    public static String getCurrentTimeInCompletedAtFormat(Context mContext) {
        Calendar calobj = Calendar.getInstance();
        Date date = calobj.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy, hh:mm a");

        System.out.println("The date is: " + sdf.format(date));
        return sdf.format(date);

    }

    /**
     * Raises brightness by closing a fifth of the gap to full brightness, V' = 1 - 0.8(1 - V): 0
     * becomes 0.2, 0.5 becomes 0.6 and 1 stays 1. Hue and saturation are kept and the result is
     * opaque.
     */
    public static int getLighterColor(int darkerColor) {
        float[] hsv = new float[3];
        int color = darkerColor;
        Color.colorToHSV(color, hsv);
        hsv[2] = 1f - 0.8f * (1f - hsv[2]);


        return Color.HSVToColor(hsv);
    }

    /**
     * Float division then truncation: 1 of 3 gives 33 and 2 of 3 gives 66. With a total of 0, the
     * division yields infinity or NaN, which the cast turns into Integer.MAX_VALUE for a positive
     * portion and 0 for a zero portion.
     */
    public static int getPercent(int portion, int total) {
        return (int) (((float) portion / total) * 100);
    }

    /**
     * Asks the Play Store app for this app's page via the market scheme and, if no activity
     * handles that, opens the same page over https instead.
     */
    public static void openLearnaptInStore(Context context) {

        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Extracts the text of the first element to close. It locates the first "</", walks forward to
     * the last "<" before it, and takes the text between that tag's ">" and the "</". For
     * "<html><head><title>Hi</title>" that is "Hi". Null or empty input returns null, input
     * without any "<" is returned whole, and any exception while slicing returns null.
     */
    public static String getTitleFromHTML(String result) {

        try {

            if (result == null || result.length() == 0)
                return null;
            int startTagPosition = 0;
            int endTagPosition;

            int lastStartTagPosition = 0;
            int endPointerOfTag = 0;

            startTagPosition = (result.indexOf("<", startTagPosition));
            endTagPosition = result.indexOf("</");

            if (startTagPosition == -1 && endTagPosition == -1)
                return result;

            // The loop always ends, because indexOf finds the "<" of the first "</" itself, which
            // makes startTagPosition equal endTagPosition at the latest.
            while (startTagPosition < endTagPosition) {
                // find the last start tag before the first end tag
                lastStartTagPosition = startTagPosition;
                startTagPosition = (result.indexOf("<", lastStartTagPosition + 1));
            }

            endPointerOfTag = result.indexOf(">", lastStartTagPosition) + 1;


            // retrieve final title
            result = result.substring(endPointerOfTag, endTagPosition);


        } catch (Exception e) {
            Log.d("HTML TITLE FAILED", result);
            e.printStackTrace();
            return null;
        }

        return result;
    }

    /**
     * Draws five stars from a 0 to 5 rating: whole stars are full, one half star follows when the
     * tenths digit is nonzero, and the rest are outlines. For 3.5 the value 35 splits into 3 whole
     * and 5 tenths, so stars 0 to 2 are full, star 3 is half and star 4 is empty. A rating of 3.0
     * leaves star 3 empty and 5.0 fills all five. The list must hold at least five views.
     */
    public static void setRatingStar(Context context, float rating, List<ImageView> ratingImageViews, boolean clearOldRatings) {

        // When requested, every star is first tinted with a multiply filter: the filled color for
        // a positive rating, the unfilled color for zero or less.
        if (clearOldRatings) {
            int ratingStarColor;

            if (rating > 0)
                ratingStarColor = context.getResources().getColor(R.color.ratingStarFillColor);
            else
                ratingStarColor = context.getResources().getColor(R.color.ratingStarUnfilledColor);


            for (ImageView ratingStarImagView : ratingImageViews) {
                ratingStarImagView.setColorFilter(ratingStarColor, android.graphics.PorterDuff.Mode.MULTIPLY);
            }

        }

        // Truncation to tenths means a fraction below 0.1, as in 4.05, draws no half star.
        int ratingTensExtract = Double.valueOf(rating * 10f).intValue();
        int ratingTens = ratingTensExtract / 10;
        int ratingUnits = ratingTensExtract - (ratingTens * 10);

        for (int i = 0; i < 5; i++) {

            if (i < ratingTens)
                setFullFilledStar(context, ratingImageViews.get(i));
            if (i == ratingTens) {
                if (ratingUnits > 0)
                    setHalfFilledStar(context, ratingImageViews.get(i));
                else
                    setUnfilledStar(context, ratingImageViews.get(i));

            }
            if (i > ratingTens) {
                setUnfilledStar(context, ratingImageViews.get(i));
            }
        }


    }

    private static void setUnfilledStar(Context context, ImageView imageView_star) {
        imageView_star.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_border_white_24dp));

    }

    private static void setHalfFilledStar(Context context, ImageView imageView_star) {
        imageView_star.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_half_white_24dp));
    }

    private static void setFullFilledStar(Context context, ImageView imageView_star) {
        imageView_star.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_white_24dp));
    }

    /**
     * For non-negative IDs, maps an ID to a rating from 1.0 to 4.9 in tenths: 57 leaves remainder
     * 17, plus 10 is 27, giving 2.7. Negative IDs can leave negative remainders and so ratings
     * below 1.0.
     */
    public static float generateDummyRating(int id) {

        int rem = (id%40);
        int mid = rem+10;

        float rating = ((float)mid)/10f;
        return rating;
    }

    /**
     * Builds a new Cognito caching credentials provider on each call, using the identity pool ID
     * from string resources and the fixed us-east-1 region.
     */
    public static CognitoCachingCredentialsProvider getAWSCredentialProvider(Context mContext)
    {

        return  new CognitoCachingCredentialsProvider(
                mContext,
                mContext.getString(R.string.awsID), // Identity Pool ID
                Regions.US_EAST_1 // Region
        );


    }

    public static void openPDFUsinMuPDF(Context mContext, ItemPDF pdfItem) {


    }



    /**
     * Opens an existing file with whatever app handles its MIME type, which is guessed from the
     * extension without its dot. A missing file does nothing, and a type with no handler shows a
     * Toast.
     */
    public static void openFile(Context mContext, String filePath) {

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        File file = new File(filePath);
        if(file.exists()){
            String type = mime.getMimeTypeFromExtension(fileExt(file.toString()).substring(1));
            // Create Intent object
            Intent newIntent = new Intent(Intent.ACTION_VIEW);
            newIntent.setDataAndType(Uri.fromFile(file), type);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(newIntent);
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(mContext, "No handler for this type of file.", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Strips any query string, takes the text from the last dot, cuts it at a "%" or "/" and
     * lowercases it, keeping the dot: "Doc.PDF?x=1" gives ".pdf". Returns null when no dot remains
     * after the query is removed.
     */
    public static String fileExt(String url) {
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf("."));
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }

    /**
     * Loads the fab_show animation and makes the button visible as the animation starts, so a
     * hidden button appears together with the animation's first frame.
     */
    public static void showAnimFab(Context context, final FloatingActionButton fab) {
        Animation showFABanim = AnimationUtils.loadAnimation(context, R.anim.fab_show);

        showFABanim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                fab.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fab.startAnimation(showFABanim);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; NEW_TASK
     * lets a non-Activity context start it.
     */
    public static void openDialerWithNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds a Google Maps query for the coordinates, with the label in parentheses as the pin
     * name; the label is inserted as given.
     */
    public static void openMap(Context context, float latitude, float longitude, String label) {
        String labelEncoded = label;

        String uriString = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + labelEncoded + ")";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(uriString));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Addresses the mail both through the mailto URI and through EXTRA_EMAIL, and fills in the
     * subject and body.
     */
    public static void mailTo(Context context, String emailID, String subject, String text) {
        User.getLiveUser(context);

        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", emailID, null));
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailID});
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_TEXT, text);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void openLinkInExternalBrowser(Context context, String link) {
        if (!link.startsWith("http://") && !link.startsWith("https://"))
            link = "http://" + link;
        Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(urlIntent);
    }

    /**
     * Asks the input method manager to toggle the soft keyboard, then moves focus to the given
     * field.
     */
    public static void openKeyboard(Context context, EditText editText_focusTo) {
        Log.d("Requested ", "to open keyboard");
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Note that there are no guarantees that the input method framework can or will open the keyboard due to the larger context of currently visible UI.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);

        editText_focusTo.findFocus();
        editText_focusTo.requestFocus();



    }
    /**
     * Hides the soft keyboard for the window that v is attached to, using that view's window
     * token.
     */
    public static void hideKeyboard(Context context,View v){
        Log.d("Requested ", "to open keyboard");
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);



    }


}
