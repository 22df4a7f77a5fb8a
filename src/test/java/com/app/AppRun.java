package com.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.db.YYAccountDb;
import com.app.model.AccountInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend stand-in: starts the stand-in on a free port
 * (the JVM proxy points the app's host at it), starts activities and follows the screens they open.
 * Shared by the start command and the job tests.
 */
public final class AppRun {

    private AppRun() {
    }

    public static StubServer startServer() {
        StubServer server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** The launcher activity from the manifest, and the screens it leads to. */
    public static Activity startApp() throws Exception {
        return run(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Saves an account as a successful login does, so that the next start logs in with it. */
    public static void saveAccount(String memberId, String account, String password) throws Exception {
        AccountInfo info = new AccountInfo();
        info.setMemberId(memberId);
        info.setAccount(account);
        info.setPassword(password);
        YYAccountDb.getInstance(RuntimeEnvironment.getApplication()).saveAccountInfo(info);
        settle(1);
    }

    /** Starts the intent's activity and follows each screen it opens until the app settles. */
    public static Activity run(Intent intent) throws Exception {
        return follow(launch(intent));
    }

    /** Follows the screens the activity opens until the app settles; returns the last one. */
    public static Activity follow(Activity activity) throws Exception {
        for (int quiet = 0; quiet < 6; quiet++) {
            settle(1);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                System.out.println("-> " + next.getComponent().getClassName());
                activity = launch(next);
                quiet = 0;
            }
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen goes, as when the user leaves it: paused, stopped and destroyed. */
    public static void close(Activity activity) {
        controller(activity).pause().stop().destroy();
    }

    /** What moves the screen through its lifecycle, as the system does. */
    public static ActivityController<?> controller(Activity activity) {
        return (ActivityController<?>) ReflectionHelpers.getField(shadowOf(activity), "controller");
    }

    /** The user presses the back key: its down and up reach the screen as the system sends them. */
    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Lets background work finish and runs what it posts back, for about the given seconds. */
    public static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Runs the main looper's tasks due within the time given, each at its own time. A task takes
     * time on a device, so when tasks keep coming at one instant the clock moves on a millisecond.
     */
    public static void idleFor(Duration time) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + time.toMillis();
        long at = -1;
        for (int same = 0; !looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() <= end; same++) {
            if (SystemClock.uptimeMillis() != at) {
                at = SystemClock.uptimeMillis();
                same = 0;
            } else if (same >= 100) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            looper.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    /** Taps the upload control, picks 拍照 in the picture dialog and hands back a photo from the camera. */
    public static void takePhoto(Activity activity, View upload) throws InterruptedException {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(upload);
        settle(1);
        tap(((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("InsertPicDialog"))
                .getDialog().findViewById(R.id.take_picture));
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, photo);
        settle(2);
    }

    /** Lays the activity's screen out at 480x800, as a phone shows it; returns its root view. */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** Taps the view as a user does: one that does not show, or shows 0 wide or 0 high, can't be tapped. */
    public static boolean tap(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a user can't tap " + view + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        return view.performClick();
    }

    /** The first view, depth first from the given one, that matches. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first text view that shows exactly this text. */
    public static View findText(View view, String text) {
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The view itself or the nearest parent that takes taps: what a user's tap on it reaches. */
    public static View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts shown on the activity's screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
