/*
 * Runs the app's launcher activity under Robolectric and dumps what it shows, first as text and
 * then as an image. The backend comes first, then the activity is resolved and built, then the
 * main looper is advanced. The view tree is walked for visible text, and finally the same tree is
 * measured, laid out and drawn at a fixed 1080x1920 size into a PNG.
 */
package com.example.itfcnew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The README's start command: the launcher activity under Robolectric, after its 2-second intro;
 * prints the visible texts and writes target/screen.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so whatever the activity reaches for during create
        // already finds it running.
        backend.Backend.start();
        // The activity class comes from the manifest's launcher entry rather than a hard-coded
        // class; if no launcher is declared this returns null and the next line fails with a
        // NullPointerException.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.example.itfcnew");
        // buildActivity needs a Class, so the name is loaded and narrowed with asSubclass, which
        // throws ClassCastException if the launcher is not an Activity.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Advances the main looper's clock by two seconds, so work the activity posted with a
        // delay inside that window runs before anything is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        View root = activity.getWindow().getDecorView();
        // Printing needs only visibility and text, so it can run before the explicit measure and
        // layout below.
        print(root);
        // An exact measure and layout at the bitmap's size are needed so the drawing fills the
        // 1080x1920 canvas.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so children of a
        // GONE or INVISIBLE group never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text falls back to the hint in parentheses: an EditText with hint "x" prints
            // "EditText: (x)", and with no hint it prints "(null)".
            System.out.println(view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text : "(" + ((TextView) view).getHint() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
