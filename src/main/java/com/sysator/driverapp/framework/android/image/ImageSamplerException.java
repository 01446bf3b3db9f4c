package com.sysator.driverapp.framework.android.image;

import java.io.IOException;

/**
 * Thrown when an image cannot be read, sampled or written back.
 */
public class ImageSamplerException extends Exception {

    public ImageSamplerException(IOException cause) {
        super(cause);
    }
}
