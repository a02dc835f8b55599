package com.braratia.votesdk.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Static helpers for files on Android storage. They classify a path as video or image by its
 * extension, check whether external storage is mounted, choose a root path, delete files or folder
 * trees, and find a video's length in seconds. Both type checks run through getExtension. Both
 * delete helpers act only while external storage is mounted.
 */
public class FileUtils {
    // 视频格式
    private static String[] VIDEO_MIME = { ".m4u", ".m4v", ".mov", ".3gp",
            ".mp4", ".mpe", ".mpeg", ".mpg", ".mpg4", ".3gpp", ".rm", ".avi" };
    // 图片格式
    private static String[] IMAGE_MIME = { ".bmp", ".jpg", ".png", ".gif",
            ".jpeg", ".icon", ".tiff", ".tif" };

    // 文件类型为视频
    public static boolean isVideo(String path) {
        // The extension keeps its leading dot and is lower-cased, so "clip.MP4" yields ".mp4" and
        // matches. A path without a dot yields "" and matches nothing.
        String mime = FileUtils.getExtension(path);
        for (String m : VIDEO_MIME) {
            if (m.equals(mime))
                return true;
        }
        return false;
    }

    // 文件类型为图片
    public static boolean isImage(String path) {
        String mime = FileUtils.getExtension(path);
        for (String m : IMAGE_MIME) {
            if (m.equals(mime))
                return true;
        }
        return false;
    }

    /**
     * 获取文件结尾的名称
     * @param uri
     * @return
     */
    public static String getExtension(String uri) {
        if (uri == null) {
            return "";
        }
        // The last dot anywhere in the string is used, so "a.b/c.JPG" gives ".jpg".
        int dot = uri.lastIndexOf(".");
        if (dot >= 0) {
            return uri.substring(dot).toLowerCase(Locale.getDefault());
        } else {
            return "";
        }

    }

    /**
     * 判断SD卡
     * @return
     */
    public static boolean hasSDCard() {
        String status = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only or removed card gives false.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return true;
    }

    /**
     * 获取文件根路径
     * @return
     */
    public static String getRootFilePath() {
        if (hasSDCard()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/";// filePath:/sdcard/
        } else {
            return Environment.getDataDirectory().getAbsolutePath() + "/data/";
        }
    }


    /**
     * 删除文件，或删除文件夹下的文件（空文件夹直接删除）
     * @param delFile
     * @return
     */
    public static boolean DeleteFile(File delFile) {
        // If external storage is not mounted, nothing is deleted and false is returned, wherever
        // the file actually lives.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (delFile.isFile()) {
                return delFile.delete();
            }
            if (delFile.isDirectory()) {
                File[] childFiles = delFile.listFiles();
                // An empty directory, or one whose listing returns null, is deleted and reported
                // as true without checking the delete result.
                if (childFiles == null || childFiles.length == 0) {
                    delFile.delete();
                    return true;
                }

                // Only direct child files are removed here. Subdirectories and the directory
                // itself remain, and false is returned even when every child file was deleted.
                for (File childFile : childFiles) {
                    if (childFile.isFile()) {
                        childFile.delete();
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 删除文件夹文件和目录
     * @param delFile
     * @return
     */
    public static boolean deleteFileAndDirectory(File delFile) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (delFile.isFile()) {
                delFile.delete();
                return true;
            }

            if (delFile.isDirectory()) {
                File[] childFiles = delFile.listFiles();
                if (childFiles == null || childFiles.length == 0) {
                    delFile.delete();
                    return true;
                }

                // Children are deleted depth-first before the directory itself, because
                // File.delete cannot remove a directory that still has entries.
                for (int i = 0; i < childFiles.length; i++) {
                    deleteFileAndDirectory(childFiles[i]);
                }
                delFile.delete();
                return true;
            }
            // A path that is neither a file nor a directory, such as one that does not exist,
            // still returns true.
            return true;
        }
        return false;
    }

    /**
     * 判断文件是否存在
     * @param filePath
     * @return
     */
    public static boolean isFileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists();
    }


    /**
     * 获取视频长度
     * @param context
     * @param filepath
     * @return
     */
    public static int getFileDuration(Context context, String filepath) {
        // An empty path returns 0, the only result below 1.
        if (TextUtils.isEmpty(filepath)) {
            return 0;
        }

        // The negative start value marks "not found", so a query with no matching row falls
        // through to the MediaPlayer check below.
        int duration = -5;
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.MediaColumns.DURATION },
                MediaStore.MediaColumns.DATA + "=?", new String[] { filepath },
                null);

        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    duration = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // When MediaStore gives no positive duration, MediaPlayer prepares the file to read it
        // instead, and the player is released afterwards either way.
        if (duration <= 0) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(context, Uri.parse(filepath));
                mp.prepare();
                duration = mp.getDuration();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mp.release();
            }

        }

        // Milliseconds become whole seconds, rounded down, with a floor of 1. For example, 2500 ms
        // gives 2 and 400 ms gives 1, and if both lookups fail the starting -5 also ends as 1.
        duration = duration / 1000;
        if (duration < 1) {
            duration = 1;
        }
        return duration;
    }

}
