package com.talnotix.liaoliaoba.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the recommend list: the users the server picked.
 */
public class DisPersonResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PersonBean> List;

    public List<PersonBean> getList() {
        return List;
    }

    /**
     * One user of the list. Sex "1" is a woman; Icon comes encoded with the login key.
     */
    public static class PersonBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String Userid;
        private String Nickname;
        private String Icon;
        private String Sex;
        private String Age;
        private String Txtsign;

        public String getUserid() {
            return Userid;
        }

        public String getNickname() {
            return Nickname;
        }

        public String getIcon() {
            return Icon;
        }

        public String getSex() {
            return Sex;
        }

        public String getAge() {
            return Age;
        }

        public String getTxtsign() {
            return Txtsign;
        }
    }
}
