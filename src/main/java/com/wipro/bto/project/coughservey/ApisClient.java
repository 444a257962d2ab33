/*
 * Retrofit interface for two multipart POST calls. The first is an admin login that sends email
 * and password as form parts. The second is an assessment upload with an access token header, age,
 * gender, id and symptom parts, and one audio file part. Each method returns a Call that the
 * caller must execute or enqueue.
 */
package com.wipro.bto.project.coughservey;

import com.wipro.bto.project.models.AdminLogin;
import com.wipro.bto.project.models.ResAssessment;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApisClient {
    @Multipart
    @POST("/api/adminLogin")
    Call<AdminLogin> doAdminLogin(@Part("email") RequestBody email, @Part("password") RequestBody password);

    @Multipart
    @POST("/api/assessment")
    Call<ResAssessment> createAssessment(@Header("accessToken") String accessToken,
                                         @Part("age") Integer age,
                                         @Part("gender") Integer gender,
                                         @Part("assessmentId") RequestBody assessmentId,
                                         @Part("symptoms") RequestBody symptoms,
                                         @Part MultipartBody.Part audio
    );

}
