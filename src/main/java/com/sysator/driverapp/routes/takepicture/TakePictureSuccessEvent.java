/*
 * Immutable message that TakePictureDialog posts on EventBus when the user saves a picture,
 * carrying the activity id, the comment text and the picture path.
 */
package com.sysator.driverapp.routes.takepicture;

public class TakePictureSuccessEvent {
    private final long internalCallActivityId;
    private final String comment;
    private final String takenPicture;

    public TakePictureSuccessEvent(long internalCallActivityId, String comment, String takenPicture) {
        this.internalCallActivityId = internalCallActivityId;
        this.comment = comment;
        this.takenPicture = takenPicture;
    }

    public String getComment() {
        return comment;
    }

    public long getInternalCallActivityId() {
        return internalCallActivityId;
    }

    public String getTakenPicture() {
        return takenPicture;
    }
}
