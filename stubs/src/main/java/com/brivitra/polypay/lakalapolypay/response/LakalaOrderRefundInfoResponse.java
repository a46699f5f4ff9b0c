/* Stand-in for the maker's poly-pay library: a Lakala gateway type. */
package com.brivitra.polypay.lakalapolypay.response;

import lombok.Data;

@Data
public class LakalaOrderRefundInfoResponse {

    private String outOrderNum;
    private String outRefundNum;
    private String refundNum;
    private String refundAmt;
    private String status;
}
