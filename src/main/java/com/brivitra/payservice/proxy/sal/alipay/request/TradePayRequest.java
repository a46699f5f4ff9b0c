/*
 * Body of the pay route: the app settings, an app auth token and the SDK pay model.
 */
package com.brivitra.payservice.proxy.sal.alipay.request;

import com.alipay.api.domain.AlipayTradePayModel;

import lombok.Data;

@Data
public class TradePayRequest {

    private Configuration configuration;
    private String appAuthToken;
    private AlipayTradePayModel alipayTradePayModel;
}
