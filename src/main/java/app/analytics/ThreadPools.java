/*
 * Builds one shared executor for background work at class load, sized from the CPU count and
 * backed by an unbounded LinkedBlockingQueue. Threads come from NamedThreadFactory, which names
 * them and makes them non-daemon with normal priority. Tasks the executor rejects are run on a
 * newly created cached thread pool instead.
 */
package app.analytics;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Guards against a nonpositive processor count so the pool sizes below stay valid.
     */
    public static final int safeCpuCount = (cpuCount <= 0 ? 1 : cpuCount);
    
    /**
     * Example: 8 CPUs give min(7, 6) = 6, so core 12 and max 25; 1 CPU gives min(0, 6) = 0, raised
     * to 2, so core 4 and max 9.
     */
    public static final int corePoolSize = 2 * Math.max(2, Math.min(safeCpuCount - 1, 6));
    public static final int maxPoolSize = 2 * corePoolSize + 1;
    
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    public static final NamedThreadFactory threadFactory = new NamedThreadFactory("TTDefaultExecutors");
    public static final RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable command, ThreadPoolExecutor executor) {
            Executors.newCachedThreadPool().execute(command);
        }
    };
    
    public static ExecutorService executorService;
    
    static {
        ThreadPoolExecutor executor = new TtThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            30L,
            TimeUnit.SECONDS,
            workQueue,
            threadFactory,
            rejectionHandler
        );
        executorService = executor;
        // Core threads also exit after 30 seconds idle, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }
    
    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared across all factories, so each factory gets its own pool number in its name
         * prefix.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;
        
        public NamedThreadFactory(String prefix) {
            SecurityManager sm = System.getSecurityManager();
            this.group = (sm != null) ? sm.getThreadGroup()
                                      : Thread.currentThread().getThreadGroup();
            // Example: if this is the first factory created, threads are named
            // "TTDefaultExecutors-1-Thread-1", then "-Thread-2", and so on.
            this.namePrefix = prefix + "-" + poolNumber.getAndIncrement() + "-Thread-";
        }
        
        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 leaves the choice to the JVM.
            Thread t = new Thread(
                this.group,
                r,
                this.namePrefix + threadNumber.getAndIncrement(),
                0L
            );
            // A new Thread inherits its daemon status and priority from the creating thread, so
            // both are reset here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
