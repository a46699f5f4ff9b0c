/*
 * Drives the service's /mybank/direct endpoints over HTTP. Each call wraps the merchant's
 * credentials and a trade body into one JSON request. Two tests walk an order through its life,
 * with each later call seeing what an earlier one left at the bank. The third test swaps in keys
 * that cannot sign.
 */
package com.brivitra.payservice;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.ResponseEntity;

/** MyBank direct through the SDK against the open API stand-in. */
class MyBankDirectTest extends StandInTest {

    /**
     * JSON member text, without surrounding braces, naming the merchant's app id and key pair;
     * direct splices it into every request.
     */
    private String isv;

    /**
     * Rebuilt before every test from the private key and the public key file in DIR, so a test
     * that overwrites it affects only itself.
     */
    @BeforeEach
    void isv() throws Exception {
        isv = "\"myBankMerchantIsv\":{\"appId\":\"isv1\",\"privateKey\":\"" + APP_PRIVATE_KEY
                + "\",\"publicKey\":\"" + Files.readString(new File(DIR, "mybank_public_key.txt").toPath()) + "\"}";
    }

    /**
     * Posts {isv, "tradeRequestBody": body} to /mybank/direct/method. The body must already be
     * JSON object text, since it is inserted unescaped.
     */
    private JSONObject direct(String method, String body) {
        return post("/mybank/direct/" + method, "{" + isv + ",\"tradeRequestBody\":" + body + "}");
    }

    @Test
    void unifiedOrderThenQueryThenClose() {
        JSONObject order = direct("unifiedOrder", "{\"merchantId\":\"M1\",\"outTradeNo\":\"D1\",\"totalAmount\":\"100\",\"body\":\"tea\"}");
        assertThat(order.getString("resultStatus")).isEqualTo("S");
        // The query finds the order by outTradeNo alone and must return the same bank order number
        // that unifiedOrder gave.
        JSONObject query = direct("orderQuery", "{\"outTradeNo\":\"D1\"}").getJSONObject("body");
        assertThat(query.getString("orderNo")).isEqualTo(order.getJSONObject("body").getString("orderNo"));
        assertThat(query.getString("tradeStatus")).isEqualTo("WAIT_PAY");
        assertThat(direct("orderClose", "{\"outTradeNo\":\"D1\"}").getJSONObject("body").getString("tradeStatus")).isEqualTo("CLOSED");
        assertThat(direct("orderQuery", "{\"outTradeNo\":\"NONE\"}").getString("resultStatus")).isEqualTo("F");
    }

    @Test
    void micropayThenRefundThenCancel() {
        // A micropay with an auth code is paid at once, so the query sees SUCCESS for the full
        // 200.
        direct("micropay", "{\"merchantId\":\"M1\",\"outTradeNo\":\"D2\",\"totalAmount\":\"200\",\"authCode\":\"13\"}");
        JSONObject query = direct("orderQuery", "{\"outTradeNo\":\"D2\"}").getJSONObject("body");
        assertThat(query.getString("tradeStatus")).isEqualTo("SUCCESS");
        assertThat(query.getString("totalAmount")).isEqualTo("200");
        direct("refund", "{\"outTradeNo\":\"D2\",\"outRefundNo\":\"DR1\",\"refundAmount\":\"50\"}");
        JSONObject refund = direct("refundOrderQuery", "{\"outRefundNo\":\"DR1\"}").getJSONObject("body");
        assertThat(refund.getString("refundAmount")).isEqualTo("50");
        assertThat(refund.getString("refundStatus")).isEqualTo("SUCCESS");
        assertThat(direct("orderCancel", "{\"outTradeNo\":\"D2\"}").getJSONObject("body").getString("tradeStatus")).isEqualTo("CLOSED");
    }

    @Test
    void aKeyThatCannotSignEndsInAnError() {
        isv = "\"myBankMerchantIsv\":{\"appId\":\"isv1\",\"privateKey\":\"bad\",\"publicKey\":\"bad\"}";
        // call is used instead of post so the HTTP status can be read: a 500 whose body carries
        // code 1008.
        ResponseEntity<String> answer = call("/mybank/direct/orderQuery", "{" + isv + ",\"tradeRequestBody\":{\"outTradeNo\":\"D1\"}}");
        assertThat(answer.getStatusCodeValue()).isEqualTo(500);
        assertThat(JSON.parseObject(answer.getBody()).getString("code")).isEqualTo("1008");
    }
}
