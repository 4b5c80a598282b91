/*
 * Executor backing the background jobs. It has 3 core threads and an unbounded queue, so extra
 * tasks wait in the queue instead of starting threads beyond the core.
 */
package ie.welvitec.welvitec_android.rx;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread pool that runs the background jobs of {@link RxExecutor}.
 */
public class JobExecutor implements Executor {

    private final ThreadPoolExecutor threadPoolExecutor;

    public JobExecutor() {
        threadPoolExecutor = new ThreadPoolExecutor(3, 5, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new JobThreadFactory());
    }

    @Override
    public void execute(Runnable runnable) {
        threadPoolExecutor.execute(runnable);
    }

    private static class JobThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are named android_0, android_1 and so on, counted per factory instance.
            return new Thread(runnable, "android_" + counter.getAndIncrement());
        }
    }
}
