package com.talnotix.liaoliaoba.ui.pay.bean;

import java.io.Serializable;

/**
 * 充值商品
 */
public class RechargeBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Porid;//商品ID
    private String Proname;//商品名称，如 "100金币"
    private String Money;//价格（元）
    private String Paytype;//可用的支付方式，如 "2,3"：2-支付宝 3-微信
    private String Seckill;//"1" 秒杀
    private String Chooseid;//默认选中的商品ID
    private String Ratio;//"每元所需积分#积分最多抵扣的百分比"
    private boolean checked;//是否选中

    public String getPorid() {
        return Porid;
    }

    public String getProname() {
        return Proname;
    }

    public String getMoney() {
        return Money;
    }

    public String getPaytype() {
        return Paytype;
    }

    public String getSeckill() {
        return Seckill;
    }

    public String getChooseid() {
        return Chooseid;
    }

    public String getRatio() {
        return Ratio;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
