package com.yy.util.file;

import android.content.Context;
import android.os.Environment;

import com.yy.BaseApplication;
import com.yy.util.date.DateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 文件工具类. The app's files live under its own storage: the external app-specific directories
 * when external storage is mounted, the internal ones otherwise.
 */
public class FileUtils {

    private static final String LOG_FILE_NAME = "log.txt";

    /** 外部存储是否可用 */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 缓存目录, made if missing */
    public static File getDiskCacheDir(Context context) {
        File dir = null;
        if (checkSDCard()) {
            // getExternalCacheDir can still return null while mounted; the internal directory is
            // used then.
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The result is ignored; mkdirs returns false when the directory already exists.
        dir.mkdirs();
        return dir;
    }

    /** 应用文件根目录, made if missing */
    public static File getRootDir(Context context) {
        File dir = null;
        if (checkSDCard()) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir;
    }

    /** Makes the cache and root directories at start. */
    public static void initCacheFile(Context context) {
        getDiskCacheDir(context);
        getRootDir(context);
    }

    /**
     * The path of the file in dir whose name is name (a leading "/" allowed) with or without an
     * extension, e.g. "/chatBgImg" finds chatBgImg.jpg; null when there is none.
     */
    public static String findFilePath(String dir, String name) {
        if (dir == null || name == null) {
            return null;
        }
        // A leading "/" is dropped so name can be written as a path segment.
        String baseName = name.startsWith("/") ? name.substring(1) : name;
        // listFiles gives null when dir is missing or not a directory.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                // Matching on name plus "." keeps "chatBgImg" from matching "chatBgImg2.jpg". When
                // several files match, the first in listing order wins, and that order is not
                // fixed.
                if (file.isFile() && (fileName.equals(baseName) || fileName.startsWith(baseName + "."))) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /** True if the file is gone afterwards (deleted, or there was none). */
    public static boolean deleteFile(String path) {
        if (path == null) {
            // null counts as nothing to delete.
            return true;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }

    public static boolean rename(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    /** 扩展名 without the dot ("a/b.JPG" gives "JPG"), "" when there is none. */
    public static String getFileExtName(String path) {
        String name = getFileName(path);
        int index = name.lastIndexOf('.');
        // Only the last segment is searched, so "a.b/c" gives "" and ".nomedia" gives "nomedia".
        return index >= 0 ? name.substring(index + 1) : "";
    }

    /** The last segment of a path or URL, without a query. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // With no "/", lastIndexOf gives -1 and the whole string is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Bytes free for this app on the partition of path. */
    public static long getUsableSpace(File path) {
        return path.getUsableSpace();
    }

    /** 文件大小: 512B, 1.5KB, 2.25MB, 1.02GB */
    public static String formatSize(long size) {
        // Up to two decimals with trailing zeros dropped: 1536 gives "1.5KB".
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** Appends a timestamped line to log.txt in the cache directory (debug trace). */
    public static void writeFileSdcard(String message) {
        File file = new File(getDiskCacheDir(BaseApplication.getInstance()), LOG_FILE_NAME);
        FileWriter writer = null;
        try {
            // true appends instead of overwriting.
            writer = new FileWriter(file, true);
            writer.write(DateUtils.getNowDateFormat("yyyy-MM-dd HH:mm:ss") + " " + message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
