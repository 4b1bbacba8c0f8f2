package app.analytics;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

public class FileRemover {

    public final ArrayList<String> fileNames = new ArrayList<>();

    /**
     * A null or empty first argument deletes nothing.
     */
    public final void deleteFile(String paramString1, String paramString2) {
        if (TextUtils.isEmpty(paramString1)) {
            return;
        }
        // For a second argument of "abc" this names abc.dat inside that directory.
        String str = AppUtils.getDirectory(paramString1).append(File.separator).append(paramString2).append(".dat").toString();
        File localFile = new File(str);
        if (localFile.exists()) {
            localFile.delete();
        }
    }
}
