/*
 * Sends a feedback report as one multipart request and turns every failure into a TaskException.
 * submitFeedback builds the form fields, trims three device fields, strips XML-invalid characters
 * from the content, and attaches the zip when it exists. It then runs the call on the current
 * thread and passes the body to checkResponse, which accepts only code "200".
 */
package com.ralrobex.spaceplus.setting.feedback.c;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.app.SpaceApplication;
import com.ralrobex.spaceplus.base.bean.BaseBean;
import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.base.request.BaseRequest;
import com.ralrobex.spaceplus.setting.api.FeedbackApi;
import com.ralrobex.spaceplus.setting.feedback.bean.FeedbackSubmitResponseBean;
import com.ralrobex.spaceplus.util.ResourceUtils;
import com.tcl.mig.commonframework.config.FrameworkConfig;
import com.tcl.mig.commonframework.network.RetrofitClient;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;

public class FeedbackSubmitter extends BaseRequest {

    public static final String TAG = FeedbackSubmitter.class.getSimpleName();


    public FeedbackSubmitResponseBean submitFeedback(String fbItems, String content, String contactWay, String contact, String appVersion, String androidVersion, String phoneModel, File zipFile) throws TaskException {

        // A new client is built for every submission, and full-body logging is on only when the
        // framework reports a debug build.
        RetrofitClient client = new RetrofitClient(SpaceApplication.getContext(), getBaseUrl());
        client.setLogging(FrameworkConfig.isDebug(), HttpLoggingInterceptor.Level.BODY);
        FeedbackApi feedbackApi = client.getRetrofit().create(FeedbackApi.class);

        Map<String, RequestBody> params = new HashMap<>();
        // Parts carry no media type, so each is sent as a plain form value; every string argument
        // must be non-null.
        params.put("app", RequestBody.create(null, "1"));
        params.put("fbItems", RequestBody.create(null, fbItems));
        params.put("content", RequestBody.create(null, stripInvalidChars(content)));
        params.put("contactWay", RequestBody.create(null, contactWay));
        params.put("contact", RequestBody.create(null, contact));
        // Each of the three device fields is cut to its first 16 characters; e.g. a 20-character
        // model name keeps characters 0 to 15.
        if (appVersion.length() > 16)
        {
            appVersion = appVersion.substring(0, 16);
        }
        params.put("appVersion", RequestBody.create(null, appVersion));
        if (androidVersion.length() > 16)
        {
            androidVersion = androidVersion.substring(0, 16);
        }
        params.put("androidVersion", RequestBody.create(null, androidVersion));
        if (phoneModel.length() > 16)
        {
            phoneModel = phoneModel.substring(0, 16);
        }
        params.put("phoneModel", RequestBody.create(null, phoneModel));
        if (zipFile.exists()) {
            // Quotes inside the key make the part's name header read name="zip";
            // filename="feedback.zip" when used as a part name, so the zip is sent as a file
            // upload. A missing file is simply left out.
            params.put("zip\"; filename=\"feedback.zip", RequestBody.create(MediaType.parse("multipart/form-data"), zipFile));
        }

        Call<FeedbackSubmitResponseBean> call = feedbackApi.submitFeedback(params);
        try {
            // execute() blocks the calling thread until a response arrives or a timeout occurs.
            Response<FeedbackSubmitResponseBean> response = call.execute();
            // A null body, as Retrofit gives for a non-2xx status, gets the same error kind and
            // message as a parse failure.
            if (response != null && response.body() != null) {
                return checkResponse(response.body());
            } else {
                throw new TaskException(TaskException.TaskError.resultIllegal.toString(), ResourceUtils.getString(R.string.ip));
            }
        } catch (SocketTimeoutException timeout) {
            throw new TaskException(TaskException.TaskError.timeout.toString());
        } catch (TaskException e) {
            throw e;
        } catch (Exception e) {
            throw new TaskException(TaskException.TaskError.resultIllegal.toString(), ResourceUtils.getString(R.string.ip));
        }
    }

    @Override
    public <T> T checkResponse(T t) throws TaskException {
        if (t instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) t;
            if (!"200".equals(baseBean.code)) {
                if ("400".equals(baseBean.code)) {
                    throw new TaskException(baseBean.code, ResourceUtils.getString(R.string.ip));
                } else if ("500".equals(baseBean.code)) {
                    throw new TaskException(baseBean.code, ResourceUtils.getString(R.string.is));
                } else {
                    throw new TaskException(baseBean.code, ResourceUtils.getString(R.string.ip));
                }
            }
        }
        return t;
    }

    /**
     * 剔除xml非法字符
     */
    public String stripInvalidChars(String in) {

        int i = 0;
        int len = in.length();
        char current;

        while (i < len) {
            current = in.charAt(i);
            if( !isValidXmlChar(current)) {
                in = in.substring(0, i) + in.substring(i+1, len);
                i--;
                len--;
            }
            i++;
        }

        return in;
    }

    private static boolean isValidXmlChar(char current) {

        // Keeps tab, newline, carriage return and the XML 1.0 character ranges, and lets surrogate
        // halves through so characters beyond the basic plane survive. Other control characters
        // below 0x20, and 0xFFFE and 0xFFFF, are removed.
        return (current == 0x9) ||
                (current == 0xA) ||
                (current == 0xD) ||
                ((current >= 0x20) && (current <= 0xD7FF)) ||
                ((current >= 0xE000) && (current <= 0xFFFD)) ||
                Character.isSurrogate(current);
    }

}
