/*
 * Stand-in for the poly-pay gateway (Lakala and MyBank). It takes {appId, method, bizContent},
 * keeps the orders and refunds it is told of in memory per customer app id, and answers
 * {success: true, data} or {success: false, code, msg}. Order status "0" is paid, "2" closed.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Keeps a separate order table and refund table for each appId, so one app never sees another's
 * orders, and answers each call under one lock with no signature. Every order is stored as paid
 * the moment it is placed, with today's billDate. The bill queries count or list those orders by
 * merchantNum and billDate.
 */
public class PolyGateway implements HttpHandler {

    private final Map<String, Map<String, JSONObject>> orders = new HashMap<>();
    private final Map<String, Map<String, JSONObject>> refunds = new HashMap<>();
    private int next;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject call = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONObject answer;
        synchronized (this) {
            answer = answer(call.getString("method"), call.getJSONObject("bizContent"),
                    orders.computeIfAbsent(call.getString("appId"), k -> new HashMap<>()),
                    refunds.computeIfAbsent(call.getString("appId"), k -> new HashMap<>()));
        }
        StandIns.reply(exchange, 200, "application/json;charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject answer(String method, JSONObject biz, Map<String, JSONObject> orders, Map<String, JSONObject> refunds) {
        switch (method) {
            case "CommonPayOrderRequest":
            case "MybankCommonPayOrderRequest":
                if (orders.containsKey(biz.getString("outOrderNum"))) {
                    return error("ORDER_EXISTS", "order already exists");
                }
                Date now = new Date();
                JSONObject order = new JSONObject(true);
                order.putAll(biz);
                order.fluentPut("orderNum", String.format("P%08d", ++next)).fluentPut("merOrderNo", order.get("orderNum"))
                        .fluentPut("isSuccess", "T").fluentPut("status", "0").fluentPut("receiptAmt", biz.get("txnAmt"))
                        .fluentPut("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now))
                        .fluentPut("billDate", new SimpleDateFormat("yyyyMMdd").format(now));
                orders.put(biz.getString("outOrderNum"), order);
                return success(order);
            case "OrderBillCountRequest":
            case "OrderBillRequest":
                List<JSONObject> paid = orders.values().stream()
                        .filter(o -> o.get("merchantNum").equals(biz.get("merchantNum")) && o.get("billDate").equals(biz.get("billDate")))
                        .collect(Collectors.toList());
                return success(method.equals("OrderBillRequest") ? new JSONObject().fluentPut("orderList", paid) : new JSONObject().fluentPut("count", paid.size()));
            case "LakalaOrderRefundInfoRequest":
            case "MybankOrderRefundQueryRequest":
                JSONObject found = refunds.get(biz.getString("outRefundNum"));
                return found == null ? error("REFUND_NOT_EXIST", "refund not found") : success(found);
            default:
                break;
        }
        JSONObject order = orders.get(biz.getString("outOrderNum"));
        if (order == null) {
            return error("ORDER_NOT_EXIST", "order not found");
        }
        switch (method) {
            case "LakalaOrderGetRequest":
            case "MybankOrderQueryRequest":
                return success(order);
            case "LakalaOrderCancelRequest":
            case "MybankOrderCancelRequest":
            case "MybankOrderCloseRequest":
                order.put("status", "2");
                return success(order);
            case "LakalaOrderRefundRequest":
            case "MybankOrderRefundRequest":
                if (!"0".equals(order.getString("status"))) {
                    return error("ORDER_STATUS_ERROR", "order is not paid");
                }
                JSONObject refund = new JSONObject(true).fluentPut("outOrderNum", order.get("outOrderNum"))
                        .fluentPut("outRefundNum", biz.get("outRefundNum")).fluentPut("refundNum", String.format("R%08d", ++next))
                        .fluentPut("refundAmt", biz.get("refundAmt")).fluentPut("status", "0");
                refunds.put(biz.getString("outRefundNum"), refund);
                return success(refund);
            default:
                return error("METHOD_NOT_SUPPORTED", "unknown method " + method);
        }
    }

    private static JSONObject success(JSONObject data) {
        return new JSONObject(true).fluentPut("success", true).fluentPut("data", data);
    }

    private static JSONObject error(String code, String msg) {
        return new JSONObject(true).fluentPut("success", false).fluentPut("code", code).fluentPut("msg", msg);
    }
}
