/*
 * Declares the Lakala routes under /lakala/poly, each a POST with a JSON body. Five of the routes
 * use the polypay library's request and response classes as they are. The two bill routes take
 * local requests that extend PolyRequest with their answer type, and that answer type is what
 * PolyClientUtil.request returns for them.
 */
package com.brivitra.payservice.proxy.sal.lakalapay;

import com.brivitra.payservice.proxy.sal.lakalapay.request.OrderBillCountRequest;
import com.brivitra.payservice.proxy.sal.lakalapay.request.OrderBillRequest;
import com.brivitra.payservice.proxy.sal.lakalapay.response.OrderBillCountResponse;
import com.brivitra.payservice.proxy.sal.lakalapay.response.OrderBillResponse;
import com.brivitra.polypay.lakalapolypay.request.CommonPayOrderRequest;
import com.brivitra.polypay.lakalapolypay.request.LakalaOrderCancelRequest;
import com.brivitra.polypay.lakalapolypay.request.LakalaOrderGetRequest;
import com.brivitra.polypay.lakalapolypay.request.LakalaOrderRefundInfoRequest;
import com.brivitra.polypay.lakalapolypay.request.LakalaOrderRefundRequest;
import com.brivitra.polypay.lakalapolypay.response.CommonPayOrderResponse;
import com.brivitra.polypay.lakalapolypay.response.LakalaOrderCancelResponse;
import com.brivitra.polypay.lakalapolypay.response.LakalaOrderGetResponse;
import com.brivitra.polypay.lakalapolypay.response.LakalaOrderRefundInfoResponse;
import com.brivitra.polypay.lakalapolypay.response.LakalaOrderRefundResponse;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>Description:拉卡拉聚合接口 </p>
 */
@RequestMapping("/lakala/poly")
public interface LakalaPolyInterface {

    @PostMapping("/commonPay")
    CommonPayOrderResponse commonPay(@RequestBody CommonPayOrderRequest request);

    /**
     * Answers with one order. getOrderBill answers with a list of orders in this same shape.
     */
    @PostMapping("/orderQuery")
    LakalaOrderGetResponse orderQuery(@RequestBody LakalaOrderGetRequest request);

    @PostMapping("/refund")
    LakalaOrderRefundResponse refund(@RequestBody LakalaOrderRefundRequest request);

    /**
     * This route is named refundQuery, while the two MyBank route sets use refundOrderQuery.
     */
    @PostMapping("/refundQuery")
    LakalaOrderRefundInfoResponse refundQuery(@RequestBody LakalaOrderRefundInfoRequest request);

    @PostMapping("/orderCancel")
    LakalaOrderCancelResponse orderCancel(@RequestBody LakalaOrderCancelRequest request);

    /**
     * Returns only a count. The rows come from getOrderBill, using the same merchantNum and
     * billDate.
     */
    @PostMapping("/getOrderBillCount")
    OrderBillCountResponse getOrderBillCount(@RequestBody OrderBillCountRequest request);

    /**
     * Both bill requests carry the same two fields, merchantNum and billDate.
     */
    @PostMapping("/getOrderBill")
    OrderBillResponse getOrderBill(@RequestBody OrderBillRequest request);
}
