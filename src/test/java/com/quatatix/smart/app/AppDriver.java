package com.quatatix.smart.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.api.ApiManager;
import app.thermometer.CloudApi;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.quatatix.smart.core.databean.LoginBean;

import data.SmartConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

/**
 * Runs the app under Robolectric the way a user's device does: starts an activity, lets the main
 * looper's clock run (timers, posted work, network answers) and starts each activity the app asks
 * for, so that a test or the start command ends on the screen the app itself reached.
 */
public class AppDriver {

    private static Backend backend;

    /**
     * The backend's replacement (with the gateway vendor's cloud), started once for the whole run:
     * ApiManager builds its retrofit once, with the base URL set here before the first request.
     */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            ApiManager.baseUrl = backend.getBaseUrl();
            CloudApi.baseUrl = backend.getBaseUrl();
            // Robolectric runs on the JVM: Retrofit takes its Android platform, which hands answers
            // to the main looper as on a device, only when java.vm.name says Dalvik at its first use.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
        }
        return backend;
    }

    public Activity current;

    /** The controller of each activity started, for the steps the system takes with it (destroy, recreate). */
    public final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private static int nextPhone = 0;

    /**
     * Registers a new user by phone on the backend's replacement, as the register screen does, and
     * saves the login in the app, as a login does; returns it.
     */
    public static LoginBean loggedIn() {
        String mobile = String.format("1380000%04d", ++nextPhone);
        post("/data-center/authentication/code/mobile", "{\"mobile\":\"" + mobile + "\",\"type\":1}");
        String code = backend().accounts.lastCode(mobile);
        String answer = post("/user-center/register/api/v1/mobile",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\",\"pwd\":\"abc12345\"}");
        LoginBean login = new Gson().fromJson(new JsonParser().parse(answer).getAsJsonObject().get("data"), LoginBean.class);
        SmartConfig.setApplication(RuntimeEnvironment.getApplication());
        SmartConfig.saveLogin(login);
        return login;
    }

    /** A JSON POST to the backend's replacement; returns the answer's body. */
    public static String post(String path, String json) {
        return call(null, path, json);
    }

    /** A request to the backend's replacement as the login's user (null: nobody); a JSON body makes it a POST. Returns the answer's body. */
    public static String call(LoginBean login, String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().getBaseUrl() + path).openConnection();
            if (login != null) {
                connection.setRequestProperty("x-amazing-token", login.getToken());
            }
            if (json != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity start(Class<? extends Activity> activityClass) {
        startProviders();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass).setup();
        current = controller.get();
        controllers.put(current, controller);
        return current;
    }

    /** Creates the content providers the manifest declares (the Facebook SDK's starts the SDK), as Android does when the app's process starts; Robolectric creates them only when first asked. */
    static void startProviders() {
        try {
            PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app from its launcher, accepting the first-start agreement, and runs it until the home shows, for at most the given seconds. */
    public Activity startTo(Class<? extends Activity> home, int seconds) {
        start(com.quatatix.smart.app.activity.StartActivity.class);
        for (int i = 0; i < seconds && !home.isInstance(current); i++) {
            run(Duration.ofSeconds(1));
            Dialog dialog = showingDialog();
            if (dialog != null && dialog.findViewById(app.core.R.id.agree_button) != null) {
                dialog.findViewById(app.core.R.id.agree_button).performClick();
            }
        }
        return current;
    }

    /**
     * Lets the app run for the given time, in small steps, following the activities it starts. Before
     * each step the requests in flight are answered, so the looper's clock moves only as the test asks.
     */
    public Activity run(Duration duration) {
        for (long waited = 0; waited < duration.toMillis(); waited += 100) {
            awaitRequests();
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            followStarted();
            // the app's other threads (a scan's decoding) and its debounced taps go by real time
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        awaitRequests();
        ShadowLooper.idleMainLooper();
        followStarted();
        return current;
    }

    /**
     * Waits, for at most 10 s, until the app has no request in flight: OkHttp names its dispatcher's
     * thread by the call while it runs it and hands the answer to the main looper before renaming
     * it back; a dispatcher thread just handed a call runs before it takes the call's name.
     */
    private static void awaitRequests() {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http")
                || t.getName().equals("OkHttp Dispatcher") && t.getState() == Thread.State.RUNNABLE)) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets the requests still in flight finish and their answers run, so none reaches the next test. */
    public void settle() {
        run(Duration.ofMillis(500));
    }

    /** Starts each activity the app has asked for since the last call, in the order it asked, so the latest is on top. */
    public void followStarted() {
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(0, next); // Robolectric hands the latest first
        }
        for (Intent intent : started) {
            if (intent.getComponent() == null) {
                continue; // a system screen (settings, camera ...): the user comes back
            }
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                current = controller.get();
                controllers.put(current, controller);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!started.isEmpty()) {
            followStarted();
        }
    }

    /** The user leaves the screen: it finishes, and the system pauses, stops and destroys it. */
    public void leave(Activity activity) {
        activity.finish();
        controllers.get(activity).pause().stop().destroy();
    }

    /** Adds each page to the host and removes it at once, as a user who leaves before its answers land; then lets them land. */
    public void leaveBeforeAnswers(FragmentActivity host, int containerId, List<? extends Fragment> pages) {
        for (Fragment page : pages) {
            host.getSupportFragmentManager().beginTransaction().add(containerId, page).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
            run(Duration.ofSeconds(1));
        }
    }

    public Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a user sees: the shown dialog's if there is one, else the current screen's. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the current screen, with a shown dialog over it, into a PNG file. */
    public void screenshot(File file) throws IOException {
        View decor = current.getWindow().getDecorView();
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = showingDialog();
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
