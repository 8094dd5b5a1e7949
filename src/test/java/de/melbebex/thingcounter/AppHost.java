package de.melbebex.thingcounter;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import de.melbebex.thingcounter.activity.CounterListActivity;
import de.melbebex.thingcounter.service.CountService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves undone: CountService's real binder for bindService,
 * started service intents delivered to onStartCommand, started activities brought up.
 */
public final class AppHost {

    public static CountService service;

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Creates the service and hands its binder to every bindService, as the system does.
     */
    public static CountService bindService() {
        // ButterKnife's debounce flag is static: a test that ended right after a click left it off,
        // where a fresh process has it on.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        service = Robolectric.buildService(CountService.class).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), CountService.class), service.onBind(null));
        return service;
    }

    /**
     * Starts the launcher activity as the home screen's launcher does.
     */
    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app(), CounterListActivity.class));
        return start(intent);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            // As on a device, an activity that finishes in onCreate is not started.
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Brings up the activity that was started last, or returns null when none was.
     */
    public static Activity startNext() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /**
     * Delivers every started service intent to the service, as the system does.
     */
    public static void deliverServiceIntents() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
