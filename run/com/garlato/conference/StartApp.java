/*
 * Runs the app's launcher activity under Robolectric as a single JUnit test. First it starts the
 * servers' replacements. Then it builds the activity named by the package's launch intent through
 * its full lifecycle and drains the main looper. It walks the decor view tree to print every
 * visible text, and finally draws that same tree into a bitmap saved as PNG. The qualifiers fix
 * the screen at 360 by 640 dp at xhdpi, which is two pixels per dp, so every run renders the same
 * size.
 */
package com.garlato.conference;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (mvn -B -Pstart verify): starts the servers'
 * replacements, launches the launcher activity, prints the first screen's visible texts and writes
 * it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The replacements must be up before the launcher's onCreate runs, since a screen can
        // queue its first request during setup; the line prints whatever start() returns.
        System.out.println("Servers' replacements at " + stubs.Servers.start());
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry; if the package declares none this is null
        // and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() drives create, start, resume and makes the window visible, which gives the decor
        // view a size; asSubclass fails fast if the launcher class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs messages posted during setup, such as asynchronous fragment commits, so the printed
        // tree and the picture show the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = screen.getWindow().getDecorView();
        System.out.println("First screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(decor);
        // createBitmap throws on a zero width or height, so this relies on the decor having been
        // laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // The path is relative to the working directory, and opening fails if the target folder
        // does not exist.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk: a view that is not VISIBLE is skipped together with its whole subtree, so
     * hidden branches print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets; a view with neither prints "[null]".
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        // Covers TextView subclasses such as Button and EditText through the check above, while
        // containers only recurse into their children in index order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
