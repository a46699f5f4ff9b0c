/* Stand-in for the maker's poly-pay library: a MyBank gateway type. */
package com.brivitra.polypay.mybank.request;

import com.brivitra.polypay.xingye.request.PolyRequest;
import com.brivitra.polypay.mybank.response.MybankOrderCancelResponse;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MybankOrderCancelRequest extends PolyRequest<MybankOrderCancelResponse> {

    private String merchantNum;
    private String outOrderNum;
}
