/*
 * Base class for tests that post JSON to the running service through Spring's TestRestTemplate and
 * read the answers with fastjson. It also makes one RSA key and builds the Alipay Configuration
 * fragment that tests splice into their bodies.
 */
package com.brivitra.payservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/** Calls the running service over HTTP. */
public abstract class ApiTest {

    @Autowired
    protected TestRestTemplate rest;

    /** The app's private key (PKCS#8, base64) that signs the calls to Alipay and MyBank, made once. */
    protected static final String APP_PRIVATE_KEY = newPrivateKey();

    private static String newPrivateKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // Generates a 2048-bit pair; the private half is encoded as PKCS#8, and the public
            // half is not kept.
            generator.initialize(2048);
            return Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An Alipay Configuration with the app key, checking answers with the given public key. */
    protected static String configuration(String alipayPublicKey) {
        // Returns a bare member, not an object, so callers must wrap it in braces with their own
        // fields. The public key is pasted in unescaped, so it must contain no quote or backslash.
        return "\"configuration\":{\"appid\":\"2021000000000001\",\"privateKey\":\"" + APP_PRIVATE_KEY + "\",\"format\":\"json\","
                + "\"charset\":\"UTF-8\",\"alipayPublicKey\":\"" + alipayPublicKey + "\",\"signType\":\"RSA2\"}";
    }

    /**
     * Returns the raw response, so callers can check for an empty body or parse an array.
     */
    protected ResponseEntity<String> call(String path, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForEntity(path, new HttpEntity<>(json, headers), String.class);
    }

    protected JSONObject post(String path, String json) {
        return JSON.parseObject(call(path, json).getBody());
    }
}
