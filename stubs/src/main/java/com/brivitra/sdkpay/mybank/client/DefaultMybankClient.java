/*
 * Stand-in for the maker's MyBank SDK: posts each call as JSON to the bank's open API and reads the
 * answer. With signing on, the call goes out signed (SHA256withRSA) with the private key in the
 * "Sign" header, and the answer's "Sign" header is checked with the public key.
 */
package com.brivitra.sdkpay.mybank.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brivitra.sdkpay.mybank.exception.MybankApiException;
import com.brivitra.sdkpay.mybank.request.MybankRequest;
import com.brivitra.sdkpay.mybank.response.MybankResponse;
import com.brivitra.sdkpay.mybank.response.ResponseBody;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class DefaultMybankClient implements MybankClient {

    private static final HttpClient HTTP_CLIENT = HttpClient.newHttpClient();

    private final String url;
    private final String appId;
    private final String privateKey;
    private final String publicKey;
    private final String charset;
    private final boolean isSign;

    public DefaultMybankClient(String url, String appId, String privateKey, String publicKey, String charset, boolean isSign) {
        this.url = url;
        this.appId = appId;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.charset = charset;
        this.isSign = isSign;
    }

    @Override
    public <T extends ResponseBody> MybankResponse execute(MybankRequest<T> request) throws MybankApiException {
        JSONObject call = new JSONObject();
        call.put("appId", appId);
        call.put("function", request.getBody().function());
        call.put("body", request.getBody());
        try {
            byte[] sent = call.toJSONString().getBytes(charset);
            HttpRequest.Builder http = HttpRequest.newBuilder(URI.create(url))
                    .header("Content-Type", "application/json; charset=" + charset)
                    .POST(HttpRequest.BodyPublishers.ofByteArray(sent));
            if (isSign) {
                Signature signer = Signature.getInstance("SHA256withRSA");
                signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
                signer.update(sent);
                http.header("Sign", Base64.getEncoder().encodeToString(signer.sign()));
            }
            HttpResponse<byte[]> answer = HTTP_CLIENT.send(http.build(), HttpResponse.BodyHandlers.ofByteArray());
            if (answer.statusCode() != 200) {
                throw new MybankApiException("HTTP " + answer.statusCode(), null);
            }
            if (isSign) {
                Signature verifier = Signature.getInstance("SHA256withRSA");
                verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
                verifier.update(answer.body());
                if (!verifier.verify(Base64.getDecoder().decode(answer.headers().firstValue("Sign").orElse("")))) {
                    throw new MybankApiException("sign check failed", null);
                }
            }
            JSONObject json = JSON.parseObject(new String(answer.body(), charset));
            MybankResponse response = json.toJavaObject(MybankResponse.class);
            JSONObject body = json.getJSONObject("body");
            response.setBody(body == null ? null : body.toJavaObject(request.getBody().responseType()));
            return response;
        } catch (IOException | InterruptedException | GeneralSecurityException | IllegalArgumentException e) {
            throw new MybankApiException(e.getMessage(), e);
        }
    }
}
