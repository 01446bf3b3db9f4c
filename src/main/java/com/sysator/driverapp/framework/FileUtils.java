package com.sysator.driverapp.framework;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * The file at the given path, or null when the path is blank or names no existing file.
     */
    public static File getExistingFile(String path) {
        if (StringUtils.isBlank(path)) {
            return null;
        }

        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
