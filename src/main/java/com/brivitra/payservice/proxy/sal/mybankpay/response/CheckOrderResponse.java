package com.brivitra.payservice.proxy.sal.mybankpay.response;

import com.brivitra.payservice.proxy.sal.CsvColumn;

import java.math.BigDecimal;

import lombok.Data;

/**
 * One row of MyBank's reconciliation CSV.
 */
@Data
public class CheckOrderResponse {

    /** 网商订单号 */
    @CsvColumn(index = 0)
    private String orderNo;
    /** 商户订单号 */
    @CsvColumn(index = 1)
    private String outTradeNo;
    /** 商户号 */
    @CsvColumn(index = 2)
    private String merchantId;
    /** 交易类型 */
    @CsvColumn(index = 3)
    private String tradeType;
    /** 交易金额 */
    @CsvColumn(index = 4)
    private BigDecimal totalAmount;
    /** 交易状态 */
    @CsvColumn(index = 5)
    private String tradeStatus;
    /** 交易时间 */
    @CsvColumn(index = 6)
    private String tradeTime;
}
