/*
 * Maps a custom chat attachment, constructed with type code 8, between the received fastjson
 * object and string fields. parseData copies fourteen keys of the received object into fields, and
 * packData writes the same fourteen keys back from the getters, so a parsed attachment packs to
 * the same key set. The grade, Countdown, Tmatch and Smatch fields are outside that pair: neither
 * parseData nor packData reads or writes them, and they change only through their setters. Every
 * key is read as a string, whatever its JSON type.
 */
package com.talnotix.liaoliaoba.ui.message;

import com.alibaba.fastjson.JSONObject;
import com.tormeria.Logger;
import com.netease.nim.demo.session.extension.CustomAttachment;

public class EarnAttachment extends CustomAttachment {

    /**
     * The keys Paymark through Label are the wire names; parseData and packData must use the same
     * spelling, or a round trip drops the value.
     */
    private String Paymark;//订单编号    商品ID
    private String Porid;//订单号
    private String Appid;//应用ID
    private String Title;//标题
    private String Subtitle;//副标题(描述)
    private String Desc;//备注(详情)
    private String Ico;//商家
    private String Paytype;//支付方式
    private String Money;//外部价格
    private String Ratio;//积分比例
    private String Chooseid;//跳转类型
    private String Tags;//标签组
    private String Cash;//红包价格
    private String Label;//奖励标签
    private String grade;//等级

    //有效期
    private String Countdown;//订单时效
    private String Tmatch;//目标匹配数
    private String Smatch;//目前匹配数

    /**
     * fastjson's getString returns null for a missing key and turns any other value into its
     * string form, so Money 9.9 becomes "9.9".
     */
    @Override
    protected void parseData(JSONObject data) {
        toJson(true);
        try {
            if (data != null && !"".equals(data)) {
                Paymark = data.getString("Paymark");
                Porid = data.getString("Porid");
                Appid = data.getString("Appid");
                Title = data.getString("Title");
                Subtitle = data.getString("Subtitle");
                Desc = data.getString("Desc");
                Ico = data.getString("Ico");
                Paytype = data.getString("Paytype");
                Money = data.getString("Money");
                Ratio = data.getString("Ratio");
                Chooseid = data.getString("Chooseid");
                Tags = data.getString("Tags");
                Cash = data.getString("Cash");
                Label = data.getString("Label");
            }
        } catch (Exception e) {
            // An exception stops the copy at that key, so fields already read keep their new
            // values and the rest keep their old ones.
            e.printStackTrace();
        }
        // Logs the whole received object after parsing, even when some keys failed.
        Logger.getInstance().log("收到赚佣金消息--- data：" + data.toString());
    }

    /**
     * Builds a fresh object on each call; fields that were never set go in as null values under
     * their keys.
     */
    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Paymark", getPaymark());
            jsonObject.put("Porid", getPorid());
            jsonObject.put("Appid", getAppid());
            jsonObject.put("Title", getTitle());
            jsonObject.put("Subtitle", getSubtitle());
            jsonObject.put("Desc", getDesc());
            jsonObject.put("Ico", getIco());
            jsonObject.put("Paytype", getPaytype());
            jsonObject.put("Money", getMoney());
            jsonObject.put("Ratio", getRatio());
            jsonObject.put("Chooseid", getChooseid());
            jsonObject.put("Tags", getTags());
            jsonObject.put("Cash", getCash());
            jsonObject.put("Label", getLabel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public String getPaymark() {
        return Paymark;
    }

    public void setPaymark(String paymark) {
        Paymark = paymark;
    }

    public String getPorid() {
        return Porid;
    }

    public void setPorid(String porid) {
        Porid = porid;
    }

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String appid) {
        Appid = appid;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    public void setSubtitle(String subtitle) {
        Subtitle = subtitle;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getIco() {
        return Ico;
    }

    public void setIco(String ico) {
        Ico = ico;
    }

    public String getPaytype() {
        return Paytype;
    }

    public void setPaytype(String paytype) {
        Paytype = paytype;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getRatio() {
        return Ratio;
    }

    public void setRatio(String ratio) {
        Ratio = ratio;
    }

    public String getChooseid() {
        return Chooseid;
    }

    public void setChooseid(String chooseid) {
        Chooseid = chooseid;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    /**
     * 8 is the type code passed to CustomAttachment; the other attachment classes in this package
     * pass 5, 6 and 7.
     */
    public EarnAttachment() {
        super(8);
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCountdown() {
        return Countdown;
    }

    public void setCountdown(String countdown) {
        Countdown = countdown;
    }

    public String getTmatch() {
        return Tmatch;
    }

    public void setTmatch(String tmatch) {
        Tmatch = tmatch;
    }

    public String getSmatch() {
        return Smatch;
    }

    public void setSmatch(String smatch) {
        Smatch = smatch;
    }

    public String getCash() {
        return Cash;
    }

    public void setCash(String cash) {
        Cash = cash;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }
}
