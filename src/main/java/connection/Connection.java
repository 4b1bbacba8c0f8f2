package connection;

import com.liulishuo.filedownloader.database.FileDownloadDatabase;

/**
 * FileDownloader's task database under the name filedownloader.util.DownloadUtils uses.
 */
public interface Connection extends FileDownloadDatabase {
}
