package com.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import stub.server.StubServer;

/**
 * Starts the app as a user would, in its host here (Robolectric): the backend stand-in, then the
 * launcher activity from the manifest, following each screen the app opens. Prints the screen
 * showing and its texts, and saves a picture of it in target/screens. Not a test: it asserts nothing.
 * An optional -Dstart.open names an activity to open after the start; -Dstart.account saves one of
 * the stand-in's seed accounts (password 123456) first, so the start logs in with it.
 *
 *   mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.account=m10001] [-Dstart.open=SettingActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = AppRun.startServer();
        try {
            String account = System.getProperty("start.account");
            if (account != null && !account.isEmpty()) {
                // The server's seed accounts all use this password.
                AppRun.saveAccount(memberId(account), account, "123456");
            }
            Activity activity = AppRun.startApp();
            String open = System.getProperty("start.open");
            if (open != null && !open.isEmpty()) {
                // A bare name is looked up in com.app.ui.activity. A dotted name is taken as the
                // full class name.
                String name = open.contains(".") ? open : "com.app.ui.activity." + open;
                // Screens the opened activity starts are followed as well.
                activity = AppRun.run(new Intent(activity, Class.forName(name)));
            }
            show(activity);
        } finally {
            server.stop();
        }
    }

    /** The member id that the stand-in's seed users give the account. */
    private static String memberId(String account) throws Exception {
        // -Dstub.data changes the data folder. The default is relative to the working directory.
        File users = new File(System.getProperty("stub.data", "stubs/server/data"), "users.json");
        try (Reader in = new InputStreamReader(new FileInputStream(users), StandardCharsets.UTF_8)) {
            for (JsonElement u : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("users")) {
                if (account.equals(u.getAsJsonObject().get("account").getAsString())) {
                    return u.getAsJsonObject().get("id").getAsString();
                }
            }
        }
        // Fails here instead of saving an account the server would not recognise.
        throw new IllegalArgumentException("the stand-in has no account " + account);
    }

    static void show(Activity activity) throws Exception {
        System.out.println("Showing: " + activity.getClass().getName());
        for (String text : AppRun.texts(activity)) {
            System.out.println("  " + text);
        }
        View root = AppRun.layout(activity);
        // Same size as the layout. Drawing gives real pixels only because the class runs in NATIVE
        // graphics mode.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by the activity's simple name, so a later run showing the same screen overwrites
        // the picture.
        File file = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getPath());
    }
}
