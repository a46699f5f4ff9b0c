/*
 * Declares the aggregated MyBank routes under /mybank/poly, each a POST with a JSON body. Unlike
 * the direct routes, the requests and answers are the polypay library's MyBank classes, with no
 * ISV wrapper and no result envelope. downloadBill matches the direct route: it takes the same
 * date body and returns the same CheckOrderResponse rows.
 */
package com.brivitra.payservice.proxy.sal.mybankpay;

import com.brivitra.payservice.proxy.sal.mybankpay.response.CheckOrderResponse;
import com.brivitra.polypay.mybank.request.MybankCommonPayOrderRequest;
import com.brivitra.polypay.mybank.request.MybankOrderCancelRequest;
import com.brivitra.polypay.mybank.request.MybankOrderCloseRequest;
import com.brivitra.polypay.mybank.request.MybankOrderQueryRequest;
import com.brivitra.polypay.mybank.request.MybankOrderRefundQueryRequest;
import com.brivitra.polypay.mybank.request.MybankOrderRefundRequest;
import com.brivitra.polypay.mybank.response.MybankCommonPayOrderResponse;
import com.brivitra.polypay.mybank.response.MybankOrderCancelResponse;
import com.brivitra.polypay.mybank.response.MybankOrderCloseResponse;
import com.brivitra.polypay.mybank.response.MybankOrderQueryResponse;
import com.brivitra.polypay.mybank.response.MybankOrderRefundQueryResponse;
import com.brivitra.polypay.mybank.response.MybankOrderRefundResponse;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>Description:网商聚合接口 </p>
 */
@RequestMapping("/mybank/poly")
public interface MyBankPolyInterface {

    @PostMapping("/commonPay")
    MybankCommonPayOrderResponse commonPay(@RequestBody MybankCommonPayOrderRequest request);

    @PostMapping("/orderQuery")
    MybankOrderQueryResponse orderQuery(@RequestBody MybankOrderQueryRequest request);

    @PostMapping("/refund")
    MybankOrderRefundResponse refund(@RequestBody MybankOrderRefundRequest request);

    /**
     * Named refundOrderQuery, as on the direct side, while the Lakala route is named refundQuery.
     */
    @PostMapping("/refundOrderQuery")
    MybankOrderRefundQueryResponse refundOrderQuery(@RequestBody MybankOrderRefundQueryRequest request);

    @PostMapping("/orderCancel")
    MybankOrderCancelResponse orderCancel(@RequestBody MybankOrderCancelRequest request);

    /**
     * Close and cancel are separate routes, each with its own request class.
     */
    @PostMapping("/orderClose")
    MybankOrderCloseResponse orderClose(@RequestBody MybankOrderCloseRequest request);

    /** The day's bill; the body is the date, as "yyyy-MM-dd" or epoch milliseconds. */
    @PostMapping("/downloadBill")
    List<CheckOrderResponse> downloadBill(@RequestBody Date date);
}
