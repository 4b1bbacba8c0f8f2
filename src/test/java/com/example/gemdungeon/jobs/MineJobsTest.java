/*
 * Tests the Mine tab of HomeActivity and the screens and dialogs it opens, each test signing in
 * its own phone at the shared server before reaching the tab through openMine. The assertions
 * check what is on screen (dialogs, tips, labels, list rows) and what the actions did at the
 * server and in UserCache. openMine clears the intents left by starting Home, so each nextStarted
 * or null check sees only what the test's taps queued. confirm finds a DialogX message dialog by
 * its message and walks up to its OK button, and host gets the activity back from the fragment
 * view.
 */
package com.example.gemdungeon.jobs;

import static com.example.gemdungeon.AppTestSupport.advance;
import static com.example.gemdungeon.AppTestSupport.click;
import static com.example.gemdungeon.AppTestSupport.clipboard;
import static com.example.gemdungeon.AppTestSupport.dialog;
import static com.example.gemdungeon.AppTestSupport.dialogFragment;
import static com.example.gemdungeon.AppTestSupport.findText;
import static com.example.gemdungeon.AppTestSupport.findView;
import static com.example.gemdungeon.AppTestSupport.idle;
import static com.example.gemdungeon.AppTestSupport.later;
import static com.example.gemdungeon.AppTestSupport.nextStarted;
import static com.example.gemdungeon.AppTestSupport.text;
import static com.example.gemdungeon.AppTestSupport.tipShown;
import static com.example.gemdungeon.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.user.UserCache;
import com.example.gemdungeon.AppTestSupport;
import com.example.gemdungeon.R;
import com.example.gemdungeon.bean.InviteListBean;
import com.example.gemdungeon.ui.activity.*;
import com.example.gemdungeon.ui.adapter.InviteListAdapter;
import com.example.gemdungeon.ui.base.AppViewModels;
import com.example.gemdungeon.ui.fragment.MineFragment;
import crypto.Md5Util;
import java.util.List;
import java.util.stream.Collectors;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import stubserver.GameServer;

