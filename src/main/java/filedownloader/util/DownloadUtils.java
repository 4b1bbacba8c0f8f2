/*
 * Holds the shared application Context for the downloader and three checks on a task's id, paths
 * and model. Each check returns true only after it has pushed a message snapshot into the shared
 * message flow, so a true result means the condition has already been reported; false means
 * nothing was posted. The nested interfaces are the extension points for creating connections,
 * databases, output streams, per-task connection counts and task ids.
 */
package filedownloader.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.IThreadPoolMonitor;
import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;

import java.io.File;
import java.io.IOException;

public class DownloadUtils {
    /**
     * Static Context shared by the downloader; it stays null until setAppContext is called.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        DownloadUtils.appContext = appContext;
    }

    /**
     * Posts an exception message when another task already uses the same path.
     */
    public static boolean checkPathConflict(final int finalId,
                                            final long finalSoFar,
                                            String path,
                                            String tempPath,
                                            IThreadPoolMonitor conflictChecker) {
        // Both paths must be non-null; otherwise the check is skipped and no conflict is reported.
        if (tempPath != null && path != null) {
            int conflictCode = conflictChecker.findRunningTaskIdBySameTempPath(path, finalId);
            // Zero means the monitor found no conflicting running task; any other value is passed
            // into the exception as the conflicting code.
            if (conflictCode != 0) {
                MessageSnapshotFlow.getImpl().inflow(MessageSnapshotTaker.catchException(
                        finalId,
                        finalSoFar,
                        new PathConflictException(conflictCode, path, tempPath)));
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a reuse message when the file at the path already exists, unless a re-download is forced.
     */
    public static boolean checkFileExists(final int finalId,
                                          String path,
                                          boolean forceReDownload,
                                          boolean batch) {
        // Forcing a re-download skips the existence check entirely, even when the file is present.
        if (forceReDownload) return false;

        if (path != null) {
            File targetFile = new File(path);
            // Only the final path is checked; an existing file is announced as reusable, with the
            // batch flag passed along, and the caller gets true.
            if (targetFile.exists()) {
                MessageSnapshotFlow.getImpl().inflow(MessageSnapshotTaker.catchCanReusedOldFile(finalId, targetFile, batch));
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a warning message when the monitor reports the model as running.
     */
    public static boolean checkModelConflict(final int finalId,
                                             FileDownloadModel model,
                                             IThreadPoolMonitor conflictChecker,
                                             boolean batch) {
        // If the monitor reports this model as downloading, a warning carrying the model's current
        // so-far and total values is posted instead of an error.
        if (conflictChecker.isDownloading(model)) {
            MessageSnapshotFlow.getImpl().inflow(MessageSnapshotTaker.catchWarn(
                    finalId, model.getSoFar(), model.getTotal(), batch));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens a connection for a URL; creation may fail with IOException.
     */
    public interface ConnectionCreator {
        FileDownloadConnection create(String url) throws IOException;
    }

    public interface DatabaseCustomMaker {
        FileDownloadDatabase customMake();
    }

    /**
     * supportSeek reports whether created streams can seek; create opens a stream for the given
     * file.
     */
    public interface OutputStreamCreator {
        boolean supportSeek();

        FileDownloadOutputStream create(File file) throws IOException;
    }

    public interface ConnectionCountAdapter {
        /**
         * Returns how many connections to use for one download, given its id, url, path and total
         * length.
         */
        int determineConnectionCount(int downloadId, String url, String path, long totalLength);
    }

    /**
     * generateId derives an id from url, path and the directory flag; transOldId converts an
     * existing id using the same inputs.
     */
    public interface IdGenerator {
        int generateId(String url, String path, boolean pathAsDirectory);

        int transOldId(int oldId, String url, String path, boolean pathAsDirectory);
    }
}
