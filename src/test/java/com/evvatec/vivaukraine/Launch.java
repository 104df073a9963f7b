/*
 * Picks the activity class from a system property, drives it to the resumed state, gives the main
 * looper about three seconds of run time, and then reads the result. Both the text walk and the
 * drawing start at the window's decor view, so they cover everything the window holds, including
 * its system decorations.
 */
package com.evvatec.vivaukraine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatec.vivaukraine.folioview.FolioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as the device would: the library, or with -Dfolio_dir=DIR the reader on that
 * folio. Prints the texts on the screen and draws it to target/launch.png. It checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        String folioDir = System.getProperty("folio_dir");
        Class<? extends Activity> activityClass = folioDir == null ? LibraryActivity.class : FolioActivity.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass);
        if (folioDir != null) {
            // Made absolute so that a path given relative to the test's working folder still
            // reaches the folio activity as a full path.
            intent.putExtra("folio_dir", new File(folioDir).getAbsolutePath());
        }
        // setup() runs the activity through create, start and resume, so its views exist and are
        // attached before anything is read.
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Thirty rounds of a 100 ms sleep followed by idling the main looper give background work
        // about three seconds to post its results to the UI thread.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create missing
        // folders.
        try (OutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/launch.png");
    }

    private static void printTexts(View view) {
        // A view that is GONE or INVISIBLE is skipped along with its whole subtree, so its
        // children are never printed, whatever their own visibility.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, so texts print in the order of the view hierarchy.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
