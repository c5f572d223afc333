/*
 * Wraps java.io file checks, directory creation, deletion and single-file zipping, and copy is the
 * shared byte pump that HttpUtil also uses. Most methods report failure through their return
 * value; copy throws instead.
 */
package com.belmeno.tgpatask.transceivertool.util;

import android.content.Context;

import com.belmeno.tgpatask.transceivertool.constant.ConfigConsts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil {
    public static boolean checkFileExsits(String path) {
        return new File(path).exists();
    }

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static boolean createDirs(String path) {
        File dir = new File(path);
        // True when the directory already exists or was created with its parents; false if the
        // path names a regular file or creation fails.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /** The app's files directory on external storage. */
    public static String getExFileDir(Context context) {
        return context.getExternalFilesDir(null).getAbsolutePath();
    }

    /** Writes the file srcPath into a new zip at zipPath, as one entry named after the file. */
    public static boolean compress(String srcPath, String zipPath) {
        File src = new File(srcPath);
        try (InputStream in = new FileInputStream(src);
             ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            // The entry carries only the file's own name without its directories, so a/b/c.log is
            // stored as c.log.
            zip.putNextEntry(new ZipEntry(src.getName()));
            copy(in, zip);
            // The entry is closed before the try closes the zip, which then writes the zip's
            // central directory.
            zip.closeEntry();
            return true;
        } catch (IOException e) {
            LogUtil.e(ConfigConsts.LOG_TAG, e.toString());
            return false;
        }
    }

    /**
     * Copies until read reports end of stream; neither stream is closed, so callers keep
     * ownership.
     */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
