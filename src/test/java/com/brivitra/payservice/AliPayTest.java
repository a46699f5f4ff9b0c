/*
 * Drives every Alipay route over HTTP: pay, query, refund, refund query, cancel, create, close and
 * bill download, reading each answer as JSON. Every test builds its bodies from the Configuration
 * fragment made with the public key file in DIR, and each test uses its own outTradeNo so that
 * trades from different tests never collide. The bill test writes a GBK zip where the service
 * looks for the day's bill, then checks which rows come back and how bad cells are read.
 */
package com.brivitra.payservice;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AliPayTest extends StandInTest {

    private String configuration;

    @BeforeEach
    void configure() throws Exception {
        // The key is read before each test, so the key file must exist under DIR.
        configuration = configuration(Files.readString(new File(DIR, "alipay_public_key.txt").toPath()));
    }

    private JSONObject alipay(String method, String model, String fields) {
        // Splices a single model field after the configuration. fields is raw JSON, and no
        // appAuthToken is sent.
        return post("/alipay/" + method, "{" + configuration + ",\"" + model + "\":" + fields + "}");
    }

    @Test
    void payThenQueryShowsThePaidTrade() {
        JSONObject pay = alipay("tradePay", "alipayTradePayModel", "{\"outTradeNo\":\"AP1\",\"totalAmount\":\"12.30\",\"subject\":\"tea\",\"authCode\":\"28\",\"scene\":\"bar_code\"}");
        // 10000 is the success code that these answers carry.
        assertThat(pay.getString("code")).isEqualTo("10000");
        JSONObject query = alipay("tradeQuery", "alipayTradeQueryModel", "{\"outTradeNo\":\"AP1\"}");
        assertThat(query.getString("tradeNo")).isEqualTo(pay.getString("tradeNo"));
        assertThat(query.getString("tradeStatus")).isEqualTo("TRADE_SUCCESS");
        // The amount comes back as the string 12.30, keeping both decimal places.
        assertThat(query.getString("totalAmount")).isEqualTo("12.30");
        // An unknown outTradeNo answers with subCode ACQ.TRADE_NOT_EXIST.
        assertThat(alipay("tradeQuery", "alipayTradeQueryModel", "{\"outTradeNo\":\"NONE\"}").getString("subCode")).isEqualTo("ACQ.TRADE_NOT_EXIST");
    }

    @Test
    void refundThenRefundQueryShowsTheRefundAndCancelClosesTheTrade() {
        alipay("tradePay", "alipayTradePayModel", "{\"outTradeNo\":\"AP2\",\"totalAmount\":\"10.00\",\"subject\":\"tea\",\"authCode\":\"28\",\"scene\":\"bar_code\"}");
        // A partial refund of 2.50 out of 10.00, keyed by outRequestNo R1, which the refund query
        // below repeats.
        JSONObject refund = alipay("tradeRefund", "alipayTradeRefundModel", "{\"outTradeNo\":\"AP2\",\"refundAmount\":\"2.50\",\"outRequestNo\":\"R1\"}");
        assertThat(refund.getString("refundFee")).isEqualTo("2.50");
        JSONObject refundQuery = alipay("tradeFastpayRefundQuery", "alipayTradeFastpayRefundQueryModel", "{\"outTradeNo\":\"AP2\",\"outRequestNo\":\"R1\"}");
        assertThat(refundQuery.getString("refundAmount")).isEqualTo("2.50");
        assertThat(refundQuery.getString("refundStatus")).isEqualTo("REFUND_SUCCESS");
        assertThat(alipay("tradeCancel", "alipayTradeCancelModel", "{\"outTradeNo\":\"AP2\"}").getString("action")).isEqualTo("refund");
        assertThat(alipay("tradeQuery", "alipayTradeQueryModel", "{\"outTradeNo\":\"AP2\"}").getString("tradeStatus")).isEqualTo("TRADE_CLOSED");
    }

    @Test
    void createThenCloseClosesTheWaitingTrade() {
        // Built by hand because callbackUrl sits beside the model, and alipay() adds only the
        // model field.
        JSONObject create = post("/alipay/tradeCreate", "{" + configuration + ",\"callbackUrl\":\"http://127.0.0.1/notify\","
                + "\"alipayTradeCreateModel\":{\"outTradeNo\":\"AP3\",\"totalAmount\":\"5.00\",\"subject\":\"tea\"}}");
        assertThat(create.getString("outTradeNo")).isEqualTo("AP3");
        assertThat(alipay("tradeQuery", "alipayTradeQueryModel", "{\"outTradeNo\":\"AP3\"}").getString("tradeStatus")).isEqualTo("WAIT_BUYER_PAY");
        // Closing a trade that waits for payment answers code 10000, and the trade then reads
        // TRADE_CLOSED.
        assertThat(alipay("tradeClose", "alipayTradeCloseModel", "{\"outTradeNo\":\"AP3\"}").getString("code")).isEqualTo("10000");
        assertThat(alipay("tradeQuery", "alipayTradeQueryModel", "{\"outTradeNo\":\"AP3\"}").getString("tradeStatus")).isEqualTo("TRADE_CLOSED");
    }

    @Test
    void downloadBillReadsTheDetailRowsOfTheZip() throws Exception {
        String header = "支付宝交易号,商户订单号,业务类型,商品名称,创建时间,完成时间,门店编号,门店名称,操作员,终端号,对方账户,订单金额（元）,商家实收（元）,"
                + "支付宝红包（元）,集分宝（元）,支付宝优惠（元）,商家优惠（元）,券核销金额（元）,券名称,商家红包消费金额（元）,卡消费金额（元）,退款批次号/请求号,服务费（元）,分润（元）,备注";
        // The file mixes two data rows with lines that must be skipped: lines starting with #, the
        // header twice, a row of empty commas, and the closing totals. Row one has tab-prefixed
        // ids and a negative service fee. Row two has an unreadable date and an unreadable amount.
        String detail = String.join("\n", "#支付宝业务明细查询", "#账号：[20880000]", header,
                "\t2026121522001,\tA1,交易,tea,2026-12-15 10:00:00,2026-12-15 10:00:05,,,,,buyer,12.30,12.30,0,0,0,0,0,,0,0,,-0.07,0,",
                "2026121522002,A2,退款,tea,bad date,2026-12-15 11:00:00,,,,,buyer,abc,-2.30,0,0,0,0,0,,0,0,R1,0.01,0,note",
                ",,,", header, "#-----业务明细列表结束-----", "#交易合计：1笔");
        // The name trade_<billDate>.zip joins the request's billType and billDate.
        File zip = new File(DIR, "alipay-bills/trade_2026-12-15.zip");
        // This charset sets the encoding of the entry names, which contain Chinese; the contents
        // are encoded as GBK separately.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip), Charset.forName("GBK"))) {
            out.putNextEntry(new ZipEntry("2088_20261215_业务明细.csv"));
            out.write(detail.getBytes("GBK"));
            // A summary entry whose row must not appear in the result.
            out.putNextEntry(new ZipEntry("2088_20261215_业务明细(汇总).csv"));
            out.write((header + "\n9999,X,交易").getBytes("GBK"));
        }
        JSONArray rows = JSON.parseArray(call("/alipay/downloadBill", "{" + configuration
                + ",\"alipayDataDataserviceBillDownloadurlQueryModel\":{\"billType\":\"trade\",\"billDate\":\"2026-12-15\"}}").getBody());
        // Only the two detail rows survive; the summary entry and every non-data line are dropped.
        assertThat(rows).hasSize(2);
        JSONObject first = rows.getJSONObject(0);
        // The leading tab is stripped from the id.
        assertThat(first.getString("tradeNo")).isEqualTo("2026121522001");
        assertThat(first.getString("outTradeNo")).isEqualTo("A1");
        assertThat(first.getBigDecimal("totalAmount")).isEqualByComparingTo(new BigDecimal("12.30"));
        assertThat(first.getBigDecimal("serviceFee")).isEqualByComparingTo(new BigDecimal("-0.07"));
        assertThat(first.getDate("finishTime")).isNotNull();
        // An empty cell becomes null, so the field is absent from the JSON.
        assertThat(first.get("storeId")).isNull();
        JSONObject second = rows.getJSONObject(1);
        // An unreadable amount or date becomes null, and the row is kept.
        assertThat(second.get("totalAmount")).isNull();
        assertThat(second.get("createTime")).isNull();
        assertThat(second.getString("outRequestNo")).isEqualTo("R1");
        assertThat(second.getString("remark")).isEqualTo("note");
    }

    @Test
    void aRefusedBillQueryOrABillThatIsNoZipAnswersCode1008() throws Exception {
        // A bill query that the service refuses answers code 1008, and so does a file that is not
        // a zip.
        JSONObject refused = alipay("downloadBill", "alipayDataDataserviceBillDownloadurlQueryModel", "{\"billType\":\"trade\",\"billDate\":\"1999-01-01\"}");
        assertThat(refused.getString("code")).isEqualTo("1008");
        Files.writeString(new File(DIR, "alipay-bills/trade_2026-12-14.zip").toPath(), "not a zip");
        JSONObject unreadable = alipay("downloadBill", "alipayDataDataserviceBillDownloadurlQueryModel", "{\"billType\":\"trade\",\"billDate\":\"2026-12-14\"}");
        assertThat(unreadable.getString("code")).isEqualTo("1008");
    }
}
