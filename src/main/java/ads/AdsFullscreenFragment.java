package ads;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.a0_2;

import adview.AdHolder;
import app.gms.internal.CallbackAdapter;
import app.jobs.TaskRunner;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

public class AdsFullscreenFragment extends androidx.fragment.app.s_2 {

    public static final String BUNDLE_ADS_FULLSCREEN_TITLE = "BUNDLE_ADS_FULLSCREEN_TITLE";
    public static final String BUNDLE_ADS_FULLSCREEN_JS = "BUNDLE_ADS_FULLSCREEN_JS";
    public static final String BUNDLE_ADS_FULLSCREEN_DELAY = "BUNDLE_ADS_FULLSCREEN_DELAY";

    public TextView titleView;
    public ProgressBar progressBar;
    public AdHolder adHolder;

    @Override
    public void B() {
        if (AdManager.instance != null && adHolder != null) {
            AdManager.pauseAd(adHolder);
        }
        R = true;
    }

    @Override
    public void C() {
        R = true;
        if (AdManager.instance != null && adHolder != null) {
            AdManager.resumeAd(adHolder);
        }
    }

    @Override
    public void G(View view) {
        FragmentActivity mainActivity = K();
        AdsViewModel vm = (AdsViewModel) new androidx.lifecycle.ViewModelProvider(mainActivity).get(AdsViewModel.class);
        if (vm.liveData == null) {
            vm.liveData = new a0_2();
        }
        vm.liveData.d(mainActivity, new CallbackAdapter(this));
        WvqwertActivityQw activity = (WvqwertActivityQw) j();
        if (activity != null) {
            // webview
            if (activity.mainWebView != null) {
                activity.mainWebView.onPause();
            }
            // download fab
            WebAdsBridge.DL_BTN_CLICK(activity);
        }
        BaseBundle bundle = this.u_2;
        if (bundle != null) {
            String title = bundle.getString(BUNDLE_ADS_FULLSCREEN_TITLE);

            // init views
            titleView.setText(title);
            progressBar.setVisibility(View.VISIBLE);

            // get params
            String js = bundle.getString(BUNDLE_ADS_FULLSCREEN_JS);
            String delay = bundle.getString(BUNDLE_ADS_FULLSCREEN_DELAY);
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
    public View w(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(brivelin.app.lee.R.layout.ads_fullscreen_fragment, container, false);

        // views
        titleView = v.findViewById(brivelin.app.lee.R.id.ads_fullscreen_title);
        progressBar = v.findViewById(brivelin.app.lee.R.id.ads_fullscreen_pb);

        return v;
    }

    @Override
    public void x() {
        if (AdManager.instance != null && adHolder != null) {
            AdManager.destroyAd(adHolder);
            adHolder = null;
        }
        R = true;
    }
}
