/* Stand-in for the maker's poly-pay library: a MyBank gateway type. */
package com.brivitra.polypay.mybank.request;

import com.brivitra.polypay.xingye.request.PolyRequest;
import com.brivitra.polypay.mybank.response.MybankOrderRefundResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MybankOrderRefundRequest extends PolyRequest<MybankOrderRefundResponse> {

    private String merchantNum;
    private String outOrderNum;
    private String outRefundNum;
    private String refundAmt;
}
