package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import ads.AdSlot;
import ads.CheckBoxTagListener;
import ads.DialogCloseListener;
import ads.DontShowAgainClickListener;
import ads.PlayerDismissListener;
import ads.PlayerProgressListener;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import core.Provider;
import helpers.ExecutorThreadFactory;
import helpers.TaskThreadFactory;
import text.TextUtil;
import work.Worker;

import brivelin.app.lee.MainActivity;
import brivelin.app.lee.NewExoAct;
import brivelin.app.lee.R;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

final public class ActivityGuard implements Provider {

    static public String version;

    // Selects what get() returns
    public final int mode;

    public ActivityGuard() {
        mode = 3;
        byte[] encrypted = Base64.decode("IiClDgltS3YS2uFBLuXkbm8MzHkMEcvNYUPLPVRx9PV5lAQky3n/kNFrRWzLDffGAJkcmxj0wvjFePVp1OLXCg==",
                Base64.DEFAULT);
        // The key is made of every third character of this string
        String key = "";
        // The loop keeps indices 0, 3, …, 45, which is 16 characters. As single-byte characters
        // that gives a 16-byte key, the size AES-128 needs. Changing the loop bound or the step
        // changes the key length.
        for (int i = 0; i < 46; i++) {
            if (i % 3 == 0) {
                key = android.support.v4.media.StringHelpers.builder(key).append("GdS-pXK42aPwNj{dv3RB4gd%Uwbkv:XnepSr24csDn5x7v".charAt(i))
                        .toString();
            }
        }
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "AES");
        String decrypted;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(new byte[16]));
            // If the key does not match the data, doFinal normally fails the padding check. That
            // failure is caught below and leaves decrypted as null.
            decrypted = new String(cipher.doFinal(encrypted));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            decrypted = null;
        }
        // MainActivity.decryptedValue and version are assigned only on success. After a failure
        // they keep whatever they held before, and version stays null if nothing set it earlier.
        // Every no-argument construction runs the decryption again.
        int success;
        if (decrypted != null) {
            MainActivity.decryptedValue = decrypted;
            success = 1;
        } else {
            success = 0;
        }
        if (success != 0) {
            version = "6.0.21";
        }
    }

    /**
     * The second argument is ignored. This constructor skips decryption and never touches version
     * or MainActivity.decryptedValue.
     */
    public ActivityGuard(int mode, int unused) {
        this.mode = mode;
    }

    // A few useful methods
    static public boolean isActivityGone(Activity activity){
        // This is null-safe. A finishing activity counts as gone even before it is destroyed.
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    static public void showAlert(Context context, String title, String text){
        if(title==null)
            title = "Alert";
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title);
        builder.setMessage(text);
        builder.setNegativeButton("OK", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    static public void showCustomDialog(Context context, String title, String text){
        View view = LayoutInflater.from(context).inflate(R.layout.wvqwert_custom_dia_qw, null);
        TextView cust_title = view.findViewById(R.id.cxwbv_cust_title);
        TextView cust_text = view.findViewById(R.id.cxwbv_cust_text);
        cust_title.setText(title);
        cust_text.setText(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view);
        builder.setPositiveButton("Ok", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    static public AlertDialog createLoaderDialog(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.instafb_simple_loader_qw, null);
        return new AlertDialog.Builder(context).setView(view)
                .create();
    }

    static public void showTutorialDialog(
            Context context,
            String from_tag,
            String title,
            String msg,
            String icon,
            String open_url,
            String okText){

        // The dialog is skipped only when the stored value is exactly 1. A null from_tag is
        // concatenated as "null", so every call without a tag shares the key
        // "brivelin.app.leenull".
        int dontShow=intPref(context, from_tag, -1);
        if(dontShow==1)
            return;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dl_tutorial, null);
        TextView dl_tutorial_title = view.findViewById(R.id.dl_tutorial_title);
        TextView dl_tutorial_msg = view.findViewById(R.id.dl_tutorial_msg);
        ProgressBar dl_tutorial_pb = view.findViewById(R.id.dl_tutorial_pb);
        PlayerView dl_tutorial_exo = view.findViewById(R.id.dl_tutorial_exo);
        ImageView dl_tutorial_img = view.findViewById(R.id.dl_tutorial_img);
        CheckBox dl_tutorial_checkbox = view.findViewById(R.id.dl_tutorial_checkbox);
        ExoPlayer player = NewExoAct.createPlayer(context);

        // icon must be non-null. The match is case-sensitive, so ".MP4" falls through to the image
        // branch.
        boolean video_type = icon.endsWith(".mp4");
        if(video_type) {
            dl_tutorial_img.setVisibility(View.GONE);
            dl_tutorial_exo.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(true);
            dl_tutorial_exo.setPlayer(player);
            dl_tutorial_exo.requestFocus();
            dl_tutorial_exo.setKeepScreenOn(true);

            final var progressListener = new PlayerProgressListener(dl_tutorial_pb, dl_tutorial_exo);
            player.addListener(progressListener);

            // Posting runs the runnable from the view's message queue, after the current call
            // returns, instead of starting playback inline.
            dl_tutorial_exo.post(new DispatchRunnable(icon, player, 12));
        }
        else{
            dl_tutorial_pb.setVisibility(View.GONE);
            int max_res = context.getResources().getDimensionPixelSize(R.dimen.vlist_img_max);
            Drawable drawable=null;

            // This name selects a bundled drawable. Any other icon is passed as-is to the image
            // loader as its source.
            if(icon.equals("new_dl_info")){
                drawable = ContextCompat.getDrawable(context, R.drawable.new_dl_info);
            }

            dl_tutorial_img.setVisibility(View.VISIBLE);
            dl_tutorial_exo.setVisibility(View.GONE);

            Glide.with(context)
                    .load(drawable!=null ? drawable : (Object) icon)
                    .override(max_res)
                    .format(DecodeFormat.DEFAULT)
                    .into(dl_tutorial_img);
        }

        if(from_tag!=null)
            dl_tutorial_checkbox.setVisibility(View.VISIBLE);
        else
            dl_tutorial_checkbox.setVisibility(View.GONE);

        dl_tutorial_title.setText(title);
        dl_tutorial_msg.setText(msg);

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view);
        builder.setPositiveButton((okText!=null)?okText:"OK",
                new DontShowAgainClickListener(dl_tutorial_checkbox, context, from_tag, open_url)
        );
        AlertDialog dialog = builder.create();
        // The player is created in both branches, so the dismiss listener receives it even when
        // only an image was shown.
        dialog.setOnDismissListener(new PlayerDismissListener(dl_tutorial_exo, player));
        dialog.show();
    }

    static public void showGreetingsDialog(Context context, AdSlot slot){
        View view = LayoutInflater.from(context).inflate(R.layout.instafb_greetings_rate_dia_qw, null);
        if(slot.image!=null){
            int max_res = context.getResources().getDimensionPixelSize(R.dimen.vlist_img_max);
            ImageView imageView = view.findViewById(R.id.fb_cust_img);
            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(context);
            progressDrawable.setStrokeWidth(5f);
            progressDrawable.setCenterRadius(30f);
            progressDrawable.invalidateSelf();
            progressDrawable.start();

            Glide.with(context)
                    .load(slot.image)
                    .override(max_res)
                    .placeholder(progressDrawable)
                    .into(imageView);
        }

        CheckBox checkBox = view.findViewById(R.id.fb_cust_checkbox);
        // The checkbox is made visible only for a positive showLimit. Otherwise it keeps the
        // visibility set in the layout.
        if(slot.showLimit>0){
            checkBox.setVisibility(View.VISIBLE);
        }
        TextView titleView = view.findViewById(R.id.fb_cust_title);
        if(slot.highlightTitle)
            titleView.setBackgroundColor(ContextCompat.getColor(context, R.color.lxfm_zip_color));
        TextView textView = view.findViewById(R.id.fb_cust_text);
        titleView.setText(slot.title);
        textView.setText(slot.text);
        String cancelText = (slot.cancelText!=null)?slot.cancelText:"Cancel";
        String okText = (slot.okText!=null)?slot.okText:"Ok";
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(view);
        // Both buttons pass the same checkbox but with different values, 1 for cancel and 0 for
        // ok.
        builder.setNegativeButton(cancelText, new CheckBoxTagListener(checkBox, 1));
        builder.setPositiveButton(okText, new CheckBoxTagListener(checkBox, 0));
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogCloseListener(checkBox, context, slot));
        // The dialog can only close through its buttons or a cancel action, not by tapping outside
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * This uses the system display metrics, not a context's, and the cast truncates. For example,
     * 3 dp at density 2.625 gives 7.875, stored as 7.
     */
    static public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    // val -1 reads the value, -918383 removes it, anything else stores it
    static public int intPref(Context context, String key, int val){
        SharedPreferences pref = context.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
        int ret=-1;
        if(val!=-1) {
            SharedPreferences.Editor editor = pref.edit();
            if(val==-918383)
                editor.remove("brivelin.app.lee"+key);
            else
                editor.putInt("brivelin.app.lee"+key, val);
            editor.apply();
        }
        else
            ret = pref.getInt("brivelin.app.lee"+key, -1);
        return ret;
    }

    // val null reads the value, "_remove" removes it, anything else stores it
    static public String stringPref(Context context, String key, String val){
        SharedPreferences pref = context.getSharedPreferences("brivelin.app.lee", Context.MODE_PRIVATE);
        String ret=null;
        if(val!=null) {
            SharedPreferences.Editor editor = pref.edit();
            if(val.equals("_remove"))
                editor.remove("brivelin.app.lee"+key);
            else
                editor.putString("brivelin.app.lee"+key, val);
            editor.apply();
        }
        else
            ret = pref.getString("brivelin.app.lee"+key, null);
        return ret;
    }

    /**
     * A position index may equal size, as an insertion point. With size 3, index 3 passes here but
     * fails checkElementIndex.
     */
    static public void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size)
            throw new IndexOutOfBoundsException(TextUtil.concat("index: ", index, ", size: ", size));
    }

    static public void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size)
            throw new IndexOutOfBoundsException(TextUtil.concat("index: ", index, ", size: ", size));
    }

    @Override
    public final Object get() {
        // Modes 0 and 1 build a new single-thread executor on every call and differ only in the
        // thread factory. Every other mode, including the 3 set by the no-argument constructor,
        // returns a new Worker.
        switch (mode) {
            case 0:
                {
                    ExecutorService service = Executors.newSingleThreadExecutor(ExecutorThreadFactory.INSTANCE);
                    com.bumptech.glide.AppHelpers.checkNotNull(service);
                    return service;
                }
            case 1:
                {
                    ExecutorService service = Executors.newSingleThreadExecutor(TaskThreadFactory.INSTANCE);
                    com.bumptech.glide.AppHelpers.checkNotNull(service);
                    return service;
                }
            default:
                return new Worker();
        }
    }

    static public JSONObject configJson;
    static public JSONObject secondaryConfigJson;
}
