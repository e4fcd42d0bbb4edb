package com.evsaza.jsoul.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import downloader.DownloadEngine;
import downloader.DownloadTask;

/** Downloads files through {@link DownloadEngine} and tells its listener on the main thread. */
public class DownloadManager {

    public interface OnDownloadListener {
        void onDownloadStart(DownloadTask task, int totalBytes, int downloadedBytes);

        void onDownloadProgress(DownloadTask task, int downloaded, int total);

        void onDownloadComplete(DownloadTask task);

        void onDownloadFailed(DownloadTask task, Throwable e);

        void onMultiTaskDownloadComplete(List<String> paths);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnDownloadListener listener;

    /** Targets are absolute paths, so the context is not needed. */
    public DownloadManager(Context context) {
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /** Downloads {@code url} to the file {@code targetPath}, replacing it when complete. */
    public void download(String url, String targetPath) {
        DownloadEngine.getInstance().start(new DownloadTask(url, targetPath), new DownloadTask.Callback() {
            @Override
            public void onStart(DownloadTask task, int totalBytes, int downloadedBytes) {
                post(task, l -> l.onDownloadStart(task, totalBytes, downloadedBytes));
            }

            @Override
            public void onProgress(DownloadTask task, int downloaded, int total) {
                post(task, l -> l.onDownloadProgress(task, downloaded, total));
            }

            @Override
            public void onComplete(DownloadTask task) {
                post(task, l -> l.onDownloadComplete(task));
            }

            @Override
            public void onFailed(DownloadTask task, Throwable e) {
                post(task, l -> l.onDownloadFailed(task, e));
            }
        });
    }

    private interface Event {
        void send(OnDownloadListener listener);
    }

    private void post(DownloadTask task, Event event) {
        mainHandler.post(() -> {
            // A task stopped after the event left its thread stays silent.
            if (listener != null && !task.isStopped()) event.send(listener);
        });
    }
}
