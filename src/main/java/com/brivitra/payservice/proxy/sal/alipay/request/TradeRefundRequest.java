/*
 * Body of the refund route: the app settings, an app auth token and the SDK refund model.
 */
package com.brivitra.payservice.proxy.sal.alipay.request;

import com.alipay.api.domain.AlipayTradeRefundModel;

import lombok.Data;

@Data
public class TradeRefundRequest {

    private Configuration configuration;
    private String appAuthToken;
    private AlipayTradeRefundModel alipayTradeRefundModel;
}
