/* Stand-in for the maker's MyBank SDK: the base of the bodies that the bank answers. */
package com.brivitra.sdkpay.mybank.response;

public class ResponseBody {
}
