/*
 * Writes a bitmap or raw bytes to a file and returns that file's path, or an empty string when
 * writing fails. The bitmap overloads encode the bitmap to JPEG at quality 100 through
 * bitmapToBytes and pass the bytes on. The byte-array overload creates the directory when it is
 * missing and falls back to a folder on external storage when no path is given.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 作用：写文件
 */
public class FileUtil {

    /**
     * 作用：保存文件
     */
    public static String saveFile(Context c, String fileName, final Bitmap bitmap) {
        // The empty path makes the byte-array overload use its default folder.
        return saveFile(c, "", fileName, bitmap);
    }

    /**
     * 作用：保存文件
     */
    public static String saveFile(Context c, String filePath, String fileName, final Bitmap bitmap) {

        // A null bitmap turns into null bytes here. The write then throws, so the caller gets an
        // empty string.
        byte[] bytes = bitmapToBytes(bitmap);
        return saveFile(c, filePath, fileName, bytes);
    }

    /**
     * 作用：将图片转成二进制数组
     */
    public static byte[] bitmapToBytes(Bitmap bm) {
        if (bm == null) {
            return null;
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 100 drops any alpha channel and is lossy, whatever format the bitmap
            // came from.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            return baos.toByteArray();
        }
    }

    /**
     * 作用：保存文件，失败时返回空字符串
     */
    public static String saveFile(Context c, String filePath, String fileName, final byte[] bytes) {
        FileOutputStream fos = null;
        try {
            // 定义格式
            String format = "";

            // Null or blank path falls back to the raldenorUser folder under external storage.
            if (filePath == null || filePath.trim().length() == 0) {
                filePath = Environment.getExternalStorageDirectory() + "/raldenorUser//";
            }
            // 创建目录
            File file = new File(filePath);
            if (!file.exists()) {
                // The result of mkdirs is not checked. If the directory cannot be created, opening
                // the stream throws and the method returns an empty string.
                file.mkdirs();
            }
            // 创建文件
            File file2 = new File(filePath, fileName + format);
            // The path is taken before writing. It is returned only when the write succeeds.
            String picPath = file2.getPath();
            fos = new FileOutputStream(new File(filePath, fileName + format));
            // 写入文件
            fos.write(bytes);

            return picPath;
        } catch (Exception e) {
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // A return in finally overrides the earlier one, so a failure while closing
                    // turns a successful path into an empty string.
                    return "";
                }
            }
        }
    }
}
