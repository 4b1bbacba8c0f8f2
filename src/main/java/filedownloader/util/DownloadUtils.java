package filedownloader.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.liulishuo.filedownloader.exception.PathConflictException;
import com.liulishuo.filedownloader.message.MessageSnapshotTaker;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.io.File;
import java.io.IOException;

import connection.Connection;

import messaging.BaseTask;

import monitor.TaskMonitor;

import resolver.ResolvedPath;

import stream.FileStream;

public class DownloadUtils {
    /**
     * The lint warning is suppressed; any Context stored here stays reachable for the life of the
     * process.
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
                                            TaskMonitor conflictChecker) {
        // Both paths are needed for the check; if either is null, no conflict is reported and
        // conflictChecker is never used.
        if (tempPath != null && path != null) {
            int conflictCode = conflictChecker.findConflictingTaskId(path, finalId);
            // Any nonzero result counts as a conflict and is passed into the exception.
            if (conflictCode != 0) {
                BaseTask.getInstance().post(MessageSnapshotTaker.catchException(
                        finalId,
                        finalSoFar,
                        new PathConflictException(conflictCode, path, tempPath)));
                // True means the error message has already been posted for this id.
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
        // Checked before any file access, so a forced re-download never touches the disk here.
        if (forceReDownload) return false;

        // A null path skips the check and reports no existing file.
        if (path != null) {
            File targetFile = new File(path);
            if (targetFile.exists()) {
                // batch is passed through unchanged into the message.
                BaseTask.getInstance().post(MessageSnapshotTaker.catchCanReusedOldFile(finalId, targetFile, batch));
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
                                             TaskMonitor conflictChecker,
                                             boolean batch) {
        // conflictChecker must be non-null; the model's values are read only when it is reported
        // running.
        if (conflictChecker.isRunning(model)) {
            BaseTask.getInstance().post(MessageSnapshotTaker.catchWarn(
                    finalId, model.getSoFar(), model.getTotal(), batch));
            return true;
        } else {
            return false;
        }
    }

    public interface PathResolver {
        ResolvedPath resolvePath(String url) throws IOException;
    }

    public interface ConnectionProvider {
        Connection createConnection();
    }

    public interface FileInspector {
        boolean isValid();

        FileStream openStream(File file) throws IOException;
    }

    public interface DownloadProgressListener {
        int onProgress(int downloadId, String url, String targetPath, long totalBytes);
    }

    public interface PathConflictChecker {
        int checkConflict(String currentPath, String targetPath, boolean isTaskTarget);

        int checkConflictById(int checkingId, String currentPath, String targetPath, boolean isTaskTarget);
    }
}
