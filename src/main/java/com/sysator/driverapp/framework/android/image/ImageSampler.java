package com.sysator.driverapp.framework.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang3.Validate;

public class ImageSampler {

    /**
     * Example: 4000x3000 with a 1000x1000 target gives ratios 3 and 4, so it starts at 3.
     * 12,000,000 / 9 is about 1.33M pixels, under the 2,000,000 cap, so the result is 3.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Start from the smaller of the rounded height and width ratios.
            inSampleSize = Math.min(heightRatio, widthRatio);

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large.
            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // Raises the factor until the decoded pixel count is at most twice the requested area.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes twice: first only the bounds, which allocates no pixels. The stream is opened again
     * because the first read consumed it.
     */
    public static Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage, int reqWidth, int reqHeight) throws IOException {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
        try {
            BitmapFactory.decodeStream(imageStream, null, options);
        } finally {
            imageStream.close();
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(selectedImage);
        try {
            // EXIF is read from the Uri's path, so the Uri must point to a readable file path.
            return rotateImageIfRequired(BitmapFactory.decodeStream(imageStream, null, options), selectedImage);
        } finally {
            imageStream.close();
        }
    }

    /**
     * Overwrites the file at the Uri's path with a downsampled, upright JPEG. Any I/O failure is
     * wrapped in ImageSamplerException, and a failure on close replaces any earlier one.
     */
    public static void resizeRotateAndSaveImageIfNecessary(Uri takenPictureUri, Context context,
                                                           final int maxPhotoWidth, final int maxPhotoHeight) throws ImageSamplerException  {
        Validate.notNull(takenPictureUri, "takenPictureUri is undefined");

        FileOutputStream out = null;
        try {
            Bitmap b = handleSamplingAndRotationBitmap(context, takenPictureUri, maxPhotoWidth, maxPhotoHeight);
            out = new FileOutputStream(takenPictureUri.getPath());
            // Overwrite the original file with a JPEG at quality 85
            b.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
        } catch (FileNotFoundException e) {
            throw new ImageSamplerException(e);
        } catch (IOException e) {
            throw new ImageSamplerException(e);
        } finally{
            try{
                if (out != null) {
                    out.close();
                }
            } catch(IOException e) {
                throw new ImageSamplerException(e);
            }
        }
    }

    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        // The input bitmap is recycled and must not be used after this call.
        img.recycle();
        return rotatedImg;
    }

    private static Bitmap rotateImageIfRequired(Bitmap img, Uri selectedImage) throws IOException {

        ExifInterface ei = new ExifInterface(selectedImage.getPath());
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        // Only the three pure rotations are corrected; mirrored or transposed orientations come
        // back unchanged.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }
}
