package com.example.gemdungeon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;
import stubserver.GameServer;

/** Test helpers: one server stand-in per test JVM, reached through the server.url setting. */
public final class AppTestSupport {
  private static GameServer server;

  private AppTestSupport() {}

  public static synchronized GameServer server() {
    if (server == null) {
      try {
        server = GameServer.start(Integer.getInteger("port", 0));
      } catch (java.io.IOException e) {
        throw new IllegalStateException(e);
      }
      System.setProperty("server.url", server.url());
    }
    return server;
  }

  /** Runs the main looper until the condition holds (network answers come from background threads). */
  public static void waitFor(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}
