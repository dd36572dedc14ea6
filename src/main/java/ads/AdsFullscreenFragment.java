/*
 * Shows a fullscreen ad screen built from fragment arguments that AdsUiTask writes. onCreateView
 * inflates the layout and keeps the title and progress views. onViewCreated then fills them,
 * pauses the activity's main web view, and expands the fragment container. It may also schedule a
 * delayed TaskRunner with the page script, and it loads a "rect" banner into a new AdHolder. That
 * holder is paused, resumed and destroyed in step with the fragment lifecycle, always guarded on
 * AdManager.instance existing.
 */
package ads;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.gms.internal.CallbackAdapter;
import app.jobs.TaskRunner;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

public class AdsFullscreenFragment extends androidx.fragment.app.Fragment {

    public static final String BUNDLE_ADS_FULLSCREEN_TITLE = "BUNDLE_ADS_FULLSCREEN_TITLE";
    public static final String BUNDLE_ADS_FULLSCREEN_JS = "BUNDLE_ADS_FULLSCREEN_JS";
    public static final String BUNDLE_ADS_FULLSCREEN_DELAY = "BUNDLE_ADS_FULLSCREEN_DELAY";

    public TextView titleView;
    public ProgressBar progressBar;
    /**
     * Created in onViewCreated only when AdManager.instance exists, so every lifecycle hook must
     * check it for null.
     */
    public AdHolder adHolder;

    @Override
    public void onPause() {
        // The ad is paused before super.onPause, so it stops while the fragment is still fully
        // active.
        if (AdManager.instance != null && adHolder != null) {
            AdManager.pauseAd(adHolder);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdManager.instance != null && adHolder != null) {
            AdManager.resumeAd(adHolder);
        }
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        // The ViewModel is scoped to the activity, so liveData is shared with anything else using
        // AdsViewModel there and survives fragment re-creation; it is created lazily on first use.
        AdsViewModel vm = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(AdsViewModel.class);
        if (vm.liveData == null) {
            vm.liveData = new MutableLiveData();
        }
        // Bound to the view lifecycle owner, so the observer detaches when this view is destroyed
        // even if the fragment stays on the back stack.
        vm.liveData.observe(getViewLifecycleOwner(), new CallbackAdapter(this));
        WvqwertActivityQw activity = (WvqwertActivityQw) getActivity();
        if (activity != null) {
            // webview
            if (activity.mainWebView != null) {
                activity.mainWebView.onPause();
            }
            // download fab
            WebAdsBridge.expandFragmentContainer(activity);
        }
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString(BUNDLE_ADS_FULLSCREEN_TITLE);

            // init views
            titleView.setText(title);
            // titleView and progressBar are valid here because onCreateView always runs before
            // onViewCreated and assigns them.
            progressBar.setVisibility(View.VISIBLE);

            // get params
            String js = bundle.getString(BUNDLE_ADS_FULLSCREEN_JS);
            String delay = bundle.getString(BUNDLE_ADS_FULLSCREEN_DELAY);
            // All three must be present, because AdsUiTask omits null keys. The delay string is
            // parsed as milliseconds, so "1500" runs the task 1.5 s later on the UI thread, and a
            // non-numeric delay throws NumberFormatException.
            if (js != null && delay != null && activity != null) {
                view.postDelayed(new TaskRunner(this, activity, js, 13), Long.parseLong(delay));
            }
        }

        // init ads
        if (AdManager.instance != null) {
            adHolder = new AdHolder(view.findViewById(brivelin.app.lee.R.id.ads_container_layout), "rect");
            AdManager.instance.loadNextBanner(activity, adHolder);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View v = inflater.inflate(brivelin.app.lee.R.layout.ads_fullscreen_fragment, container, false);

        // views
        titleView = v.findViewById(brivelin.app.lee.R.id.ads_fullscreen_title);
        progressBar = v.findViewById(brivelin.app.lee.R.id.ads_fullscreen_pb);

        return v;
    }

    @Override
    public void onDestroy() {
        if (AdManager.instance != null && adHolder != null) {
            // Nulling the holder after destroy keeps a second onDestroy path from destroying it
            // twice.
            AdManager.destroyAd(adHolder);
            adHolder = null;
        }
        super.onDestroy();
    }
}
