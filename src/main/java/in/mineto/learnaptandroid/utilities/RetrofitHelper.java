/*
 * Builds Retrofit 1.x service clients for the app's REST API and caches the base URL, endpoint,
 * app id and auth token in static fields that are filled lazily from string resources. getAPIBase
 * fills the cache on first use through prepareActiveBaseUrl, which sets the endpoint, app id and
 * token and then appends the API version. Both service factories share that base URL and an
 * interceptor that stamps Authorization, an optional user-id header and an app-id header on every
 * request. The cached values are process-wide, so once a Context has filled them, later calls
 * reuse them whatever Context they pass.
 */
package in.mineto.learnaptandroid.utilities;

import android.content.Context;

import in.mineto.learnaptandroid.R;
import in.mineto.learnaptandroid.models.User;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class RetrofitHelper {

    /**
     * Full base URL (endpoint plus API version); null or empty makes getAPIBase rebuild every
     * cached value, and setActiveAPIBaseUrl can replace it directly.
     */
    public static String activeAPIBaseUrl=null;
    public static String activeAPIEndpoint=null;
    public static String activeLAAppID=null;
    public static String activeAuthToken=null;


    public static final String API_BASE_STAGING_NAME="Staging";
    public static final String API_BASE_STAGING="http://beta.example";

    public static final String API_BASE_TESTING_STAGING_NAME="Staging";
    public static final String API_BASE_TESTING_STAGING="http://qa.example";

    public static final String API_BASE_LOCALHOST_NAME="Localhost";
    public static final String API_BASE_LOCALHOST="http://192.168.11.120:3000";
    public static final String API_BASE_PRODUCTION_NAME="Production";
    public static final String API_LEARNAPT_BASE_PRODUCTION="https://prod.example";

    /**
     * Authorization header values in the same "Token token=\"...\"" form that setupAuthToken
     * builds from resources.
     */
    public static final String TOKEN_STAGING="Token token=\"<AUTH_TOKEN_A>\"";
    public static final String TOKEN_TESTING_STAGING="Token token=\"<AUTH_TOKEN_B>\"";
    public static final String TOKEN_PRODUCTION="Token token=\"<AUTH_TOKEN_A>\"";
    public static final String TOKEN_LOCALHOST="Token token=\"<AUTH_TOKEN_B>\"";

    /**
     * Header names written by the interceptor from getRequestInterceptor on each request.
     */
    public final static String HEADER_AUTHORIZATION = "Authorization";
    public final static String HEADER_USERID = "user-id";
    public final static String HEADER_LA_APP_ID = "app-id";

    public RetrofitHelper() {
    }

    /**
     * The empty-string check means an empty value set through setActiveAPIBaseUrl also triggers a
     * rebuild, while the other getters reload only on null.
     */
    public static String getAPIBase(Context context){
        if(activeAPIBaseUrl ==null || activeAPIBaseUrl.length()==0){
            prepareActiveBaseUrl(context);
        }
        return activeAPIBaseUrl;
    }

    /**
     * The endpoint is built first and itself reads the app id lazily; the app id and token are
     * then reloaded unconditionally, refreshing any older cached value. For example, a server URL
     * "S", API version "v1" and a non-default app id give "S/wl/v1".
     */
    private static void prepareActiveBaseUrl(Context context) {
        setupActiveAPIEndPoint(context);
        setupAppID(context);
        setupAuthToken(context);
        activeAPIBaseUrl =getActiveAPIEndpoint(context)+"/"+context.getString(R.string.apiVersion);

    }

    private static void setupAppID(Context context){
        activeLAAppID =context.getString(R.string.wl_app_id);
    }

    private static void setupAuthToken(Context context){
        activeAuthToken ="Token token=\""+context.getString(R.string.authToken)+"\"";
    }

    /**
     * The current app id is compared with the default id from resources, so only the default app
     * uses the bare server URL.
     */
    private static void setupActiveAPIEndPoint(Context context){
        String activeAppID= getActiveLAAppID(context);
        String defaultLAppID=context.getString(R.string.learnaptDefaultAppID);
        String endpoint= context.getString(R.string.serverURL);
        // non-default apps are served under the white-label path
        if(!activeAppID.equals(defaultLAppID)){
            endpoint +="/wl";
        }
        activeAPIEndpoint =endpoint;


    }

    /**
     * Builds a new RestAdapter on each call; the interceptor adds the user-id header when a
     * session is live, and BASIC logging records each request line and response status.
     */
    public static LearnaptRetrofitService getRetrofitService(Context context){
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getAPIBase(context))
                .setRequestInterceptor(getRequestInterceptor(context,true))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();

        LearnaptRetrofitService retrofitService = restAdapter.create(LearnaptRetrofitService.class)   ;

        return retrofitService;
    }


    /**
     * Same base URL and token as getRetrofitService, but the interceptor never adds user-id and no
     * log level is set.
     */
    public static LearnaptRetrofitService getRetrofitServiceForAuthLogin(Context context){

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getAPIBase(context))
                .setRequestInterceptor(getRequestInterceptor(context,false))
                .build();

        LearnaptRetrofitService retrofitService = restAdapter.create(LearnaptRetrofitService.class)   ;

        return retrofitService;
    }


    /**
     * The returned interceptor runs on every request and reads the token through its lazy getter.
     * The app-id header checks the static field itself, so while it is still null the header is
     * skipped instead of being loaded.
     */
    private static RequestInterceptor getRequestInterceptor(final Context context,final boolean addUserID){
        RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader(HEADER_AUTHORIZATION, getActiveAuthToken(context));
                if(User.isSessionContinue(context) && addUserID){
                    int userID=User.getLiveUser(context).getId();
                    request.addHeader(HEADER_USERID,""+userID);
                }
                if(activeLAAppID!=null && activeLAAppID.length()>0){
                    request.addHeader(HEADER_LA_APP_ID,getActiveLAAppID(context));
                }
            }
        };
        return requestInterceptor;
    }

    public static String getActiveAPIBaseUrl() {
        return activeAPIBaseUrl;
    }

    public static void setActiveAPIBaseUrl(String activeAPIBaseUrl) {
        RetrofitHelper.activeAPIBaseUrl = activeAPIBaseUrl;
    }

    /**
     * These lazy getters reload only when the field is null; an empty value is returned as it is.
     */
    public static String getActiveLAAppID(Context context) {
        if (RetrofitHelper.activeLAAppID==null){
            setupAppID(context);
        }
        return activeLAAppID;
    }



    public static String getActiveAuthToken(Context context) {
        if (RetrofitHelper.activeAuthToken==null){
            setupAuthToken(context);
        }
        return activeAuthToken;
    }

    public static String getActiveAPIEndpoint(Context context) {
        if (RetrofitHelper.activeAPIEndpoint==null){
            setupActiveAPIEndPoint(context);
        }
        return activeAPIEndpoint;
    }


}
