package com.gu8.hjttk.download.breakdownload;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads LoadInfo.url into LoadInfo.target (a directory gets the url's file name). When the
 * server accepts ranges the rest of the file, from DownLoadInfos.current on, is split into
 * thread_size ranged requests; otherwise it is fetched whole from the start. download() blocks until
 * the file is done, paused through isPause, or failed (it then throws).
 */
public class DownloadService {
    private static final OkHttpClient client = new OkHttpClient();

    public volatile boolean isPause;
    private final LoadInfo loadInfo;
    private final DownLoadInfos infos;
    private final File file;
    private volatile Exception failure;

    public DownloadService(LoadInfo loadInfo, DownLoadInfos infos) {
        this.loadInfo = loadInfo;
        this.infos = infos;
        File target = new File(loadInfo.getTarget());
        file = target.isDirectory() ? new File(target, Uri.parse(loadInfo.getUrl()).getLastPathSegment()) : target;
    }

    public void download(DownloadListener listener) throws Exception {
        Response head = client.newCall(new Request.Builder().url(loadInfo.getUrl()).head().build()).execute();
        head.close();
        if (!head.isSuccessful()) {
            throw new IOException("HTTP " + head.code() + " " + loadInfo.getUrl());
        }
        String length = head.header("Content-Length");
        long total = length == null ? -1 : Long.parseLong(length);
        boolean ranges = total > 0 && "bytes".equals(head.header("Accept-Ranges"));
        // A resume needs the same file on disk and on the server; anything else starts over.
        long start = ranges && file.exists() && infos.getTotal() == total ? infos.getCurrent() : 0;
        if (start == 0) {
            file.delete();
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        infos.setTotal(total);
        int n = ranges ? Math.max(1, loadInfo.getThread_size()) : 1;
        long size = ranges ? (total - start + n - 1) / n : 0;
        final long[] from = new long[n];
        final long[] to = new long[n];
        final long[] done = new long[n];
        Thread[] threads = new Thread[n];
        for (int i = 0; i < n; i++) {
            from[i] = start + i * size;
            to[i] = ranges ? Math.min(total, from[i] + size) - 1 : -1;
            final int k = i;
            threads[i] = new Thread() {
                @Override
                public void run() {
                    part(from[k], to[k], done, k);
                }
            };
            threads[i].start();
        }
        // Progress every 500 ms until every part has stopped.
        for (Thread thread : threads) {
            while (thread.isAlive()) {
                thread.join(500);
                if (thread.isAlive()) {
                    infos.setCurrent(start + sum(done));
                    listener.download(infos);
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
        if (isPause) {
            // Only the bytes before the first unfinished part count, so a resume has no holes.
            long current = start;
            for (int i = 0; i < n; i++) {
                current += done[i];
                if (from[i] + done[i] <= to[i]) {
                    break;
                }
            }
            infos.setCurrent(current);
            infos.setState(DownloadState.Pause);
            DownLoadUtils.getInstance().saveDownloadingInfo(infos);
            return;
        }
        infos.setCurrent(start + sum(done));
        infos.setTotal(infos.getCurrent());
        infos.setState(DownloadState.Finish);
        DownLoadUtils.getInstance().saveDownloadFinish(infos);
        listener.download(infos);
        listener.success(infos);
    }

    /**
     * Writes bytes from..to (to -1: the whole body) at their place in the file.
     */
    private void part(long from, long to, long[] done, int k) {
        if (to >= 0 && from > to) {
            return;
        }
        Request.Builder builder = new Request.Builder().url(loadInfo.getUrl());
        if (to >= 0) {
            builder.header("Range", "bytes=" + from + "-" + to);
        }
        try (Response response = client.newCall(builder.build()).execute();
             RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            if (!response.isSuccessful() || (to >= 0 && response.code() != 206)) {
                throw new IOException("HTTP " + response.code() + " " + loadInfo.getUrl());
            }
            out.seek(from);
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            int len;
            while (!isPause && failure == null && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done[k] += len;
            }
        } catch (Exception e) {
            failure = e;
        }
    }

    private static long sum(long[] values) {
        long sum = 0;
        for (long value : values) {
            sum += value;
        }
        return sum;
    }
}
