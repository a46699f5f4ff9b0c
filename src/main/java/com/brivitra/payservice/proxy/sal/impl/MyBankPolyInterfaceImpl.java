/*
 * A Spring REST controller that passes payment, order query, refund, refund query, cancel and
 * close requests for the bank's aggregated payment API to PolyClientUtil, logging each request and
 * response as JSON. When the test-mode property is "Y", commonPay returns a fabricated success
 * response instead of calling out. downloadBill fetches one day's reconciliation CSV over SFTP
 * into a local directory, then reads it back and fills one CheckOrderResponse per row, using the
 * column index in each field's CsvColumn annotation. Every setting comes from properties, and all
 * default to empty except the SFTP port, which defaults to 22.
 */
package com.brivitra.payservice.proxy.sal.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.commons.exception.BaseException;
import com.brivitra.payservice.common.PolyClientUtil;
import com.brivitra.payservice.common.SftpClient;
import com.brivitra.payservice.proxy.sal.CsvColumn;
import com.brivitra.payservice.proxy.sal.mybankpay.MyBankPolyInterface;
import com.brivitra.payservice.proxy.sal.mybankpay.response.CheckOrderResponse;
import com.brivitra.polypay.mybank.request.MybankCommonPayOrderRequest;
import com.brivitra.polypay.mybank.request.MybankOrderCancelRequest;
import com.brivitra.polypay.mybank.request.MybankOrderCloseRequest;
import com.brivitra.polypay.mybank.request.MybankOrderQueryRequest;
import com.brivitra.polypay.mybank.request.MybankOrderRefundQueryRequest;
import com.brivitra.polypay.mybank.request.MybankOrderRefundRequest;
import com.brivitra.polypay.mybank.response.MybankCommonPayOrderResponse;
import com.brivitra.polypay.mybank.response.MybankOrderCancelResponse;
import com.brivitra.polypay.mybank.response.MybankOrderCloseResponse;
import com.brivitra.polypay.mybank.response.MybankOrderQueryResponse;
import com.brivitra.polypay.mybank.response.MybankOrderRefundQueryResponse;
import com.brivitra.polypay.mybank.response.MybankOrderRefundResponse;
import com.csvreader.CsvReader;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MyBankPolyInterfaceImpl implements MyBankPolyInterface {

    private static final Logger log = LoggerFactory.getLogger(MyBankPolyInterfaceImpl.class);


    /**
     * Used only as the subdirectory name under remoteDirectory when locating bill files.
     */
    @Value("${poly.pay.customer.appid:}")
    private String appId;

    @Value("${download.bill.sftp.host:}")
    private String host;

    @Value("${download.bill.sftp.port:22}")
    private Integer port;

    @Value("${download.bill.sftp.username:}")
    private String userName;

    @Value("${download.bill.sftp.password:}")
    private String password;

    /**
     * Joined to appId with no separator in between, so it needs a trailing separator: "/bills/"
     * plus "A1" gives "/bills/A1" followed by File.separator.
     */
    @Value("${download.bill.sftp.remotedirectory:}")
    private String remoteDirectory;

    /**
     * Joined straight to the file name when the download is read back, so it also needs a trailing
     * separator.
     */
    @Value("${download.bill.sftp.localdirectory:}")
    private String localDirectory;

    /**
     * Only the exact value "Y" turns on the fake commonPay; the empty default keeps real calls.
     */
    @Value("${system.test.model:}")
    private String test;

    @Override
    public MybankCommonPayOrderResponse commonPay(@RequestBody MybankCommonPayOrderRequest request) {
        // Calling equals on the literal keeps a null property from throwing.
        if ("Y".equals(test)){
            return this.doTestCommonPay(request);
        }
        try {
            log.info("网商聚合接口（commonPay）请求，请求参数={}", JSON.toJSONString(request));
            MybankCommonPayOrderResponse response = PolyClientUtil.request(request);
            log.info("网商聚合接口（commonPay）响应，响应结果={}", JSON.toJSONString(response));
            return response;
        }catch (Exception e){
            // Any failure, including one from PolyClientUtil, becomes a BaseException with code
            // "1008" that keeps the original as its cause. The other request methods have no such
            // wrapping, so their exceptions propagate unchanged.
            throw new BaseException("1008",e.getMessage(),e);
        }
    }

    @Override
    public MybankOrderQueryResponse orderQuery(@RequestBody MybankOrderQueryRequest request) {
        log.info("网商聚合接口（orderQuery）请求，请求参数={}", JSON.toJSONString(request));
        MybankOrderQueryResponse response = PolyClientUtil.request(request);
        log.info("网商聚合接口（orderQuery）响应，响应结果={}", JSON.toJSONString(response));

        return response;
    }

    @Override
    public MybankOrderRefundResponse refund(@RequestBody MybankOrderRefundRequest request) {
        log.info("网商聚合接口（refund）请求，请求参数={}", JSON.toJSONString(request));
        MybankOrderRefundResponse response = PolyClientUtil.request(request);
        log.info("网商聚合接口（refund）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }

    @Override
    public MybankOrderRefundQueryResponse refundOrderQuery(@RequestBody MybankOrderRefundQueryRequest request) {
        log.info("网商聚合接口（refundOrderQuery）请求，请求参数={}", JSON.toJSONString(request));
        MybankOrderRefundQueryResponse response = PolyClientUtil.request(request);
        log.info("网商聚合接口（refundOrderQuery）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }

    @Override
    public List<CheckOrderResponse> downloadBill(@RequestBody Date date) {
        if (date == null) {
            throw new IllegalArgumentException("date is null");
        }
        log.info("网商聚合接口（downloadBill）请求");

        // A new formatter per call keeps concurrent requests from sharing a SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        // The name is the date in the JVM's default time zone as yyyyMMdd plus ".csv". The same
        // name is used remotely and locally, so each download overwrites that day's local copy.
        String sourceFileName = df.format(date) + ".csv";

        SftpClient client = null;
        try {
            //登录服务器
            client = new SftpClient(host, port);
            client.login(userName, password);

            //远程目录
            String remotePath = remoteDirectory + appId + File.separator;

            //下载文件
            client.download(remotePath, sourceFileName, localDirectory, sourceFileName);
        } catch (SftpException e) {
            e.printStackTrace();
            log.error("Sftp文件下载失败，文件={}，异常={}", sourceFileName, e.getMessage(), e);
            // Login and download failures return null rather than an empty list, so callers must
            // tell null (failure) apart from an empty list (a file with no data rows).
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            log.error("读取文件失败，文件={}，异常={}", sourceFileName, e.getMessage(), e);
            return null;
        } finally {
            //退出登录
            if (client != null) {
                // Runs on success and on failure before the file is read, so the SFTP session is
                // never held while parsing. client stays null only if the constructor threw.
                client.logout();
            }
        }

        try {
            List<CheckOrderResponse> list = new ArrayList<>();
            // Reads the file just downloaded, decoded as UTF-8. A missing file raises
            // FileNotFoundException, which the IOException handler at the end turns into a null
            // result.
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(localDirectory + sourceFileName), "utf-8");
            CsvReader reader = new CsvReader(inputStreamReader);
            try {
                // The first row is taken as headers and never becomes a record.
                reader.readHeaders();
                while (reader.readRecord()) {
                    CheckOrderResponse checkOrderData = new CheckOrderResponse();

                    // 按 @CsvColumn 的列序号把每行数据填入对应字段
                    Field[] fields = checkOrderData.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        CsvColumn csvColumnAnnotation = field.getAnnotation(CsvColumn.class);
                        if (csvColumnAnnotation != null) {
                            // Needed so reflection can write private fields.
                            field.setAccessible(true);

                            // The annotation's index picks the cell by position, so reordering the
                            // file's columns changes which value lands in which field, whatever
                            // the header names say.
                            String str = reader.get(csvColumnAnnotation.index());
                            if (BigDecimal.class == field.getType()) {
                                // Goes through double, so the value takes the shortest decimal
                                // form of that double: "12.50" becomes 12.5 with scale 1. A blank
                                // cell leaves the amount null. A non-numeric cell throws
                                // NumberFormatException, which the IOException handler below does
                                // not catch, so it leaves this method.
                                BigDecimal value = StringUtils.isBlank(str) ? null : BigDecimal.valueOf(Double.parseDouble(str));
                                try {
                                    field.set(checkOrderData, value);
                                } catch (IllegalAccessException e) {
                                    // Failed writes are only printed, so the row is still added
                                    // with that field left at its default.
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // Every other annotated field receives the cell text
                                    // unchanged.
                                    field.set(checkOrderData, str);
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Rows are kept in file order.
                    list.add(checkOrderData);
                }
            } finally {
                // Closing in finally releases the file even when a row throws during parsing.
                reader.close();
            }
            log.info("网商聚合接口（downloadBill）请求成功，共获取{}条对账数据", list.size());
            return list;
        } catch (IOException e) {
            e.printStackTrace();
            // Logged at info level, and it returns null just like a download failure.
            log.info("网商聚合接口（downloadBill）请求失败");
            return null;
        }
    }

    @Override
    public MybankOrderCancelResponse orderCancel(@RequestBody MybankOrderCancelRequest request) {
        log.info("网商聚合接口（orderCancel）请求，请求参数={}", JSON.toJSONString(request));
        // There is no try block here, unlike commonPay, so errors reach the caller unwrapped.
        MybankOrderCancelResponse response = PolyClientUtil.request(request);
        log.info("网商聚合接口（orderCancel）响应，响应结果={}", JSON.toJSONString(response));

        return response;
    }

    @Override
    public MybankOrderCloseResponse orderClose(@RequestBody MybankOrderCloseRequest request) {
        log.info("网商聚合接口（orderClose）请求，请求参数={}", JSON.toJSONString(request));
        MybankOrderCloseResponse response = PolyClientUtil.request(request);
        log.info("网商聚合接口（orderClose）响应，响应结果={}", JSON.toJSONString(response));
        return response;
    }

    /**
     * Builds a success response with no network call, echoing the request. outOrderNum "123" gives
     * merOrderNo "mer_order_no123" and orderNum "order_num123". isSuccess is "T", status is "0",
     * and receiptAmt equals txnAmt.
     */
    private MybankCommonPayOrderResponse doTestCommonPay(MybankCommonPayOrderRequest request){
        MybankCommonPayOrderResponse response = new MybankCommonPayOrderResponse();
        response.setAppId(request.getAppId());
        response.setAuthCode(request.getAuthCode());
        response.setBankType(null);
        response.setIsSuccess("T");
        response.setLoginId(null);
        response.setMerOrderNo("mer_order_no"+request.getOutOrderNum());
        response.setMerchantNum(request.getMerchantNum());
        response.setOrderNum("order_num"+request.getOutOrderNum());
        response.setOutOrderNum(request.getOutOrderNum());
        response.setPayChlDesc(request.getPayChannel());
        // The pattern matches the layout of Date.toString, using the JVM's default locale and time
        // zone.
        response.setPayTime(DateFormatUtils.format(new Date(),"EEE MMM dd HH:mm:ss z yyyy"));
        response.setReceiptAmt(request.getTxnAmt());
        response.setStatus("0");
        response.setTxnAmt(request.getTxnAmt());
        response.setUserId(null);
        return  response;
    }

}
