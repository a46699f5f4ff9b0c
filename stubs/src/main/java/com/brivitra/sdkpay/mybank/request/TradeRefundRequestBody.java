/* Stand-in for the maker's MyBank SDK: a request or response body of the bank's open API. */
package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.TradeRefundResponseBody;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TradeRefundRequestBody extends RequestBody<TradeRefundResponseBody> {

    private String merchantId;
    private String outTradeNo;
    private String outRefundNo;
    private String refundAmount;
}
