/* Stand-in for the maker's MyBank SDK: a request or response body of the bank's open API. */
package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.TradeScanPayResponseBody;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TradeScanPayRequestBody extends RequestBody<TradeScanPayResponseBody> {

    private String merchantId;
    private String outTradeNo;
    private String totalAmount;
    private String body;
    private String authCode;
}
