/*
 * Holds the order count. The field is boxed, so it can be null.
 */
package com.brivitra.payservice.proxy.sal.lakalapay.response;

import lombok.Data;

@Data
public class OrderBillCountResponse {

    private Integer count;
}
