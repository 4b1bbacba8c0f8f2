/*
 * Runs the login, SMS-code, register and reset-password flows through MainActivity's two pages,
 * CodeActivity and ForgetPwdActivity, and checks both the tips on screen and the state held by the
 * shared server and UserCache. CodeActivity's "flag" extra tells it which flow it serves: 0 for
 * code login, 1 for register and 2 for a forgotten password, as the tests assert. Each test uses
 * its own phone so that users from other tests do not interfere. Helpers put together the steps:
 * openCode waits for a fresh code at the server, submitCode types it and taps the button, and
 * refused counts the tips before and after a tap.
 */
package com.example.gemdungeon.jobs;

import static com.example.gemdungeon.AppTestSupport.advance;
import static com.example.gemdungeon.AppTestSupport.click;
import static com.example.gemdungeon.AppTestSupport.idle;
import static com.example.gemdungeon.AppTestSupport.later;
import static com.example.gemdungeon.AppTestSupport.nextStarted;
import static com.example.gemdungeon.AppTestSupport.tipShown;
import static com.example.gemdungeon.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.user.UserCache;
import com.example.gemdungeon.AppTestSupport;
import com.example.gemdungeon.R;
import com.example.gemdungeon.ui.activity.CodeActivity;
import com.example.gemdungeon.ui.activity.ForgetPwdActivity;
import com.example.gemdungeon.ui.activity.HomeActivity;
import com.example.gemdungeon.ui.activity.MainActivity;
import com.example.gemdungeon.ui.base.AppInitializer;
import com.google.android.material.tabs.TabLayout;
import com.welsalix.fly.base.dialog.BaseFlyDialogFragment;
import crypto.Md5Util;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.GameServer;

