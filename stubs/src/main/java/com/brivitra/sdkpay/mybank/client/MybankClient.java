/* Stand-in for the maker's MyBank SDK: a client of the bank's open API. */
package com.brivitra.sdkpay.mybank.client;

import com.brivitra.sdkpay.mybank.exception.MybankApiException;
import com.brivitra.sdkpay.mybank.request.MybankRequest;
import com.brivitra.sdkpay.mybank.response.MybankResponse;
import com.brivitra.sdkpay.mybank.response.ResponseBody;

public interface MybankClient {

    <T extends ResponseBody> MybankResponse execute(MybankRequest<T> request) throws MybankApiException;
}
