/*
 * A Retrofit declaration of a multipart POST to the feedback path, relative to the base URL of the
 * Retrofit instance that creates it.
 */
package com.ralrobex.spaceplus.setting.api;

import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackSubmitResponseBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * The feedback server's submit call: one multipart form.
 */
public interface FeedbackApi {

    /**
     * Each map entry becomes one form part named by its key.
     */
    @Multipart
    @POST("feedback")
    Call<FeedbackSubmitResponseBean> submitFeedback(@PartMap Map<String, RequestBody> params);
}