/** J03-J06: password login, SMS-code login, register and forgot password, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
  private final GameServer server = AppTestSupport.server();
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // MainActivity is reached after the privacy dialog was agreed to, which starts DialogX (LaunchActivity).
    AppInitializer.INSTANCE.initDialogX(app);
  }

  @Test
  public void registerThenLogInWithThatPassword() {
    String phone = "13800020001";
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    TabLayout tabs = main.findViewById(R.id.tab_layout);
    // Two tabs, login then register; only the selected tab shows its underline, which the
    // assertions that follow check after switching.
    assertEquals(2, tabs.getTabCount());
    assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_line).getVisibility());
    tabs.getTabAt(1).select();
    idle();
    assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_line).getVisibility());
    assertEquals(View.INVISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_line).getVisibility());
    View register = page(main, 1);
    type(register, R.id.et_phone, phone);
    type(register, R.id.et_pwd, "secret1");
    type(register, R.id.et_pwd_again, "secret1");
    // Ticking the privacy box is required before get_code; without it the tap is refused with a
    // tip, as loginAndRegisterInputChecks shows.
    click(register, R.id.iv_privacy);
    click(register, R.id.get_code);
    Intent code = nextStarted(CodeActivity.class);
    assertEquals(1, code.getIntExtra("flag", -1));

    // The code screen sends an SMS when it opens; enterCode waits for that code at the server and
    // submits it, after which registration ends on Home.
    Activity codeScreen = enterCode(code, phone);
    nextStarted(HomeActivity.class);
    assertTrue(codeScreen.isFinishing());
    // The server stores the MD5 of the password, so matching Md5Util's hash shows that the
    // register sent the hash of what was typed.
    assertEquals(Md5Util.INSTANCE.md5Encode("secret1"), server.user(phone).password);
    assertEquals(phone, UserCache.INSTANCE.getUserInfo().getUsername());
    String registerToken = UserCache.INSTANCE.getToken();
    assertFalse(registerToken.isEmpty());

    MainActivity main2 = passwordLogin(phone, "secret1");
    nextStarted(HomeActivity.class);
    assertTrue(main2.isFinishing());
    // A password login issues a new token, so it must differ from the one registration stored.
    assertNotEquals(registerToken, UserCache.INSTANCE.getToken());
    assertEquals(server.user(phone).id, UserCache.INSTANCE.getUserInfo().getUser_id());
  }

  @Test
  public void codeLogin() {
    String phone = "13800020002";
    // The user exists at the server, but the app holds no session, so only a login can make
    // isLoggedIn true.
    registeredElsewhere(phone);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View login = page(main, 0);
    type(login, R.id.et_phone, phone);
    click(login, R.id.iv_privacy);
    click(login, R.id.tv_code);
    Intent code = nextStarted(CodeActivity.class);
    assertEquals(0, code.getIntExtra("flag", -1));
    Activity codeScreen = openCode(code, phone);
    // Picks a code sure to be wrong: 111111 if the real code is 000000, otherwise 000000.
    submitCode(codeScreen, "000000".equals(server.lastSmsCode(phone)) ? "111111" : "000000");
    AppTestSupport.waitFor(() -> tipShown(codeScreen, "验证码不正确"));
    assertNull(shadowOf(app).getNextStartedActivity());
    assertFalse(UserCache.INSTANCE.isLoggedIn());
    later();
    submitCode(codeScreen, server.lastSmsCode(phone));
    nextStarted(HomeActivity.class);
    assertTrue(UserCache.INSTANCE.isLoggedIn());
    assertEquals(phone, UserCache.INSTANCE.getUserInfo().getUsername());
  }

  @Test
  public void forgotPasswordThenLogInWithTheNewOne() {
    String phone = "13800020003";
    registeredElsewhere(phone);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View login = page(main, 0);
    type(login, R.id.et_phone, phone);
    click(login, R.id.iv_privacy);
    click(login, R.id.tv_pwd);
    Intent code = nextStarted(CodeActivity.class);
    // Flag 2 means a forgotten password; a correct code leads to ForgetPwdActivity with the phone
    // passed in the "phone" extra.
    assertEquals(2, code.getIntExtra("flag", -1));
    enterCode(code, phone);
    Intent forget = nextStarted(ForgetPwdActivity.class);
    assertEquals(phone, forget.getStringExtra("phone"));

    // Built from the intent captured above so that the reset screen gets the phone.
    Activity reset = Robolectric.buildActivity(ForgetPwdActivity.class, forget).setup().get();
    type(reset.getWindow().getDecorView(), R.id.forget_pwd, "newpass9");
    // The two entries differ by one character, so the submit is refused locally before anything is
    // sent.
    type(reset.getWindow().getDecorView(), R.id.forget_pwd_again, "newpass8");
    click(reset.getWindow().getDecorView(), R.id.forget_submit);
    assertTrue(tipShown(reset, "两次输入密码不一致"));
    type(reset.getWindow().getDecorView(), R.id.forget_pwd_again, "newpass9");
    later();
    click(reset.getWindow().getDecorView(), R.id.forget_submit);
    // A reset ends on Main with no session; the new password is then proved by an ordinary
    // password login.
    nextStarted(MainActivity.class);
    assertEquals(Md5Util.INSTANCE.md5Encode("newpass9"), server.user(phone).password);
    assertFalse(UserCache.INSTANCE.isLoggedIn());

    passwordLogin(phone, "newpass9");
    nextStarted(HomeActivity.class);
    assertTrue(UserCache.INSTANCE.isLoggedIn());
  }

  @Test
  public void wrongPasswordIsRefused() {
    String phone = "13800020004";
    registeredElsewhere(phone);
    MainActivity main = passwordLogin(phone, "not-the-password");
    AppTestSupport.waitFor(() -> tipShown(main, "密码错误"));
    assertNull(shadowOf(app).getNextStartedActivity());
    assertFalse(UserCache.INSTANCE.isLoggedIn());
    assertFalse(main.isFinishing());
  }

  /** Each check refuses with its tip and sends nothing; the next check is reached once the field is mended. */
  @Test
  public void loginAndRegisterInputChecks() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View login = page(main, 0);
    refused(main, login, R.id.btn_login, "请输入正确的手机号");
    // One digit short of the eleven-digit phones used elsewhere, and still refused with the same
    // tip.
    type(login, R.id.et_phone, "1380002000");
    refused(main, login, R.id.btn_login, "请输入正确的手机号");
    type(login, R.id.et_phone, "13800020005");
    refused(main, login, R.id.btn_login, "请输入密码");
    type(login, R.id.et_pwd, "pass1234");
    refused(main, login, R.id.btn_login, "请先勾选用户协议和隐私政策");
    // The code link checks privacy as well as the login button does, before it opens the code
    // screen.
    refused(main, login, R.id.tv_code, "请先勾选用户协议和隐私政策");
    // The privacy link shows the policy with a closing button only.
    click(login, R.id.tv_privacy);
    // The policy dialog is found by the class name of BaseFlyDialogFragment used as its tag.
    DialogFragment privacy = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(BaseFlyDialogFragment.class.getName());
    assertEquals(View.GONE, privacy.requireView().findViewById(R.id.privacy_tv_deny).getVisibility());
    // With deny hidden, the agree button only closes the policy; the tag lookup after it must then
    // find nothing.
    click(privacy.requireView(), R.id.privacy_tv_agree);
    assertNull(main.getSupportFragmentManager().findFragmentByTag(BaseFlyDialogFragment.class.getName()));

    View register = page(main, 1);
    type(register, R.id.et_phone, "13800020005");
    type(register, R.id.et_pwd, "pass1234");
    // The register page checks in order: phone, password, confirmation, privacy box, and only
    // after that whether the two passwords match.
    refused(main, register, R.id.get_code, "请再次输入密码");
    type(register, R.id.et_pwd_again, "pass1235");
    refused(main, register, R.id.get_code, "请先勾选用户协议和隐私政策");
    click(register, R.id.iv_privacy);
    later();
    refused(main, register, R.id.get_code, "两次输入密码不一致");
    // None of the refused taps reached the server, so no user with this phone was created.
    assertNull(server.user("13800020005"));
  }

  /** The code screen shows the seconds left, keeps resend off while counting, then resends a new code. */
  @Test
  public void codeCountdownAndResend() {
    String phone = "13800020006";
    registeredElsewhere(phone);
    Intent intent = new Intent(app, CodeActivity.class).putExtra("flag", 0).putExtra("phone", phone);
    Activity screen = Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
    TextView countDown = screen.findViewById(R.id.tv_count_down);
    // The countdown starts at 60 seconds with resend disabled.
    assertEquals("重新发送: 60s", countDown.getText().toString());
    assertFalse(countDown.isEnabled());
    advance(1000);
    assertEquals("重新发送: 59s", countDown.getText().toString());
    // 58 seconds more leaves 1 second on the label.
    advance(58_000);
    assertEquals("重新发送: 1s", countDown.getText().toString());
    // The code sent when the screen opened may arrive after the clock moved, hence the wait.
    AppTestSupport.waitFor(() -> server.lastSmsCode(phone) != null);
    String first = server.lastSmsCode(phone);
    // The last second ends the count: the label loses its seconds and resend becomes enabled.
    advance(1000);
    assertEquals("重新发送", countDown.getText().toString());
    assertTrue(countDown.isEnabled());
    // Tapping resend restarts the count at 60 and sends a code different from the first.
    countDown.performClick();
    idle();
    assertEquals("重新发送: 60s", countDown.getText().toString());
    assertFalse(countDown.isEnabled());
    AppTestSupport.waitFor(() -> !first.equals(server.lastSmsCode(phone)));
  }

  // --- helpers ---

  /** A user registered at the server from another device; this app holds no session. */
  private static void registeredElsewhere(String phone) {
    // signIn creates and logs in the user; clearing the session then drops only the local state,
    // and the account stays at the server.
    AppTestSupport.signIn(phone);
    UserCache.INSTANCE.clearSession();
  }

  /**
   * Builds a fresh Main screen each time, fills the login page, ticks privacy and taps login; the
   * caller checks the outcome.
   */
  private MainActivity passwordLogin(String phone, String password) {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View login = page(main, 0);
    type(login, R.id.et_phone, phone);
    type(login, R.id.et_pwd, password);
    click(login, R.id.iv_privacy);
    click(login, R.id.btn_login);
    return main;
  }

  /** Starts the code screen, waits for the SMS at the stand-in, types the code and taps the button. */
  private Activity enterCode(Intent intent, String phone) {
    Activity screen = openCode(intent, phone);
    submitCode(screen, server.lastSmsCode(phone));
    return screen;
  }

  private Activity openCode(Intent intent, String phone) {
    // The previous code is kept so the wait accepts only a code sent by this screen, not one left
    // over from an earlier sign-in.
    String before = server.lastSmsCode(phone);
    Activity screen = Robolectric.buildActivity(CodeActivity.class, intent).setup().get();
    AppTestSupport.waitFor(() -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
    return screen;
  }

  private static void submitCode(Activity screen, String code) {
    type(screen.getWindow().getDecorView(), R.id.code_view, code);
    click(screen.getWindow().getDecorView(), R.id.btn);
  }

  private static View page(MainActivity main, int position) {
    // Idling first lets the pager attach its fragments, which carry the tags "f" plus their
    // position.
    idle();
    Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + position);
    assertNotNull("page " + position, f);
    return f.requireView();
  }

  /**
   * Counting tips, rather than looking for one, matters because an earlier refusal with the same
   * text may still be on screen; exactly one more must appear and no activity may start.
   */
  private void refused(Activity activity, View root, int button, String tip) {
    later();
    int before = tips(activity, tip);
    click(root, button);
    assertEquals(tip, before + 1, tips(activity, tip));
    assertNull(shadowOf(app).getNextStartedActivity());
  }

  /** How many tips (PopTip, attached to the decor view) show this text. */
  private static int tips(Activity activity, String text) {
    idle();
    return count(activity.getWindow().getDecorView(), text);
  }

  private static int count(View v, String text) {
    // EditTexts are skipped so that typed text equal to a tip is not counted; other TextViews
    // count only on an exact match of their text.
    int n = v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString()) ? 1 : 0;
    if (v instanceof ViewGroup) {
      // Recurses through every child, so tips anywhere under the decor view are counted.
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), text);
    }
    return n;
  }
}
