/*
 * Shrinks bitmaps so the shorter side is at most 700px while keeping the aspect ratio. It also
 * encodes bitmaps as JPEG at quality 80 into single-line Base64 text.
 */
package com.fenmeto.qzynbuyer.utils.ioUtils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩和转码
 */
public class ImageUtils {

    /** 压缩后短边的最大像素，和上传头像的 700×700 一致 */
    private static final int MAX_SIDE = 700;
    /** JPEG 质量 */
    private static final int QUALITY = 80;

    private ImageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 按比例缩小图片，使短边不超过 700 像素（已经更小的不放大）
     *
     * @return 缩小后的图片；bitmap 为 null 时返回 null
     */
    public static Bitmap comp(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int shortSide = Math.min(w, h);
        // Small enough already: the same Bitmap object is returned, not a copy.
        if (shortSide <= MAX_SIDE) {
            return bitmap;
        }
        // Example: a 1400×2100 image has a short side of 1400, so the scale is 0.5 and the result
        // is 700×1050.
        float scale = (float) MAX_SIDE / shortSide;
        // Math.max keeps both sides at least 700, so rounding cannot push the short side down to
        // 699.
        int newW = Math.max(MAX_SIDE, Math.round(w * scale));
        int newH = Math.max(MAX_SIDE, Math.round(h * scale));
        // Returns a new bitmap and leaves the source untouched.
        return Bitmap.createScaledBitmap(bitmap, newW, newH, true);
    }

    /**
     * 图片转成 JPEG 的 Base64 文本（NO_WRAP，不含换行）
     */
    public static String bitmaptoBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compresses at quality 80 into memory; the bytes are then Base64-encoded without line
        // breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
