/*
 * Declares the Alipay routes under /alipay. Each is a POST whose JSON body binds to one request
 * class that pairs the app Configuration and an app auth token with one Alipay SDK model. Each
 * route answers with the SDK's response type, except downloadBill, which answers with parsed bill
 * rows. The tests call these routes with only the configuration and the model, and they read code,
 * subCode and trade fields from the answers.
 */
package com.brivitra.payservice.proxy.sal.alipay;

import com.alipay.api.response.AlipayTradeCancelResponse;
import com.alipay.api.response.AlipayTradeCloseResponse;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.alipay.api.response.AlipayTradePayResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.brivitra.payservice.proxy.sal.alipay.request.DownloadBillRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeCancelRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeCloseRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeCreateRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeFastpayRefundQueryRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradePayRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeQueryRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeRefundRequest;
import com.brivitra.payservice.proxy.sal.alipay.response.BillResponse;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>Description:支付宝接口 </p>
 */
@RequestMapping("/alipay")
public interface AliPayInterface {

    /**
     * Pays with the buyer's code. The tests send a bar_code scene with an authCode and expect code
     * 10000.
     */
    @PostMapping("/tradePay")
    AlipayTradePayResponse tradePay(@RequestBody TradePayRequest tradePayRequest);

    /**
     * Opens a trade that waits for the buyer. Among the Alipay requests, only this one carries a
     * callbackUrl.
     */
    @PostMapping("/tradeCreate")
    AlipayTradeCreateResponse tradeCreate(@RequestBody TradeCreateRequest tradeCreateRequest);

    @PostMapping("/tradeQuery")
    AlipayTradeQueryResponse tradeQuery(@RequestBody TradeQueryRequest tradeQueryRequest);

    @PostMapping("/tradeRefund")
    AlipayTradeRefundResponse tradeRefund(@RequestBody TradeRefundRequest tradeRefundRequest);

    @PostMapping("/tradeFastpayRefundQuery")
    AlipayTradeFastpayRefundQueryResponse tradeFastpayRefundQuery(@RequestBody TradeFastpayRefundQueryRequest tradeFastpayRefundQueryRequest);

    /**
     * Cancelling a trade that is already paid answers with action refund, and the trade then reads
     * TRADE_CLOSED.
     */
    @PostMapping("/tradeCancel")
    AlipayTradeCancelResponse tradeCancel(@RequestBody TradeCancelRequest tradeCancelRequest);

    @PostMapping("/tradeClose")
    AlipayTradeCloseResponse tradeClose(@RequestBody TradeCloseRequest tradeCloseRequest);

    /**
     * Returns one BillResponse for each detail row of the day's zip, not the SDK's download-URL
     * answer.
     */
    @PostMapping("/downloadBill")
    List<BillResponse> downloadBill(@RequestBody DownloadBillRequest downloadBillRequest);
}
