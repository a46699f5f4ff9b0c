/*
 * Bridges this service's Mybank direct-connect endpoints to the Mybank SDK and also pulls
 * reconciliation bills over SFTP. Each trade method takes the typed request body and ISV
 * credentials that Spring binds from the HTTP body and sends the body through execute. Execute
 * builds a client from MybankConfig plus those credentials, and the method then copies the SDK
 * response into a MybankDirectResponse by property name. downloadBill works on its own: it fetches
 * a day-named CSV from a per-app remote folder into localDirectory, logs out, then reads the local
 * file and maps each row onto a CheckOrderResponse by CsvColumn indexes. The SFTP settings and
 * appId are injected properties; nothing else is kept between calls.
 */
package com.brivitra.payservice.proxy.sal.impl;

import com.alibaba.fastjson.JSON;
import com.brivitra.commons.exception.BaseException;
import com.brivitra.payservice.common.SftpClient;
import com.brivitra.payservice.proxy.sal.CsvColumn;
import com.brivitra.payservice.proxy.sal.mybankpay.MyBankDirectInterface;
import com.brivitra.payservice.proxy.sal.mybankpay.common.MybankConfig;
import com.brivitra.payservice.proxy.sal.mybankpay.request.MyBankDirectRequest;
import com.brivitra.payservice.proxy.sal.mybankpay.request.MyBankMerchantIsv;
import com.brivitra.payservice.proxy.sal.mybankpay.response.CheckOrderResponse;
import com.brivitra.payservice.proxy.sal.mybankpay.response.MybankDirectResponse;
import com.brivitra.sdkpay.mybank.client.DefaultMybankClient;
import com.brivitra.sdkpay.mybank.client.MybankClient;
import com.brivitra.sdkpay.mybank.exception.MybankApiException;
import com.brivitra.sdkpay.mybank.request.MybankRequest;
import com.brivitra.sdkpay.mybank.request.TradePayCancelRequestBody;
import com.brivitra.sdkpay.mybank.request.TradePayCloseRequestBody;
import com.brivitra.sdkpay.mybank.request.TradePayQueryRequestBody;
import com.brivitra.sdkpay.mybank.request.TradePrePayRequestBody;
import com.brivitra.sdkpay.mybank.request.TradeRefundQueryRequestBody;
import com.brivitra.sdkpay.mybank.request.TradeRefundRequestBody;
import com.brivitra.sdkpay.mybank.request.TradeScanPayRequestBody;
import com.brivitra.sdkpay.mybank.response.MybankResponse;
import com.brivitra.sdkpay.mybank.response.ResponseBody;
import com.brivitra.sdkpay.mybank.response.TradePayCancelResponseBody;
import com.brivitra.sdkpay.mybank.response.TradePayCloseResponseBody;
import com.brivitra.sdkpay.mybank.response.TradePayQueryResponseBody;
import com.brivitra.sdkpay.mybank.response.TradePrePayResponseBody;
import com.brivitra.sdkpay.mybank.response.TradeRefundQueryResponseBody;
import com.brivitra.sdkpay.mybank.response.TradeRefundResponseBody;
import com.brivitra.sdkpay.mybank.response.TradeScanPayResponseBody;
import com.csvreader.CsvReader;
import com.jcraft.jsch.SftpException;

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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>Description:网商直连接口实现 </p>
 */
@RestController
public class MyBankDirectInterfaceImpl implements MyBankDirectInterface {

	private static final Logger log = LoggerFactory.getLogger(MyBankDirectInterfaceImpl.class);

	/**
	 * Appended to remoteDirectory in downloadBill to select the per-app folder on the SFTP server.
	 */
	@Value("${poly.pay.customer.appid:}")
	private String appId;

	/**
	 * Like the other SFTP settings here, this defaults to an empty string when the property is
	 * unset, so nothing flags a missing value at startup.
	 */
	@Value("${download.bill.sftp.host:}")
	private String host;

	/**
	 * Falls back to 22, the standard SFTP port, when the property is absent.
	 */
	@Value("${download.bill.sftp.port:22}")
	private Integer port;

