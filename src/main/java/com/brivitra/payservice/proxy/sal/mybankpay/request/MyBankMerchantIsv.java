/*
 * An ISV's app id and key pair, sent with each direct MyBank call.
 */
package com.brivitra.payservice.proxy.sal.mybankpay.request;

import lombok.Data;

@Data
public class MyBankMerchantIsv {

    private String appId;
    private String privateKey;
    private String publicKey;
}
