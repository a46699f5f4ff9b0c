/* Stand-in for the maker's poly-pay library: a MyBank gateway type. */
package com.brivitra.polypay.mybank.response;

import lombok.Data;

@Data
public class MybankCommonPayOrderResponse {

    private String appId;
    private String authCode;
    private String bankType;
    private String isSuccess;
    private String loginId;
    private String merOrderNo;
    private String merchantNum;
    private String orderNum;
    private String outOrderNum;
    private String payChlDesc;
    private String payTime;
    private String receiptAmt;
    private String status;
    private String txnAmt;
    private String userId;
}
