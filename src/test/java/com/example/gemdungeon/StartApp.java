/*
 * Walks the app from its launcher activity through at most five screens under Robolectric and
 * saves a PNG of each screen, plus one of any dialog showing on it. For each screen the main
 * looper is advanced in 100 ms steps until the app records a started activity or about 5 s of
 * wall-clock time pass. The recorded intent names the next activity, which is built with that
 * intent. save draws a view into a bitmap at its laid-out size and writes the bitmap as a PNG.
 */
package com.example.gemdungeon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.example.gemdungeon.ui.activity.LaunchActivity;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start: the server stand-in on 127.0.0.1 (port from -Dport, else a free one), then the app as
 * Android starts it (the manifest's application, then the launcher activity), following each screen it
 * opens, with a PNG of each under target/screens. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
  @Test
  public void start() throws Exception {
    System.out.println("server stand-in at " + AppTestSupport.server().url());
    Application app = RuntimeEnvironment.getApplication();
    Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    File dir = new File("target/screens");
    dir.mkdirs();
    // The loop ends after the fifth screen, or sooner when a screen starts nothing within its
    // wait, because activity then becomes null.
    for (int screen = 1; activity != null && screen <= 5; screen++) {
      // The deadline is wall-clock time, so at most about 100 rounds fit (each sleeps 50 ms),
      // which is up to about 10 s of looper time.
      long end = System.currentTimeMillis() + 5_000;
      Intent next = null;
      while (next == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The real sleep gives background threads time to post their results to the main looper
        // before the next idle.
        Thread.sleep(50);
        next = shadowOf(app).getNextStartedActivity();
      }
      // The screen's index comes first in the file name, e.g. "1-LaunchActivity", so the files
      // sort in the order they were visited.
      String name = screen + "-" + activity.getClass().getSimpleName();
      save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
      // The started intent is passed to the new activity so its extras reach it; asSubclass throws
      // if the named class is not an Activity.
      activity = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
  }

  private static void save(View root, File file) throws Exception {
    // The size is clamped to at least 1 because createBitmap rejects a zero width or height, which
    // a view that was never laid out would give.
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: " + file);
  }
}
