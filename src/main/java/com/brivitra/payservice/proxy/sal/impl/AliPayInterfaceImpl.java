/*
 * Relays Alipay trade, refund, query, cancel, close and bill-statement calls from JSON request
 * bodies to the Alipay open gateway through the official SDK. Every method follows the same path:
 * serialise the caller's SDK model into biz content, attach the caller's app_auth_token, build a
 * fresh signed client from the request's own Configuration, execute, log both sides and return the
 * SDK response. SDK failures become BaseException with a per-operation code. When the test flag is
 * "Y", only payment and order creation are answered by local stubs; every other call still reaches
 * the gateway. Bill download adds a second stage that fetches the statement zip and maps its CSV
 * rows onto BillResponse objects by reflection.
 */
package com.brivitra.payservice.proxy.sal.impl;

import com.alibaba.fastjson.JSON;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.domain.TradeFundBill;
import com.alipay.api.internal.util.json.JSONWriter;
import com.alipay.api.request.AlipayDataDataserviceBillDownloadurlQueryRequest;
import com.alipay.api.request.AlipayTradeCancelRequest;
import com.alipay.api.request.AlipayTradeCloseRequest;
import com.alipay.api.request.AlipayTradeCreateRequest;
import com.alipay.api.request.AlipayTradeFastpayRefundQueryRequest;
import com.alipay.api.request.AlipayTradePayRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.response.AlipayDataDataserviceBillDownloadurlQueryResponse;
import com.alipay.api.response.AlipayTradeCancelResponse;
import com.alipay.api.response.AlipayTradeCloseResponse;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.alipay.api.response.AlipayTradePayResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.brivitra.commons.exception.BaseException;
import com.brivitra.payservice.proxy.sal.CsvColumn;
import com.brivitra.payservice.proxy.sal.alipay.AliPayInterface;
import com.brivitra.payservice.proxy.sal.alipay.request.Configuration;
import com.brivitra.payservice.proxy.sal.alipay.request.DownloadBillRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeCancelRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeCloseRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeCreateRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeFastpayRefundQueryRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradePayRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeQueryRequest;
import com.brivitra.payservice.proxy.sal.alipay.request.TradeRefundRequest;
import com.brivitra.payservice.proxy.sal.alipay.response.BillResponse;
import com.csvreader.CsvReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * As a Spring REST controller, each method's return value is written back to the HTTP caller as
 * the response body.
 */
@RestController
public class AliPayInterfaceImpl implements AliPayInterface {
    
    private static final Logger log = LoggerFactory.getLogger(AliPayInterfaceImpl.class);
    
    /**
     * Only the exact value "Y" switches tradePay and tradeCreate to their stubs. The empty
     * default, or any other value, keeps them on the real gateway.
     */
    @Value("${system.test.model:}")
    private String test;

    /**
     * Read once at injection and shared by every client built in alipayClient. Overriding it, for
     * instance with a sandbox gateway, redirects all operations at once.
     */
    @Value("${alipay.gateway.url:https://openapi.alipay.com/gateway.do}")
    private String gatewayUrl;

    /**
     * Pays a trade in one step. The SDK response is returned whatever business code it carries, so
     * the caller must inspect the code. Only SDK exceptions such as network or signature errors
     * become BaseException "1008".
     */
    @Override
    public AlipayTradePayResponse tradePay(
            @RequestBody TradePayRequest tradePayRequest) {
        // The check comes before any SDK object is built, so test mode never needs valid keys or
        // network access.
        if("Y".equals(test)) {
            return doTestTradePay(tradePayRequest);
        }
        AlipayTradePayRequest alipayTradePayRequest = new AlipayTradePayRequest();
        // The SDK's JSONWriter runs in API-model mode (the true flag), so the model's own field
        // annotations decide the JSON keys that Alipay receives.
        alipayTradePayRequest.setBizContent(new JSONWriter().write(tradePayRequest.getAlipayTradePayModel(), true));
        // Sent as a separate text parameter rather than inside biz content, as the SDK requires
        // for calls made on behalf of an authorising merchant.
        alipayTradePayRequest.putOtherTextParam("app_auth_token", tradePayRequest.getAppAuthToken());
        try {
            log.info("支付宝支付请求参数：{}", alipayTradePayRequest.getBizContent());
            // The client is built per call, so each request is signed with the private key carried
            // in its own Configuration.
            AlipayTradePayResponse alipayTradePayResponse = alipayClient(tradePayRequest.getConfiguration()).execute(alipayTradePayRequest);
            log.info("支付宝支付响应参数：{}", JSON.toJSONString(alipayTradePayResponse));
            return alipayTradePayResponse;
        } catch (AlipayApiException e) {
            e.printStackTrace();
            // e.printStackTrace and the rethrow both happen here. The original exception is kept
            // as the cause, and its SDK error message becomes the BaseException message.
            throw new BaseException("1008",e.getErrMsg(),e);
        }
    }

