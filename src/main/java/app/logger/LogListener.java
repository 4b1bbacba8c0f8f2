package app.logger;

/**
 * 日志监听器
 *
 */
public interface LogListener {

    /**
     * on event arrived
     *
     * @param event 事件
     */
    void onLog(LogEvent event);
}
