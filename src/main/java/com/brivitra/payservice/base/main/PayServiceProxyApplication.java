/*
 * Starts the pay service proxy through Start.startWithSpringBoot. It scans this service's packages
 * plus an external controller package and registers with service discovery. DataSource
 * auto-configuration is excluded, so no database settings are needed.
 */
package com.brivitra.payservice.base.main;

import com.brivinia.customer.product.start.Start;

import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.context.annotation.ComponentScan;

@SpringBootApplication
@ComponentScan(basePackages = {"com.brivitra.payservice", "com.brivinia.customer.product.start.web.controller"})
@EnableDiscoveryClient
@EnableAutoConfiguration(exclude = {DataSourceAutoConfiguration.class})
public class PayServiceProxyApplication {

    public static void main(String[] args) {
        Start.startWithSpringBoot(PayServiceProxyApplication.class, args);
    }
}
