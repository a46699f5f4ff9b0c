/*
 * Body of the create route. Besides the settings, the token and the SDK create model, it also
 * carries a callbackUrl.
 */
package com.brivitra.payservice.proxy.sal.alipay.request;

import com.alipay.api.domain.AlipayTradeCreateModel;

import lombok.Data;

@Data
public class TradeCreateRequest {

    private Configuration configuration;
    private String appAuthToken;
    private String callbackUrl;
    private AlipayTradeCreateModel alipayTradeCreateModel;
}
