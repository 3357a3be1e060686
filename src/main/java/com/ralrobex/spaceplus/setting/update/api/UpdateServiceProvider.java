/*
 * Hands out the server addresses the app talks to and runs the update check. The main bases come
 * from the "spaceplus.server.urls" system property. The report and feedback addresses are taken
 * from ServerConfig and BaseRequest. checkUpdate builds a Retrofit client on the first main base
 * and returns the call without running it.
 */
package com.ralrobex.spaceplus.setting.update.api;

import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.request.BaseRequest;
import com.tcl.mig.commonframework.network.RetrofitClient;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import app.transfer.ServerConfig;

/**
 * The server base URLs, read from settings (system properties) so a run or a test can point them
 * at its own servers, and the update check.
 */
public class UpdateServiceProvider {

    /**
     * Set it before the first request, for example with System.setProperty, because every call
     * reads it anew.
     */
    public static final String KEY_SERVER_URLS = "spaceplus.server.urls";

    /**
     * Retrofit turns this into GET <base>update?channelId=..&versionCode=..&shortName=.. and
     * returns the raw body.
     */
    interface UpdateApi {
        @GET("update")
        Call<ResponseBody> checkUpdate(@Query("channelId") String channelId,
                @Query("versionCode") String versionCode, @Query("shortName") String shortName);
    }

    private static UpdateServiceProvider instance;

    public static synchronized UpdateServiceProvider getInstance() {
        if (instance == null) {
            instance = new UpdateServiceProvider();
        }
        return instance;
    }

    /** The main API bases (comma-separated in the setting); none when unset. */
    public String[] getServerUrls() {
        String urls = System.getProperty(KEY_SERVER_URLS, "");
        return urls.isEmpty() ? new String[0] : urls.split(",");
    }

    /** Where ReportManager's events go: the analytics collector. */
    public String getReportUrl() {
        return ServerConfig.getCollectorUrl();
    }

    /** Where FeedbackSubmitter sends the form: the base of the app's requests. */
    public String getFeedbackUrl() {
        // A new BaseRequest is made on each call just to read its base URL.
        return new BaseRequest().getBaseUrl();
    }

    /** Asks the update server for a newer version than versionCode of the channel. */
    public Call<ResponseBody> checkUpdate(String channelId, String versionCode, String shortName) {
        // Needs at least one base in the setting, because index 0 is used. A new client is built
        // on every check, and the Call must still be executed or enqueued by the caller.
        return new RetrofitClient(SpaceApplication.getAppContext(), getServerUrls()[0]).getRetrofit()
                .create(UpdateApi.class).checkUpdate(channelId, versionCode, shortName);
    }
}
