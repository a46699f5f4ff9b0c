/*
 * Asks for a merchant's order count on a bill day. Because it is typed with
 * OrderBillCountResponse, PolyClientUtil.request returns that type for it.
 */
package com.brivitra.payservice.proxy.sal.lakalapay.request;

import com.brivitra.payservice.proxy.sal.lakalapay.response.OrderBillCountResponse;
import com.brivitra.polypay.xingye.request.PolyRequest;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OrderBillCountRequest extends PolyRequest<OrderBillCountResponse> {

    private String merchantNum;
    private String billDate;
}
