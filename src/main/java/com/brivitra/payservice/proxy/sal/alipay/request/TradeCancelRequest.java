/*
 * Body of the cancel route: the app settings, an app auth token and the SDK cancel model.
 */
package com.brivitra.payservice.proxy.sal.alipay.request;

import com.alipay.api.domain.AlipayTradeCancelModel;

import lombok.Data;

@Data
public class TradeCancelRequest {

    private Configuration configuration;
    private String appAuthToken;
    private AlipayTradeCancelModel alipayTradeCancelModel;
}
