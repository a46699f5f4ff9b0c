/*
 * Exposes the Lakala aggregate-payment operations (payment, order and refund queries, refund,
 * cancel, and bill counting and retrieval) as a Spring REST controller. Each method takes the
 * request object Spring binds from the HTTP body and logs it as fastjson JSON. It then hands that
 * same object to PolyClientUtil.request, logs the response the same way and returns it unchanged.
 * No method checks or alters input or output, and none catches exceptions, so any failure raised
 * by PolyClientUtil reaches the caller as is.
 */
package com.brivitra.payservice.proxy.sal.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.payservice.common.PolyClientUtil;
import com.brivitra.payservice.proxy.sal.lakalapay.LakalaPolyInterface;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>Description:拉卡拉聚合接口实现 </p>
 */
@RestController
public class LakalaPolyInterfaceImpl implements LakalaPolyInterface {

    /**
     * Shared by every method here, and each method writes one line before the remote call and one
     * after. A request line with no matching response line therefore marks a call that threw.
     */
    private static final Logger log = LoggerFactory.getLogger(LakalaPolyInterfaceImpl.class);

    @Override
    public CommonPayOrderResponse commonPay(@RequestBody CommonPayOrderRequest request) {
        // The request is serialized before the call, so the logged JSON shows exactly what was
        // sent even when the call then fails.
        log.info("拉卡拉聚合接口（commonPay）请求，请求参数={}", JSON.toJSONString(request));
        CommonPayOrderResponse response = PolyClientUtil.request(request);
        log.info("拉卡拉聚合接口（commonPay）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }

    @Override
    public LakalaOrderGetResponse orderQuery(@RequestBody LakalaOrderGetRequest request) {
        log.info("拉卡拉聚合接口（orderQuery）请求，请求参数={}", JSON.toJSONString(request));
        LakalaOrderGetResponse response = PolyClientUtil.request(request);
        log.info("拉卡拉聚合接口（orderQuery）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }

    @Override
    public LakalaOrderRefundResponse refund(@RequestBody LakalaOrderRefundRequest request) {
        log.info("拉卡拉聚合接口（refund）请求，请求参数={}", JSON.toJSONString(request));
        // The refund request is forwarded with no local check of amount or order state.
        LakalaOrderRefundResponse response = PolyClientUtil.request(request);
        log.info("拉卡拉聚合接口（refund）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }

    @Override
    public LakalaOrderRefundInfoResponse refundQuery(@RequestBody LakalaOrderRefundInfoRequest request) {
        log.info("拉卡拉聚合接口（refundQuery）请求，请求参数={}", JSON.toJSONString(request));
        LakalaOrderRefundInfoResponse response = PolyClientUtil.request(request);
        log.info("拉卡拉聚合接口（refundQuery）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }

    @Override
    public LakalaOrderCancelResponse orderCancel(@RequestBody LakalaOrderCancelRequest request) {
        log.info("拉卡拉聚合接口（orderCancel）请求，请求参数={}", JSON.toJSONString(request));
        LakalaOrderCancelResponse response = PolyClientUtil.request(request);
        log.info("拉卡拉聚合接口（orderCancel）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }

    /**
     * The bill count and bill fetch below use this service's own request and response types rather
     * than the polypay SDK ones, yet they go through the same PolyClientUtil.request path as the
     * trade calls.
     */
    @Override
    public OrderBillCountResponse getOrderBillCount(@RequestBody OrderBillCountRequest request) {
        log.info("拉卡拉聚合接口（getOrderBillCount）请求，请求参数={}", JSON.toJSONString(request));
        OrderBillCountResponse response = PolyClientUtil.request(request);
        log.info("拉卡拉聚合接口（getOrderBillCount）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }

    @Override
    public OrderBillResponse getOrderBill(@RequestBody OrderBillRequest request) {
        log.info("拉卡拉聚合接口（getOrderBill）请求，请求参数={}", JSON.toJSONString(request));
        OrderBillResponse response = PolyClientUtil.request(request);
        log.info("拉卡拉聚合接口（getOrderBill）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }
}
