package com.dorberen.loveromanticvideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Shared by the tests and StartApp: the API stand-in, the launcher's start and the looper. */
public final class TestSupport {
    /** The stand-in's request log, one line a request. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** The splash that launch() started last. */
    public static Activity splash;
    private static String baseUrl;

    /** Starts stubs/api/server.py once on a free port and points the app's api.base.url at it. */
    public static synchronized String startApi() throws IOException {
        if (baseUrl == null) {
            Process server = new ProcessBuilder("python3", "stubs/api/server.py", "0").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
            String first = output.readLine();
            baseUrl = first.substring(first.indexOf("http"));
            Thread log = new Thread(() -> {
                try {
                    for (String line; (line = output.readLine()) != null; ) {
                        requests.add(line);
                    }
                } catch (IOException ignored) {
                }
            });
            log.setDaemon(true);
            log.start();
        }
        System.setProperty("api.base.url", baseUrl);
        return baseUrl;
    }

    /** Takes the device's network away. */
    public static void goOffline() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** How many of the stand-in's logged requests hold part. */
    public static long requested(String part) {
        return requests.stream().filter(line -> line.contains(part)).count();
    }

    /** Runs the main looper until done holds, while the network and other threads work. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sets up the activity that the app started last, or returns null when none was started. */
    public static Activity startedActivity() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the launcher activity as the manifest names it and lets the splash's 2 s pass. */
    public static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        app.startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        splash = startedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity next = startedActivity();
        return next != null ? next : splash;
    }
}
