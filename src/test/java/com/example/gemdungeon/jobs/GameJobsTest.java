package com.example.gemdungeon.jobs;

import static com.example.gemdungeon.AppTestSupport.findText;
import static com.example.gemdungeon.AppTestSupport.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import app.web.JsBridge;
import com.bytedance.applog.StandInEventLog;
import com.example.gemdungeon.AppTestSupport;
import com.example.gemdungeon.R;
import com.example.gemdungeon.ui.activity.GameActivity;
import com.example.gemdungeon.ui.activity.LaunchActivity;
import com.example.gemdungeon.ui.base.AppInitializer;
import com.example.gemdungeon.ui.base.AppViewModels;
import com.example.gemdungeon.utils.AppSettings;
import com.kongzue.dialogx.dialogs.PopTip;
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.GameServer;

/** J09: the H5 game screen and the draws the page asks for through the "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
  private final GameServer server = AppTestSupport.server();
  /**
   * These three are set by openGame and used by each test after it.
   */
  private GameActivity activity;
  private WebView web;
  private JsBridge bridge;

  @Before
  public void startedBefore() {
    // A start after the privacy consent: MyApp then starts the device-risk SDK and DialogX.
    Application app = RuntimeEnvironment.getApplication();
    // Consent is marked as given before the two initialisers run, as a start past the privacy
    // dialog would have it.
    AppSettings.INSTANCE.setShowPrivacy(false);
    AppInitializer.INSTANCE.initSecurityDevice(app);
    AppInitializer.INSTANCE.initDialogX(app);
    PopTips.forgetEarlierTests();
  }

  /**
   * DialogX keeps every PopTip in one static list and takes a tip off the screen only once all listed tips are leaving.
   * An earlier test's tip whose timed dismissal was still queued when that test ended (Robolectric drops the main
   * looper's queue) stays listed for good and would keep every later tip up: a fresh process starts with no list.
   */
  private static final class PopTips extends PopTip {
    static void forgetEarlierTests() {
      popTipList = null;
    }
  }

  /** The launch screen fetches the game info (ad switches, ad SDK init); then the game screen opens. */
  private void openGame(int adStatus) {
    // Status 1 lets an ad load; 0 leaves the draw without a loaded ad.
    server.setAdStatus(adStatus);
    // The value is cleared so the wait below sees this launch's answer, not one left by an earlier
    // test in the shared view model.
    AppViewModels.INSTANCE.getSharedViewModel().getGameInfo().setValue(null);
    ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
    AppTestSupport.waitFor(() -> AppViewModels.INSTANCE.getSharedViewModel().getGameInfo().getValue() != null);
    // Once the info is in, the launch screen is torn down and the game screen is built directly
    // rather than from the intent it started.
    launch.pause().stop().destroy();
    activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    AppTestSupport.waitFor(() -> true);
    Fragment game = activity.getSupportFragmentManager().findFragmentById(R.id.game_container);
    web = findView(game.requireView(), WebView.class, view -> true);
    // The object registered under "android" is what the page's script calls; the tests call its
    // methods directly.
    bridge = (JsBridge) shadowOf(web).getJavascriptInterface("android");
  }

  @Test
  public void freeDrawAddsThePrizeAndReturnsTheCoinsThenTheCountdownShows() {
    String phone = "13800040001";
    AppTestSupport.signIn(phone);
    openGame(1);
    assertEquals(server.url() + "/game/index.html", shadowOf(web).getLastLoadedUrl());
    GameServer.User user = server.user(phone);
    // The payout is read later as the difference from this balance.
    double coinBefore = user.coin;

    bridge.callAndroid();
    View watch = waitForView(() -> dialogView(R.id.btn_watch));
    watch.performClick();
    // rewarded ad shown and verified -> raffleStatistics -> coin dialog
    TextView ensure = (TextView) waitForView(() -> activity.getWindow().getDecorView().findViewById(R.id.coin_tvEnsure));
    // One verified rewarded ad, and the draws left drop from 10 to 9.
    assertEquals(1, user.adRewards);
    assertEquals(9, user.drawsLeft);
    waitAdvancing(() -> user.countdown != 0); // the next free draw's time, stored by setCountDown
    double price = user.coin - coinBefore;
    // An ad-backed draw pays at least 1 coin, compared with 0.01 when no ad loads.
    assertTrue(price >= 1);
    // The price is joined as a Java double, so a payout of 1.5 reads "恭喜你获得金币1.5".
    assertEquals("恭喜你获得金币" + price,
        ((TextView) activity.getWindow().getDecorView().findViewById(R.id.coin_tvContent)).getText().toString());
    // The event carries the payout cut to an int, so 1.5 is logged as 1.
    assertEquals((int) price, lastEvent("gain_coins").optInt("coin_num"));
    assertEquals("AD_激励", lastEvent("ad_show").optString("ad_type"));
    ensure.performClick();
    AppTestSupport.waitFor(() -> true);
    // The page gets the price and the draws left as two strings, e.g. returnCoin("1.5","9").
    assertEquals("returnCoin(\"" + price + "\",\"9\")", shadowOf(web).getLastEvaluatedJavascript());

    // A second request before the next free draw: the countdown only, no draw.
    bridge.callAndroid();
    TextView next = (TextView) waitForView(() -> activity.getWindow().getDecorView().findViewById(R.id.next_time));
    AppTestSupport.waitFor(() -> next.getText().length() > 0);
    // The minutes must be 00 to 03, so the next free draw is under four minutes away; the
    // countdown also repeats the 9 draws left.
    assertTrue(next.getText().toString(), next.getText().toString().matches("剩余福利: 9次\n福利倒计时: 0[0-3]:[0-5]\\d"));
    assertEquals("returnMessage(\"1\")", shadowOf(web).getLastEvaluatedJavascript());
    // Nothing was drawn: the count and the ad rewards keep their values from the first draw.
    assertEquals(9, user.drawsLeft);
    assertEquals(1, user.adRewards);
  }

  @Test
  public void aDeviceTheRiskCheckMarksIsBanned() {
    String phone = "13800040002";
    AppTestSupport.signIn(phone);
    server.setRisky(phone, true);
    openGame(1);
    GameServer.User user = server.user(phone);
    // The ban must reach both the server's user and the app's local flag before the draw is tried.
    AppTestSupport.waitFor(() -> user.blacklisted && AppSettings.INSTANCE.isBlackList());

    String tip = "检测到您设备存在风险，请退出重试";
    // Waiting for the ban's tip to go first makes sure the tip found next comes from the draw
    // request.
    waitAdvancing(() -> findText(activity.getWindow().getDecorView(), tip) == null); // the ban's tip has gone

    bridge.callAndroid();
    waitAdvancing(() -> findText(activity.getWindow().getDecorView(), tip) != null);
    assertNull(dialogView(R.id.btn_watch));
    // No draw happened, so the user still has the starting 10.
    assertEquals(10, user.drawsLeft);
  }

  @Test
  public void withoutALoadedAdTheDrawIsCountedAsFailedAndPaysTheLeastCoins() {
    String phone = "13800040003";
    AppTestSupport.signIn(phone);
    openGame(0);
    GameServer.User user = server.user(phone);

    bridge.callAndroid();
    waitForView(() -> dialogView(R.id.btn_watch)).performClick();
    // no ad after the 3 s wait -> clickLottery and raffleStatisticsFail
    TextView ensure = (TextView) waitForView(() -> activity.getWindow().getDecorView().findViewById(R.id.coin_tvEnsure));
    // Even a failed draw uses one up, 10 to 9, and the app stores the next free time.
    waitAdvancing(() -> user.drawsLeft == 9 && user.countdown != 0); // the app has the draw's answer: it stores the next time
    // The user starts with no coins, so the balance equals the least payout of 0.01.
    assertEquals(0.01, user.coin, 1e-9);
    assertEquals(0, user.adRewards);
    ensure.performClick();
    AppTestSupport.waitFor(() -> true);
    assertEquals("returnCoin(\"0.01\",\"9\")", shadowOf(web).getLastEvaluatedJavascript());
  }

  /** The params of the latest event of that name the analytics stand-in received. */
  private static JSONObject lastEvent(String name) {
    List<StandInEventLog.Entry> events = StandInEventLog.events();
    // The search runs from the end so the latest entry of that name wins.
    for (int i = events.size() - 1; i >= 0; i--) {
      if (events.get(i).event.equals(name)) return events.get(i).params;
    }
    throw new AssertionError("no event " + name);
  }

  private View dialogView(int id) {
    Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(BaseFlyDialogFragment.class.getName());
    // Null while no dialog is showing or its view is not yet created.
    return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(id);
  }

  private interface ViewLookup {
    View find();
  }

  /** Waits for a view while the clock moves on (the app waits 3 s for an ad before the no-ad path). */
  private static View waitForView(ViewLookup lookup) {
    // The one-element array lets the lambda hand out the view. The isShown check keeps waiting
    // while the view exists but is not visible.
    View[] found = new View[1];
    waitAdvancing(() -> (found[0] = lookup.find()) != null && found[0].isShown());
    return found[0];
  }

  private static void waitAdvancing(BooleanSupplier condition) {
    // Each round advances 100 ms of looper time and sleeps 20 ms, so the app's 3 s ad wait takes
    // about 30 rounds, well inside the 15 s real-time limit.
    long end = System.currentTimeMillis() + 15_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
      advance(Duration.ofMillis(100));
    }
  }

  private static void advance(Duration time) {
    shadowOf(Looper.getMainLooper()).idleFor(time);
    try {
      // The short real sleep lets background threads post their answers before the next idle.
      Thread.sleep(20);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }
}
