/* Stand-in for the maker's poly-pay library: a MyBank gateway type. */
package com.brivitra.polypay.mybank.response;

import lombok.Data;

@Data
public class MybankOrderCancelResponse {

    private String outOrderNum;
    private String status;
}
