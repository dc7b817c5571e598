/*
 * Used in order, these static methods turn a photo file into upload text. createThumbnail decodes
 * a shrunken copy, getOrientationRotate reads how far it must turn, rotateBitmapByDegree turns it,
 * and bitmapToBase64 encodes it as JPEG. None of them keeps any state.
 */
package com.example.haiyue.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Turns a photo file into the small, upright JPEG that the face checks and uploads send.
 */
public class ImageTools {

    /**
     * Decodes the picture scaled down to fit width x height; null when the file holds no picture.
     */
    public static Bitmap createThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills in only outWidth and outHeight, without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The size stays at or below zero when the file cannot be decoded, so null is returned
        // early.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while the halved size still covers the box. Example: 4000x3000
        // into 640x480 gives 2 (2000x1500), then 4 (1000x750); 8 would give 500 wide, so the loop
        // stops at 4.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing the example, min(640/1000, 480/750) is 0.64, which scales 1000x750 down to
        // exactly 640x480.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // The image already fits, so it is never scaled up. This includes sources smaller than the
        // box.
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max(1, ...) keeps a very thin image from rounding to zero pixels on one side.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The clockwise rotation, in degrees, that the picture's EXIF orientation asks for.
     */
    public static int getOrientationRotate(String path) {
        try {
            // A missing tag reads as normal. Flipped and transposed orientations also fall through
            // to 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // EXIF that cannot be read is treated as upright.
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new bitmap with filtering on. For 90 and 270 degrees its width and height are
        // swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90. NO_WRAP keeps the Base64 text on one line, with no newlines inside.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
