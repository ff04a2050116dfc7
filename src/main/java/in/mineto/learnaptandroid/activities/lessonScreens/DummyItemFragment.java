/*
 * Fragment that only inflates fragment_dummy_item and logs when it is constructed and when its
 * view is created.
 */
package in.mineto.learnaptandroid.activities.lessonScreens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.mineto.learnaptandroid.R;

public class DummyItemFragment extends Fragment {

    public DummyItemFragment() {
        // Required empty public constructor
        Log.d("Dummy fragment","in constructor");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.d("Dummy fragment","onCreateView");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_dummy_item, container, false);
    }
}
