/*
 * The intent variable carries control from one activity to the next, and activity keeps the last
 * one built, which is the one drawn and printed. The loop ends when an activity is still open
 * after setup, or when it finished without starting another.
 */
package com.brasafen.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test: it starts the app as the launcher does, under
 * Robolectric as the Android host. Main comes from the launcher intent, each activity that one
 * finishes into is started in turn, then the screen is saved to target/screen.png and its texts are
 * printed. Surefire runs it only when named: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // The class named in the intent's component is loaded by name; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Room, LiveData and the repositories work on their own threads and post back here.
            for (int i = 0; i < 30; i++) {
                // Thirty rounds of a 100 ms sleep followed by an idle give posted work about 3
                // seconds to arrive; anything later is missing from the screen.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Only a finishing activity hands on: getNextStartedActivity gives the intent it
            // started, or null, which ends the loop.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap throws when the decor view has zero width or height, so the window must
        // have been laid out by setup().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getName() + " saved to target/screen.png; texts:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view, or one wholly off screen, ends the walk for itself and all of its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Depth first, in child order, so the texts print top to bottom as the layout nests
            // them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
