/* Stand-in for the maker's poly-pay library: a Lakala gateway type. */
package com.brivitra.polypay.lakalapolypay.request;

import com.brivitra.polypay.xingye.request.PolyRequest;
import com.brivitra.polypay.lakalapolypay.response.LakalaOrderRefundResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LakalaOrderRefundRequest extends PolyRequest<LakalaOrderRefundResponse> {

    private String merchantNum;
    private String outOrderNum;
    private String outRefundNum;
    private String refundAmt;
}
