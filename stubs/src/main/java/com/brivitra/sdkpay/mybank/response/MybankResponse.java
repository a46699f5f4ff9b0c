/* Stand-in for the maker's MyBank SDK: the bank's answer, its result and its body. */
package com.brivitra.sdkpay.mybank.response;

import lombok.Data;

@Data
public class MybankResponse {

    private String resultStatus;
    private String resultCode;
    private String resultMsg;
    private ResponseBody body;
}
