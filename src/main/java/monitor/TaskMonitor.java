package monitor;

import com.liulishuo.filedownloader.model.FileDownloadModel;

/**
 * Answers which download tasks are running (FileDownloader's thread-pool monitor role).
 */
public interface TaskMonitor {

    /**
     * The id of another running task that writes to the same path, or 0 when there is none.
     */
    int findConflictingTaskId(String path, int excludeId);

    boolean isRunning(FileDownloadModel model);
}
