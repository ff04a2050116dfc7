package in.mineto.learnaptandroid.activities.homescreen;

import android.support.v4.app.Fragment;

/**
 * Explore tab fragment. HomeActivityFragment shows explorefragments.TrendingFragment in that tab.
 */
public class ExploreFragment extends Fragment {
}
