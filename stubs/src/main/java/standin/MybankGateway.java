/*
 * Stand-in for MyBank's open API, speaking DefaultMybankClient's protocol: it takes
 * {appId, function, body}, keeps the orders and refunds it is told of in memory, and answers
 * {resultStatus, resultCode, resultMsg, body}, signed SHA256withRSA with its own key in the
 * "Sign" header. An unknown order gets resultStatus "F".
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches on the simple name of the request body class, as sent in function, and keeps orders
 * by outTradeNo and refunds by outRefundNo in memory, under one lock. It signs the exact bytes of
 * the answer for the Sign header. A scan payment is marked paid at once, a refund is recorded
 * without its amount being compared with the order's, and the tables are lost when the process
 * ends.
 */
public class MybankGateway implements HttpHandler {

    private final KeyPair keyPair;
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, JSONObject> refunds = new HashMap<>();
    private int next;

    public MybankGateway(KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject call = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] answer;
        synchronized (this) {
            answer = answer(call.getString("function"), call.getJSONObject("body")).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        try {
            exchange.getResponseHeaders().set("Sign", StandIns.sign(keyPair.getPrivate(), answer));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        StandIns.reply(exchange, 200, "application/json;charset=utf-8", answer);
    }

    private JSONObject answer(String function, JSONObject body) {
        if (function.equals("TradePrePayRequestBody") || function.equals("TradeScanPayRequestBody")) {
            boolean paid = function.equals("TradeScanPayRequestBody");
            JSONObject order = new JSONObject(true).fluentPut("outTradeNo", body.get("outTradeNo"))
                    .fluentPut("orderNo", String.format("M%08d", ++next)).fluentPut("totalAmount", body.get("totalAmount"))
                    .fluentPut("tradeStatus", paid ? "SUCCESS" : "WAIT_PAY");
            if (paid) {
                order.put("gmtPayment", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            orders.put(body.getString("outTradeNo"), order);
            return success(order);
        }
        if (function.equals("TradeRefundQueryRequestBody")) {
            JSONObject refund = refunds.get(body.getString("outRefundNo"));
            return refund == null ? failure("REFUND_NOT_EXIST", "refund not found") : success(refund);
        }
        JSONObject order = orders.get(body.getString("outTradeNo"));
        if (order == null) {
            return failure("ORDER_NOT_EXIST", "order not found");
        }
        switch (function) {
            case "TradePayQueryRequestBody":
                return success(order);
            case "TradePayCancelRequestBody":
            case "TradePayCloseRequestBody":
                order.put("tradeStatus", "CLOSED");
                return success(order);
            case "TradeRefundRequestBody":
                if (!"SUCCESS".equals(order.getString("tradeStatus"))) {
                    return failure("ORDER_STATUS_ERROR", "order is not paid");
                }
                JSONObject refund = new JSONObject(true).fluentPut("outTradeNo", order.get("outTradeNo"))
                        .fluentPut("outRefundNo", body.get("outRefundNo")).fluentPut("refundOrderNo", String.format("R%08d", ++next))
                        .fluentPut("refundAmount", body.get("refundAmount")).fluentPut("refundStatus", "SUCCESS");
                refunds.put(body.getString("outRefundNo"), refund);
                return success(refund);
            default:
                return failure("FUNCTION_NOT_SUPPORTED", "unknown function " + function);
        }
    }

    private static JSONObject success(JSONObject body) {
        return new JSONObject(true).fluentPut("resultStatus", "S").fluentPut("resultCode", "0000")
                .fluentPut("resultMsg", "SUCCESS").fluentPut("body", body);
    }

    private static JSONObject failure(String code, String msg) {
        return new JSONObject(true).fluentPut("resultStatus", "F").fluentPut("resultCode", code).fluentPut("resultMsg", msg);
    }
}
