/*
 * Body of the refund query route: the settings, the token, and the SDK model that names the trade
 * and the refund request.
 */
package com.brivitra.payservice.proxy.sal.alipay.request;

import com.alipay.api.domain.AlipayTradeFastpayRefundQueryModel;

import lombok.Data;

@Data
public class TradeFastpayRefundQueryRequest {

    private Configuration configuration;
    private String appAuthToken;
    private AlipayTradeFastpayRefundQueryModel alipayTradeFastpayRefundQueryModel;
}
