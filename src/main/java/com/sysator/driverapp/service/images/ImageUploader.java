/*
 * Retrofit contract for multipart uploads of a taken picture and of a signature, each tied to a
 * call activity id and a taken timestamp sent as query parameters.
 */
package com.sysator.driverapp.service.images;

import com.sysator.driverapp.routes.activity.signature.SignatureUploadResult;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ImageUploader {

    @Multipart
    @POST("s/image/upload")
    Call<TakePictureSavingResult> uploadTakenPicture(
            @Part MultipartBody.Part image,
            @Query("description") String description,
            @Query("callActivityId") long callActivityId,
            @Query("takenTimestamp") long takenTimestamp);

    /**
     * Here the timestamp is a boxed Long, so it may be null, and Retrofit then leaves it out of
     * the query.
     */
    @Multipart
    @POST("s/image/signature")
    Call<SignatureUploadResult> uploadSignature(
            @Part MultipartBody.Part image,
            @Query("name") String name,
            @Query("callActivityId") long callActivityId,
            @Query("takenTimestamp") Long takenTimestamp);
}
