/* Stand-in for the maker's MyBank SDK: a request or response body of the bank's open API. */
package com.brivitra.sdkpay.mybank.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TradeRefundResponseBody extends ResponseBody {

    private String outTradeNo;
    private String outRefundNo;
    private String refundOrderNo;
    private String refundAmount;
    private String refundStatus;
}
