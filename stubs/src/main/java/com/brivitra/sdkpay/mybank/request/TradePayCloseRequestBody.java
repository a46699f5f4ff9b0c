/* Stand-in for the maker's MyBank SDK: a request or response body of the bank's open API. */
package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.TradePayCloseResponseBody;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TradePayCloseRequestBody extends RequestBody<TradePayCloseResponseBody> {

    private String merchantId;
    private String outTradeNo;
}
