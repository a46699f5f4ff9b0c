/*
 * Holds the Alipay app settings that each request carries: the app id, both keys, the format, the
 * charset and the sign type.
 */
package com.brivitra.payservice.proxy.sal.alipay.request;

import lombok.Data;

@Data
public class Configuration {

    private String appid;
    private String privateKey;
    private String format;
    private String charset;
    private String alipayPublicKey;
    private String signType;
}
