package com.brivitra.payservice.base.web;

import com.brivitra.microservice.jaeger.EnableJaeger;

/**
 * 链路追踪配置类
 */
@EnableJaeger
public class JaegerConfig {

}
