/*
 * Queues a persisted, low-priority background job that uploads one picture file as multipart form
 * data and then records the server's picture id against the local picture record. create reads the
 * user's mobile transfer setting: with WIFI_ONLY the job waits for an unmetered network, otherwise
 * any network will do. Both variants share one job group and are persisted, so they outlive the
 * process. The storage service is transient because it is not persisted with the job; it is filled
 * in by TakePictureSubmitJob_MembersInjector.
 */
package com.sysator.driverapp.routes.takepicture;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.images.ImageUploader;
import com.sysator.driverapp.service.images.TakePictureSavingResult;
import com.sysator.driverapp.service.storage.local.picture.CallActivityPictureLocalStorageService;
import com.sysator.driverapp.settings.MobilePreferences;
import com.sysator.driverapp.settings.MobileTransferType;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.Validate;

import retrofit2.Response;

public class TakePictureSubmitJob extends BasicJob {
    @Inject
    transient CallActivityPictureLocalStorageService callActivityPictureLocalStorageService;

    private String takenPicturePath;
    private String description;
    private long callActivityId;
    /**
     * Id of the local picture record that receives the remote id after a successful upload.
     */
    private long internalActivityPictureId;
    private long takenTimestamp;

    private TakePictureSubmitJob(Params params, long internalActivityPictureId, long callActivityId, String takenPicturePath, String description, long takenTimestamp, long userId) {
        super(params, userId);
        Validate.notNull(takenPicturePath, "takenPicturePath is undefined");
        this.takenPicturePath = takenPicturePath;
        this.description = description;
        this.callActivityId = callActivityId;
        this.internalActivityPictureId = internalActivityPictureId;
        this.takenTimestamp = takenTimestamp;
    }

    /**
     * Chooses the network rule once, when the job is built; changing the setting later does not
     * affect jobs already queued.
     */
    public static TakePictureSubmitJob create(long internalActivityPictureId, long callActivityId, String takenPicturePath, String description, long takenTimestamp, long userId) {
        if (MobilePreferences.getMobileTransferType() == MobileTransferType.Type.WIFI_ONLY) {
            return createWiFiTransferJob(internalActivityPictureId, callActivityId, takenPicturePath, description, takenTimestamp, userId);
        } else {
            return createWiFiAndMobileTransferJob(internalActivityPictureId, callActivityId, takenPicturePath, description, takenTimestamp, userId);
        }
    }

    private static TakePictureSubmitJob createWiFiAndMobileTransferJob(long internalActivityPictureId, long callActivityId, String takenPicturePath, String description, long takenTimestamp, long userId) {
        Params params = new Params(JobPriority.LOW.getValue())
                .groupBy(JobGroup.TAKE_PICTURE.getName())
                .requireNetwork()
                .persist();
        return new TakePictureSubmitJob(params, internalActivityPictureId, callActivityId, takenPicturePath, description, takenTimestamp, userId);
    }

    private static TakePictureSubmitJob createWiFiTransferJob(long internalActivityPictureId, long callActivityId, String takenPicturePath, String description, long takenTimestamp, long userId) {
        Params params = new Params(JobPriority.LOW.getValue())
                .groupBy(JobGroup.TAKE_PICTURE.getName())
                .requireUnmeteredNetwork()
                .persist();
        return new TakePictureSubmitJob(params, internalActivityPictureId, callActivityId, takenPicturePath, description, takenTimestamp, userId);
    }

    @Override
    public void onRun() throws Throwable {
        Validate.notBlank(takenPicturePath, "takenPicturePath is blank");
        File takenPicture = new File(takenPicturePath);
        // A missing file, or a path that names a directory, ends the job normally without
        // uploading or throwing.
        if (!takenPicture.exists() || !takenPicture.isFile()) {
            return;
        }
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), takenPicture);
        // The file travels as the form part named "file", under its own file name; description,
        // call activity id and timestamp go as separate call arguments.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", takenPicture.getName(), requestFile);
        // The service client is built for this job's user id.
        ImageUploader imageUploader = ServiceGenerator.createServiceTokenized(ImageUploader.class, getUserId());
        Response<TakePictureSavingResult> response = executeCall(imageUploader.uploadTakenPicture(body, description, callActivityId, takenTimestamp));
        // On an unsuccessful response, an empty body or success=false, the remote id stays unset
        // and this method throws.
        if (response.isSuccessful() && response.body() != null) {
            TakePictureSavingResult uploadingResult = response.body();
            if (uploadingResult.getSuccess()) {
                // Links the local record with the id the server assigned, for example local 12 to
                // remote 345.
                callActivityPictureLocalStorageService.updatePictureRemoteId(internalActivityPictureId, uploadingResult.getCallActivityPictureId());
                return;
            }
        }
        throw new IllegalStateException("Picture upload failed, response code " + response.code());
    }
}