    /**
     * Creates an order. It follows the same path as tradePay, plus a notify URL for asynchronous
     * results. It also has a test-mode stub and uses the same failure code "1008".
     */
    @Override
    public AlipayTradeCreateResponse tradeCreate(
            @RequestBody TradeCreateRequest tradeCreateRequest) {
        if("Y".equals(test)) {
            return doTestTradeCreate(tradeCreateRequest);
        }
        AlipayTradeCreateRequest alipayTradeCreateRequest = new AlipayTradeCreateRequest();
        alipayTradeCreateRequest.setBizContent(new JSONWriter().write(tradeCreateRequest.getAlipayTradeCreateModel(), true));
        alipayTradeCreateRequest.putOtherTextParam("app_auth_token", tradeCreateRequest.getAppAuthToken());
        // The caller supplies the callback address per request. Alipay posts payment results
        // there, not to any fixed endpoint of this service.
        alipayTradeCreateRequest.setNotifyUrl(tradeCreateRequest.getCallbackUrl());
        try {
            log.info("支付宝下单请求参数：{}", alipayTradeCreateRequest.getBizContent());
            AlipayTradeCreateResponse alipayTradeCreateResponse = alipayClient(tradeCreateRequest.getConfiguration()).execute(alipayTradeCreateRequest);
            log.info("支付宝下单响应参数：{}", JSON.toJSONString(alipayTradeCreateResponse));
            return alipayTradeCreateResponse;
        } catch (AlipayApiException e) {
            e.printStackTrace();
            throw new BaseException("1008",e.getErrMsg(),e);
        }
    }

    /**
     * Looks up a trade's state. There is no test-mode branch, so this reaches the gateway even
     * when the test flag is "Y". SDK failures map to "2008".
     */
    @Override
    public AlipayTradeQueryResponse tradeQuery(
            @RequestBody TradeQueryRequest tradeQueryRequest) {
        AlipayTradeQueryRequest alipayTradeQueryRequest = new AlipayTradeQueryRequest();
        alipayTradeQueryRequest.setBizContent(new JSONWriter().write(tradeQueryRequest.getAlipayTradeQueryModel(), true));
        alipayTradeQueryRequest.putOtherTextParam("app_auth_token", tradeQueryRequest.getAppAuthToken());
        try {
            log.info("支付宝查询请求参数：{}", alipayTradeQueryRequest.getBizContent());
            AlipayTradeQueryResponse alipayTradeQueryResponse = alipayClient(tradeQueryRequest.getConfiguration()).execute(alipayTradeQueryRequest);
            log.info("支付宝查询响应参数：{}", JSON.toJSONString(alipayTradeQueryResponse));
            return alipayTradeQueryResponse;
        } catch (AlipayApiException e) {
            e.printStackTrace();
            throw new BaseException("2008",e.getErrMsg(),e);
        }
    }

