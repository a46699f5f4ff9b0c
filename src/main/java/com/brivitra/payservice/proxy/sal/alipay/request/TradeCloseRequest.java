/*
 * Body of the close route: the app settings, an app auth token and the SDK close model.
 */
package com.brivitra.payservice.proxy.sal.alipay.request;

import com.alipay.api.domain.AlipayTradeCloseModel;

import lombok.Data;

@Data
public class TradeCloseRequest {

    private Configuration configuration;
    private String appAuthToken;
    private AlipayTradeCloseModel alipayTradeCloseModel;
}
