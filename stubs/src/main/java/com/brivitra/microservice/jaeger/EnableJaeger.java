/* Stand-in for the maker's tracing library: a plain marker, since tracing needs a collector that is not rebuilt here. */
package com.brivitra.microservice.jaeger;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableJaeger {
}
