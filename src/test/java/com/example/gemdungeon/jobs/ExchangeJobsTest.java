package com.example.gemdungeon.jobs;

import static com.example.gemdungeon.AppTestSupport.advance;
import static com.example.gemdungeon.AppTestSupport.click;
import static com.example.gemdungeon.AppTestSupport.dialog;
import static com.example.gemdungeon.AppTestSupport.dialogFragment;
import static com.example.gemdungeon.AppTestSupport.findText;
import static com.example.gemdungeon.AppTestSupport.idle;
import static com.example.gemdungeon.AppTestSupport.nextStarted;
import static com.example.gemdungeon.AppTestSupport.text;
import static com.example.gemdungeon.AppTestSupport.tipShown;
import static com.example.gemdungeon.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.user.UserCache;
import com.example.gemdungeon.AppTestSupport;
import com.example.gemdungeon.R;
import com.example.gemdungeon.ui.activity.AddressActivity;
import com.example.gemdungeon.ui.activity.AddressChildActivity;
import com.example.gemdungeon.ui.activity.ExchangeActivity;
import com.example.gemdungeon.ui.activity.ExchangeChildActivity;
import com.example.gemdungeon.ui.base.AppViewModels;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.GameServer;

/**
 * J11-J14: exchange list and records, exchange a good, address list and pick, add/edit address. The screens start
 * from the plain intents MineFragment sends: under Robolectric HomeActivity's emulator check bans the user, and a
 * banned user's Mine tab refuses the exchange entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {
  private final GameServer server = AppTestSupport.server();
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    AppTestSupport.privacyAgreed();
    // The shared selection outlives a test (one view model per process): start without one.
    AppViewModels.INSTANCE.getSharedViewModel().getAddressSelect().setValue(null);
  }

  @Test
  public void addAddressPickItExchangeTwoAndTheRecordShows() {
    String phone = "13800060001";
    AppTestSupport.signIn(phone);

    // The address list (as Mine opens it) -> add form; back on the list it shows the saved address.
    ActivityController<AddressActivity> list = Robolectric.buildActivity(AddressActivity.class).setup();
    click(root(list.get()), R.id.address_add);
    ActivityController<AddressChildActivity> form =
        Robolectric.buildActivity(AddressChildActivity.class, nextStarted(AddressChildActivity.class)).setup();
    // The list is paused and stopped while the form is in front, so the later restart().resume()
    // gives it the lifecycle that a real return to it would.
    list.pause().stop();
    type(root(form.get()), R.id.address_child_name, "张三");
    type(root(form.get()), R.id.address_child_tel, "13800060001");
    type(root(form.get()), R.id.address_child_address, "北京市朝阳区一号");
    click(root(form.get()), R.id.address_child_save);
    // The save is asynchronous: the looper is advanced 100 ms per check until the form finishes
    // itself after the server answers.
    AppTestSupport.waitFor(() -> { advance(100); return form.get().isFinishing(); });
    // The address is checked on the server before the list is expected to show it.
    assertEquals(1, server.user(phone).addresses.size());
    list.restart().resume();
    AppTestSupport.waitFor(() -> row(list.get().findViewById(R.id.address_rv), "张三") != null);
    list.get().finish();

    // The exchange screen (as Mine opens it): the goods tab; a good's button opens the exchange screen.
    ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
    idle();
    // ViewPager2's FragmentStateAdapter tags its fragments "f" plus the item id, so "f0" is the
    // first page (goods) and "f1" the second (records).
    View goods = tab(exchange, "f0");
    AppTestSupport.waitFor(() -> row(goods.findViewById(R.id.recycler_view), "视频会员月卡") != null);
    click(row(goods.findViewById(R.id.recycler_view), "视频会员月卡"), R.id.item_exchange_btn);
    Intent good = nextStarted(ExchangeChildActivity.class);
    assertEquals(2, good.getIntExtra("EXCHANGE_ID", 0));
    ExchangeChildActivity screen = Robolectric.buildActivity(ExchangeChildActivity.class, good).setup().get();
    View s = root(screen);
    // No default address: the "add address" row.
    AppTestSupport.waitFor(() -> text(s, R.id.exchange_fragment_goods_name).equals("视频会员月卡")
        && s.findViewById(R.id.exchange_fragment_rl_address_empty).getVisibility() == View.VISIBLE);

    // The row opens the list in pick mode; the chosen address comes back to the exchange screen.
    click(s, R.id.exchange_fragment_rl_address_empty);
    // This list was started from the exchange screen, so it is in pick mode: a row click finishes
    // it and hands the address back. The reset in setUp keeps an earlier test's selection from
    // standing in for it.
    AddressActivity pick = Robolectric.buildActivity(AddressActivity.class, nextStarted(AddressActivity.class)).setup().get();
    AppTestSupport.waitFor(() -> row(pick.findViewById(R.id.address_rv), "张三") != null);
    assertTrue(row(pick.findViewById(R.id.address_rv), "张三").performClick());
    // Idling lets the finish and the selection update run before the checks below.
    idle();
    assertTrue(pick.isFinishing());
    assertEquals(View.VISIBLE, s.findViewById(R.id.exchange_fragment_rl_address_select).getVisibility());
    assertEquals("张三", text(s, R.id.exchange_fragment_name));

    // One click raises the count from 1 to 2.
    click(s, R.id.exchange_fragment_add_number);
    assertEquals("共2件", text(s, R.id.exchange_fragment_count_down));
    // The total is the count times the unit price: 2 × 1500.0 gives "￥3000.0".
    assertEquals("￥3000.0", text(s, R.id.exchange_fragment_count_down_value));
    click(s, R.id.exchange_fragment_btn_save);
    // Save first asks for confirmation; no order is sent until the dialog's confirm button is
    // clicked.
    View dialog = dialog(screen);
    assertEquals("确认要进行兑换吗?兑换成功后金币将无法退回", text(dialog, R.id.tv_message));
    click(dialog, R.id.confirm_tv_ensure);
    // The record is written by the server after an asynchronous request, so it is polled for.
    AppTestSupport.waitFor(() -> server.user(phone).records.size() == 1);
    Map<String, Object> record = server.user(phone).records.get(0);
    // The stored count is 2 because of the add click above, and the receiver is the picked
    // address.
    assertEquals(2, record.get("count"));
    assertEquals("张三", record.get("receive_name"));

    // The records tab lists it.
    ((ViewPager2) exchange.findViewById(R.id.exchange_view_pager)).setCurrentItem(1, false);
    idle();
    View records = tab(exchange, "f1");
    AppTestSupport.waitFor(() -> row(records.findViewById(R.id.recycler_view), "视频会员月卡") != null);
    // A new record's row carries this status text.
    assertNotNull(row(records.findViewById(R.id.recycler_view), "审核中"));
  }

  @Test
  public void exchangeWithoutAnAddressIsRefused() {
    String phone = "13800060002";
    AppTestSupport.signIn(phone);
    // The intent is built by hand with the same extras a goods-list button would send.
    Intent intent = new Intent(app, ExchangeChildActivity.class).putExtra("EXCHANGE_ID", 1).putExtra("EXCHANGE_NAME", "话费充值卡10元");
    ExchangeChildActivity screen = Robolectric.buildActivity(ExchangeChildActivity.class, intent).setup().get();
    View s = root(screen);
    AppTestSupport.waitFor(() -> text(s, R.id.exchange_fragment_goods_name).equals("话费充值卡10元")
        && s.findViewById(R.id.exchange_fragment_rl_address_empty).getVisibility() == View.VISIBLE);
    // The count starts at 1 and cannot go below it: the decrease click only shows a tip.
    click(s, R.id.exchange_fragment_less_number);
    assertTrue(tipShown(screen, "不能再减啦"));
    assertEquals("1", text(s, R.id.exchange_fragment_number));
    // With no address picked, save is refused with a tip before any confirmation dialog, so
    // nothing reaches the server.
    click(s, R.id.exchange_fragment_btn_save);
    assertTrue(tipShown(screen, "请选择收货地址"));
    assertNull(dialogFragment(screen));
    assertTrue(server.user(phone).records.isEmpty());
  }

  @Test
  public void tenDigitPhoneIsRefusedOnTheAddressForm() {
    String phone = "13800060003";
    AppTestSupport.signIn(phone);
    AddressChildActivity form = Robolectric.buildActivity(AddressChildActivity.class).setup().get();
    type(root(form), R.id.address_child_name, "李四");
    // Ten digits, one short of an eleven-digit mobile number, is rejected by the form itself.
    type(root(form), R.id.address_child_tel, "1380006000");
    type(root(form), R.id.address_child_address, "上海市黄浦区二号");
    click(root(form), R.id.address_child_save);
    assertTrue(tipShown(form, "请正确填写收货人手机号"));
    // A second of looper time gives a pending finish the chance to run; the form must still be
    // open.
    advance(1000);
    assertFalse(form.isFinishing());
    assertTrue(server.user(phone).addresses.isEmpty());

    // A save the server refuses (the session has ended) shows its reason and keeps the form.
    AppTestSupport.later();
    type(root(form), R.id.address_child_tel, "13800060003");
    // A token the server does not accept makes the next save fail there, and the form shows the
    // server's reason instead of closing.
    UserCache.INSTANCE.setToken("ended");
    click(root(form), R.id.address_child_save);
    AppTestSupport.waitFor(() -> findText(root(form), "请先登录") != null);
    advance(1000);
    assertFalse(form.isFinishing());
    assertTrue(server.user(phone).addresses.isEmpty());
  }

  // --- helpers ---

  private static View tab(FragmentActivity host, String tag) {
    // The tag is the assertion message, so a missing page reports which tag was absent;
    // requireView throws if the fragment has no view yet.
    Fragment f = host.getSupportFragmentManager().findFragmentByTag(tag);
    assertNotNull(tag, f);
    return f.requireView();
  }

  /** The laid-out row of the list that shows text, or null. */
  private static View row(RecyclerView rv, String text) {
    // A RecyclerView binds rows only during layout, so it is measured and laid out at 1080×1920. A
    // row that would sit below that height is never found.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rv.layout(0, 0, 1080, 1920);
    // The direct child is returned (the row's root), not the matching TextView, so callers can
    // click widgets inside the row or the row itself.
    for (int i = 0; i < rv.getChildCount(); i++) if (findText(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
    return null;
  }

  private static View root(Activity a) {
    return a.getWindow().getDecorView();
  }
}