    /**
     * Refunds a trade and always calls the gateway. Non-success business codes are returned
     * unchanged. SDK failures map to "3008".
     */
    @Override
    public AlipayTradeRefundResponse tradeRefund(
            @RequestBody TradeRefundRequest tradeRefundRequest) {
        AlipayTradeRefundRequest alipayTradeRefundRequest = new AlipayTradeRefundRequest();
        alipayTradeRefundRequest.setBizContent(new JSONWriter().write(tradeRefundRequest.getAlipayTradeRefundModel(), true));
        alipayTradeRefundRequest.putOtherTextParam("app_auth_token", tradeRefundRequest.getAppAuthToken());
        try {
            log.info("支付宝退款请求参数：{}", alipayTradeRefundRequest.getBizContent());
            AlipayTradeRefundResponse alipayTradeRefundResponse = alipayClient(tradeRefundRequest.getConfiguration()).execute(alipayTradeRefundRequest);
            log.info("支付宝退款响应参数：{}", JSON.toJSONString(alipayTradeRefundResponse));
            return alipayTradeRefundResponse;
        } catch (AlipayApiException e) {
            e.printStackTrace();
            throw new BaseException("3008",e.getErrMsg(),e);
        }
    }

    /**
     * Looks up the state of a refund on the gateway. SDK failures map to "4008".
     */
    @Override
    public AlipayTradeFastpayRefundQueryResponse tradeFastpayRefundQuery(
            @RequestBody TradeFastpayRefundQueryRequest tradeFastpayRefundQueryRequest) {
        AlipayTradeFastpayRefundQueryRequest alipayTradeFastpayRefundQueryRequest = new AlipayTradeFastpayRefundQueryRequest();
        alipayTradeFastpayRefundQueryRequest.setBizContent(new JSONWriter().write(tradeFastpayRefundQueryRequest.getAlipayTradeFastpayRefundQueryModel(), true));
        alipayTradeFastpayRefundQueryRequest.putOtherTextParam("app_auth_token", tradeFastpayRefundQueryRequest.getAppAuthToken());
        try {
            log.info("支付宝退款查询请求参数：{}", alipayTradeFastpayRefundQueryRequest.getBizContent());
            AlipayTradeFastpayRefundQueryResponse alipayTradeFastpayRefundQueryResponse = alipayClient(tradeFastpayRefundQueryRequest.getConfiguration()).execute(alipayTradeFastpayRefundQueryRequest);
            log.info("支付宝退款查询响应参数：{}", JSON.toJSONString(alipayTradeFastpayRefundQueryResponse));
            return alipayTradeFastpayRefundQueryResponse;
        } catch (AlipayApiException e) {
            e.printStackTrace();
            throw new BaseException("4008",e.getErrMsg(),e);
        }
    }

    /**
     * Cancels a trade on the gateway. SDK failures map to "5008".
     */
    @Override
    public AlipayTradeCancelResponse tradeCancel(
            @RequestBody TradeCancelRequest tradeCancelRequest) {
        AlipayTradeCancelRequest alipayTradeCancelRequest = new AlipayTradeCancelRequest();
        alipayTradeCancelRequest.setBizContent(new JSONWriter().write(tradeCancelRequest.getAlipayTradeCancelModel(), true));
        alipayTradeCancelRequest.putOtherTextParam("app_auth_token", tradeCancelRequest.getAppAuthToken());
        try {
            log.info("支付宝撤销请求参数：{}", alipayTradeCancelRequest.getBizContent());
            AlipayTradeCancelResponse alipayTradeCancelResponse = alipayClient(tradeCancelRequest.getConfiguration()).execute(alipayTradeCancelRequest);
            log.info("支付宝撤销响应参数：{}", JSON.toJSONString(alipayTradeCancelResponse));
            return alipayTradeCancelResponse;
        } catch (AlipayApiException e) {
            e.printStackTrace();
            throw new BaseException("5008",e.getErrMsg(),e);
        }
    }

