/*
 * Calls library entry points that no screen reaches, under Robolectric and against the shared test
 * application, and checks only what can be observed afterwards. The observed results are recorded
 * analytics events, aggregated metrics, logger listener lines, data stored by the test server,
 * provider URIs and cursor counts, and started activities. Order matters in two places. The
 * analytics facade is initialised before the event is sent and flushed before it is read back. The
 * HTTP test signs in before posting, so that UserCache holds a token for the query params.
 */
package library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.robolectric.RuntimeEnvironment;
import adtype.AdTypeNames;
import ads.IdentifierHelper;
import app.di.factory.GlobalConfigModule;
import app.di.factory.HttpUrlFactory;
import app.di.factory.ServiceConfigFactory;
import app.analytics.DeviceInfo;
import app.log.api.AppLogFacade;
import app.log.api.AppParams;
import app.logger.LeveledLogger;
import app.logger.LogDispatcher;
import app.user.UserCache;
import com.bytedance.applog.StandInEventLog;
import com.bytedance.applog.aggregation.AggregateMetric;
import com.bytedance.applog.aggregation.Aggregation;
import com.bytedance.applog.aggregation.AggregationImpl;
import com.bytedance.applog.aggregation.HashMapMetricsCache;
import com.bytedance.applog.aggregation.Tracker;
import com.bytedance.mtesttools.act.TestToolMainActivity;
import com.example.gemdungeon.AppTestSupport;
import com.volcengine.onekit.service.Device;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import network.HttpUtil;
import network.ResultCallback;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import provider.wrapper.ProviderWrapper;
import base.base.impl.support.base.base.core.base.ProviderCore;
import testtool.launcher.TestToolLauncher;
import usage.UsageEntry;
import util.TimeFormat;

