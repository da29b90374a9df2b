package com.talnotix.liaoliaoba.bean.response;

import java.io.Serializable;

/**
 * Settings the server hands out at login.
 */
public class LoginSystemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String Shield;
    private String Wxappid;
    private String Putgift;
    private String Putshop;
    private QuietlyBean Quietly;
    private String Chattime;
    private String Ordertime;
    private CheckkeyBean Checkkey;
    private String Chattips;
    private String Goddesspower;
    private String Goddessown;
    private String Moneyrate;
    private String Beauty;
    private String Videcode;

    public String getShield() {
        return Shield;
    }

    public String getWxappid() {
        return Wxappid;
    }

    public String getPutgift() {
        return Putgift;
    }

    public String getPutshop() {
        return Putshop;
    }

    public QuietlyBean getQuietly() {
        return Quietly;
    }

    public String getChattime() {
        return Chattime;
    }

    public String getOrdertime() {
        return Ordertime;
    }

    public CheckkeyBean getCheckkey() {
        return Checkkey;
    }

    public String getChattips() {
        return Chattips;
    }

    public String getGoddesspower() {
        return Goddesspower;
    }

    public String getGoddessown() {
        return Goddessown;
    }

    public String getMoneyrate() {
        return Moneyrate;
    }

    public String getBeauty() {
        return Beauty;
    }

    public String getVidecode() {
        return Videcode;
    }

    public static class QuietlyBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String News;
        private String Photo;

        public String getNews() {
            return News;
        }

        public String getPhoto() {
            return Photo;
        }
    }

    /**
     * Keys of the content check service; Status "0" turns the check on.
     */
    public static class CheckkeyBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String Status;
        private String Secretid;
        private String Textid;
        private String Imageid;
        private String Secretkey;
        private String Newstatus;

        public String getStatus() {
            return Status;
        }

        public String getSecretid() {
            return Secretid;
        }

        public String getTextid() {
            return Textid;
        }

        public String getImageid() {
            return Imageid;
        }

        public String getSecretkey() {
            return Secretkey;
        }

        public String getNewstatus() {
            return Newstatus;
        }
    }
}
