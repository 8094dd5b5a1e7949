package de.melbebex.thingcounter.g;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import de.melbebex.thingcounter.ui.color.ColorPalette;

/**
 * Static helpers for app start, window flags, the store page and device features.
 */
public class AppLinks {

    /**
     * Builds the colour palette once, so screens can look colours up by value.
     */
    public static void initialize(Application application) {
        ColorPalette.getAll(application);
    }

    public static void keepScreenOn(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * True when the intent is a start from the launcher.
     */
    public static boolean isLauncherStart(Intent intent) {
        return Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Opens the app's store page in the store app, or in the browser when no store app is installed.
     */
    public static void openPlayStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
        }
        context.startActivity(intent);
    }

    public static boolean hasVibrator(Context context) {
        return ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).hasVibrator();
    }
}
