/*
 * Runs the service in test mode with the Alipay gateway at port 1 on localhost. No answer is
 * expected there, so each successful reply must be built by the service from the request itself.
 * The last test checks that trade queries still go to the gateway.
 */
package com.brivitra.payservice;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import com.brivitra.payservice.base.main.PayServiceProxyApplication;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/** Test mode, with the Alipay gateway unreachable. */
@SpringBootTest(classes = PayServiceProxyApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = {
        "system.test.model=Y", "alipay.gateway.url=http://127.0.0.1:1/gateway.do"})
@ExtendWith(OutputCaptureExtension.class)
class TestModeTest extends ApiTest {

    @Test
    void alipayPayAnswersFromTheRequestAndIsLogged(CapturedOutput output) {
        JSONObject pay = post("/alipay/tradePay", "{\"alipayTradePayModel\":{\"outTradeNo\":\"A1\",\"totalAmount\":\"12.30\"}}");
        // Test-mode trade numbers are the request's outTradeNo with a fixed prefix: A1 gives
        // trade_noA1.
        assertThat(pay.getString("tradeNo")).isEqualTo("trade_noA1");
        assertThat(pay.getString("code")).isEqualTo("10000");
        // All four amounts echo totalAmount 12.30, and so does the first fund bill.
        for (String amount : new String[] {"totalAmount", "receiptAmount", "buyerPayAmount", "invoiceAmount"}) {
            assertThat(pay.getString(amount)).isEqualTo("12.30");
        }
        assertThat(pay.getJSONArray("fundBillList").getJSONObject(0).getString("amount")).isEqualTo("12.30");
        // Access log lines start with begin or end followed by the method and path, so "POST
        // /alipay/tradePay" appears in both.
        assertThat(output).contains("ACCESS", "begin POST /alipay/tradePay", "end POST /alipay/tradePay");
    }

    @Test
    void alipayCreateAnswersBothTradeNumbers() {
        JSONObject create = post("/alipay/tradeCreate", "{\"alipayTradeCreateModel\":{\"outTradeNo\":\"B1\"}}");
        assertThat(create.getString("tradeNo")).isEqualTo("trade_noB1");
        assertThat(create.getString("outTradeNo")).isEqualTo("B1");
    }

    @Test
    void mybankPolyPayAnswersFromTheRequest() {
        // Only outOrderNum and txnAmt are sent. C1 gives merOrderNo mer_order_noC1 and orderNum
        // order_numC1, and receiptAmt repeats 9.90.
        JSONObject pay = post("/mybank/poly/commonPay", "{\"outOrderNum\":\"C1\",\"txnAmt\":\"9.90\"}");
        assertThat(pay.getString("merOrderNo")).isEqualTo("mer_order_noC1");
        assertThat(pay.getString("orderNum")).isEqualTo("order_numC1");
        assertThat(pay.getString("receiptAmt")).isEqualTo("9.90");
        assertThat(pay.getString("status")).isEqualTo("0");
    }

    @Test
    void alipayQueryIgnoresTestModeAndAnswers2008WhenTheGatewayIsUnreachable() {
        // The query still goes to the gateway at port 1, and the failed connection comes back as
        // code 2008.
        JSONObject query = post("/alipay/tradeQuery", "{" + configuration("") + ",\"alipayTradeQueryModel\":{\"outTradeNo\":\"A1\"}}");
        assertThat(query.getString("code")).isEqualTo("2008");
    }
}
