package com.brivitra.payservice.proxy.sal.mybankpay.request;

import lombok.Data;

/**
 * A direct call to MyBank: the trade body and the ISV whose keys sign it.
 */
@Data
public class MyBankDirectRequest<T, I> {

    private T tradeRequestBody;
    private I myBankMerchantIsv;
}
