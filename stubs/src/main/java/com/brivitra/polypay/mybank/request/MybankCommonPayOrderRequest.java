/* Stand-in for the maker's poly-pay library: a MyBank gateway type. */
package com.brivitra.polypay.mybank.request;

import com.brivitra.polypay.xingye.request.PolyRequest;
import com.brivitra.polypay.mybank.response.MybankCommonPayOrderResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MybankCommonPayOrderRequest extends PolyRequest<MybankCommonPayOrderResponse> {

    private String appId;
    private String merchantNum;
    private String outOrderNum;
    private String authCode;
    private String payChannel;
    private String txnAmt;
}
