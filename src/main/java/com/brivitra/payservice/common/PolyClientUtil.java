package com.brivitra.payservice.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitra.commons.exception.BaseException;
import com.brivitra.polypay.xingye.request.PolyRequest;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * <p>
 *  poly-pay gateway client: the gateway is poly.pay.url, the customer poly.pay.customer.appid
 * </p>
 */
@Component
public class PolyClientUtil {

    private static final HttpClient HTTP_CLIENT = HttpClient.newHttpClient();

    private static String url;
    private static String customerAppId;

    @Value("${poly.pay.url}")
    public void setUrl(String url) {
        PolyClientUtil.url = url;
    }

    @Value("${poly.pay.customer.appid}")
    public void setCustomerAppId(String customerAppId) {
        PolyClientUtil.customerAppId = customerAppId;
    }

    /**
     * Posts {appId, method, bizContent} to the gateway and reads the answer's data into the
     * request's response type. An error answer is thrown as a BaseException with the gateway's
     * code and message, and a gateway that can't be reached as an UncheckedIOException.
     */
    public static <T> T request(PolyRequest<T> request) {
        JSONObject call = new JSONObject();
        call.put("appId", customerAppId);
        call.put("method", request.operation());
        call.put("bizContent", request);
        HttpRequest http = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/json; charset=UTF-8")
                .POST(HttpRequest.BodyPublishers.ofString(call.toJSONString(), StandardCharsets.UTF_8))
                .build();
        JSONObject answer;
        try {
            answer = JSON.parseObject(HTTP_CLIENT.send(http, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8)).body());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (!answer.getBooleanValue("success")) {
            throw new BaseException(answer.getString("code"), answer.getString("msg"));
        }
        return answer.getObject("data", request.responseType());
    }
}
