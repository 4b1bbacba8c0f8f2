/*
 * Runnable that sends one JSON body to a URL through the instance's reporter, with a JSON content
 * type and the API key as headers. The outcome is always posted to the main thread: result 0 for
 * no network, SuccessRunnable after a send, and result 1 on any error.
 */
package app.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.bdtracker.NetworkChecker;

import java.util.HashMap;
import java.util.Map;

import callback.ReportCallback;
import org.json.JSONObject;

public class ReportTask implements Runnable {
    /**
     * Built on the main looper when the class loads, so every result callback runs on the main
     * thread whatever thread runs this task.
     */
    public final static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final AppInstance app;
    public final String url;
    public final String apiKey;
    public final JSONObject body;
    public final ReportCallback listener;
    public final Context context;

    public ReportTask(AppInstance app, String url, String apiKey, JSONObject body, ReportCallback listener, Context context) {
        this.app = app;
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
        this.listener = listener;
        this.context = context;
    }

    //上报 profile
    @Override
    public void run() {
        try {
            boolean available = NetworkChecker.isNetworkAvailable(context);
            // Returns before any send is attempted, so no headers are built when offline.
            if (!available) {
                //无网络时不发送请求
                MAIN_HANDLER.post(new IntResultRunnable(this, 0));
                return;
            }
            // 配置header
            final Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            header.put("X-APIKEY", apiKey);

            app.getReporter().send((byte) 1,
                    this.url, this.body, header, (byte) 0, false, 60000);

            // Posted whenever send returns without throwing, because its return value is not
            // checked.
            MAIN_HANDLER.post(new SuccessRunnable(this));

        } catch (Throwable requestError) {
            app.logger.log(9, "Report profile failed", requestError);
            MAIN_HANDLER.post(new IntResultRunnable(this, 1));
        }
    }

}
