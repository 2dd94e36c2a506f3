package com.velrabex.superhero;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes asset images scaled down by a power of two, so large images fit the requested size
 * without loading them at full size.
 */
public class BitmapDecoderUtilitySuperHeroWallV {

    /**
     * Open InputStream given a file path and samples the image into the requested dimensions.
     *
     * @return The Bitmap that fits the given width and height
     */
    public static Bitmap decodeSampledBitmapFromStream(Context context, String imagePath, int reqWidth, int reqHeight) {

        Bitmap bmp;
        InputStream is = null;

        // If opening fails, is stays null and decoding still goes ahead; the null checks below
        // only guard close().
        try {
            is = context.getAssets().open(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the size into options.outWidth and outHeight. It consumes the
        // stream, so the real decode needs a new one.
        BitmapFactory.decodeStream(is, new Rect(0,0,100,100), options);
        if (is != null)
            try { is.close(); } catch (IOException e) { e.printStackTrace(); }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Reopened because the bounds pass already read the first stream.
        try {
            is = context.getAssets().open(imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The result can still be larger than requested, because sampling divides only by powers
        // of two.
        bmp = BitmapFactory.decodeStream(is, new Rect(0,0,100,100), options);

        // return the desired sized bitmap
        if (is != null)
            try { is.close(); } catch (IOException e) { e.printStackTrace(); }

        return bmp;
    }

    /**
     * Calculate the value for inSampleSize that matches the given dimensions
     *
     * @return The inSampleSize to be used when decoding Bitmap.
     */
    private static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Example: a 1000x800 image and a 120x120 request give halves of 500x400. The factor goes
        // 1, 2, 4, then stops because 400/8=50 is below 120. A factor of 4 decodes to 250x200.
        int inSampleSize = 1;

        // Images already within both limits keep 1, so nothing is ever upscaled.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

}
