/*
 * Carries one request from WebAdsBridge together with its string payload, and carries it out
 * against the bridge's WvqwertActivityQw when run, choosing the work by the action number. The
 * actions are: stopping the temporary web view, switching the user agent, showing alerts, handling
 * commands described in JSON, recoloring the login panel, navigating, and handing raw data to
 * AdsViewModel. The JSON commands are parsed here, and any JSONException is reported as an alert.
 */
package ads;

import android.graphics.Color;
import android.webkit.CookieManager;

import app.helpers.ActivityGuard;
import app.helpers.CompatUtils;
import app.http.HttpRequestConfig;
import app.concurrent.AppUtils;
import app.webview.LoginPanel;
import brivelin.app.lee.R;
import brivelin.app.lee.wvqwert.WvqwertActivityQw;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsActionRunnable implements Runnable {
    public final String data;
    public final WebAdsBridge host;
    public final int action;

    public JsActionRunnable(WebAdsBridge webAdsBridge, String data, int action) {
        this.action = action;
        this.host = webAdsBridge;
        this.data = data;
    }

    @Override
    public void run() {
        switch (action)
        {
            case 0:
            {
                WvqwertActivityQw activity = host.activity;

                // Loading is stopped first, then AppRunnable kind 24 is posted to the same web
                // view, so it runs after the messages already queued for that view.
                activity.tempWebView.stopLoading();
                activity.tempWebView.post(new androidx.activity.AppRunnable(24, this));

                return;
            }

            case 1:
            {
                host.activity.mainWebView.getSettings().setUserAgentString(data);
                // A reload is needed for the new user agent to be sent; setting it alone does not
                // fetch the page again.
                host.activity.mainWebView.reload();

                return;
            }

            case 2: {
                ActivityGuard.showAlert(host.activity, "Alert", data);
                return;
            }

            case 3:
            {
                WvqwertActivityQw activity = host.activity;
                // Skipped when the activity is gone, so no fragment transaction or dialog is
                // started on a dead activity.
                if (!ActivityGuard.isActivityGone(activity)) {
                    try {
                        androidx.fragment.app.Fragment fragment;

                        JSONObject dataObj = new JSONObject(data);
                        // getString throws JSONException when a required key is missing, and the
                        // catch turns that into an Error alert; an unknown interface_id matches no
                        // case and does nothing.
                        String id = dataObj.getString("interface_id");

                        switch (id) {
                            case "interface_fab": {
                                JSONArray array = dataObj.getJSONArray("data_arr");
                                int len = array.length();

                                // Several entries open VideoListFragment with the whole array,
                                // exactly one entry opens DownloadFragment with that entry, and
                                // none shows a message instead.
                                if (len > 0) {
                                    if (len > 1) {
                                        fragment = new VideoListFragment();
                                        ((VideoListFragment) fragment).videos = array;
                                    } else {
                                        fragment = new DownloadFragment();
                                        ((DownloadFragment) fragment).thumbInfo = array.getJSONObject(0);
                                    }

                                    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();

                                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    // Added into the R.id.fragment container and put on the back
                                    // stack, so Back removes it again.
                                    transaction.add(R.id.fragment, fragment, null);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                } else {
                                    ActivityGuard.showCustomDialog(
                                            activity,
                                            "Message",
                                            "No downloadable videos found.\n\nIf there are videos but you are getting this message, then please refresh the page and click the download button again."
                                    );
                                }

                                break;
                            }

                            case "interface_http": {
                                JSONObject dataObject = dataObj.getJSONObject("data");
                                String url = dataObject.getString("url");
                                String callbackId = dataObject.getString("callback_id");

                                HttpRequestConfig config = null;
                                JSONObject requestObject = dataObject.optJSONObject("http_request");

                                // Without http_request the config stays null, and only url and
                                // callbackId reach AppUtils.httpGet.
                                if (requestObject != null) {
                                    config = new HttpRequestConfig(5);

                                    if (requestObject.optBoolean("cookies", false)) {
                                        // Cookies are read from the WebView CookieManager for the
                                        // target url, so the request can reuse what the web view
                                        // holds for that url.
                                        String cookies = CookieManager.getInstance().getCookie(url);
                                        config.cookie = cookies;
                                    }

                                    JSONObject headers = requestObject.optJSONObject("headers");

                                    if (headers != null) {
                                        config.headers = new HashMap<>();
                                        Iterator<String> iterator = headers.keys();

                                        // Every header value is read with optString, so non-string
                                        // JSON values are stored in their string form.
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            String value = headers.optString(key);
                                            ((HashMap) config.headers).put(key, value);
                                        }
                                    }

                                    // method, data and id are optional and stay null when absent.
                                    config.method = requestObject.optString("method", null);
                                    config.payload = requestObject.optString("data", null);
                                    config.requestText = requestObject.optString("id", null);
                                }

                                AppUtils.httpGet(activity, url, callbackId, config, null);
                                break;
                            }

                            case "interface_download_options": {
                                JSONObject dataObject = dataObj.getJSONObject("data_obj");
                                JSONArray otherQualities = dataObject.optJSONArray("other_qualities");

                                // The options dialog opens only when other_qualities is present;
                                // otherwise the command is ignored.
                                if (otherQualities != null) {
                                    CompatUtils.showDownloadOptionsDialog(
                                            activity,
                                            dataObject.optString("from", null),
                                            dataObject
                                    );
                                }

                                break;
                            }
                        }
                    } catch (JSONException error) {
                        ActivityGuard.showAlert(activity, "Error", "JsInterface - " + error.getMessage());
                    }
                }

                return;
            }

            case 4:
            {
                LoginPanel panel = host.activity.fbLoginHelper;
                if (panel != null) {
                    try {
                        // Color.parseColor throws IllegalArgumentException for an unknown color
                        // string; the exception is caught, so the panel keeps its previous
                        // background.
                        panel.root.setBackgroundColor(Color.parseColor(this.data));
                    } catch (IllegalArgumentException e) {
                    }
                }

                return;
            }

            case 5:
            {
                // Navigation is skipped once the activity is gone.
                if (!ActivityGuard.isActivityGone(host.activity)) {
                    host.activity.navigateTo(data);
                }

                return;
            }

            default: {
                // The provider is scoped to the activity, so every user of AdsViewModel in that
                // activity shares one liveData, which is created on first use.
                androidx.lifecycle.ViewModelProvider provider = new androidx.lifecycle.ViewModelProvider(this.host.activity);

                AdsViewModel adsViewModel = provider.get(AdsViewModel.class);
                if (adsViewModel.liveData == null) {
                    adsViewModel.liveData = new androidx.lifecycle.MutableLiveData();
                }

                // LiveData.setValue must run on the main thread, so this case depends on run being
                // called there.
                adsViewModel.liveData.setValue(data);

                return;
            }

        }

    }
}
