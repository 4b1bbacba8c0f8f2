package stream;

import com.liulishuo.filedownloader.stream.FileDownloadOutputStream;

/**
 * FileDownloader's output stream for a target file under the name filedownloader.util.DownloadUtils
 * uses.
 */
public interface FileStream extends FileDownloadOutputStream {
}
