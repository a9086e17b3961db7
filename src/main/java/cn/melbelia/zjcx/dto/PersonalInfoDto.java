/*
 * Holds the personal-centre data: avatar, nickname, tokens, integral and balance as Strings, plus
 * a list of records. Each RecordListBean describes one entry with an id, an int type, a cover
 * image, a name, a share amount, a watch total and a time in text form. The outer object holds the
 * list only by reference: getRecordList returns it directly and setRecordList stores the given
 * list, so changes made through either are shared.
 */
package cn.melbelia.zjcx.dto;

import java.util.List;

/**
 * Describle：个人中心
 */

public class PersonalInfoDto {

    private String avatar;
    private String nickname;
    private String tokens;
    private String integral;
    private String balance;
    /**
     * Null until setRecordList is called; callers iterating it should check for null first.
     */
    private List<RecordListBean> recordList;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTokens() {
        return tokens;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordListBean> recordList) {
        this.recordList = recordList;
    }

    public static class RecordListBean {
        private String id;
        /**
         * Defaults to 0; the bean defines no values for it and stores any int.
         */
        private int type;
        private String cover;
        private String name;
        /**
         * shareAmount and watchTotal are Strings, so summing them across records needs parsing
         * first.
         */
        private String shareAmount;
        private String watchTotal;
        /**
         * Already text; no date field exists to format it from.
         */
        private String timeString;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getShareAmount() {
            return shareAmount;
        }

        public void setShareAmount(String shareAmount) {
            this.shareAmount = shareAmount;
        }

        public String getWatchTotal() {
            return watchTotal;
        }

        public void setWatchTotal(String watchTotal) {
            this.watchTotal = watchTotal;
        }

        public String getTimeString() {
            return timeString;
        }

        public void setTimeString(String timeString) {
            this.timeString = timeString;
        }
    }
}
