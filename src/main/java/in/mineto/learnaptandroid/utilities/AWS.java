package in.mineto.learnaptandroid.utilities;

import android.app.Activity;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

/**
 * Where profile images are uploaded on S3: bucket BUCKET, key KEY_PREFIX + user id + "/" + image name.
 */
public class AWS {
    public static final String BUCKET = "learnapt";
    public static final String KEY_PREFIX = "profile_images/";

    /** The same Cognito credentials as {@link LearnaptUtil#getAWSCredentialProvider}. */
    public static CognitoCachingCredentialsProvider getAwsCredentialsProvider(Activity activity) {
        return LearnaptUtil.getAWSCredentialProvider(activity);
    }
}
