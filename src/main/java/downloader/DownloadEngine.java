package downloader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs download tasks one after another on a background thread. */
public final class DownloadEngine {

    private static final DownloadEngine INSTANCE = new DownloadEngine();

    public static DownloadEngine getInstance() {
        return INSTANCE;
    }

    private final List<DownloadTask> tasks = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "download");
        thread.setDaemon(true);
        return thread;
    });

    private DownloadEngine() {
    }

    public void start(DownloadTask task, DownloadTask.Callback callback) {
        tasks.add(task);
        executor.execute(() -> {
            // A task stopped or cleared while it waited is not run.
            if (!tasks.contains(task) || task.isStopped()) return;
            try {
                task.run(callback);
            } finally {
                tasks.remove(task);
            }
        });
    }

    /** Stops the running download and every waiting one; none of them reports again. */
    public void stopAll() {
        for (DownloadTask task : tasks) {
            task.stop();
        }
    }

    /** Forgets every task, so waiting ones never run. */
    public void clearAll() {
        tasks.clear();
    }
}
