/*
 * Performs one blocking HTTP request with HttpURLConnection, streams the body into a side file,
 * then swaps that file into place. Start, progress, completion or failure is reported through
 * Callback. The volatile stopped flag, set from any thread by stop, is checked before each report
 * and between buffer reads, so a stop ends the loop and silences the task. The finally block then
 * disconnects and deletes any leftover part file.
 */
package downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP download of {@code url} into the file {@code path}. The body goes to "path.part" first
 * and replaces the target only when complete. Runs on the engine's thread.
 */
public class DownloadTask {

    /** Told from the download thread; a stopped task reports nothing more. */
    public interface Callback {
        void onStart(DownloadTask task, int totalBytes, int downloadedBytes);

        void onProgress(DownloadTask task, int downloaded, int total);

        void onComplete(DownloadTask task);

        void onFailed(DownloadTask task, Throwable e);
    }

    private final String url;
    private final String path;
    /**
     * volatile so that a stop called on another thread is seen by the download loop.
     */
    private volatile boolean stopped;

    public DownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }

    void run(Callback callback) {
        File target = new File(path);
        File part = new File(path + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(30_000);
            // Reading the code sends the request. Codes outside 200–299 become an IOException that
            // reaches onFailed.
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // This is -1 when the server gives no length. In that case no progress is reported and
            // the final length check is skipped.
            int total = connection.getContentLength();
            File dir = target.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // Checked before onStart, so a task stopped during connecting never reports at all.
            if (stopped) return;
            callback.onStart(this, total, 0);
            int done = 0;
            int reportedPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (stopped) return;
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress needs a known length; it is reported once per whole percent.
                    int percent = total > 0 ? (int) (done * 100L / total) : -1;
                    // Example: with a total of 200000, the first 8192 bytes give 4% and are
                    // reported, and later reads that stay at 4% are not. An unknown length keeps
                    // the percent at -1, equal to the start value.
                    if (percent != reportedPercent) {
                        reportedPercent = percent;
                        callback.onProgress(this, done, total);
                    }
                }
            }
            // A body that ends early is a failure, so a truncated file never replaces the target.
            if (total > 0 && done != total) {
                throw new IOException("got " + done + " of " + total + " bytes from " + url);
            }
            if (stopped) return;
            // && binds before ||, so if an existing target cannot be deleted the rename is not
            // tried. Either failure throws.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            callback.onComplete(this);
        } catch (Throwable e) {
            if (!stopped) callback.onFailed(this, e);
        } finally {
            if (connection != null) connection.disconnect();
            // Removes the partial file after a stop or failure. After a successful rename it no
            // longer exists.
            if (part.exists()) part.delete();
        }
    }
}
