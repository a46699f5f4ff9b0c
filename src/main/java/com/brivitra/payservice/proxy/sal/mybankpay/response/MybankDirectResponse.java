package com.brivitra.payservice.proxy.sal.mybankpay.response;

import com.brivitra.sdkpay.mybank.response.ResponseBody;

import lombok.Data;

/**
 * The bank's answer as the caller gets it: the SDK's MybankResponse, with its body typed.
 */
@Data
public class MybankDirectResponse<T extends ResponseBody> {

    private String resultStatus;
    private String resultCode;
    private String resultMsg;
    private T body;
}
