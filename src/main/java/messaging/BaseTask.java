package messaging;

import com.liulishuo.filedownloader.message.MessageSnapshot;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;

/**
 * Posts download state snapshots into FileDownloader's message flow, which hands them to the
 * receiver FileDownloader installed.
 */
public final class BaseTask {

    private static final BaseTask INSTANCE = new BaseTask();

    private BaseTask() {
    }

    public static BaseTask getInstance() {
        return INSTANCE;
    }

    public void post(MessageSnapshot snapshot) {
        MessageSnapshotFlow.getImpl().inflow(snapshot);
    }
}
