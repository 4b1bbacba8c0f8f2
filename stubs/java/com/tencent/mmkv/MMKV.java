// Stand-in for MMKV (com.tencent:mmkv), whose native library cannot load on the JVM under Robolectric. The app
// keeps its values in com.tornebex.common.utils.KeyValueStore (SharedPreferences); the one MMKV call left is
// initialize(Context, String, LibLoader) in app.init.Initializer.initStorage: it creates the root directory and
// returns it, and never calls the library loader.
package com.tencent.mmkv;

import android.content.Context;
import java.io.File;

public class MMKV {

  public interface LibLoader {
    void loadLibrary(String libName);
  }

  public static String initialize(Context context, String rootDir, LibLoader loader) {
    new File(rootDir).mkdirs();
    return rootDir;
  }
}