	@Value("${download.bill.sftp.username:}")
	private String userName;

	@Value("${download.bill.sftp.password:}")
	private String password;

	@Value("${download.bill.sftp.remotedirectory:}")
	private String remoteDirectory;

	/**
	 * The downloaded file is read back from localDirectory + fileName with no separator added. For
	 * example, '/data/bill/' and 'x.csv' give '/data/bill/x.csv'.
	 */
	@Value("${download.bill.sftp.localdirectory:}")
	private String localDirectory;

	@Value("${system.test.model:}")
	private String test;

	@Override
	public MybankDirectResponse unifiedOrder(@RequestBody MyBankDirectRequest<TradePrePayRequestBody, MyBankMerchantIsv> myBankDirectRequest) {
		log.info("网商直连接口（unifiedOrder）请求，请求参数={}", JSON.toJSONString(myBankDirectRequest.getTradeRequestBody()));
		// The body is wrapped in a fresh MybankRequest and sent with the caller's ISV credentials.
		// execute turns API exceptions into BaseException, so the copy below runs only after the
		// client call has returned.
		MybankResponse response = execute(new MybankRequest<>(myBankDirectRequest.getTradeRequestBody()), myBankDirectRequest.getMyBankMerchantIsv());
		log.info("网商直连接口（unifiedOrder）响应，响应结果={}", JSON.toJSONString(response));
		MybankDirectResponse<TradePrePayResponseBody> mybankResponse = new MybankDirectResponse<>();
		// copyProperties matches properties by name and type and never checks the generic body
		// type at runtime.
		BeanUtils.copyProperties(response, mybankResponse);
		return mybankResponse;
	}

	@Override
	public MybankDirectResponse<TradeScanPayResponseBody> micropay(@RequestBody MyBankDirectRequest<TradeScanPayRequestBody, MyBankMerchantIsv> myBankDirectRequest) {
		log.info("网商直连接口（micropay）请求，请求参数={}", JSON.toJSONString(myBankDirectRequest.getTradeRequestBody()));
		// Follows the same wrap, send and copy sequence as unifiedOrder; only the body types
		// differ.
		MybankResponse response = execute(new MybankRequest<>(myBankDirectRequest.getTradeRequestBody()), myBankDirectRequest.getMyBankMerchantIsv());
		log.info("网商直连接口（micropay）响应，响应结果={}======={}", JSON.toJSONString(response), JSON.toJSONString(response));
		MybankDirectResponse<TradeScanPayResponseBody> mybankResponse = new MybankDirectResponse<>();
		BeanUtils.copyProperties(response, mybankResponse);
		return mybankResponse;
	}

	@Override
	public MybankDirectResponse<TradePayQueryResponseBody> orderQuery(@RequestBody MyBankDirectRequest<TradePayQueryRequestBody, MyBankMerchantIsv> myBankDirectRequest) {
		log.info("网商直连接口（orderQuery）请求，请求参数={}", JSON.toJSONString(myBankDirectRequest.getTradeRequestBody()));
		MybankResponse response = execute(new MybankRequest<>(myBankDirectRequest.getTradeRequestBody()), myBankDirectRequest.getMyBankMerchantIsv());
		log.info("网商直连接口（orderQuery）响应，响应结果={}", JSON.toJSONString(response));
		MybankDirectResponse<TradePayQueryResponseBody> mybankResponse = new MybankDirectResponse<>();
		// The target is a brand-new object, so it carries only what the Mybank response held;
		// properties with no match keep their defaults.
		BeanUtils.copyProperties(response, mybankResponse);
		return mybankResponse;
	}

	@Override
	public MybankDirectResponse<TradeRefundResponseBody> refund(@RequestBody MyBankDirectRequest<TradeRefundRequestBody, MyBankMerchantIsv> myBankDirectRequest) {
		log.info("网商直连接口（refund）请求，请求参数={}", JSON.toJSONString(myBankDirectRequest.getTradeRequestBody()));
		MybankResponse response = execute(new MybankRequest<>(myBankDirectRequest.getTradeRequestBody()), myBankDirectRequest.getMyBankMerchantIsv());
		log.info("网商直连接口（refund）响应，响应结果={}", JSON.toJSONString(response));
		MybankDirectResponse<TradeRefundResponseBody> mybankResponse = new MybankDirectResponse<>();
		BeanUtils.copyProperties(response, mybankResponse);
		return mybankResponse;
	}

