/* Stand-in for the maker's MyBank SDK: a call to the bank's open API that failed. */
package com.brivitra.sdkpay.mybank.exception;

public class MybankApiException extends Exception {

    public MybankApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