    /**
     * Closes an unpaid trade on the gateway. SDK failures map to "6008".
     */
    @Override
    public AlipayTradeCloseResponse tradeClose(
            @RequestBody TradeCloseRequest tradeCloseRequest) {
        AlipayTradeCloseRequest alipayTradeCloseRequest = new AlipayTradeCloseRequest();
        alipayTradeCloseRequest.setBizContent(new JSONWriter().write(tradeCloseRequest.getAlipayTradeCloseModel(), true));
        alipayTradeCloseRequest.putOtherTextParam("app_auth_token", tradeCloseRequest.getAppAuthToken());
        try {
            log.info("支付宝关单请求参数：{}", alipayTradeCloseRequest.getBizContent());
            AlipayTradeCloseResponse alipayTradeCloseResponse = alipayClient(tradeCloseRequest.getConfiguration()).execute(alipayTradeCloseRequest);
            log.info("支付宝关单响应参数：{}", JSON.toJSONString(alipayTradeCloseResponse));
            return alipayTradeCloseResponse;
        } catch (AlipayApiException e) {
            e.printStackTrace();
            throw new BaseException("6008",e.getErrMsg(),e);
        }
    }
    
    /**
     * Two-stage bill fetch. It first asks Alipay for a download URL, then downloads and parses the
     * statement through downloadBillList. Unlike the other operations, it rejects any non-success
     * response code, because without one there is no URL to fetch.
     */
    @Override
    public List<BillResponse> downloadBill(@RequestBody DownloadBillRequest downloadBillRequest) {
        AlipayDataDataserviceBillDownloadurlQueryRequest alipayDataDataserviceBillDownloadurlQueryRequest = new AlipayDataDataserviceBillDownloadurlQueryRequest();
        alipayDataDataserviceBillDownloadurlQueryRequest.setBizContent(new JSONWriter().write(downloadBillRequest.getAlipayDataDataserviceBillDownloadurlQueryModel(), true));
        alipayDataDataserviceBillDownloadurlQueryRequest.putOtherTextParam("app_auth_token", downloadBillRequest.getAppAuthToken());
        try {
            log.info("支付宝对账单请求参数：{}", alipayDataDataserviceBillDownloadurlQueryRequest.getBizContent());
            AlipayDataDataserviceBillDownloadurlQueryResponse alipayDataDataserviceBillDownloadurlQueryResponse = alipayClient(downloadBillRequest.getConfiguration()).execute(alipayDataDataserviceBillDownloadurlQueryRequest);
            log.info("支付宝对账单响应参数：{}", JSON.toJSONString(alipayDataDataserviceBillDownloadurlQueryResponse));
            // Any response code other than "10000" is turned into an AlipayApiException carrying
            // the raw response body. The catch below then reports it as BaseException "1008".
            if(!"10000".equals(alipayDataDataserviceBillDownloadurlQueryResponse.getCode())) {
                throw new AlipayApiException(alipayDataDataserviceBillDownloadurlQueryResponse.getBody());
            }
            // The URL returned by Alipay is handed straight to downloadBillList. BaseException
            // from that stage is not an AlipayApiException, so it passes through this catch
            // unchanged.
            return downloadBillList(alipayDataDataserviceBillDownloadurlQueryResponse.getBillDownloadUrl());
        } catch (AlipayApiException e) {
            e.printStackTrace();
            throw new BaseException("1008",e.getErrMsg(),e);
        }
    }
    
