package com.example.gemdungeon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.user.UserCache;
import com.example.gemdungeon.info.UserInfo;
import com.google.gson.Gson;
import crypto.Md5Util;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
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

  private static String post(String url, JSONObject body) throws Exception {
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
}
