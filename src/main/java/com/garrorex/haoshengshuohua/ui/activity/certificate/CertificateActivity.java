/*
 * Shows the certificate H5 page by giving the X5WebViewActivity parent a fixed url from WebUrls.
 */
package com.garrorex.haoshengshuohua.ui.activity.certificate;

import android.os.Bundle;

import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;

/**
 * 查证书：证书信息 H5 页（报名缴费经 JS goPayCertificate 进入 ApplyForCertificateActivity）
 */
public class CertificateActivity extends X5WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the parent already finds it in the intent. Any url a caller
        // passed is replaced.
        getIntent().putExtra("url", WebUrls.getCertificate());
        super.onCreate(savedInstanceState);
    }
}