/** L02-L07: library calls that no screen makes work when called. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
  /**
   * Robolectric's application, used as the Context wherever a library call needs one.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void analyticsFacadeRecordsEvents() throws Exception {
    AppLogFacade.init(app, new AppParams("10001", "test"));
    AppLogFacade.onEventV3("level_up", new JSONObject().put("level", 3));
    AppLogFacade.flush();
    // Events are read back from StandInEventLog after the flush, newest last, so the test takes
    // the final entry instead of assuming the log held nothing before.
    List<StandInEventLog.Entry> events = StandInEventLog.events();
    StandInEventLog.Entry last = events.get(events.size() - 1);
    assertEquals("level_up", last.event);
    assertEquals(3, last.params.getInt("level"));
    // The Device service answers the instance's ids.
    Device device = new DeviceInfo();
    assertEquals(AppLogFacade.getInstallId(), device.getInstallId());
    assertEquals(AppLogFacade.getInstance().getDeviceId_Internal().ssid, device.getSsid());
  }

  @Test
  public void aggregationGroupsByDimensionAndInterval() throws Exception {
    AggregationImpl aggregation = (AggregationImpl) Aggregation.Companion.create(new HashMapMetricsCache(), null);
    List<AggregateMetric> reported = new ArrayList<>();
    aggregation.setListener(reported::addAll);
    // COUNT, SUM and INTERVAL are bit flags joined with |, and scene is the grouping dimension.
    // The bounds 0, 100 and 1000 split values into [0,100) and [100,1000).
    Tracker tracker = aggregation.createTracker("load", Aggregation.COUNT | Aggregation.SUM | Aggregation.INTERVAL,
        Arrays.asList("scene"), Arrays.<Number>asList(0, 100, 1000));
    tracker.track(50, new JSONObject().put("scene", "a"));
    tracker.track(70, new JSONObject().put("scene", "a"));
    tracker.track(500, new JSONObject().put("scene", "a"));
    tracker.track(20, new JSONObject().put("scene", "b"));
    aggregation.flush();
    // Three groups: scene a in [0,100) holds 50 and 70, scene a in [100,1000) holds 500, and scene
    // b in [0,100) holds 20.
    assertEquals(3, reported.size());
    AggregateMetric low = null;
    for (AggregateMetric m : reported) {
      // The group is found by its JSON text, so the test does not depend on the order in which
      // metrics are reported.
      if (m.toJson().toString().contains("[0,100)") && m.toJson().toString().contains("\"a\"")) low = m;
    }
    assertNotNull(low);
    assertEquals(2, low.getCount());
    // Count 2, and sum 50 + 70 = 120, for that group.
    assertEquals(120.0, low.getSum(), 0.0);

    // An average without the sum type averages the values all the same.
    reported.clear();
    // With no dimensions and no bounds, both values fall into one group.
    Tracker avg = aggregation.createTracker("wait", Aggregation.AVG, null, null);
    avg.track(2, null);
    avg.track(4, null);
    aggregation.flush();
    // (2 + 4) / 2 = 3.
    assertEquals(3.0, reported.get(0).toJson().getDouble("metrics_avg"), 0.0);
  }

  @Test
  public void leveledLoggerFormatsToListeners() {
    List<String> lines = new ArrayList<>();
    LogDispatcher.addListener(e -> lines.add(e.getMessage()));
    LeveledLogger.getGlobal().info("hello {}", "world");
    // endsWith leaves room for whatever the logger puts before the message; the {} is filled with
    // the argument, giving hello world.
    assertTrue(lines.get(lines.size() - 1).endsWith("hello world"));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void httpJsonHelperAnswersOnMainThread() {
    String url = AppTestSupport.server().url() + "/index.php?s=/api/Game/getGame&gamekey=" + app.getPackageName();
    // A one-element array lets the anonymous callback hand back its result, either a body map or
    // an exception, for the wait and the assertions below.
    Object[] result = new Object[1];
    ResultCallback<Map<String, Object>> keep = new ResultCallback<Map<String, Object>>() {
      @Override public void onSuccess(Map<String, Object> body) { result[0] = body; }
      @Override public void onError(Exception e) { result[0] = e; }
    };
    HttpUtil.getJson(app, url, null, Map.class, keep);
    AppTestSupport.waitFor(() -> result[0] != null);
    // The code comes back as a double in the parsed Map, hence 200.0 and not 200.
    assertEquals(200.0, ((Map<String, Object>) result[0]).get("code"));

    // postJson sends the params as a JSON body: an address with "&" and "=" in it arrives whole.
    String phone = "13800070001";
    // Signing in gives UserCache a token. The token travels in the query params while the address
    // travels in the body.
    AppTestSupport.signIn(phone);
    Map<String, Object> address = new HashMap<>();
    address.put("receive_name", "王五");
    address.put("receive_tel", phone);
    address.put("receive_address", "A座&B座=3楼");
    // Cleared so that the wait below sees the second answer instead of the first.
    result[0] = null;
    HttpUtil.postJson(app, AppTestSupport.server().url() + "/index.php?s=/api/Address/add",
        Map.of("token", UserCache.INSTANCE.getToken()), address, Map.class, keep);
    AppTestSupport.waitFor(() -> result[0] != null);
    assertEquals(200.0, ((Map<String, Object>) result[0]).get("code"));
    // The address is read back from the user stored on the server, so this checks what arrived
    // rather than what was sent.
    assertEquals("A座&B座=3楼", AppTestSupport.server().user(phone).addresses.get(0).get("receive_address"));
  }

  @Test
  public void usageEntriesOfOneAppAreOneInAHashSet() {
    Set<UsageEntry> entries = new HashSet<>();
    entries.add(new UsageEntry(1, 1000L, "com.x.game", 1000L, 0L));
    entries.add(new UsageEntry(2, 5000L, "com.x.game", 5000L, 0L));
    // The two entries differ in their first, second and fourth arguments but share the package
    // name, and the set still keeps one. Those differing fields therefore take no part in
    // UsageEntry's equality or hash.
    assertEquals(1, entries.size());
  }

  @Test
  public void formattingHelpers() {
    assertEquals("3 of a", FileDownloadUtils.formatString("%d of %s", 3, "a"));
    // The default zone is set to UTC so that epoch 0 prints as midnight on the first day of 1970;
    // the setting stays in force for the rest of the JVM.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    assertEquals("1970-01-01 00:00:00", TimeFormat.formatTime(0L));
  }

  @Test
  public void providerWrapperForwardsToCore() {
    ProviderWrapper provider = new ProviderWrapper(new ProviderCore());
    ContentValues values = new ContentValues();
    values.put("name", "gem");
    // Row ids count from 1 in insertion order, so the first insert gives /items/1 and the second
    // /items/2.
    Uri uri = provider.insert(Uri.parse("content://demo/items"), values);
    assertEquals("content://demo/items/1", uri.toString());
    values.put("name", "opal");
    assertEquals("content://demo/items/2", provider.insert(Uri.parse("content://demo/items"), values).toString());
    try (Cursor c = provider.query(Uri.parse("content://demo/items"), null, null, null, null)) {
      assertEquals(2, c.getCount());
    }
    // Delete returns the number of rows matched: the one row named opal. That leaves gem as the
    // only row for the query below.
    assertEquals(1, provider.delete(Uri.parse("content://demo/items"), "name = ?", new String[] {"opal"}));
    try (Cursor c = provider.query(Uri.parse("content://demo/items"), null, "name = ?", new String[] {"gem"}, null)) {
      assertEquals(1, c.getCount());
    }
    assertEquals("demo", provider.getAuthority());
  }

  @Test
  public void diFactoriesProvideFromTheModule() {
    GlobalConfigModule module = GlobalConfigModule.builder().baseurl("http://127.0.0.1:8080/api/").build();
    // The factory hands back the module's base URL exactly as given, trailing slash included.
    assertEquals("http://127.0.0.1:8080/api/", HttpUrlFactory.create(module).get().toString());
    // A module built with only a base URL leaves provideServiceConfig nothing to return, and the
    // call throws NullPointerException.
    assertThrows(NullPointerException.class, () -> ServiceConfigFactory.provideServiceConfig(module));
  }

  @Test
  public void adToolsAndIds() {
    TestToolLauncher.launch(app, null);
    // Robolectric records started activities instead of launching them, so the next started intent
    // names the test tool's main activity.
    assertEquals(TestToolMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    assertEquals("激励视频", AdTypeNames.getAdTypeName(7));
    // Two calls return the same OAID within one run.
    assertEquals(IdentifierHelper.getOaid(app), IdentifierHelper.getOaid(app));
  }
}