	@Override
	public MybankDirectResponse<TradeRefundQueryResponseBody> refundOrderQuery(@RequestBody MyBankDirectRequest<TradeRefundQueryRequestBody, MyBankMerchantIsv> myBankDirectRequest) {
		log.info("网商直连接口（refundOrderQuery）请求，请求参数={}", JSON.toJSONString(myBankDirectRequest.getTradeRequestBody()));
		MybankResponse response = execute(new MybankRequest<>(myBankDirectRequest.getTradeRequestBody()), myBankDirectRequest.getMyBankMerchantIsv());
		log.info("网商直连接口（refundOrderQuery）响应，响应结果={}", JSON.toJSONString(response));
		MybankDirectResponse<TradeRefundQueryResponseBody> mybankResponse = new MybankDirectResponse<>();
		BeanUtils.copyProperties(response, mybankResponse);
		return mybankResponse;
	}

	@Override
	public MybankDirectResponse<TradePayCancelResponseBody> orderCancel(@RequestBody MyBankDirectRequest<TradePayCancelRequestBody, MyBankMerchantIsv> myBankDirectRequest) {
		log.info("网商直连接口（orderCancel）请求，请求参数={}", JSON.toJSONString(myBankDirectRequest.getTradeRequestBody()));
		MybankResponse response = execute(new MybankRequest<>(myBankDirectRequest.getTradeRequestBody()), myBankDirectRequest.getMyBankMerchantIsv());
		log.info("网商直连接口（orderCancel）响应，响应结果={}", JSON.toJSONString(response));
		MybankDirectResponse<TradePayCancelResponseBody> mybankResponse = new MybankDirectResponse<>();
		BeanUtils.copyProperties(response, mybankResponse);
		return mybankResponse;
	}

	@Override
	public MybankDirectResponse<TradePayCloseResponseBody> orderClose(@RequestBody MyBankDirectRequest<TradePayCloseRequestBody, MyBankMerchantIsv> myBankDirectRequest) {
		log.info("网商直连接口（orderClose）请求，请求参数={}", JSON.toJSONString(myBankDirectRequest.getTradeRequestBody()));
		// Closing follows the same path through execute; a BaseException from there propagates out
		// of this endpoint untouched.
		MybankResponse response = execute(new MybankRequest<>(myBankDirectRequest.getTradeRequestBody()), myBankDirectRequest.getMyBankMerchantIsv());
		log.info("网商直连接口（orderClose）响应，响应结果={}", JSON.toJSONString(response));
		MybankDirectResponse<TradePayCloseResponseBody> mybankResponse = new MybankDirectResponse<>();
		BeanUtils.copyProperties(response, mybankResponse);
		return mybankResponse;
	}

