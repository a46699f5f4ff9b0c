package com.brivitra.payservice.proxy.sal.alipay.response;

import com.brivitra.payservice.proxy.sal.CsvColumn;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * One row of Alipay's trade detail bill.
 */
@Data
public class BillResponse {

    /** 支付宝交易号 */
    @CsvColumn(index = 0)
    private String tradeNo;
    /** 商户订单号 */
    @CsvColumn(index = 1)
    private String outTradeNo;
    /** 业务类型 */
    @CsvColumn(index = 2)
    private String businessType;
    /** 商品名称 */
    @CsvColumn(index = 3)
    private String subject;
    /** 创建时间 */
    @CsvColumn(index = 4)
    private Date createTime;
    /** 完成时间 */
    @CsvColumn(index = 5)
    private Date finishTime;
    /** 门店编号 */
    @CsvColumn(index = 6)
    private String storeId;
    /** 门店名称 */
    @CsvColumn(index = 7)
    private String storeName;
    /** 操作员 */
    @CsvColumn(index = 8)
    private String operatorId;
    /** 终端号 */
    @CsvColumn(index = 9)
    private String terminalId;
    /** 对方账户 */
    @CsvColumn(index = 10)
    private String buyerAccount;
    /** 订单金额（元） */
    @CsvColumn(index = 11)
    private BigDecimal totalAmount;
    /** 商家实收（元） */
    @CsvColumn(index = 12)
    private BigDecimal receiptAmount;
    /** 支付宝红包（元） */
    @CsvColumn(index = 13)
    private BigDecimal alipayRedPacketAmount;
    /** 集分宝（元） */
    @CsvColumn(index = 14)
    private BigDecimal pointAmount;
    /** 支付宝优惠（元） */
    @CsvColumn(index = 15)
    private BigDecimal alipayDiscountAmount;
    /** 商家优惠（元） */
    @CsvColumn(index = 16)
    private BigDecimal merchantDiscountAmount;
    /** 券核销金额（元） */
    @CsvColumn(index = 17)
    private BigDecimal voucherAmount;
    /** 券名称 */
    @CsvColumn(index = 18)
    private String voucherName;
    /** 商家红包消费金额（元） */
    @CsvColumn(index = 19)
    private BigDecimal merchantRedPacketAmount;
    /** 卡消费金额（元） */
    @CsvColumn(index = 20)
    private BigDecimal cardAmount;
    /** 退款批次号/请求号 */
    @CsvColumn(index = 21)
    private String outRequestNo;
    /** 服务费（元） */
    @CsvColumn(index = 22)
    private BigDecimal serviceFee;
    /** 分润（元） */
    @CsvColumn(index = 23)
    private BigDecimal shareAmount;
    /** 备注 */
    @CsvColumn(index = 24)
    private String remark;
}
