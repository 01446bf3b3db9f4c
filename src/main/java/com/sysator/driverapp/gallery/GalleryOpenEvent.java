package com.sysator.driverapp.gallery;

/**
 * Event carrying the internal id of the call whose pictures the gallery shows.
 */
public class GalleryOpenEvent {
    private final long internalCallId;

    public GalleryOpenEvent(long internalCallId) {
        this.internalCallId = internalCallId;
    }

    public long getInternalCallId() {
        return internalCallId;
    }
}