    /**
     * Downloads the bill zip to a temp file, deleted afterwards, and reads every non-summary CSV
     * entry into one list. Download or I/O failures are printed and thrown on as BaseException
     * "1008".
     */
    private List<BillResponse> downloadBillList(String billDownloadUrl) {
        FileOutputStream fos = null;
        ZipFile zipFile = null;
        InputStream inputStream = null;
        File file = null;
        List<BillResponse> list = new ArrayList<>();
        try {
            URL url = new URL(billDownloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // A browser-style User-Agent is sent with the plain HTTP download, which goes outside
            // the SDK client.
            conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            inputStream = conn.getInputStream();
            file = File.createTempFile("ali-bill-", ".zip");
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read = 0;
            // Copies in 4096-byte chunks until read returns -1 at end of stream. The stream holds
            // the whole archive before any entry is opened.
            while ((read = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }
            fos.flush();
            // The output stream is flushed and closed before ZipFile opens the same file, so the
            // central directory at the end of the zip is already on disk. The finally block closes
            // both streams again.
            fos.close();
            inputStream.close();
            // GBK is used to decode entry names, so the Chinese summary marker checked below
            // matches the names inside the archive.
            zipFile = new ZipFile(file, Charset.forName("GBK"));
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while(entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if(entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                // Filters on the file name alone, so every other non-directory entry is parsed as
                // detail rows and appended to the same list.
                if(name.contains("汇总")) {//只取明细
                    continue;
                }
                try {
                    // The CSV content is read as GBK, the same charset used for the entry names.
                    InputStreamReader reader = new InputStreamReader(zipFile.getInputStream(entry),"GBK");
                    CsvReader csvReader = new CsvReader(reader);
                    // readHeaders consumes the first line, so the header does not become a
                    // BillResponse.
                    csvReader.readHeaders();
                    while(csvReader.readRecord()) {
                        // Skips rows with a blank first cell, rows that repeat the
                        // transaction-number header label, and any row whose first cell contains
                        // "#". These cover separator, repeated-header and note lines around the
                        // detail block.
                        if(StringUtils.isBlank(csvReader.get(0)) || "支付宝交易号".equals(csvReader.get(0)) || csvReader.get(0).contains("#")) {
                            continue;
                        }
                        BillResponse response = new BillResponse();
                        // getDeclaredFields returns only BillResponse's own fields, not inherited
                        // ones. Each field carrying CsvColumn is filled from the column at its
                        // index.
                        Field[] fields = response.getClass().getDeclaredFields();
                        for(Field field:fields) {
                            CsvColumn csvColumnAnnotation = field.getAnnotation(CsvColumn.class);
                            if(csvColumnAnnotation!=null) {
                                field.setAccessible(true);
                                String originalValue = csvReader.get(csvColumnAnnotation.index());
                                // A blank cell leaves the field at its default, usually null,
                                // rather than an empty value.
                                if(StringUtils.isBlank(originalValue)) {
                                    continue;
                                }
                                // Tabs are stripped before conversion. For example, "\t12.50"
                                // becomes "12.50", which parses to the double 12.5, so
                                // BigDecimal.valueOf gives 12.5 with scale 1.
                                originalValue = originalValue.replace("\t", "");
                                log.debug("fieldName={}",field.getType());
                                if(BigDecimal.class == field.getType()) {
                                    try {
                                        BigDecimal value = BigDecimal.valueOf(Double.parseDouble(originalValue));
                                        field.set(response, value);
                                    } catch (IllegalAccessException | IllegalArgumentException e) {
                                        e.printStackTrace();
                                        log.warn("金额转换异常：{}", originalValue);
                                    }
                                    
                                }else if(Date.class == field.getType()) {
                                    try {
                                        // Only this exact pattern is accepted. A cell in another
                                        // format fails to parse, is logged as a warning, and
                                        // leaves the field null while the row is still added.
                                        Date value = DateUtils.parseDate(originalValue, "yyyy-MM-dd HH:mm:ss");
                                        field.set(response, value);
                                    } catch (ParseException | IllegalArgumentException | IllegalAccessException e) {
                                        e.printStackTrace();
                                        log.warn("日期转换异常：{}", originalValue);
                                    }
                                }else {
                                    try {
                                        // String fields take the cleaned text as is. A field of
                                        // any other type fails with IllegalArgumentException,
                                        // which is printed, and the field stays unset.
                                        field.set(response, originalValue);
                                    } catch (IllegalAccessException | IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Rows from all detail entries go into one list, in entry order and then
                        // in row order.
                        list.add(response);
                    }
                    // Logs the running total across entries processed so far, not a count for this
                    // entry alone.
                    log.info("支付宝接口（downloadBill）请求成功，共获取{}条对账数据", list.size());
                } catch (IOException e) {
                    e.printStackTrace();
                    log.error("对账单处理异常....", e);
                    // An I/O error in any one entry aborts the whole download. The finally block
                    // below still runs.
                    throw new BaseException("1008",e.getMessage(),e);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Covers a bad URL, connection and download failures, and an unreadable archive. The
            // temp file is still removed in finally.
            throw new BaseException("1008",e.getMessage(),e);
        }finally {
            // Each close runs in its own try block, so a failure closing one resource does not
            // stop the others or the file deletion.
            if(fos!=null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(zipFile!=null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(inputStream!=null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(file!=null) {
                // The temp zip is deleted on success and on failure, so downloaded statements
                // never pile up in the temp directory.
                file.delete();
            }
        }
        // The list is empty when the archive holds only directories or summary entries, or only
        // rows that were skipped.
        return list;
    }
    
    /**
     * A new client is built on every call from the request's own Configuration, so one instance
     * can serve several app IDs and keys. The gateway URL is the alipay.gateway.url setting,
     * production by default.
     */
    private AlipayClient alipayClient(Configuration configuration) {
        // Constructor arguments are in the SDK's order: gateway, app id, private key, format,
        // charset, Alipay public key and sign type. The app's private key signs requests, and the
        // Alipay public key checks the signatures on responses.
        return new DefaultAlipayClient(gatewayUrl, configuration.getAppid(), configuration.getPrivateKey(), 
                configuration.getFormat(), configuration.getCharset(), configuration.getAlipayPublicKey(), 
                configuration.getSignType());
    }

    /**
     * Fake success for tradePay when the test flag is "Y". It sets code and msg to "10000" and
     * copies totalAmount into every amount field, so the amounts always agree with each other.
     */
    private AlipayTradePayResponse doTestTradePay(TradePayRequest tradePayRequest) {
        AlipayTradePayResponse alipayTradePayResponse = new AlipayTradePayResponse();
        alipayTradePayResponse.setCode("10000");
        alipayTradePayResponse.setMsg("10000");
        alipayTradePayResponse.setBuyerLogonId("123***@qq.com");
        alipayTradePayResponse.setBuyerPayAmount(tradePayRequest.getAlipayTradePayModel().getTotalAmount());
        TradeFundBill tradeFundBill = new TradeFundBill();
        tradeFundBill.setAmount(tradePayRequest.getAlipayTradePayModel().getTotalAmount());
        // A single fund bill is attached on the fixed PCREDIT channel for the full total.
        tradeFundBill.setFundChannel("PCREDIT");
        List<TradeFundBill> list = new ArrayList<>();
        list.add(tradeFundBill);
        alipayTradePayResponse.setFundBillList(list );
        alipayTradePayResponse.setInvoiceAmount(tradePayRequest.getAlipayTradePayModel().getTotalAmount());
        alipayTradePayResponse.setOutTradeNo(tradePayRequest.getAlipayTradePayModel().getOutTradeNo());
        alipayTradePayResponse.setPointAmount("0.00");
        alipayTradePayResponse.setReceiptAmount(tradePayRequest.getAlipayTradePayModel().getTotalAmount());
        alipayTradePayResponse.setGmtPayment(new Date());
        alipayTradePayResponse.setTotalAmount(tradePayRequest.getAlipayTradePayModel().getTotalAmount());
        // The trade number is derived from the merchant's order number. For example, out trade no
        // "A1" yields "trade_noA1", so repeated calls for the same order get the same trade
        // number.
        alipayTradePayResponse.setTradeNo("trade_no" + tradePayRequest.getAlipayTradePayModel().getOutTradeNo());
        return alipayTradePayResponse;
    }

    /**
     * Fake tradeCreate result that sets only the trade number, built as in doTestTradePay, and
     * echoes the merchant's order number. Code, message and every other field stay at the defaults
     * of a new AlipayTradeCreateResponse.
     */
    private AlipayTradeCreateResponse doTestTradeCreate(TradeCreateRequest tradeCreateRequest) {
        AlipayTradeCreateResponse alipayTradeCreateResponse = new AlipayTradeCreateResponse();
        alipayTradeCreateResponse.setTradeNo("trade_no" + tradeCreateRequest.getAlipayTradeCreateModel().getOutTradeNo());
        alipayTradeCreateResponse.setOutTradeNo(tradeCreateRequest.getAlipayTradeCreateModel().getOutTradeNo());
        return alipayTradeCreateResponse;
    }
    
}
