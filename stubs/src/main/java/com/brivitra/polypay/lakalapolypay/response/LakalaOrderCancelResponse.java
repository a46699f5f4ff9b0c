/* Stand-in for the maker's poly-pay library: a Lakala gateway type. */
package com.brivitra.polypay.lakalapolypay.response;

import lombok.Data;

@Data
public class LakalaOrderCancelResponse {

    private String outOrderNum;
    private String status;
}
