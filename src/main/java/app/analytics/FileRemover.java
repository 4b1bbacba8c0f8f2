/*
 * Deletes a ".dat" file of a given name from a directory resolved through AppUtils.
 */
package app.analytics;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class FileRemover {

    public final ArrayList<String> fileNames = new ArrayList<>();

    public final void deleteFile(String directory, String name) {
        // An empty or null directory makes the call a no-op.
        if (TextUtils.isEmpty(directory)) {
            return;
        }
        // For name "a" this builds "<resolved dir>/a.dat".
        String path = AppUtils.getDirectory(directory).append(File.separator).append(name).append(".dat").toString();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
