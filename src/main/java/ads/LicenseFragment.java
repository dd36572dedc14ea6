/*
 * Fragments for the settings screen. LicenseFragment inflates a title and a WebView in
 * onCreateView, then in onActivityCreated reads "bundle_title" and "bundle_view_id" from its
 * arguments, so those arguments must be set before it is attached. SettingsListFragment inflates
 * the settings list and stretches the host's fragmentContainer to full height.
 */
package ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import brivelin.app.lee.InstafbAppSettingsActivityQw;

/**
 * Shows a title and a WebView loading a bundled license text, both chosen from the fragment arguments.
 */
public class LicenseFragment extends androidx.fragment.app.Fragment {
	
	public TextView titleView;
	public WebView webView;

	public static class SettingsListFragment extends androidx.fragment.app.Fragment {

		@Override
		public final void onActivityCreated(android.os.Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			// Must be hosted by InstafbAppSettingsActivityQw; any other activity makes this cast
			// throw ClassCastException.
			final InstafbAppSettingsActivityQw host = (InstafbAppSettingsActivityQw) getActivity();
			host.fragmentContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
			return inflater.inflate(brivelin.app.lee.R.layout.instafb_app_settings_fragment_list_qw, container, false);
		}
	}

	@Override
	public final void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// titleView and webView are assigned in onCreateView, so this must run after it.
		titleView.setText(getArguments().getString("bundle_title"));

		final String path = switch (getArguments().getInt("bundle_view_id")) {
			case brivelin.app.lee.R.id.license_exo_player -> "file:///android_asset/exo_player_license.txt";
			case brivelin.app.lee.R.id.license_image_sampling -> "file:///android_asset/image_sampling_license.txt";
			case brivelin.app.lee.R.id.license_ffmpeg_android -> "file:///android_asset/ffmpeg_android_license.txt";
			case brivelin.app.lee.R.id.licence_glide -> "file:///android_asset/glide_license.txt";
			case brivelin.app.lee.R.id.license_ffmpeg -> "file:///android_asset/ffmpeg_license.txt";
			case brivelin.app.lee.R.id.license_ffmped_mediar -> "file:///android_asset/ffmpeg_mediar_license.txt";
			// An id not listed here, including a missing argument that Bundle.getInt reads as 0,
			// loads the asset folder root instead of a license file.
			default -> "file:///android_asset/";
		};

		webView.loadUrl(path);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		final View v = inflater.inflate(brivelin.app.lee.R.layout.instafb_app_settings_fragment_qw, container, false);
		titleView = v.findViewById(brivelin.app.lee.R.id.app_settings_frag_title);
		webView = v.findViewById(brivelin.app.lee.R.id.app_settings_frag_webview);
		return v;
	}
}
