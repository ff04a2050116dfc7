package in.mineto.learnaptandroid.activities.homescreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.mineto.learnaptandroid.R;

/**
 * Hosts the signed-in user's activity stream (StreamFragment), opened from the menu's "My activities".
 */
public class StreamActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream);
    }
}
