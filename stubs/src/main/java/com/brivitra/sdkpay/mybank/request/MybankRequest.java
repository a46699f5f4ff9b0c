/* Stand-in for the maker's MyBank SDK: one call of the bank's open API, made of its body. */
package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.ResponseBody;

import lombok.Getter;

@Getter
public class MybankRequest<T extends ResponseBody> {

    private final RequestBody<T> body;

    public MybankRequest(RequestBody<T> body) {
        this.body = body;
    }
}
