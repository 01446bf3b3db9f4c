package com.sysator.driverapp.framework.rest;

/**
 * A backend answer that carries either data or, on failure, the name of the string resource that
 * tells the user why.
 *
 * @param <T> type of the data
 */
public class MessageResourceResponse<T> {
    /**
     * False when the key is missing.
     */
    private boolean success;
    private T data;
    private String messageResource;

    public T getData() {
        return data;
    }

    public String getMessageResource() {
        return messageResource;
    }

    public boolean getSuccess() {
        return success;
    }
}
