/*
 * Response body of a picture upload, holding the saved picture's id and a success flag; both are
 * boxed and are null when the response omits them.
 */
package com.sysator.driverapp.service.images;

public class TakePictureSavingResult {

    private Long callActivityPictureId;
    private Boolean success;

    public Long getCallActivityPictureId() {
        return callActivityPictureId;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setCallActivityPictureId(Long callActivityPictureId) {
        this.callActivityPictureId = callActivityPictureId;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

}
