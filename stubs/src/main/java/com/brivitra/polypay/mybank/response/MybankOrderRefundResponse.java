/* Stand-in for the maker's poly-pay library: a MyBank gateway type. */
package com.brivitra.polypay.mybank.response;

import lombok.Data;

@Data
public class MybankOrderRefundResponse {

    private String outOrderNum;
    private String outRefundNum;
    private String refundNum;
    private String refundAmt;
    private String status;
}
