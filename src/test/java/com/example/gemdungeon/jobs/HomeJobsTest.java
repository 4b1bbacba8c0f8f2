package com.example.gemdungeon.jobs;

import static com.example.gemdungeon.AppTestSupport.advance;
import static com.example.gemdungeon.AppTestSupport.idle;
import static com.example.gemdungeon.AppTestSupport.nextStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.example.gemdungeon.AppTestSupport;
import com.example.gemdungeon.R;
import com.example.gemdungeon.info.GameInfo;
import com.example.gemdungeon.ui.activity.ErrorActivity;
import com.example.gemdungeon.ui.activity.GameActivity;
import com.example.gemdungeon.ui.activity.HomeActivity;
import com.example.gemdungeon.ui.activity.LaunchActivity;
import com.example.gemdungeon.ui.base.AppInitializer;
import com.example.gemdungeon.ui.base.AppViewModels;
import com.example.gemdungeon.ui.fragment.HomeFragment;
import com.example.gemdungeon.ui.fragment.MineFragment;
import com.example.gemdungeon.utils.AppSettings;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.GameServer;

/** J07 Home shell (bottom bar, prompts, risky environment, update check) and J08 Home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
  /**
   * The permission prompt's text; the tests use it to check that this prompt appears only after
   * the usage-access prompt.
   */
  private static final String PERMISSION_HINT = "为了向您展示合适的广告并保证应用正常运行，需要获取设备信息、位置信息和存储权限，点击确定后按提示授权即可";
  private final GameServer server = AppTestSupport.server();
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // Started by LaunchActivity once the privacy dialog was agreed to.
    AppInitializer.INSTANCE.initDialogX(app);
    AppInitializer.INSTANCE.initDownloader(app);
  }

  @After
  public void tearDown() {
    // Status 1 and version 0 are the defaults the other tests expect: the game running and no
    // update offered.
    server.setGameStatus(1);
    server.setVersion(0, null, false, null);
    gameInfo().setValue(null);
  }

  @Test
  public void homeOpensOnHomeTabAndBarSwitchesToMine() {
    String phone = "13800030001";
    AppTestSupport.signIn(phone);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    idle();
    assertTrue(shown(home, HomeFragment.class));
    // The Mine fragment does not exist until its tab is first chosen.
    assertNull(fragment(home, MineFragment.class));
    assertTrue(clickText(home, "我的"));
    assertTrue(shown(home, MineFragment.class));
    assertFalse(shown(home, HomeFragment.class));
    assertTrue(clickText(home, "首页"));
    assertTrue(shown(home, HomeFragment.class));
    assertFalse(shown(home, MineFragment.class));

    // Risky environment: any of the three checks bans the signed-in user at the server.
    boolean risky = AppUtils.isAppRoot() || DeviceUtils.isDeviceRooted() || DeviceUtils.isEmulator();
    AppTestSupport.waitFor(() -> server.user(phone).blacklisted == risky && AppSettings.INSTANCE.isBlackList() == risky);
  }

  @Test
  public void usageAccessPromptLeadsToPermissionPrompt() {
    AppTestSupport.signIn("13800030002");
    AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
    // MODE_DEFAULT leaves usage access ungranted, so Home asks for it when it opens.
    ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    assertTrue(hasText(home, "应用分析需要您赋予\"使用情况访问权限\",点击\"确定\"跳转页面后,找到\"宝石地牢\"->开启权限即可"));
    assertFalse(hasText(home, PERMISSION_HINT));
    assertTrue(clickText(home, "确定"));
    Intent settings = shadowOf(app).getNextStartedActivity();
    assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
    // Coming back from the settings screen, even cancelled, moves on to the permission prompt.
    shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
    assertTrue(hasText(home, PERMISSION_HINT));
  }

  @Test
  public void forcedUpdateDownloadedCheckedAndInstalled() throws Exception {
    AppTestSupport.signIn("13800030003");
    // The update is marked forced, so the dialog offers no "later" button.
    server.setVersion(1001, "2.0.1", true, "修复若干问题");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    assertFalse(hasText(home, "发现新版本 2.0.1"));
    // The update check is delayed: nothing shows at creation, and after 3 s of looper time the
    // answer is waited for.
    advance(3000);
    AppTestSupport.waitFor(() -> hasText(home, "发现新版本 2.0.1"));
    assertTrue(hasText(home, "修复若干问题"));
    assertFalse(hasText(home, "以后再说"));
    assertTrue(clickText(home, "立即更新"));

    Intent install = nextStarted();
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    byte[] served = new URL(server.url() + "/download/app-1001.apk").openStream().readAllBytes();
    try (InputStream apk = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install.getData())) {
      assertArrayEquals(served, apk.readAllBytes());
    }
    // A forced update dialog stays up after the installer is started.
    assertTrue(hasText(home, "发现新版本 2.0.1"));
  }

  @Test
  public void updateWithBadMd5IsRefused() {
    AppTestSupport.signIn("13800030004");
    server.setVersion(1002, "2.0.2", false, "新功能");
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    advance(3000);
    AppTestSupport.waitFor(() -> hasText(home, "发现新版本 2.0.2"));
    assertTrue(hasText(home, "以后再说"));
    // The package served now differs from the one whose MD5 was offered.
    server.setVersion(1002, "2.0.2-changed", false, "新功能");
    assertTrue(clickText(home, "立即更新"));
    AppTestSupport.waitFor(() -> hasText(home, "安装包校验失败"));
    // A failed check starts no installer and deletes the downloaded file, named update-<code>.apk
    // in the external cache.
    assertNull(shadowOf(app).getNextStartedActivity());
    assertFalse(new File(app.getExternalCacheDir(), "update-1002.apk").exists());
  }

  @Test
  public void homeTabShowsGameAndJoinOpensGame() {
    AppTestSupport.signIn("13800030005");
    launchForGameInfo();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    ImageView background = home.findViewById(R.id.background_image);
    AppTestSupport.waitFor(() -> background.getDrawable() != null);
    assertTrue(home.findViewById(R.id.btn_join).performClick());
    assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
    // Home stays open underneath the game.
    assertFalse(home.isFinishing());
  }

  @Test
  public void suspendedGameOpensErrorScreen() {
    AppTestSupport.signIn("13800030006");
    // Status 0 marks the game suspended, so Home opens the error screen at once and finishes
    // itself.
    server.setGameStatus(0);
    launchForGameInfo();
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    Intent error = nextStarted();
    assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
    assertTrue(home.isFinishing());
    Activity screen = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
    assertTrue(hasText(screen, "抱歉，该游戏已暂停服务！"));
  }

  // --- helpers ---

  private static MutableLiveData<GameInfo> gameInfo() {
    return AppViewModels.INSTANCE.getSharedViewModel().getGameInfo();
  }

  /** The launch screen fetches the game info into the shared view model; Home opens after it. */
  private void launchForGameInfo() {
    // The value is cleared so the wait sees this launch's result rather than a stale one.
    gameInfo().setValue(null);
    Robolectric.buildActivity(LaunchActivity.class).setup();
    AppTestSupport.waitFor(() -> gameInfo().getValue() != null);
    assertNotNull(gameInfo().getValue().getGame_bg());
    // The launch screen's own start of Home is dropped, so nextStarted sees only what Home starts.
    shadowOf(app).clearNextStartedActivities();
  }

  private static Fragment fragment(HomeActivity home, Class<? extends Fragment> type) {
    for (Fragment f : home.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
    return null;
  }

  private static boolean shown(HomeActivity home, Class<? extends Fragment> type) {
    Fragment f = fragment(home, type);
    // A fragment counts as shown only when it is added, not hidden and has a view; a missing
    // fragment counts as not shown.
    return f != null && f.isAdded() && !f.isHidden() && f.getView() != null;
  }

  private static boolean clickText(Activity activity, String text) {
    View v = find(activity, text);
    while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    boolean clicked = v != null && v.performClick();
    // Idling runs the click's effects before the caller checks them.
    idle();
    return clicked;
  }

  private static boolean hasText(Activity activity, String text) {
    return find(activity, text) != null;
  }

  private static View find(Activity activity, String text) {
    idle();
    return find(activity.getWindow().getDecorView(), text);
  }

  private static View find(View v, String text) {
    // Only shown views with the exact full text match, so text in a hidden tab or a dismissed
    // dialog is ignored; the search is depth-first and returns the first match.
    if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), text);
        if (f != null) return f;
      }
    }
    return null;
  }
}
