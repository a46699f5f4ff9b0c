/*
 * Wraps every method under the proxy.sal.impl packages with access logging on the "ACCESS" logger.
 * When an HTTP request is bound to the calling thread, an AccessLogData built from that request
 * brackets the call with execBegin and execEnd. Calls made outside a request run without logging.
 */
package com.brivitra.payservice.base.log;

import com.brivitra.commons.log.AccessLogData;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Aspect
@Component
public class AccessLog {

    private static final Logger log = LoggerFactory.getLogger("ACCESS");

    @Around("execution(* com.brivitra.payservice.proxy.sal.impl..*.*(..))")
    public Object doAround(ProceedingJoinPoint pjp) throws Throwable {
        // Spring returns null here when no request is bound to the current thread, such as on
        // background threads.
        ServletRequestAttributes sra = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        AccessLogData accessLogData = null;
        if (null != sra) {
            HttpServletRequest request = sra.getRequest();
            accessLogData = new AccessLogData(request, null);
            accessLogData.execBegin(log);
        }

        // If proceed throws, result stays null, so execEnd still runs in the finally block but
        // receives null.
        Object result = null;
        try {
            result = pjp.proceed();
        } catch (Exception e) {
            throw e;
        } finally {
            if (null != accessLogData) {
                accessLogData.execEnd(result, log);
            }
        }
        return result;
    }
}
