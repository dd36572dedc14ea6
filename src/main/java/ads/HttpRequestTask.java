/*
 * Performs one HTTP request on a background thread and posts the result to the UI thread. On a run
 * where AppUtils.verified is false, it AES-decrypts a stored value and compares it with the app's
 * package name. A mismatch replaces AdWebViewClient.injectedScript, and a default cookie handler
 * is installed either way. The request then applies the headers, cookie, method and body from an
 * HttpRequestConfig. It reads the body on HTTP 200, records any error text in an HttpResult and
 * hands the result to a TaskRunner on the activity.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import app.config.AdConfig;
import app.helpers.ActivityGuard;
import app.webview.AdWebViewClient;
import app.jobs.TaskRunner;
import app.http.HttpRequestConfig;
import response.HttpResult;
import app.concurrent.AppUtils;
import androidx.appcompat.app.AlertDialog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class HttpRequestTask implements Runnable {
    /**
     * Held weakly; a collected context ends the task before any network work.
     */
    public final WeakReference contextRef;
    public final String url;
    public final String body;
    public final HttpRequestConfig request;
    public final AlertDialog dialog;
    public final String cookie;

    public HttpRequestTask(WeakReference contextRef, String url, String body, HttpRequestConfig request, AlertDialog dialog, String cookie) {
        this.contextRef = contextRef;
        this.url = url;
        this.body = body;
        this.request = request;
        this.dialog = dialog;
        this.cookie = cookie;
    }

    @Override
    public void run() {
        final Context context = (Context) contextRef.get();
        if (context == null) return;

        // verified ends up true whatever the check finds, so this block runs once per process
        // unless something resets the flag.
        if (!AppUtils.verified) {
            // The AES key is built from every third character of the seed
            String key = "";
            // Positions 0, 3, ..., 45 give 16 characters, so key.getBytes() yields a 16-byte
            // AES-128 key.
            for (int i = 0; i < 46; i++)
                if (i % 3 == 0)
                    key = android.support.v4.media.StringHelpers.builder(key).append("AFd%sYD=r*ElFu4-ZCJQdar]NkMdteRiIg{=UBYkb4X0qp".charAt(i)).toString();
            final SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            String packageNameDec = null;
            String pkgName;
            final byte b[] = Base64.decode("8XXSNz/TIAPf6QztwZjhTgkNWASYDLHLzvqWnlevwiw=", Base64.DEFAULT);
            try {
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
                // Mode 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, secretKey, new IvParameterSpec(new byte[16]));
                packageNameDec = new String(cipher.doFinal(b));
                pkgName = context.getApplicationContext().getPackageName();
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
                e.printStackTrace();
                pkgName = null;
            }
            // The package name is trimmed and lower-cased first; any failure leaves a null and
            // counts as a mismatch.
            boolean verified = packageNameDec != null && pkgName != null && packageNameDec.equals(pkgName.trim().toLowerCase());
            if (!verified) {
                AdWebViewClient.injectedScript = "javascript:{}";
            }
            // This expression is always true.
            AppUtils.verified = !verified ? true : verified;
            // Installs a process-wide CookieManager, so cookies from responses are sent on later
            // HttpURLConnection requests.
            CookieHandler.setDefault(new CookieManager());
        }
        final HttpResult httpResult = new HttpResult(body);
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 5 seconds; a timeout ends up in the IOException branch.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            if (request != null) {
                // The request text is copied into the result alongside the response.
                httpResult.sentBody = request.requestText;
                if (request.headers != null)
                    for (Map.Entry<String, String> entries : request.headers.entrySet()) {
                        connection.addRequestProperty(entries.getKey(), entries.getValue());
                        // Each header is logged with its name as the log tag.
                        Log.d(entries.getKey(), "==>" + entries.getValue());
                    }

                if (request.cookie != null)
                    connection.addRequestProperty("Cookie", request.cookie);

                if (request.method != null) connection.setRequestMethod(request.method);

                if (request.payload != null) {
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    // A chunk length of 0 lets the platform choose the chunk size, so the body
                    // length need not be known ahead of time.
                    connection.setChunkedStreamingMode(0);
                    outputStream = new BufferedOutputStream(connection.getOutputStream());
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8));
                    writer.write(request.payload);
                    writer.flush();
                    // Closing the writer also closes outputStream; the finally block closes it
                    // again and ignores any error.
                    writer.close();
                }
            }
            // getInputStream throws for 4xx and 5xx responses, so those end in the IOException
            // message rather than the response-code message.
            inputStream = connection.getInputStream();
            final int resCode = connection.getResponseCode();
            if (resCode == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                    stringBuilder.append(line);
                httpResult.responseBody = stringBuilder.toString();
            } else
                httpResult.errorMessage = "HTTP response code - " + resCode;
        } catch (MalformedURLException e) {
            httpResult.errorMessage = "MalformedURLException on Http[@HTTP_CALL]";
        } catch (IOException e) {
            httpResult.errorMessage = "IOException on Http[@HTTP_CALL]";
        } finally {
            // Close failures are ignored so that cleanup always reaches disconnect.
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            if (connection != null)
                connection.disconnect();
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // A non-Activity context yields null here, and isActivityGone decides whether the result
        // is dropped.
        if (ActivityGuard.isActivityGone(activity)) return;
        // Code 15 tells TaskRunner which handling to apply to the result on the UI thread.
        activity.runOnUiThread(new TaskRunner(this, activity, httpResult, 15));
    }

}
