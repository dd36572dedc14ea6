/*
 * Starts the app through its launcher intent on a fixed 360x640 dp screen with native graphics, so
 * drawing the window yields real pixels. launch is shared with MainActivityTest and leaves the
 * init config, granted permissions and the started service in place. start is the only caller here
 * that also draws, prints and stops the server.
 */
package brivelin.app.lee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.AdConfig;
import config.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README: "Start the app"): serves the init config from the
 * stand-in server, points MainActivity.initUrl at it, launches the launcher activity through its
 * launcher intent, runs the clipboard service it starts, then saves target/home.png and prints
 * the texts of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    public static MainActivity launch() throws Exception {
        // Set before the activity is built, so the fetch that the start triggers goes to the local
        // server.
        MainActivity.initUrl = ConfigServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Granting everything the manifest asks for keeps the start from stopping at a permission
        // request.
        shadowOf(app).grantPermissions(asked);
        // a fresh install: installed now
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher component is resolved from the manifest rather than named, and the cast on
        // the next line requires it to be MainActivity.
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity main = (MainActivity) Robolectric.buildActivity(cls, launcher).setup().get();
        // Waits up to 750 rounds of 20 ms, about 15 s, running main-looper work each round. A
        // fetch that never lands does not fail here; start reports it as NOT applied.
        for (int i = 0; i < 750 && AdConfig.initData == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Only the first service the start queued is checked. Robolectric does not run it on its
        // own, so it is driven by hand through create and one start command with flags 0 and start
        // id 1.
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null && InstafbClipboardServiceQw.class.getName().equals(service.getComponent().getClassName())) {
            Robolectric.buildService(InstafbClipboardServiceQw.class, service).create().startCommand(0, 1);
        }
        // Runs whatever the service posted before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void printTexts(View v) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses print under their own simple class name; empty
        // texts are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch();
        System.out.println("init config " + (AdConfig.initData != null ? "applied" : "NOT applied") + " from " + MainActivity.initUrl);
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size from the 360x640 dp screen.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // FileOutputStream does not create the target folder, so it must already exist under the
        // working directory.
        File png = new File("target", "home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        printTexts(decor);
        // Stops the config server that launch started.
        ConfigServer.stop();
    }
}
