/*
 * Holds one shared cached thread pool; start must run before getExecutor returns non-null, and
 * shutdown does nothing if start never ran.
 */
package io.quaredor.vouchers.domain.common.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PluginExecutor {
    public static final PluginExecutor INSTANCE = new PluginExecutor();

    private ExecutorService executor;

    public void start() {
        this.executor = Executors.newCachedThreadPool();
    }

    public void shutdown() {
        if (this.executor == null) {
            return;
        }

        // Already submitted tasks may finish, but no new ones are accepted.
        this.executor.shutdown();
    }

    public ExecutorService getExecutor() {
        return this.executor;
    }
}
