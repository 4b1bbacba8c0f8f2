/*
 * Drives the app start and the launch screen under Robolectric against the GameServer shared
 * through AppTestSupport, and checks where LaunchActivity sends the user in three cases: a first
 * run, a saved session with the splash ad on, and a token the server rejects with ads off. The
 * tests run in one JVM, so each one first resets the singletons it relies on:
 * AdSdkInitializer.initialized, the privacy and blacklist settings, the token and the shared game
 * info. Time moves only through advance and waitFor, so the assertions sit between advances to
 * catch the screen before and after it navigates.
 */
package com.example.gemdungeon.jobs;

import static com.example.gemdungeon.AppTestSupport.advance;
import static com.example.gemdungeon.AppTestSupport.findText;
import static com.example.gemdungeon.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.init.AdConfig;
import ad.init.AdSdkInitializer;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.user.UserCache;
import com.blankj.utilcode.util.NetworkUtils;
import com.example.gemdungeon.AppTestSupport;
import com.example.gemdungeon.MyApp;
import com.example.gemdungeon.R;
import com.example.gemdungeon.bean.IpLocationBean;
import com.example.gemdungeon.config.Config;
import com.example.gemdungeon.ui.activity.HomeActivity;
import com.example.gemdungeon.ui.activity.LaunchActivity;
import com.example.gemdungeon.ui.activity.MainActivity;
import com.example.gemdungeon.ui.base.AppViewModels;
import com.example.gemdungeon.utils.AppSettings;
import com.tornebex.common.utils.KeyValueStore;
import com.welsalix.fly.http.FlyHttp;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.GameServer;