/** J15-J22: the Mine tab and what it opens (invite, password, real name, app info, checks, service, suspended). */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
  private final GameServer server = AppTestSupport.server();
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    AppTestSupport.privacyAgreed(); // agreed earlier, which starts DialogX (LaunchActivity)
    // The shared user info lives for the whole JVM; a new app start has none.
    AppViewModels.INSTANCE.getSharedViewModel().getUserInfo().setValue(null);
  }

  @Test
  public void logOutReturnsToLoginAndNextStartGoesToMain() {
    String phone = "13800070001";
    View mine = openMine(phone);
    // The Mine page shows the phone in text_sixth, and the copy button puts the same text on the
    // clipboard.
    assertEquals(phone, text(mine, R.id.text_sixth));
    click(mine, R.id.iv_copy);
    assertEquals(phone, clipboard());
    click(mine, R.id.ll_exit);
    View dialog = dialog(host(mine));
    assertEquals("确认退出登录吗？", text(dialog, R.id.tv_message));
    // Confirming logs out, opens Main and finishes Home.
    click(dialog, R.id.confirm_tv_ensure);
    nextStarted(MainActivity.class);
    assertFalse(UserCache.INSTANCE.isLoggedIn());
    assertTrue(host(mine).isFinishing());

    // A new launch with no session left must go to Main.
    Robolectric.buildActivity(LaunchActivity.class).setup();
    // Each poll moves the clock 100 ms until the launch delay queues an intent; peek leaves it
    // queued for nextStarted to check.
    AppTestSupport.waitFor(() -> {
      advance(100);
      return shadowOf(app).peekNextStartedActivity() != null;
    });
    nextStarted(MainActivity.class);
  }

  @Test
  public void deleteAccountAfterTwoConfirmations() {
    String phone = "13800070011";
    View mine = openMine(phone);
    click(mine, R.id.ll_destory);
    confirm(host(mine), app.getString(R.string.destory_user_hint1));
    // Deleting takes two confirmations; the clock moves 1000 ms before the second dialog is looked
    // for.
    advance(1000);
    confirm(host(mine), app.getString(R.string.destory_user_hint2));
    nextStarted(MainActivity.class);
    // The user is gone from the server and the local session is cleared.
    assertNull(server.user(phone));
    assertFalse(UserCache.INSTANCE.isLoggedIn());
  }

  @Test
  public void refreshWithAnEndedSessionOpensLogin() {
    View mine = openMine("13800070004");
    // A token the server does not know, so the refresh ends the session and opens login.
    UserCache.INSTANCE.setToken("ended");
    click(mine, R.id.iv_refresh);
    nextStarted(MainActivity.class);
    assertFalse(UserCache.INSTANCE.isLoggedIn());
    assertTrue(host(mine).isFinishing());
  }

  /** A wrong code is refused by the server and changes nothing; the right one saves the new password. */
  @Test
  public void modifyPasswordThenTheNewOneIsTheLogin() {
    String phone = "13800070002";
    View mine = openMine(phone);
    // The code sent during sign-in is kept so the wait below sees only the new one.
    String loginCode = server.lastSmsCode(phone);
    click(mine, R.id.ll_modify_pwd);
    View dialog = dialog(host(mine));
    assertEquals(phone, ((EditText) dialog.findViewById(R.id.et_phone)).getText().toString());
    click(dialog, R.id.login_bt_code);
    // The code button is disabled once a code is sent.
    assertFalse(dialog.findViewById(R.id.login_bt_code).isEnabled());
    AppTestSupport.waitFor(() -> !server.lastSmsCode(phone).equals(loginCode));
    String code = server.lastSmsCode(phone);
    type(dialog, R.id.et_new_pwd, "newpass7");
    // A code sure to be wrong: 111111 if the real one is 000000, otherwise 000000.
    type(dialog, R.id.et_code, code.equals("000000") ? "111111" : "000000");
    click(dialog, R.id.modify_bt_pwd);
    AppTestSupport.waitFor(() -> tipShown(host(mine), "验证码不正确"));
    // After the refusal, the server still holds the hash of the password signIn registered.
    assertEquals(Md5Util.INSTANCE.md5Encode("pass1234"), server.user(phone).password);

    type(dialog, R.id.et_code, code);
    later();
    click(dialog, R.id.modify_bt_pwd);
    AppTestSupport.waitFor(() -> tipShown(host(mine), "重置密码成功"));
    assertEquals(Md5Util.INSTANCE.md5Encode("newpass7"), server.user(phone).password); // what login sends
    // On success the dialog closes.
    assertNull(dialogFragment(host(mine)));
  }

  @Test
  public void realNameStoredAndRefreshShowsItDone() {
    String phone = "13800070003";
    View mine = openMine(phone);
    click(mine, R.id.ll_realname);
    View dialog = dialog(host(mine));
    click(dialog, R.id.real_name_bt_login);
    // An empty name is refused first; the ID number is checked only once a name is present.
    assertTrue(tipShown(host(mine), "请输入正确的真实姓名"));
    type(dialog, R.id.et_real_name, "张三");
    later();
    click(dialog, R.id.real_name_bt_login);
    assertTrue(tipShown(host(mine), "请输入正确的身份证号码"));
    type(dialog, R.id.et_card_no, "11010519491231002X");
    later();
    click(dialog, R.id.real_name_bt_login);
    AppTestSupport.waitFor(() -> tipShown(host(mine), "实名认证成功"));
    // The name is stored at the server, and both the name and the ID number are stored in the
    // local cache.
    assertEquals("张三", server.user(phone).realName);
    assertEquals("张三", UserCache.INSTANCE.getUserInfo().getReal_name());
    assertEquals("11010519491231002X", UserCache.INSTANCE.getUserInfo().getCard_no());
    assertNull(dialogFragment(host(mine)));

    // The refresh brings realname_enable from the server; then the entry refuses a second check.
    later();
    click(mine, R.id.iv_refresh);
    // realname_enable becomes 1 only when the refresh fetches it from the server.
    AppTestSupport.waitFor(() -> UserCache.INSTANCE.getUserInfo().getRealname_enable() == 1);
    later();
    click(mine, R.id.ll_realname);
    assertTrue(tipShown(host(mine), "已经实名认证过了"));
    assertNull(dialogFragment(host(mine)));
  }

  @Test
  public void inviteShowsLinkCodeAndTheReferrers() throws Exception {
    String phone = "13800070005";
    AppTestSupport.signIn(phone);
    // Two more users register naming this phone as their referrer.
    registerReferredBy("13800070006", phone);
    registerReferredBy("13800070007", phone);
    View mine = openMine(phone);
    click(mine, R.id.ll_invite);
    Intent intent = nextStarted(InviteActivity.class);
    Activity invite = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
    // The invite link is built from the user's server id and the app's package name.
    String url = "http://invite.example/index/user/register.html?userId=" + server.user(phone).id
        + "&gameKey=" + app.getPackageName();
    assertEquals(url, text(invite.getWindow().getDecorView(), R.id.tv_url));
    // The QR code is drawn as a bitmap.
    assertTrue(((ImageView) invite.findViewById(R.id.iv_qr_code)).getDrawable() instanceof BitmapDrawable);
    invite.findViewById(R.id.iv_copy).performClick();
    assertEquals(url, clipboard());

    RecyclerView list = invite.findViewById(R.id.recycler_view);
    AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(View.GONE, invite.findViewById(R.id.ll_no_data).getVisibility());
    // Referrers are listed with the middle four digits of the phone masked, in the order they
    // registered.
    assertEquals(List.of("138****0006", "138****0007"), ((InviteListAdapter) list.getAdapter()).getData().stream()
        .map(InviteListBean::getUsername).collect(Collectors.toList()));
    assertEquals("138****0006", text(list.getChildAt(0), R.id.item_invite_username));

    // The same intent is reused; the list follows whoever is signed in, so this user gets the
    // empty view.
    AppTestSupport.signIn("13800070008"); // no one names this user as referrer: the empty view
    Activity empty = Robolectric.buildActivity(InviteActivity.class, intent).setup().get();
    AppTestSupport.waitFor(() -> empty.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, empty.findViewById(R.id.recycler_view).getVisibility());
  }

  @Test
  public void hiddenTapsOpenAppInfoAndEnvironmentChecks() {
    View mine = openMine("13800070009");
    // Four taps on text_fifth start nothing; the fifth opens AppInfoActivity.
    for (int i = 0; i < 4; i++) mine.findViewById(R.id.text_fifth).performClick();
    assertNull(shadowOf(app).getNextStartedActivity());
    mine.findViewById(R.id.text_fifth).performClick();
    Intent info = nextStarted(AppInfoActivity.class);
    // The avatar needs ten taps before DevelopActivity opens.
    for (int i = 0; i < 9; i++) mine.findViewById(R.id.iv_avatar).performClick();
    assertNull(shadowOf(app).getNextStartedActivity());
    mine.findViewById(R.id.iv_avatar).performClick();
    Intent develop = nextStarted(DevelopActivity.class);

    Activity appInfo = Robolectric.buildActivity(AppInfoActivity.class, info).setup().get();
    assertEquals("应用名： " + app.getString(R.string.app_name) + "\n应用包： " + app.getPackageName() + "\n版本名： 1.0",
        text(appInfo.getWindow().getDecorView(), R.id.tv_app_info));

    // USB debugging on and the network through a VPN: both rows ask to turn it off, each with its own hint.
    Settings.Secure.putInt(app.getContentResolver(), "adb_enabled", 1);
    // Through the Robolectric shadows, the active network is given the VPN transport.
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
    shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
    FragmentActivity checks = Robolectric.buildActivity(DevelopActivity.class, develop).setup().get();
    RecyclerView rows = checks.findViewById(R.id.invite_fragment_rv);
    idle();
    // Row 0 follows USB debugging and row 3 the VPN; row 2 stays normal.
    assertEquals("请关闭", text(rows.getChildAt(0), R.id.item_develop_state));
    assertEquals("正常", text(rows.getChildAt(2), R.id.item_develop_state));
    assertEquals("请关闭", text(rows.getChildAt(3), R.id.item_develop_state));
    rows.getChildAt(3).findViewById(R.id.item_develop_layout).performClick();
    assertTrue(tipShown(checks, app.getString(R.string.vpn_hint)));
    rows.getChildAt(2).findViewById(R.id.item_develop_layout).performClick();
    // A row in the normal state shows no hint when tapped.
    assertFalse(tipShown(checks, app.getString(R.string.agency_hint)));
    rows.getChildAt(0).findViewById(R.id.item_develop_layout).performClick();
    assertTrue(tipShown(checks, app.getString(R.string.usb_hint)));
  }

  @Test
  public void customerServicePageFromTheGameInfo() {
    // Launching stores the game info in the shared view model, which HomeActivity reads later.
    Robolectric.buildActivity(LaunchActivity.class).setup(); // loads the game info naming the page
    AppTestSupport.waitFor(() -> AppViewModels.INSTANCE.getSharedViewModel().getGameInfo().getValue() != null);
    View mine = openMine("13800070010");
    click(mine, R.id.ll_service);
    Intent intent = nextStarted(ServiceActivity.class);
    Activity service = Robolectric.buildActivity(ServiceActivity.class, intent).setup().get();
    // Takes the first WebView under root_layout.
    WebView web = findView(service.findViewById(R.id.root_layout), WebView.class, w -> true);
    // The page comes from the game info, so its URL is built on the server's base URL.
    assertEquals(server.url() + "/kefu/index.html", shadowOf(web).getLastLoadedUrl());
  }

  @Test
  public void suspendedGameShowsAppNameAndNotice() {
    // Built with no extras, the error screen shows the app name and the suspension notice.
    View error = Robolectric.buildActivity(ErrorActivity.class).setup().get().getWindow().getDecorView();
    assertEquals(app.getString(R.string.app_name), text(error, R.id.tv_fragment_error_title));
    assertEquals("抱歉，该游戏已暂停服务！", text(error, R.id.tv_fragment_error_des));
  }

  // --- helpers ---

  /** Signs phone in at the stand-in, starts Home as after a login and switches to the Mine tab. */
  private View openMine(String phone) {
    AppTestSupport.signIn(phone);
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    idle();
    ((View) findText(home.getWindow().getDecorView(), "我的").getParent()).performClick();
    idle();
    // Drops the intents queued while Home started, so later checks see only what the test's taps
    // started.
    shadowOf(app).clearNextStartedActivities();
    return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MineFragment)
        .findFirst().orElseThrow().requireView();
  }

  /** Another user registering with the referrer given, as the invite link's register page does. */
  private void registerReferredBy(String phone, String referrer) throws Exception {
    // Calls the server's API directly, as the invite link's register page would, with no screen
    // involved.
    String api = server.url() + "/index.php?s=/api/";
    // A code must be requested for the mobilelogin event first, so the login below can send it
    // along with the referrer.
    AppTestSupport.post(api + "Sms/sms", new JSONObject().put("mobile", phone).put("event", "mobilelogin"));
    AppTestSupport.post(api + "User/mobilelogin", new JSONObject().put("mobile", phone).put("password", "x")
        .put("code", server.lastSmsCode(phone)).put("referrer", referrer));
  }

  private static FragmentActivity host(View mine) {
    // The fragment view's context is the hosting activity, which the cast depends on.
    return (FragmentActivity) mine.getContext();
  }

  /** Taps OK on the DialogX message dialog showing message. */
  private static void confirm(Activity activity, String message) {
    View v = findText(activity.getWindow().getDecorView(), message);
    assertNotNull(message, v);
    String ok = activity.getString(R.string.ok);
    while (findText(v, ok) == null) v = (View) v.getParent();
    findText(v, ok).performClick();
    idle();
  }
}
