package com.apps.screenmirroring;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.backend.StandInAdsBackend;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine: Robolectric is the phone. Starts the stand-in ads backend,
 * launches the launcher activity, waits for the configuration and prints what the splash shows.
 * Not part of the default test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInAdsBackend backend = StandInAdsBackend.start();
        backend.pointApp();
        Activity splash = Robolectric.buildActivity(Screenc_SplashScreen.class).setup().get();
        View main = splash.findViewById(R.id.LL_Main);
        // Polls up to 100 times at 100 ms, so about 10 s at most, and stops early once LL_Main is
        // visible; it never fails, and a grid that never appears is reported as "not shown" below.
        for (int i = 0; i < 100 && main.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = splash.getWindow().getDecorView();
        for (int i = 0; i < 20; i++) { // lays out at a phone's size and lets the icons arrive
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // EXACTLY specs force the decor view to 720x1280, and the layout call gives it that
            // size; without them getWidth and getHeight below would be 0 and createBitmap would
            // throw.
            decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 720, 1280);
        }
        RecyclerView grid = splash.findViewById(R.id.recyclerView);
        System.out.println("Screen: " + splash.getClass().getSimpleName() + ", trending grid "
                + (main.getVisibility() == View.VISIBLE ? "shown" : "not shown"));
        // Only the item views the RecyclerView has laid out inside the 1280 px height are its
        // children, so tiles further down are not listed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  app: " + ((TextView) grid.getChildAt(i).findViewById(R.id.txtAppTitle)).getText());
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
        backend.stop();
    }
}

