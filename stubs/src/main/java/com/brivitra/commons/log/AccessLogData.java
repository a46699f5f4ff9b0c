/* Stand-in for the maker's commons library: one access-log record of a call made in a web request. */
package com.brivitra.commons.log;

import com.alibaba.fastjson.JSON;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;

public class AccessLogData {

    private final String request;
    private final Object extra;
    private long begin;

    public AccessLogData(HttpServletRequest request, Object extra) {
        this.request = request.getMethod() + " " + request.getRequestURI() + " from " + request.getRemoteAddr();
        this.extra = extra;
    }

    public void execBegin(Logger log) {
        begin = System.currentTimeMillis();
        log.info("begin {} extra={}", request, extra);
    }

    public void execEnd(Object result, Logger log) {
        log.info("end {} result={} time={}ms", request, JSON.toJSONString(result), System.currentTimeMillis() - begin);
    }
}