	@Override
	public List<CheckOrderResponse> downloadBill(Date date) {
		// Checked first so that a missing date fails before any SFTP connection is opened.
		if (date == null) {
			throw new IllegalArgumentException("date is null");
		}
		log.info("网商直连接口（downloadBill）请求");
		//拼接文件名称
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String fileName = sdf.format(date) + ".csv";
		// A connection and login are made on every call; no session is kept between downloads.
		SftpClient sftpClient = new SftpClient(host, port);
		// The finally block calls logout on success and on both failure paths, including when
		// login itself threw. Logout therefore always happens before the local file is opened.
		try {
			//登录
			sftpClient.login(userName, password);
			// Built by plain concatenation. For example, remoteDirectory '/bill/' and appId 'A1'
			// give '/bill/A1/', so remoteDirectory needs its own trailing slash.
			String remoteDir = remoteDirectory + appId + "/";
			sftpClient.download(remoteDir, fileName, localDirectory, fileName);
		} catch (SftpException e) {
			e.printStackTrace();
			log.error("Sftp文件下载失败，文件={}，异常={}", fileName, e.getMessage(), e);
			// Returning here skips parsing entirely; no partial list is produced.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			log.error("读取文件失败，文件={}，异常={}", fileName, e.getMessage(), e);
			return null;
		} finally {
			//退出登录
			sftpClient.logout();
		}
		// Reads the freshly downloaded copy as UTF-8. Try-with-resources closes the reader and its
		// FileInputStream on every exit, including the null return below.
		try (InputStreamReader ir = new InputStreamReader(new FileInputStream(localDirectory + fileName), "utf-8")) {
			List<CheckOrderResponse> list = new ArrayList<>();
			CsvReader reader = new CsvReader(ir);
			//读取表头
			reader.readHeaders();
			// readHeaders consumed the first row, so each readRecord here yields one data row.
			// Cells are fetched by position from the CsvColumn index, not by header name.
			while (reader.readRecord()) {
				CheckOrderResponse bill = new CheckOrderResponse();
				// getDeclaredFields covers only fields declared in CheckOrderResponse itself, not
				// inherited ones, and it is re-read for every row.
				Field[] fields = bill.getClass().getDeclaredFields();
				for (Field field : fields) {
					CsvColumn csvColumnAnnotation = field.getAnnotation(CsvColumn.class);
					// Fields without CsvColumn keep their default values in the resulting bill.
					if (csvColumnAnnotation != null) {
						// This lets private fields be written directly, bypassing any setters.
						field.setAccessible(true);
						String originalValue = reader.get(csvColumnAnnotation.index());
						if (BigDecimal.class == field.getType()) {
							// Amounts pass through double, and BigDecimal.valueOf uses
							// Double.toString, so "0.10" becomes 0.1 with scale 1. A blank cell
							// leaves the amount null. A non-numeric cell throws
							// NumberFormatException, which is not an IOException and so escapes
							// this method.
							BigDecimal value = StringUtils.isBlank(originalValue) ? null : BigDecimal.valueOf(Double.parseDouble(originalValue));
							try {
								field.set(bill, value);
							} catch (IllegalAccessException e) {
								// An access failure is only printed, which leaves that amount
								// unset while the row is still added to the result.
								e.printStackTrace();
							}
						} else {
							try {
								// Any annotated field that is not BigDecimal receives the cell
								// text unchanged, with no trimming.
								field.set(bill, originalValue);
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}
						}
					}
				}
				// Rows are appended in file order, so the list order matches the CSV's record
				// order.
				list.add(bill);
			}
			log.info("网商接口（downloadBill）请求成功，共获取{}条对账数据", list.size());
			return list;
		} catch (IOException e) {
			e.printStackTrace();
			log.info("网商直连接口（downloadBill）请求失败");
			return null;
		}
	}

	/**
	 * Loads MybankConfig and builds a new client on every call, signing with the ISV's own app id
	 * and key pair in UTF-8. A null isv fails here with a NullPointerException. An API exception
	 * is logged and thrown on as a BaseException "1008" with its message.
	 */
	public <T extends ResponseBody> MybankResponse execute(MybankRequest<T> mybankRequest, MyBankMerchantIsv isv) {
		MybankConfig config = new MybankConfig();
		//加载配置
		config.initProperties();
		// The endpoint URL and the signing flag come from the shared config, while the credentials
		// change per ISV. That lets different merchants share this controller.
		MybankClient mybankClient = new DefaultMybankClient(config.TRADE_MYBANK_OPEN_API,
				isv.getAppId(), isv.getPrivateKey(),
				isv.getPublicKey(), "UTF-8", config.MYBANK_IS_SIGN);
		MybankResponse mybankResponse = null;
		try {
			mybankResponse = mybankClient.execute(mybankRequest);
		} catch (MybankApiException e) {
			log.error("请求直连发起异常，异常={}", e.getMessage(), e);
			e.printStackTrace();
			throw new BaseException("1008", e.getMessage(), e);
		}
		return mybankResponse;
	}
}
