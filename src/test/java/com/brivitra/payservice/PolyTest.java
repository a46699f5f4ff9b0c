/*
 * Drives the service's poly-pay endpoints for Lakala and MyBank against a gateway that keeps
 * orders and refunds between calls. Each test chains calls on one order number and checks that
 * later queries see what earlier pay, refund, cancel or close calls did. The last test checks how
 * failures reach the caller.
 */
package com.brivitra.payservice;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

/** Lakala and MyBank through the poly-pay gateway stand-in. */
class PolyTest extends StandInTest {

    @Test
    void lakalaPayQueryRefundCancel() {
        // Amounts travel as decimal strings, so "8.00" must come back exactly, not as 8 or 8.0.
        JSONObject pay = post("/lakala/poly/commonPay", "{\"merchantNum\":\"L1\",\"outOrderNum\":\"K1\",\"authCode\":\"28\",\"txnAmt\":\"8.00\"}");
        assertThat(pay.getString("status")).isEqualTo("0");
        JSONObject query = post("/lakala/poly/orderQuery", "{\"merchantNum\":\"L1\",\"outOrderNum\":\"K1\"}");
        assertThat(query.getString("orderNum")).isEqualTo(pay.getString("orderNum"));
        assertThat(query.getString("txnAmt")).isEqualTo("8.00");
        // Refunds 1.00 of the 8.00, then looks the refund up by its own outRefundNum and matches
        // the refund number the refund call answered.
        JSONObject refund = post("/lakala/poly/refund", "{\"merchantNum\":\"L1\",\"outOrderNum\":\"K1\",\"outRefundNum\":\"KR1\",\"refundAmt\":\"1.00\"}");
        JSONObject refundQuery = post("/lakala/poly/refundQuery", "{\"merchantNum\":\"L1\",\"outRefundNum\":\"KR1\"}");
        assertThat(refundQuery.getString("refundNum")).isEqualTo(refund.getString("refundNum"));
        assertThat(refundQuery.getString("refundAmt")).isEqualTo("1.00");
        assertThat(post("/lakala/poly/orderCancel", "{\"merchantNum\":\"L1\",\"outOrderNum\":\"K1\"}").getString("status")).isEqualTo("2");
        // The cancelled status 2 is kept, so a later query sees it too.
        assertThat(post("/lakala/poly/orderQuery", "{\"merchantNum\":\"L1\",\"outOrderNum\":\"K1\"}").getString("status")).isEqualTo("2");
    }

    @Test
    void lakalaBillCountsAndListsTheDaysOrders() {
        // No other test uses merchant L2, so the count below covers just these two orders.
        post("/lakala/poly/commonPay", "{\"merchantNum\":\"L2\",\"outOrderNum\":\"K2\",\"txnAmt\":\"1.00\"}");
        post("/lakala/poly/commonPay", "{\"merchantNum\":\"L2\",\"outOrderNum\":\"K3\",\"txnAmt\":\"2.00\"}");
        // The bill date is today's local date as yyyyMMdd, the day the two orders above were made;
        // a date with no orders, such as 19990101, counts zero.
        String day = "{\"merchantNum\":\"L2\",\"billDate\":\"" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "\"}";
        assertThat(post("/lakala/poly/getOrderBillCount", day).getInteger("count")).isEqualTo(2);
        assertThat(post("/lakala/poly/getOrderBill", day).getJSONArray("orderList")).extracting("outOrderNum").containsExactlyInAnyOrder("K2", "K3");
        assertThat(post("/lakala/poly/getOrderBillCount", "{\"merchantNum\":\"L2\",\"billDate\":\"19990101\"}").getInteger("count")).isZero();
    }

    @Test
    void mybankPayQueryRefundCancelClose() {
        JSONObject pay = post("/mybank/poly/commonPay", "{\"appId\":\"a\",\"merchantNum\":\"M1\",\"outOrderNum\":\"N1\",\"txnAmt\":\"9.90\"}");
        assertThat(pay.getString("isSuccess")).isEqualTo("T");
        JSONObject query = post("/mybank/poly/orderQuery", "{\"merchantNum\":\"M1\",\"outOrderNum\":\"N1\"}");
        assertThat(query.getString("receiptAmt")).isEqualTo("9.90");
        post("/mybank/poly/refund", "{\"merchantNum\":\"M1\",\"outOrderNum\":\"N1\",\"outRefundNum\":\"NR1\",\"refundAmt\":\"0.90\"}");
        // Refund query, cancel and close give only outRefundNum or outOrderNum, without
        // merchantNum, and still find their records.
        assertThat(post("/mybank/poly/refundOrderQuery", "{\"outRefundNum\":\"NR1\"}").getString("refundAmt")).isEqualTo("0.90");
        assertThat(post("/mybank/poly/orderCancel", "{\"outOrderNum\":\"N1\"}").getString("status")).isEqualTo("2");
        // A fresh order N2 is used because N1 is already cancelled, so close is checked on its
        // own.
        post("/mybank/poly/commonPay", "{\"merchantNum\":\"M1\",\"outOrderNum\":\"N2\",\"txnAmt\":\"1.00\"}");
        assertThat(post("/mybank/poly/orderClose", "{\"outOrderNum\":\"N2\"}").getString("status")).isEqualTo("2");
    }

    @Test
    void mybankPayTurnsAFailureInto1008AndTheOtherCallsPassItOn() {
        post("/mybank/poly/commonPay", "{\"merchantNum\":\"M1\",\"outOrderNum\":\"N3\",\"txnAmt\":\"1.00\"}");
        // Paying N3 a second time is refused, and the service answers that with code 1008.
        assertThat(post("/mybank/poly/commonPay", "{\"merchantNum\":\"M1\",\"outOrderNum\":\"N3\",\"txnAmt\":\"1.00\"}").getString("code")).isEqualTo("1008");
        // Query failures pass the gateway's own code through, so an unknown order gives
        // ORDER_NOT_EXIST for MyBank and for Lakala alike.
        assertThat(post("/mybank/poly/orderQuery", "{\"outOrderNum\":\"NONE\"}").getString("code")).isEqualTo("ORDER_NOT_EXIST");
        assertThat(post("/lakala/poly/orderQuery", "{\"outOrderNum\":\"NONE\"}").getString("code")).isEqualTo("ORDER_NOT_EXIST");
    }
}
