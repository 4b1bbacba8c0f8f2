/*
 * Points FlyHttp at a local JDK HttpServer by overriding the server.url system property. It then
 * checks that requests built for a remote host arrive there with method, path, query, token
 * header, content type and body intact. The recorder's handler appends one summary line per
 * request to seen and always answers {"code":200}. The property is put back after each test.
 * execute turns the callback API into a blocking call by polling until a result slot is filled.
 */
package framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.gemdungeon.AppTestSupport;
import com.sun.net.httpserver.HttpServer;
import com.welsalix.fly.http.FlyHttp;
import com.welsalix.fly.http.callback.StringCallback;
import com.welsalix.fly.http.model.Response;
import io.reactivex.rxjava3.disposables.Disposable;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FlyHttp: what goes out (method, header, body, query) and where it goes (the server.url setting). */
@RunWith(RobolectricTestRunner.class)
public class FlyHttpTest {
  private HttpServer recorder;
  private final List<String> seen = new ArrayList<>();
  private String savedServerUrl;

  @Before
  public void startRecorder() throws Exception {
    // Port 0 lets the OS choose a free port, which is read back through getAddress when server.url
    // is set.
    recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    recorder.createContext("/", exchange -> {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // A missing header prints as "null", which the form POST check relies on for the absent
      // token.
      seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " token=" + exchange.getRequestHeaders().getFirst("token")
          + " type=" + exchange.getRequestHeaders().getFirst("Content-Type") + " body=" + body);
      byte[] answer = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    recorder.start();
    // Saved so that stopRecorder can either restore the earlier value or clear the property when
    // there was none.
    savedServerUrl = System.getProperty("server.url");
    System.setProperty("server.url", "http://127.0.0.1:" + recorder.getAddress().getPort());
  }

  @After
  public void stopRecorder() {
    recorder.stop(0);
    if (savedServerUrl == null) System.clearProperty("server.url");
    else System.setProperty("server.url", savedServerUrl);
  }

  private String execute(com.welsalix.fly.http.request.HttpCall call) {
    // A one-element array lets the anonymous callback store the result, since locals it captures
    // must be effectively final.
    String[] result = new String[1];
    call.execute(new StringCallback() {
      @Override public void onStart(Disposable disposable) {}
      @Override public void onSuccess(Response<String> response) { result[0] = response.getBody(); }
      // An error also fills the slot, so the wait ends and the assertion message shows the
      // exception.
      @Override public void onError(Response<String> response) { result[0] = "error " + response.getException(); }
      @Override public void onFinish() {}
    });
    AppTestSupport.waitFor(() -> result[0] != null);
    return result[0];
  }

  @Test
  public void jsonPutGoesToTheConfiguredServer() {
    // The URL names another host, yet the request reaches the recorder with only path and query
    // kept, which shows server.url decides where it goes.
    String answer = execute(FlyHttp.INSTANCE.getInstance().put("https://server.example/index.php?s=/api/User/resetpwd")
        .headers("token", "t1").upJson("{\"mobile\":\"13800000000\"}").build());
    assertEquals("{\"code\":200}", answer);
    String request = seen.get(0);
    assertTrue(request, request.startsWith("PUT /index.php?s=/api/User/resetpwd token=t1 type=application/json"));
    assertTrue(request, request.endsWith("body={\"mobile\":\"13800000000\"}"));
  }

  @Test
  public void formPostAndGetQuery() {
    // The calls run one after the other, so seen holds the POST at index 0 and the GET at index 1.
    execute(FlyHttp.INSTANCE.getInstance().post("https://server.example/index.php?s=/api/Risk/ban").params("user_id", "7").build());
    execute(FlyHttp.INSTANCE.getInstance().get("https://server.example/index.php?s=/api/Good/lists").params("size", "10").build());
    assertTrue(seen.get(0), seen.get(0).startsWith("POST /index.php?s=/api/Risk/ban token=null type=application/x-www-form-urlencoded"));
    assertTrue(seen.get(0), seen.get(0).endsWith("body=user_id=7"));
    // The URL already has a query, so the GET parameter is appended with &.
    assertTrue(seen.get(1), seen.get(1).startsWith("GET /index.php?s=/api/Good/lists&size=10 "));
  }
}
