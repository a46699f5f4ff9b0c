/*
 * Body of the query route: the app settings, an app auth token and the SDK query model.
 */
package com.brivitra.payservice.proxy.sal.alipay.request;

import com.alipay.api.domain.AlipayTradeQueryModel;

import lombok.Data;

@Data
public class TradeQueryRequest {

    private Configuration configuration;
    private String appAuthToken;
    private AlipayTradeQueryModel alipayTradeQueryModel;
}
