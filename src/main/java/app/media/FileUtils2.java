/*
 * File helpers for audio output. prepareOutput decides per format whether a WAV header must be
 * written first, and getCacheDirectory resolves and creates an "msclib" folder once.
 * copyMemoryFile removes the target, creates its parent folders with ensureParentDirs, then
 * streams a MemoryFile to disk in 64 KiB chunks.
 */
package app.media;

import android.content.Context;
import android.os.MemoryFile;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils2 {


    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists())
            file.delete();
    }

    /**
     * Creates a WavWriter for the file at the given sample rate, writes its header and closes it;
     * an IOException is logged and gives false.
     */
    public static boolean encodeWav(String wavname, int rate) {
        File wavfile = new File(wavname);
        try {
            WavWriter wavWriter = new WavWriter(wavfile, rate);
            wavWriter.writeHeader();
            wavWriter.close();
        } catch (IOException e) {
            Logger2.error(e);
            return false;
        }
        return true;
    }

    /**
     * Null, empty and "pcm" need no preparation; only "wav" writes anything. Matching is
     * case-sensitive, so "WAV" is logged as unsupported and gives false.
     */
    public static boolean prepareOutput(String format, String name, int rate) {
        if (TextUtils.isEmpty(format)) {
            return true;
        } else if ("pcm".equals(format)) {
            return true;
        } else if ("wav".equals(format)) {
            return encodeWav(name, rate);
        }
        Logger2.error("format not supported");
        return false;
    }

    /**
     * Empty until the first getCacheDirectory call, which stores the resolved path so later calls
     * return it directly.
     */
    public static String cacheDirectory = "";

    public static String getCacheDirectory(Context context) {
        if (!TextUtils.isEmpty(cacheDirectory))
            return cacheDirectory;
        String path2 = context.getFilesDir().getAbsolutePath();
        // A trailing slash is ensured so the folder name joins cleanly, for example ".../files"
        // becomes ".../files/msclib/".
        if (!path2.endsWith("/"))
            path2 += "/";
        path2 = path2 + "msclib/";
        File lib = new File(path2);
        if (!lib.exists())
            lib.mkdirs();
        cacheDirectory = path2;
        return cacheDirectory;
    }

    public static void ensureParentDirs(String path) {
        if (TextUtils.isEmpty(path))
            return;
        File dir = new File(path);
        // A path ending in "/" is created as a folder itself; otherwise only its parent folder is
        // created.
        if (!path.endsWith("/"))
            dir = dir.getParentFile();
        if (!dir.exists())
            dir.mkdirs();
    }

    public static boolean copyMemoryFile(MemoryFile memoryFile, long size, String path) {
        if (memoryFile == null || TextUtils.isEmpty(path))
            return false;
        boolean succ = true;
        FileOutputStream stream = null;
        try {

            // The old file is deleted before the stream opens, so a failed copy leaves no stale
            // content at the path.
            FileUtils2.deleteFile(path);
            FileUtils2.ensureParentDirs(path);
            stream = new FileOutputStream(path);

            byte[] buf = new byte[65536];
            // Copies in chunks of at most the buffer length: a size of 150000 is read as 65536,
            // 65536 and 18928 bytes, each from the current offset into the start of buf.
            for (int offset = 0; offset < size; ) {
                int num = (int) (size - offset);
                if (num > buf.length) num = buf.length;
                memoryFile.readBytes(buf, offset, 0, num);
                stream.write(buf, 0, num);
                offset += num;
            }
        } catch (Exception e) {
            Logger2.error(e);
            succ = false;
        } finally {
            if (stream != null) {
                try {
                    // Close failures are ignored, so they never change succ.
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
        return succ;
    }
}
