/* Stand-in for the maker's MyBank SDK: a request or response body of the bank's open API. */
package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.TradeRefundQueryResponseBody;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TradeRefundQueryRequestBody extends RequestBody<TradeRefundQueryResponseBody> {

    private String merchantId;
    private String outRefundNo;
}
