package com.example.gemdungeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.user.UserCache;
import com.example.gemdungeon.info.UserInfo;
import com.example.gemdungeon.ui.base.AppInitializer;
import com.example.gemdungeon.utils.AppSettings;
import com.google.gson.Gson;
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment;
import crypto.Md5Util;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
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

  /**
   * A user registered at the stand-in (as from another device) whose session the app holds, as after a login:
   * token and user info in UserCache. Password "pass1234".
   */
  public static UserInfo signIn(String phone) {
    try {
      String api = server().url() + "/index.php?s=/api/";
      post(api + "Sms/sms", new JSONObject().put("mobile", phone).put("event", "mobilelogin"));
      JSONObject data = new JSONObject(post(api + "User/mobilelogin", new JSONObject().put("mobile", phone)
          .put("password", Md5Util.INSTANCE.md5Encode("pass1234")).put("code", server.lastSmsCode(phone))
          .put("deviceId", "test").put("deviceInfo", "test"))).getJSONObject("data");
      UserInfo user = new Gson().fromJson(data.toString(), UserInfo.class);
      UserCache.INSTANCE.setToken(data.getJSONObject("token_data").getString("token"));
      UserCache.INSTANCE.setUserInfo(user);
      return user;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** Posts a JSON body to the stand-in and returns the answer's body. */
  public static String post(String url, JSONObject body) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    c.setRequestMethod("POST");
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/json");
    c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
    return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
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

  /** A start after the privacy dialog was agreed to: LaunchActivity then starts DialogX. */
  public static void privacyAgreed() {
    AppSettings.INSTANCE.setShowPrivacy(false);
    AppInitializer.INSTANCE.initDialogX(RuntimeEnvironment.getApplication());
  }

  /** Runs what is due on the main looper now. */
  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Moves the main looper's clock on by ms, running what falls due. */
  public static void advance(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Past the click debounce (500 ms) and any earlier tip. */
  public static void later() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
  }

  /** The next started activity, waiting for the network answer that starts it. */
  public static Intent nextStarted() {
    Intent[] found = new Intent[1];
    waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    return found[0];
  }

  /** The next started activity, which must be screen. */
  public static Intent nextStarted(Class<? extends Activity> screen) {
    Intent found = nextStarted();
    assertEquals(screen.getName(), found.getComponent().getClassName());
    return found;
  }

  public static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  public static void type(View root, int id, String text) {
    ((EditText) root.findViewById(id)).setText(text);
  }

  public static void click(View root, int id) {
    assertTrue(root.findViewById(id).performClick());
    idle();
  }

  /** Whether a tip (PopTip, attached to the decor view) shows this text. */
  public static boolean tipShown(Activity activity, String text) {
    idle();
    return findText(activity.getWindow().getDecorView(), text) != null;
  }

  /** The first (non-edit) text view showing text under root, or null. */
  public static TextView findText(View root, String text) {
    return findView(root, TextView.class, t -> !(t instanceof EditText) && text.equals(t.getText().toString()));
  }

  /** The first view of the type that matches under root (root included), or null. */
  public static <T extends View> T findView(View root, Class<T> type, Predicate<? super T> match) {
    if (type.isInstance(root) && match.test(type.cast(root))) return type.cast(root);
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        T found = findView(((ViewGroup) root).getChildAt(i), type, match);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The dialog fragment (BaseFlyDialogFragment) the activity shows, or null. */
  public static BaseFlyDialogFragment dialogFragment(FragmentActivity host) {
    idle();
    for (Fragment f : host.getSupportFragmentManager().getFragments()) {
      if (f instanceof BaseFlyDialogFragment && f.isAdded()) return (BaseFlyDialogFragment) f;
    }
    return null;
  }

  /** The view of the dialog fragment the activity shows. */
  public static View dialog(FragmentActivity host) {
    BaseFlyDialogFragment d = dialogFragment(host);
    assertNotNull("dialog", d);
    return d.requireView();
  }

  /** The text on the clipboard. */
  public static String clipboard() {
    return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
        .getPrimaryClip().getItemAt(0).getText().toString();
  }
}
