/*
 * Image helpers. A lazily created shared instance converts an image file to a grayscale JPEG and
 * frees the bitmap behind an ImageView, and a static method reads a file and returns its Base64
 * text. The grayscale conversion first decodes only the image bounds to size the output. It then
 * decodes the image at half scale and draws it, stretched back to full size, through a
 * zero-saturation color filter.
 */
package android.slcore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {
    private static ImgUtils imgutils = null;

    /**
     * The instance is created on the first call, and later calls return the same object.
     */
    public static ImgUtils getInstance() {
        if (imgutils == null) {
            imgutils = new ImgUtils();
        }
        return imgutils;
    }

    /**
     * 图片灰度化
     * @param originIN  原完整路径
     * @param goalIN 目标完整路径
     */
    public void toGrayImage(String originIN, String goalIN) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originIN, options); // 此时返回的bitmap为null
            // inSampleSize 2 applies only to the second decode. An 800×600 source decodes to
            // 400×300 and is then drawn scaled into the 800×600 bitmap sized from the first pass.
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            Bitmap bmp = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888); // 这个参数设置为宽╳高，设置即可
            Canvas cv = new Canvas(bmp);
            Paint paint = new Paint(); // 建立画笔
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 removes all color and leaves only luminance.
            cm.setSaturation(0); // 设置饱和度
            paint.setColorFilter(new ColorMatrixColorFilter(cm));

            Bitmap temp = BitmapFactory.decodeFile(originIN, options);

            // 通过这个方法将灰度bitmap画到bmp
            cv.drawBitmap(temp, null, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), paint);
            File targetFile = new File(goalIN);
            // 目标路径不存在，创建
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            FileOutputStream fosT = new FileOutputStream(targetFile);
            // Saves at JPEG quality 90, so the output is JPEG whatever the source format.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fosT);
            fosT.flush();
            fosT.close();

            temp.recycle();
            bmp.recycle();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 释放Bitmap占用的空间   
     */
    public void RecycleBitmap(ImageView imgv) {
        if (imgv == null) return;

        try {
            Drawable d = imgv.getDrawable();
            if (d != null && d instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) d).getBitmap();
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                }
            }
            // Clearing the image after recycling keeps the view from drawing a recycled bitmap.
            imgv.setImageBitmap(null);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 将图片转换为Base64字符串     
     * @param path 图片完整路径
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        FileInputStream is = null;
        byte[] data = null;
        String strResult = null;
        // The whole file is read into one array sized by available(), then Base64 encoded.
        // NO_CLOSE does not include NO_WRAP, so the text carries line breaks every 76 characters.
        try {
            is = new FileInputStream(path);
            // 创建一个字符流大小的数组。
            data = new byte[is.available()];
            // 写入数组
            is.read(data);
            // 进行Base64编码
            strResult = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null for an empty path or when reading fails.
        return strResult;
    }
}
