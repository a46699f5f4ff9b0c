/* Stand-in for the maker's poly-pay library: a Lakala gateway type. */
package com.brivitra.polypay.lakalapolypay.response;

import lombok.Data;

@Data
public class CommonPayOrderResponse {

    private String merchantNum;
    private String outOrderNum;
    private String orderNum;
    private String txnAmt;
    private String status;
    private String payTime;
}
