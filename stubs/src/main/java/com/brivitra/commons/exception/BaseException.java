/* Stand-in for the maker's commons library: an unchecked exception that carries a code for the caller. */
package com.brivitra.commons.exception;

import lombok.Getter;

@Getter
public class BaseException extends RuntimeException {

    private final String code;

    public BaseException(String code, String msg, Throwable cause) {
        super(msg, cause);
        this.code = code;
    }

    public BaseException(String code, String msg) {
        this(code, msg, null);
    }
}
