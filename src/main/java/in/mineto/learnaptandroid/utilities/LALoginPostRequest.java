/*
 * Carries one social login's data for the server. The constructor takes the provider name, both
 * token slots and the account fields, and bundles the account fields into a Data object.
 * Everything else is read through getters after construction. log prints a summary for debugging.
 */
package in.mineto.learnaptandroid.utilities;

import android.util.Log;

/**
 * What the app posts to the server's social login (oauths/execute): the provider, its token
 * (Facebook access token or Google ID token) and the account data read from the provider.
 */
public class LALoginPostRequest {
    /**
     * Values for provider; the constructor stores whatever string it is given and does not check
     * it against these.
     */
    public static final String PROVIDER_FACEBOOK = "facebook";
    public static final String PROVIDER_GOOGLE = "google";
    private static final String TAG = "LALoginPostRequest";

    private String provider;
    private String googleIdToken;
    private String faceBookAccessToken;
    /**
     * Public as well as exposed through getData, so code outside the class can reach the Data
     * object either way.
     */
    public Data data;

    public LALoginPostRequest(String provider, String googleIdToken, String faceBookAccessToken, String uid,
                              String email, String emailVerified, String name, String firstName,
                              String lastName, String image) {
        this.provider = provider;
        this.googleIdToken = googleIdToken;
        this.faceBookAccessToken = faceBookAccessToken;
        data = new Data(uid, email, emailVerified, name, firstName, lastName, image);
    }

    public String getProvider() {
        return provider;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    public String getFaceBookAccessToken() {
        return faceBookAccessToken;
    }

    public Data getData() {
        return data;
    }

    /**
     * Writes at debug level. It includes provider, uid, name, email, emailVerified and image, and
     * leaves out both tokens and the first and last names.
     */
    public void log() {
        Log.d(TAG, "provider:" + provider + " uid:" + data.uid + " name:" + data.name + " email:" + data.email
                + " verified:" + data.emailVerified + " image:" + data.image);
    }

    /**
     * The account data, sent as the data[...] fields.
     */
    public static class Data {
        /**
         * emailVerified is kept as a String, not a boolean, so it holds whatever text the caller
         * passed.
         */
        private String uid;
        private String email;
        private String emailVerified;
        private String name;
        private String firstName;
        private String lastName;
        private String image;

        /**
         * Package-private, so code outside this package gets a Data only through the
         * LALoginPostRequest constructor.
         */
        Data(String uid, String email, String emailVerified, String name, String firstName, String lastName, String image) {
            this.uid = uid;
            this.email = email;
            this.emailVerified = emailVerified;
            this.name = name;
            this.firstName = firstName;
            this.lastName = lastName;
            this.image = image;
        }

        public String getUid() {
            return uid;
        }

        public String getEmail() {
            return email;
        }

        public String getEmailVerified() {
            return emailVerified;
        }

        public String getName() {
            return name;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getImage() {
            return image;
        }

        /**
         * Image is the only account field with a setter, so it can be replaced after the request
         * is built.
         */
        public void setImage(String image) {
            this.image = image;
        }
    }
}
