/*
 * A ThreadPoolExecutor subclass that adds nothing and passes every constructor argument straight
 * to the superclass.
 */
package app.analytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The SDK's shared pool type; behaves as a plain ThreadPoolExecutor.
 */
public class TtThreadPoolExecutor extends ThreadPoolExecutor {
    public TtThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                RejectedExecutionHandler handler) {
        // Only the full constructor exists, so callers must supply the queue, thread factory and
        // rejection handler.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
}
