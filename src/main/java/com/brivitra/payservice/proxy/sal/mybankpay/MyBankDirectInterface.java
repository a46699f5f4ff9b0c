/*
 * Declares the direct MyBank routes under /mybank/direct. Every trade route takes a
 * MyBankDirectRequest, which pairs an SDK request body with the MyBankMerchantIsv whose app id and
 * keys go with that call. Each trade route answers with a MybankDirectResponse, which keeps the
 * bank's result status, code and message beside the typed SDK body. downloadBill is the exception:
 * it takes only a date and answers with the rows of that day's reconciliation CSV, and the tests
 * show it giving the same rows as the poly route of the same name.
 */
package com.brivitra.payservice.proxy.sal.mybankpay;

import com.brivitra.payservice.proxy.sal.mybankpay.request.MyBankDirectRequest;
import com.brivitra.payservice.proxy.sal.mybankpay.request.MyBankMerchantIsv;
import com.brivitra.payservice.proxy.sal.mybankpay.response.CheckOrderResponse;
import com.brivitra.payservice.proxy.sal.mybankpay.response.MybankDirectResponse;
import com.brivitra.sdkpay.mybank.request.TradePayCancelRequestBody;
import com.brivitra.sdkpay.mybank.request.TradePayCloseRequestBody;
import com.brivitra.sdkpay.mybank.request.TradePayQueryRequestBody;
import com.brivitra.sdkpay.mybank.request.TradePrePayRequestBody;
import com.brivitra.sdkpay.mybank.request.TradeRefundQueryRequestBody;
import com.brivitra.sdkpay.mybank.request.TradeRefundRequestBody;
import com.brivitra.sdkpay.mybank.request.TradeScanPayRequestBody;
import com.brivitra.sdkpay.mybank.response.TradePayCancelResponseBody;
import com.brivitra.sdkpay.mybank.response.TradePayCloseResponseBody;
import com.brivitra.sdkpay.mybank.response.TradePayQueryResponseBody;
import com.brivitra.sdkpay.mybank.response.TradePrePayResponseBody;
import com.brivitra.sdkpay.mybank.response.TradeRefundQueryResponseBody;
import com.brivitra.sdkpay.mybank.response.TradeRefundResponseBody;
import com.brivitra.sdkpay.mybank.response.TradeScanPayResponseBody;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>Description:网商直连接口 </p>
 */
@RequestMapping("/mybank/direct")
public interface MyBankDirectInterface {

    /**
     * The route names differ from the SDK body names: unifiedOrder sends a TradePrePayRequestBody,
     * and micropay sends a TradeScanPayRequestBody.
     */
    @PostMapping("/unifiedOrder")
    MybankDirectResponse<TradePrePayResponseBody> unifiedOrder(@RequestBody MyBankDirectRequest<TradePrePayRequestBody, MyBankMerchantIsv> myBankDirectRequest);

    @PostMapping("/micropay")
    MybankDirectResponse<TradeScanPayResponseBody> micropay(@RequestBody MyBankDirectRequest<TradeScanPayRequestBody, MyBankMerchantIsv> myBankDirectRequest);

    /**
     * The query answers with a TradePayQueryResponseBody inside the envelope, so the result fields
     * sit beside the body rather than inside it.
     */
    @PostMapping("/orderQuery")
    MybankDirectResponse<TradePayQueryResponseBody> orderQuery(@RequestBody MyBankDirectRequest<TradePayQueryRequestBody, MyBankMerchantIsv> myBankDirectRequest);

    @PostMapping("/refund")
    MybankDirectResponse<TradeRefundResponseBody> refund(@RequestBody MyBankDirectRequest<TradeRefundRequestBody, MyBankMerchantIsv> myBankDirectRequest);

    /**
     * The refund query has its own body pair, separate from the refund route's TradeRefund bodies.
     */
    @PostMapping("/refundOrderQuery")
    MybankDirectResponse<TradeRefundQueryResponseBody> refundOrderQuery(@RequestBody MyBankDirectRequest<TradeRefundQueryRequestBody, MyBankMerchantIsv> myBankDirectRequest);

    /**
     * Cancel and close are separate routes, with TradePayCancel and TradePayClose bodies
     * respectively.
     */
    @PostMapping("/orderCancel")
    MybankDirectResponse<TradePayCancelResponseBody> orderCancel(@RequestBody MyBankDirectRequest<TradePayCancelRequestBody, MyBankMerchantIsv> myBankDirectRequest);

    @PostMapping("/orderClose")
    MybankDirectResponse<TradePayCloseResponseBody> orderClose(@RequestBody MyBankDirectRequest<TradePayCloseRequestBody, MyBankMerchantIsv> myBankDirectRequest);

    /** The day's bill; the body is the date, as "yyyy-MM-dd" or epoch milliseconds. */
    @PostMapping("/downloadBill")
    List<CheckOrderResponse> downloadBill(@RequestBody Date date);
}
