// Stands in for the sign-in screens of the Facebook SDK (its login activity) and of Google sign-in (the account
// picker): it signs in the account the stand-in server knows (GET <accountPath>) and returns it as its result.
// RESULT_OK carries EXTRA_ACCOUNT (the account JSON); a failure returns RESULT_CANCELED with EXTRA_ERROR; Back
// before the answer cancels (RESULT_CANCELED, no data).
package standin.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "standin.account";
    public static final String EXTRA_ERROR = "standin.error";
    private static final String EXTRA_ACCOUNT_PATH = "standin.accountPath";

    public static Intent intent(Context context, String accountPath) {
        return new Intent(context, SignInActivity.class).putExtra(EXTRA_ACCOUNT_PATH, accountPath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context context = getApplicationContext();
        final String accountPath = getIntent().getStringExtra(EXTRA_ACCOUNT_PATH);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Intent result = new Intent();
                try {
                    result.putExtra(EXTRA_ACCOUNT, StandinClient.getJson(context, accountPath).toString());
                } catch (Exception e) {
                    result.putExtra(EXTRA_ERROR, String.valueOf(e.getMessage()));
                }
                StandinClient.onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing())
                            return;
                        setResult(result.hasExtra(EXTRA_ACCOUNT) ? RESULT_OK : RESULT_CANCELED, result);
                        finish();
                    }
                });
            }
        }).start();
    }
}
