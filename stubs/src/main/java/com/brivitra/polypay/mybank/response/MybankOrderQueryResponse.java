/* Stand-in for the maker's poly-pay library: a MyBank gateway type. */
package com.brivitra.polypay.mybank.response;

import lombok.Data;

@Data
public class MybankOrderQueryResponse {

    private String merchantNum;
    private String outOrderNum;
    private String orderNum;
    private String txnAmt;
    private String status;
    private String payTime;
    private String receiptAmt;
}
