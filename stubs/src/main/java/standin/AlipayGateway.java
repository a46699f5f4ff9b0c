/*
 * Stand-in for Alipay's open-platform gateway. It reads the form that the Alipay SDK posts,
 * keeps the trades it is told of in memory and answers the trade methods and the bill URL query
 * from them, in the gateway's JSON form, signed SHA256withRSA with its own key. Bill zips placed
 * in its bill folder as BILLTYPE_BILLDATE.zip (trade_2026-12-15.zip) are served at /bill/.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers each posted call from in-memory tables of trades, keyed by out_trade_no, and of refunds,
 * keyed by trade_no and out_request_no, working under one lock. It wraps the answer as
 * METHOD_response, where the dots of the method become underscores, and signs exactly that JSON
 * text with its own key. Unlike Alipay, it never checks the caller's sign, app id or charset, and
 * its tables are lost when the process ends.
 */
public class AlipayGateway implements HttpHandler {

    private final KeyPair keyPair;
    private final File billFolder;
    private final Map<String, JSONObject> trades = new HashMap<>();
    private final Map<String, JSONObject> refunds = new HashMap<>();
    private long nextTradeNo = System.currentTimeMillis();

    public AlipayGateway(KeyPair keyPair, File billFolder) {
        this.keyPair = keyPair;
        this.billFolder = billFolder;
        billFolder.mkdirs();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/bill/")) {
            File bill = new File(billFolder, new File(path).getName());
            StandIns.reply(exchange, bill.isFile() ? 200 : 404, "application/zip", bill.isFile() ? Files.readAllBytes(bill.toPath()) : new byte[0]);
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (String form : new String[] {exchange.getRequestURI().getRawQuery(), new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)}) {
            for (String pair : form == null ? new String[0] : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String method = params.getOrDefault("method", "");
        String content;
        synchronized (this) {
            content = answer(method, JSON.parseObject(params.getOrDefault("biz_content", "{}"))).toJSONString();
        }
        try {
            String body = "{\"" + method.replace('.', '_') + "_response\":" + content + ",\"sign\":\""
                    + StandIns.sign(keyPair.getPrivate(), content.getBytes(StandardCharsets.UTF_8)) + "\"}";
            StandIns.reply(exchange, 200, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private JSONObject answer(String method, JSONObject biz) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (method.equals("alipay.data.dataservice.bill.downloadurl.query")) {
            String name = biz.getString("bill_type") + "_" + biz.getString("bill_date") + ".zip";
            if (!new File(billFolder, name).isFile()) {
                return error("isp.bill_not_exist", "账单不存在");
            }
            return success(new JSONObject()).fluentPut("bill_download_url", "http://127.0.0.1:" + StandIns.ALIPAY_PORT + "/bill/" + name);
        }
        if (method.equals("alipay.trade.pay") || method.equals("alipay.trade.create")) {
            // alipay.trade.pay always succeeds at once here, while Alipay may answer a barcode
            // payment as still waiting for the buyer.
            boolean paid = method.equals("alipay.trade.pay");
            JSONObject trade = new JSONObject(true)
                    .fluentPut("trade_no", String.valueOf(++nextTradeNo))
                    .fluentPut("out_trade_no", biz.getString("out_trade_no"))
                    .fluentPut("total_amount", biz.getString("total_amount"))
                    .fluentPut("trade_status", paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
            if (paid) {
                trade.fluentPut("receipt_amount", biz.getString("total_amount"))
                        .fluentPut("buyer_pay_amount", biz.getString("total_amount"))
                        .fluentPut("gmt_payment", now);
            }
            trades.put(trade.getString("out_trade_no"), trade);
            return success(trade);
        }
        JSONObject trade = biz.containsKey("out_trade_no") ? trades.get(biz.getString("out_trade_no"))
                : trades.values().stream().filter(t -> t.get("trade_no").equals(biz.get("trade_no"))).findFirst().orElse(null);
        if (trade == null) {
            return error("ACQ.TRADE_NOT_EXIST", "交易不存在");
        }
        String status = trade.getString("trade_status");
        String refundKey = trade.getString("trade_no") + "/" + biz.getString("out_request_no");
        switch (method) {
            case "alipay.trade.query":
                return success(trade);
            case "alipay.trade.refund":
                if (!"TRADE_SUCCESS".equals(status)) {
                    return error("ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
                }
                // Each refund is added to refund_fee without being compared with total_amount,
                // whereas Alipay refuses a refund that would exceed the amount paid.
                BigDecimal refunded = new BigDecimal(trade.getString("refund_fee") == null ? "0" : trade.getString("refund_fee"));
                trade.put("refund_fee", refunded.add(new BigDecimal(biz.getString("refund_amount"))).toPlainString());
                refunds.put(refundKey, new JSONObject(true).fluentPut("out_request_no", biz.getString("out_request_no"))
                        .fluentPut("refund_amount", biz.getString("refund_amount")).fluentPut("refund_status", "REFUND_SUCCESS")
                        .fluentPut("gmt_refund_pay", now));
                return success(trade).fluentPut("fund_change", "Y").fluentPut("gmt_refund_pay", now);
            case "alipay.trade.fastpay.refund.query":
                JSONObject answer = success(trade);
                answer.putAll(refunds.getOrDefault(refundKey, new JSONObject()));
                return answer;
            case "alipay.trade.cancel":
                trade.put("trade_status", "TRADE_CLOSED");
                return success(trade).fluentPut("retry_flag", "N").fluentPut("action", "TRADE_SUCCESS".equals(status) ? "refund" : "close");
            case "alipay.trade.close":
                if (!"WAIT_BUYER_PAY".equals(status)) {
                    return error("ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
                }
                trade.put("trade_status", "TRADE_CLOSED");
                return success(trade);
            default:
                return new JSONObject(true).fluentPut("code", "40002").fluentPut("msg", "Invalid Arguments")
                        .fluentPut("sub_code", "isv.invalid-method").fluentPut("sub_msg", "不存在的方法名");
        }
    }

    private static JSONObject success(JSONObject fields) {
        JSONObject answer = new JSONObject(true).fluentPut("code", "10000").fluentPut("msg", "Success");
        answer.putAll(fields);
        return answer;
    }

    private static JSONObject error(String subCode, String subMsg) {
        return new JSONObject(true).fluentPut("code", "40004").fluentPut("msg", "Business Failed")
                .fluentPut("sub_code", subCode).fluentPut("sub_msg", subMsg);
    }
}
