/*
 * Opens the test tool's main screen and keeps static shared state for it: a cached package name
 * and an image loader. launch stores the loader before starting the activity, so showImage can use
 * it later; until then, or for empty inputs, showImage does nothing.
 */
package testtool.launcher;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.mtesttools.act.TestToolMainActivity;

public class TestToolLauncher {

    public static ImageLoader imageLoader;
    public static String packageName = "";

    public static String getPackageName(Context context) {
        // Asks the context only while the cached name is empty; a failed lookup leaves the cache
        // as it was.
        if (TextUtils.isEmpty(packageName) && context != null) {
            try {
                packageName = context.getPackageName();
            } catch (Throwable e) {
                // keep the cached value
            }
        }
        return packageName;
    }

    public static void launch(Context context, ImageLoader loader) {
        imageLoader = loader;
        Intent intent = new Intent(context, TestToolMainActivity.class);
        // Starting an activity from a context that is not an Activity requires a new task, so this
        // flag lets any context be passed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showImage(ImageView imageView, String uri) {
        if (imageLoader != null && imageView != null && !TextUtils.isEmpty(uri)) {
            imageLoader.loadImage(imageView, uri);
        }
    }

    public interface ImageLoader {

        void loadImage(ImageView imageView, String uri);
    }
}
