/*
 * Body of the bill route: the app settings, an app auth token, and the SDK query model that names
 * the bill type and day.
 */
package com.brivitra.payservice.proxy.sal.alipay.request;

import com.alipay.api.domain.AlipayDataDataserviceBillDownloadurlQueryModel;

import lombok.Data;

@Data
public class DownloadBillRequest {

    private Configuration configuration;
    private String appAuthToken;
    private AlipayDataDataserviceBillDownloadurlQueryModel alipayDataDataserviceBillDownloadurlQueryModel;
}
