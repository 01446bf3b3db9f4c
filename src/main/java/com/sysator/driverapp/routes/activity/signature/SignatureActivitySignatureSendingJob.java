/*
 * Uploads one locally stored call-activity signature image to the server in the background, then
 * saves the server's signature id on the local record. create picks the network rule from the
 * transfer preference, and the job is persisted so it can run later. onRun looks up the signature
 * by the stored internal id, sends the image file as multipart together with the signer name, the
 * server call activity id and the time taken, and on a successful result writes the returned id
 * back through the storage service. A missing record, a missing activity or a rejected save is
 * reported as a message through CrashReporter.
 */
package com.sysator.driverapp.routes.activity.signature;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallActivity;
import com.sysator.driverapp.service.ServiceGenerator;
import com.sysator.driverapp.service.images.ImageUploader;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignature;
import com.sysator.driverapp.service.storage.local.signature.CallActivitySignatureLocalStorageService;
import com.sysator.driverapp.settings.MobilePreferences;
import com.sysator.driverapp.settings.MobileTransferType;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class SignatureActivitySignatureSendingJob extends BasicJob {
    private static final String TAG = "SignatureJob";
    /**
     * Lookup key for getActivitySignature; it is not transient, so it stays with the job when the
     * job is persisted.
     */
    private Long finishedCallActivityInternalId;

    /**
     * Transient, so it is not part of the persisted job; it must be injected again before onRun
     * runs.
     */
    @Inject
    transient CallActivitySignatureLocalStorageService callActivitySignatureLocalStorageService;

    private SignatureActivitySignatureSendingJob(Params params, Long finishedCallActivityInternalId, long userId) {
        super(params, userId);
        this.finishedCallActivityInternalId = finishedCallActivityInternalId;
    }

    /**
     * Create job by the current transfer settings.
     * @param finishedCallActivityInternalId Finished activity internal id.
     * @return Job.
     */
    public static SignatureActivitySignatureSendingJob create(long finishedCallActivityInternalId, long userId) {
        // Only WIFI_ONLY limits the job to unmetered networks; every other transfer type allows
        // any connection.
        if (MobilePreferences.getMobileTransferType() == MobileTransferType.Type.WIFI_ONLY) {
            return createWiFiTransferJob(finishedCallActivityInternalId, userId);
        } else {
            return createWiFiAndMobileTransferJob(finishedCallActivityInternalId, userId);
        }
    }

    private static SignatureActivitySignatureSendingJob createWiFiAndMobileTransferJob(long finishedCallActivityInternalId, long userId) {
        // Both factories use LOW priority, persist the job and put it in the SIGNATURE group, so
        // signature uploads in the queue run one after another; they differ only in the network
        // rule.
        Params params = new Params(JobPriority.LOW.getValue())
                .groupBy(JobGroup.SIGNATURE.getName())
                .requireNetwork()
                .persist();

        return new SignatureActivitySignatureSendingJob(params, finishedCallActivityInternalId, userId);
    }

    private static SignatureActivitySignatureSendingJob createWiFiTransferJob(long finishedCallActivityInternalId, long userId) {
        Params params = new Params(JobPriority.LOW.getValue())
                .groupBy(JobGroup.SIGNATURE.getName())
                .requireUnmeteredNetwork()
                .persist();

        return new SignatureActivitySignatureSendingJob(params, finishedCallActivityInternalId, userId);
    }

    @Override
    public void onRun() throws Throwable {
        String error = null;

        // A null record means the signature was never stored or has been removed, and it is
        // reported below.
        CallActivitySignature signature = callActivitySignatureLocalStorageService.getActivitySignature(finishedCallActivityInternalId);

        if (signature != null) {
            ActualRouteTripCallActivity activity = signature.getActivity();

            if (activity != null) {
                String filename = signature.getFilename();
                File file = new File(filename);

                // If the file is missing or is a directory, no upload is made and no error is set,
                // so the run ends without a report.
                if (file.exists() && file.isFile()) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

                    // MultipartBody.Part is used to send also the actual file name
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

                    String name = signature.getName();
                    Long timestamp = signature.getTakenTimestamp();

                    // The service is built with the token for this job's user, and the activity's
                    // server id links the upload to the call activity.
                    Call<SignatureUploadResult> call = ServiceGenerator.createServiceTokenized(ImageUploader.class, getUserId()).uploadSignature(body, name, activity.getCallActivityId(), timestamp);

                    Response<SignatureUploadResult> response = executeCall(call);
                    // An unsuccessful HTTP response or an empty body sets no error, so neither is
                    // reported here.
                    if (response.isSuccessful()) {
                        SignatureUploadResult result = response.body();

                        if (result != null) {
                            if (result.getSuccess()) {
                                // Keeping the server id on the local record ties it to the
                                // signature stored on the server.
                                signature.setActivitySignatureId(result.getCallActivitySignatureId());
                                callActivitySignatureLocalStorageService.update(signature);
                            } else {
                                error = "Unable to save signature";
                            }
                        }
                    }
                }
            } else {
                error = "Signature Activity not found";
            }
        } else {
            error = "Call Activity Signature not found";
        }

        // At most one message is set per run, because each error comes from a separate branch.
        if (error != null) {
            CrashReporter.message(error);
        }
    }
}
