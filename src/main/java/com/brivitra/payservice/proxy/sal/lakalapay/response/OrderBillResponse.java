/*
 * Holds a day's orders, each in the same shape that the single order query answers with.
 */
package com.brivitra.payservice.proxy.sal.lakalapay.response;

import com.brivitra.polypay.lakalapolypay.response.LakalaOrderGetResponse;
import java.util.List;

import lombok.Data;

@Data
public class OrderBillResponse {

    private List<LakalaOrderGetResponse> orderList;
}
