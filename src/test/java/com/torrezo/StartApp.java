/*
 * Runs the app once, end to end, against the local BackendStandIn server to show the start screen
 * rather than to verify behaviour. After signing in and tapping the beat plan, it waits for real
 * plan data. It then writes the visible text to standard output and draws the window into a PNG.
 * The only assertion is that the image file is not empty.
 */
package com.torrezo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrezo.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start example (mvn -q test -Dtest=StartApp): starts the backend stand-in, signs in user 101,
 * launches MainActivity, opens the beat plan, prints the screen's text and saves
 * target/start-screen.png. Not a *Test class, so the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends StandInTestCase {

    @Test
    public void start() throws Exception {
        signIn("101");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.navigation_beat_plan).performClick();
        // Both conditions are needed: BackendStandIn logs the request before Volley's answer
        // reaches the screen, so the test also waits until tvTodayVisitStore holds text. waitFor
        // idles the main looper between checks, which is where that answer is delivered.
        waitFor(() -> !backend.received("getBeatPlan").isEmpty() && ((TextView) main.findViewById(R.id.tvTodayVisitStore)).length() > 0);
        // Lets the visit rings finish their one-second animation.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));

        View screen = main.getWindow().getDecorView();
        System.out.println("---- screen text ----");
        print(screen);
        // The window size, and so the bitmap size, comes from the @Config qualifiers, and the
        // NATIVE graphics mode makes draw() render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screenshot: " + png.getAbsolutePath() + " ----");
        assertTrue(png.length() > 0);
    }

    private static void print(View view) {
        // A view that is invisible or gone is skipped together with all of its children, so hidden
        // rows print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            // Newlines are flattened so each text view prints on a single line.
            System.out.println(((TextView) view).getText().toString().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