/** J01 app start (MyApp) and J02 launch (LaunchActivity): privacy, splash ad, Home or Main. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest {
  /**
   * One server object is shared by all tests, so settings such as the ad status carry over from
   * one test to the next unless a test restores them.
   */
  private final GameServer server = AppTestSupport.server();
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // Without this, a game info loaded by an earlier test would make the waitFor conditions below
    // pass before this test's own load has run.
    AppViewModels.INSTANCE.getSharedViewModel().getGameInfo().setValue(null);
  }

  /** First run: refusing keeps the screen with the tip; agreeing starts the SDKs and goes on (no session: Main). */
  @Test
  public void firstRunPrivacyRefusedThenAccepted() {
    // Reset so the test can show that refusing leaves the SDKs unstarted and that agreeing starts
    // them.
    AdSdkInitializer.initialized = false;
    LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    // A drawable on the launch image shows the screen has rendered; the 1500 ms advance that
    // follows is the time the test allows before the privacy dialog must be present.
    AppTestSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.launch_year)).getDrawable() != null);
    advance(1500);
    View dialog = privacyDialog(activity);

    assertTrue(dialog.findViewById(R.id.privacy_tv_deny).performClick());
    idle();
    assertTrue(findText(activity.getWindow().getDecorView(), "不同意将无法使用我们的服务") != null);
    // getNextStartedActivity removes the queued intent, so null here proves the refusal started no
    // activity.
    assertNull(shadowOf(app).getNextStartedActivity());
    assertFalse(activity.isFinishing());
    // The flag stays true after a refusal, so the dialog would show again on the next start.
    assertTrue(AppSettings.INSTANCE.isShowPrivacy());
    assertFalse(AdSdkInitializer.initialized);

    assertTrue(dialog.findViewById(R.id.privacy_tv_agree).performClick());
    idle();
    assertFalse(AppSettings.INSTANCE.isShowPrivacy());
    assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
    // The SDK start finishes after the click, so this polls instead of asserting, and it needs
    // both the static flag and the persisted isInitSdk key.
    AppTestSupport.waitFor(() -> AdSdkInitializer.initialized && KeyValueStore.INSTANCE.getValue("isInitSdk"));
  }

  /**
   * A later run with a valid saved token and the splash ad on: game info fills the ad config and the shared view
   * model, the ad shows and the screen leaves once, when it is dismissed, to Home; a stale IP location is replaced.
   */
  @Test
  public void laterRunWithSessionShowsSplashThenHome() {
    AdSdkInitializer.initialized = false;
    String phone = "13800010001";
    AppTestSupport.signIn(phone);
    // Set to true so the waitFor below can observe that the launch path clears it.
    AppSettings.INSTANCE.setBlackList(true);
    AppSettings.INSTANCE.setShowPrivacy(false);
    // The saved location's query differs from the device address, so the test can see it replaced.
    UserCache.INSTANCE.setIpLocation(new IpLocationBean("203.0.113.77"));
    // Ad status 1 turns the splash on; the enabled flag and the splash id are then read back from
    // AdConfig once the game info has loaded.
    server.setAdStatus(1);

    LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
    AppTestSupport.waitFor(() -> AppViewModels.INSTANCE.getSharedViewModel().getGameInfo().getValue() != null
        && !AppSettings.INSTANCE.isBlackList());
    assertTrue(AdConfig.INSTANCE.isSplashEnabled());
    assertEquals("900000002", AdConfig.INSTANCE.getSplashId());
    String ip = NetworkUtils.getIPAddress(true);
    // NetworkUtils may report an empty address under Robolectric; the replacement can only be
    // compared when an address exists.
    if (!ip.isEmpty()) AppTestSupport.waitFor(() -> ip.equals(UserCache.INSTANCE.getIpLocation().getOrigipquery()));

    AppTestSupport.waitFor(() -> AdSdkInitializer.initialized);
    // After the SDKs start, 1500 ms lets the splash load until its view is attached to the ad
    // container.
    advance(1500);
    AppTestSupport.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.launch_ad_container)).getChildCount() > 0);
    assertNull("stays while the ad shows", shadowOf(app).getNextStartedActivity());
    // 1200 ms more reaches the point where the ad is dismissed, and the only intent queued must
    // then be Home.
    advance(1200);
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals("leaves on dismiss", HomeActivity.class.getName(), next.getComponent().getClassName());
    advance(1000);
    // Another 1000 ms passes the launch timeout; an empty queue proves the screen navigated only
    // once.
    assertNull("the later timeout does not navigate again", shadowOf(app).getNextStartedActivity());
    assertEquals(phone, UserCache.INSTANCE.getUserInfo().getUsername());
  }

  /** A later run whose saved token the server no longer knows, ads off: session cleared, straight to Main. */
  @Test
  public void laterRunWithStaleTokenGoesToMain() {
    AppSettings.INSTANCE.setShowPrivacy(false);
    UserCache.INSTANCE.setToken("no-such-token");
    server.setAdStatus(0);
    // The finally block puts the shared server's ad status back to 1 even when an assertion fails.
    try {
      LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
      // The rejected token must clear the session, and the game info must load, before the screen
      // may leave.
      AppTestSupport.waitFor(() -> !UserCache.INSTANCE.isLoggedIn()
          && AppViewModels.INSTANCE.getSharedViewModel().getGameInfo().getValue() != null);
      assertFalse(AdConfig.INSTANCE.isSplashEnabled());
      advance(1500);
      assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
      assertTrue(activity.isFinishing());
    } finally {
      server.setAdStatus(1);
    }
  }

  /**
   * App start: Config filled, the day's first start recorded once per day, fonts pinned on new activities, and the
   * optional SDKs started by a start only once privacy was accepted.
   */
  @Test
  public void appStart() throws Exception {
    MyApp myApp = (MyApp) app;
    assertEquals("xgsdjsone", Config.INSTANCE.getChannel());
    // Today's date in the pattern the store is expected to hold; the test assumes it does not run
    // across midnight.
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    assertEquals(today, KeyValueStore.INSTANCE.getString("startAppDay", null));
    assertNotNull(KeyValueStore.INSTANCE.getString("startAppTime", null));
    // retryCount is private, so reflection reads it to confirm that FlyHttp was set up with 2
    // retries at app creation.
    java.lang.reflect.Field retry = FlyHttp.class.getDeclaredField("retryCount");
    retry.setAccessible(true);
    assertEquals("FlyHttp configured", 2, retry.getInt(FlyHttp.INSTANCE));

    // A marker value: if a second start on the same day rewrote the start time, the marker would
    // be gone.
    KeyValueStore.INSTANCE.put("startAppTime", "earlier today");
    AdSdkInitializer.initialized = false;
    // Privacy has not been accepted yet here, so this start must leave both the marker and the SDK
    // flag untouched.
    myApp.initOnCreate(true);
    assertEquals("earlier today", KeyValueStore.INSTANCE.getString("startAppTime", null));
    assertFalse("no SDK before privacy is accepted", AdSdkInitializer.initialized);

    // An old day makes the next start count as the day's first, so both the day and the time are
    // rewritten.
    KeyValueStore.INSTANCE.put("startAppDay", "2000-01-01");
    AppSettings.INSTANCE.setShowPrivacy(false);
    myApp.initOnCreate(true);
    assertEquals(today, KeyValueStore.INSTANCE.getString("startAppDay", null));
    assertFalse("earlier today".equals(KeyValueStore.INSTANCE.getString("startAppTime", null)));
    assertTrue(AdSdkInitializer.initialized);

    // The system font scale is raised to 1.3; a new MainActivity still reporting 1 shows that the
    // scale is pinned.
    RuntimeEnvironment.setFontScale(1.3f);
    Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
    assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);
  }

  /**
   * Scans the activity's fragments for a DialogFragment whose dialog holds the agree button and
   * returns that fragment's view, where both the agree and deny buttons can be found; it throws
   * AssertionError when none is shown.
   */
  private static View privacyDialog(LaunchActivity activity) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
        View v = ((DialogFragment) f).getDialog().findViewById(R.id.privacy_tv_agree);
        if (v != null) return ((DialogFragment) f).requireView();
      }
    }
    throw new AssertionError("privacy dialog not shown");
  }
}
