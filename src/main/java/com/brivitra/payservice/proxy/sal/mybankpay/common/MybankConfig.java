/*
 * Loads MyBank's open API address and its signing switch into public fields. Those fields keep
 * their defaults, null and false, until initProperties runs.
 */
package com.brivitra.payservice.proxy.sal.mybankpay.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * MyBank's open API settings, read from mybank.properties on the classpath.
 */
public class MybankConfig {

    public String TRADE_MYBANK_OPEN_API;
    public boolean MYBANK_IS_SIGN;

    public void initProperties() {
        Properties properties = new Properties();
        try (InputStream in = MybankConfig.class.getResourceAsStream("/mybank.properties")) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        TRADE_MYBANK_OPEN_API = properties.getProperty("TRADE_MYBANK_OPEN_API");
        // parseBoolean returns true only for "true" in any letter case, so an absent or misspelled
        // value turns signing off.
        MYBANK_IS_SIGN = Boolean.parseBoolean(properties.getProperty("MYBANK_IS_SIGN"));
    }
}
