/*
 * Makes a thumbnail in the background: the caller sets the source path and thumbnail path with the
 * fluent with-methods before running the task. run decodes the source scaled down toward 480 by
 * 800, rotates it by the angle ImageUtil reads from the file, and writes the result as a JPEG to
 * the thumbnail path. run returns null in every case. A missing or empty source path, or a source
 * that cannot be decoded, writes nothing and reports no error.
 */
package com.braratia.votesdk.service.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.android.lzdevstructrue.utilUi.SafeAsyncTask;
import com.braratia.votesdk.utils.ImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class HandleImageTask extends SafeAsyncTask<Object, Integer, Object> {
    private String filePath;
    /**头像缩略图路径*/
    private String thumbPath;
    
    
    @Override
    protected Object run(Object... params) {
        // An empty path or missing file skips all work silently.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                this.compressedBitmap(filePath, thumbPath, 480, 800);
            }
        }
        return null;
    }
    
    public HandleImageTask withFilePath(String path) {
        this.filePath = path;
        return this;
    }
    
    public HandleImageTask withThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
        return this;
    }
    
    /** 按比例压缩图片不压缩文件大小 */
    private void compressedBitmap(String filepath, String savePath, int width, int height) {
        int degree = ImageUtil.readPictureDegree(filepath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills in the image's width and height without loading pixels, so
        // the sample size can be chosen from the real size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Must be reset before the second decode, or no bitmap would be returned.
        options.inJustDecodeBounds = false;
        options.inSampleSize = ImageUtil.calculateInSampleSize(options, width, height);
        Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
        // decodeFile returns null for a file it cannot read as an image; then nothing is written.
        if (bitmap != null) {
            Matrix nMatrix = new Matrix();
            nMatrix.postRotate(degree);
            Bitmap nBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), nMatrix, true);
            //圖片路徑
            File file = new File(savePath);
            
            // Creates any missing folders. An existing file at savePath is overwritten.
            file.getParentFile().mkdirs();
            FileOutputStream stream = null;
            try {
                stream = new FileOutputStream(file);
                // Quality 100 keeps JPEG loss as low as possible, so only the pixel size is
                // reduced.
                nBitmap.compress(format, 100, stream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Flushing and closing in finally frees the file even when compress throws; errors
                // are only printed.
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            nBitmap.recycle();
        }
    }
}
