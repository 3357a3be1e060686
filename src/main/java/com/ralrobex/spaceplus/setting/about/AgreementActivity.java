/*
 * Shows the terms page in a WebView and picks its address by the device language.
 */
package com.ralrobex.spaceplus.setting.about;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralrobex.battery.virus.android.R;
import com.ralrobex.spaceplus.base.BaseActivity;
import com.tcl.mig.commonframework.util.LanguageUtils;

public class AgreementActivity extends BaseActivity {
    private WebView webView;
    private String policyUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fn);
        webView = (WebView) findViewById(R.id.wf);
        webView.loadUrl(getPolicyUrl());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Only a language value of exactly "zh" gets the Chinese page; every other value, null
     * included, gets the English one. Each call also stores the result in policyUrl.
     */
    public String getPolicyUrl() {
        if ("zh".equals(LanguageUtils.getLanguage(context))) {
            policyUrl = "http://portal-test.example/policycn.html";
        } else {
            policyUrl = "http://portal-test.example/policyen.html";
        }
        return policyUrl;

    }


}
