package resolver;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;

/**
 * FileDownloader's connection to a resolved url under the name filedownloader.util.DownloadUtils
 * uses.
 */
public interface ResolvedPath extends FileDownloadConnection {
}
