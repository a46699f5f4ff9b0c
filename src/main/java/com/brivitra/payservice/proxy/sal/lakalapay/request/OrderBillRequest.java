/*
 * Asks for a merchant's orders on a bill day. PolyClientUtil.request returns an OrderBillResponse
 * for it.
 */
package com.brivitra.payservice.proxy.sal.lakalapay.request;

import com.brivitra.payservice.proxy.sal.lakalapay.response.OrderBillResponse;
import com.brivitra.polypay.xingye.request.PolyRequest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrderBillRequest extends PolyRequest<OrderBillResponse> {

    private String merchantNum;
    private String billDate;
}
