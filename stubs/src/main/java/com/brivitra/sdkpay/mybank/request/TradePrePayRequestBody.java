/* Stand-in for the maker's MyBank SDK: a request or response body of the bank's open API. */
package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.TradePrePayResponseBody;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TradePrePayRequestBody extends RequestBody<TradePrePayResponseBody> {

    private String merchantId;
    private String outTradeNo;
    private String totalAmount;
    private String body;
    private String channelType;
}
