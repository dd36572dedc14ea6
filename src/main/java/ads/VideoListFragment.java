/*
 * Shows a grid of videos from a JSONArray set by the caller and ties one banner ad to the
 * fragment's lifecycle. onCreateView inflates the layout and finds the RecyclerView. onViewCreated
 * pauses the activity's WebView, enlarges the fragment container, shows a fullscreen ad, loads a
 * banner into adHolder and attaches the adapter. onPause, onResume and onDestroy pause, resume and
 * destroy that same banner.
 */
package ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.ActivityGuard;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import org.json.JSONArray;

public class VideoListFragment extends Fragment {
	public RecyclerView videoList;
	public static final int START_INDEX = 0;
	/**
	 * Must be set before the view is created; if it is null, onViewCreated shows a dialog asking
	 * the user to return to the home page and stops.
	 */
	public JSONArray videos;
	/**
	 * Assigned outside this class; onDestroy only clears its pending collection.
	 */
	public ThumbLoader thumbLoader;
	public VideoListAdapter gridAdapter;
	public AdHolder adHolder;

	@Override
	public final void onPause() {
		// Both checks are needed because adHolder is only created in onViewCreated when an AdManager
		// instance existed.
		if (AdManager.instance != null && adHolder != null) {
			AdManager.pauseAd(adHolder);
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (AdManager.instance != null && adHolder != null) {
			AdManager.resumeAd(adHolder);
		}
	}

	@Override
	public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
		WvqwertActivityQw activity = (WvqwertActivityQw) getActivity();
		// Returning early leaves videoList without a layout manager or adapter.
		if (videos == null || activity == null) {
			ActivityGuard.showCustomDialog(requireActivity(), "Re-Initialisation Required", "Please go back to the home page of the app to reinitialize.");
			return;
		}
		WebView webView = activity.mainWebView;
		if (webView != null) {
			// Pauses the activity's WebView while the list is shown over it.
			webView.onPause();
		}
		WebAdsBridge.expandFragmentContainer(activity);
		if (AdManager.instance != null) {
			AdManager.instance.showFullscreen(activity);
			View adsContainer = view.findViewById(brivelin.app.lee.R.id.ads_container_layout);
			// Kept so onPause, onResume and onDestroy pause, resume and destroy this same banner.
			this.adHolder = new AdHolder(adsContainer, AdManager.instance.adSizeOnRv);
			AdManager.instance.loadNextBanner(activity, this.adHolder);
		}
		this.videoList.setHasFixedSize(true);
		// A null list or one with up to 59 entries gets 2 columns; 60 or more entries get 3.
		// long lists get three columns, short ones two
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), (this.videos == null || this.videos.length() <= 59) ? 2 : 3);
		this.videoList.setLayoutManager(gridLayoutManager);
		this.gridAdapter = new VideoListAdapter(this, this.videos, getActivity().getSupportFragmentManager());
		this.videoList.setAdapter(this.gridAdapter);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, android.os.Bundle savedInstanceState) {
		View view = layoutInflater.inflate(brivelin.app.lee.R.layout.instafb_fragment_video_list_qw, viewGroup, false);
		this.videoList = view.findViewById(brivelin.app.lee.R.id.activity_vlist_rv);
		return view;
	}

	@Override
	public final void onDestroy() {
		if (thumbLoader != null) {
			// Clears thumbnail requests still pending when the fragment is destroyed.
			thumbLoader.pending.clear();
		}
		if (AdManager.instance != null && this.adHolder != null) {
			AdManager.destroyAd(this.adHolder);
		}
		super.onDestroy();
	}
}
