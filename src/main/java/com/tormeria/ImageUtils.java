/*
 * Fetches images and prepares them for display in four ways. downloadBitmap returns a sampled
 * bitmap cropped to a round-cornered square, and downloadToCache saves the full download to
 * ImageDiskCache's file for the URL and decodes it from there. loadCachedBitmap reads that file
 * without any network access, and blurBitmap applies a box blur. Network and file errors end in
 * null rather than an exception, and the downloads block the calling thread, which Android forbids
 * on the main thread.
 */
package com.tormeria;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talnotix.liaoliaoba.utils.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    public static Bitmap downloadBitmap(String url) {
        try {
            URL img_value = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) img_value
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // decodeStream writes the image's padding into rect, and nothing reads it afterwards.
            Rect rect = new Rect(1, 1, 1, 1);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 8 keeps every eighth pixel in each direction, so an 800x600 image
            // decodes to 100x75, about 1/64 of the memory.
            options.inSampleSize = 8;
            // decodeStream yields null for data it cannot decode, and toRoundBitmap passes that
            // null through.
            Bitmap map = BitmapFactory.decodeStream(is, rect, options);
            is.close();
            Logger.getInstance().log("image download finished." + url);
            map = toRoundBitmap(map);
            return map;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 从网络下载图片到缓存文件并加载
     */
    public static Bitmap downloadToCache(String url) {
        BufferedOutputStream out = null;
        InputStream is = null;
        try {
            URL img_value = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) img_value.openConnection();

            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            if (is == null) {
                return null;
            }
            out = null;

            // This is the same path loadCachedBitmap reads, so later calls for this URL can skip
            // the network.
            final File imgFile = ImageDiskCache.getFile(url);
            out = new BufferedOutputStream(new FileOutputStream(imgFile));

            final byte[] buffer = new byte[1024 * 512];
            for (int count = -1; (count = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            out.flush();
            out.close();
            // already closed, so the finally block must not close them again
            out = null;
            is.close();
            is = null;

            if (imgFile.exists()) {
                return BitmapUtil.decodeFile(imgFile.getAbsolutePath(), 16 * 1024);
            }
            return null;
        } catch (IOException e) {
            // the cache file was opened: drop what was written, so no cut-off image is loaded later
            if (out != null) {
                // out is non-null only between opening the cache file and closing it, so a failure
                // before the file is opened leaves any earlier cached copy in place.
                ImageDiskCache.getFile(url).delete();
            }
            return null;
        } finally {
            try {
                if (out != null) { out.flush(); out.close(); }
                if (is != null) {is.close();}
            } catch (IOException ex){
                return null;
            }
        }
    }

    public static Bitmap loadCachedBitmap(String url) {
        File file = ImageDiskCache.getFile(url);
        // Returns null when nothing has been cached for this URL.
        if (file.exists()) {
            return BitmapUtil.decodeFile(file.getAbsolutePath(), 16 * 1024);
        }
        return null;
    }


    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if(bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean isWide = (width > height);
        int l = isWide? width : height;
        // l is the longer side and w the shorter, and the output is a w by w square.
        int w = isWide? height : width;

        // ARGB_4444 uses 4 bits per channel, which is half the memory of ARGB_8888 at the cost of
        // colour depth.
        Bitmap output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        final int color = 0xffff0000;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, w);
        final RectF rectF = new RectF(rect);
        // The division is integer, so w = 100 gives a corner radius of 12.0.
        final float roundPx = w/8;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // The red only acts as a mask: SRC_IN keeps the source bitmap's pixels where the rounded
        // rectangle was drawn, so red never shows.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // The crop takes the centred square, so a 200x100 image (l = 200, w = 100) uses src
        // (50,0)-(150,100), and tall images are cropped top and bottom instead.
        Rect src = isWide ? new Rect((l-w)/2, 0, (l+w)/2, w) : new Rect(0, (l-w)/2, w, (l+w)/2);
        Rect dst = new Rect(0, 0, w, w);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * Blurs the bitmap: each pixel becomes the mean of the square of the given radius around it.
     * With canReuse the source's pixels are overwritten, otherwise a copy is blurred.
     */
    public static Bitmap blurBitmap(Bitmap src, int radius, boolean canReuse) {
        // setPixels needs a mutable bitmap, so the source is reused only when the caller allows it
        // and it is mutable; otherwise a mutable ARGB_8888 copy is made.
        Bitmap bitmap = canReuse && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // A separate output array means each mean is taken over the original pixels, not over ones
        // already blurred.
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped to the image, so with radius 1 a corner pixel averages 2x2
                // = 4 pixels and an interior one 3x3 = 9. Radius 0 leaves pixels unchanged.
                for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                        int p = pixels[dy * w + dx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // Integer division truncates each channel mean before the four are packed back
                // into one ARGB int.
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        bitmap.setPixels(out, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
