/*
 * After the start, renders every window into one bitmap that is sized by the first root view. Each
 * window is drawn at its own screen position. The bitmap is saved as a full-quality PNG, and the
 * visible non-empty texts are printed window by window, depth first.
 */
package es.elvelio.learncyrillic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import es.elvelio.learncyrillic.lessons.LessonsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start under Robolectric (not a test; run it with `mvn -q test -Dtest=AppStart`): launches
 * the launcher activity as a device would, lets it settle, writes target/start-screen.png and prints
 * the texts on screen. Only the host's part is set up here: MediaPlayer accepts every sound asset, and
 * the notification permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Every media source is reported as 1000 ms long with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // An explicit MAIN/LAUNCHER intent, so the activity gets the same intent a home-screen
        // launch would give it.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, LessonsActivity.class);
        Robolectric.buildActivity(LessonsActivity.class, launch).setup();
        // Thirty rounds of advancing the main looper by 100 ms, 3 s of looper time in all, with a
        // short real sleep each round so background threads can post their results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Every window on screen (the activity, then any dialog above it), drawn where it stands.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The first root view fixes the bitmap's size; windows drawn later land on top of it.
        View screen = windows.getRootView(windows.getViewRootNames()[0]);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            // save and restore around the translate keep each window's offset from shifting the
            // ones drawn after it.
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
            System.out.println("== window " + name);
            printTexts(root);
        }
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not shown is skipped with its whole subtree; otherwise non-empty TextView
        // texts are printed and children are visited in order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
