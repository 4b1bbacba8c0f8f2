package com.example.gemdungeon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import com.example.gemdungeon.ui.activity.LaunchActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
    for (int screen = 1; activity != null && screen <= 5; screen++) {
      long end = System.currentTimeMillis() + 5_000;
      Intent next = null;
      while (next == null && System.currentTimeMillis() < end) {
        AppTestSupport.waitFor(() -> true);
        Thread.sleep(100);
        next = shadowOf(app).getNextStartedActivity();
      }
      save(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
      activity = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }
  }

  private static void save(Activity activity, File file) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screen: " + file);
  }
}
