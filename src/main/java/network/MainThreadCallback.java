/*
 * Carries a request's outcome from a worker thread to the main thread. The constructor binds a
 * Handler to the context's main looper. deliverResult posts a message tagged 0 and deliverError
 * one tagged 1; there the handler calls onSuccess or onError, skipping both when the callback is
 * null.
 */
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadCallback<T> {
    public Handler handler;

    public MainThreadCallback(Context context, final ResultCallback callback) {
        Looper mainLooper = context.getMainLooper();
        handler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (callback != null) {
                        callback.onSuccess((T) msg.obj);
                    }
                } else if (msg.what == 1) {
                    if (callback != null) {
                        callback.onError((Exception) msg.obj);
                    }
                }
            }
        };
    }

    public void deliverError(Exception e) {
        // Message.obtain reuses a pooled message instead of allocating one.
        Message message = Message.obtain();
        message.obj = e;
        message.what = 1;
        handler.sendMessage(message);
    }

    public void deliverResult(T t) {
        Message message = Message.obtain();
        message.obj = t;
        message.what = 0;
        handler.sendMessage(message);
    }

}
