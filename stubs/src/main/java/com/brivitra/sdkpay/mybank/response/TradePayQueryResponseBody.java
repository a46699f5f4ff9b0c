/* Stand-in for the maker's MyBank SDK: a request or response body of the bank's open API. */
package com.brivitra.sdkpay.mybank.response;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class TradePayQueryResponseBody extends ResponseBody {

    private String outTradeNo;
    private String orderNo;
    private String tradeStatus;
    private String totalAmount;
    private String gmtPayment;
}
