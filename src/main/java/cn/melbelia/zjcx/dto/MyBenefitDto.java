/*
 * Holds a current balance, a history balance and a list of wallet log entries, each entry with its
 * own balance, creation time text and related info. Both totals and every log value are Strings
 * set from outside, and nothing here sums the logs or checks them against the totals.
 */
package cn.melbelia.zjcx.dto;

import java.util.List;

/**
 * Describle：我的收益
 */

public class MyBenefitDto {

    private String balance;
    private String historyBalance;
    private List<AppWalletLogsBean> appWalletLogs;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getHistoryBalance() {
        return historyBalance;
    }

    public void setHistoryBalance(String historyBalance) {
        this.historyBalance = historyBalance;
    }

    public List<AppWalletLogsBean> getAppWalletLogs() {
        return appWalletLogs;
    }

    public void setAppWalletLogs(List<AppWalletLogsBean> appWalletLogs) {
        this.appWalletLogs = appWalletLogs;
    }

    /**
     * Element type of appWalletLogs; being static, entries can be built without a MyBenefitDto.
     * createTimeString holds the time already as text, so any ordering or formatting of times must
     * come from whoever fills it.
     */
    public static class AppWalletLogsBean {

        private String balance;
        private String createTimeString;
        private String relatedInfo;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCreateTimeString() {
            return createTimeString;
        }

        public void setCreateTimeString(String createTimeString) {
            this.createTimeString = createTimeString;
        }

        public String getRelatedInfo() {
            return relatedInfo;
        }

        public void setRelatedInfo(String relatedInfo) {
            this.relatedInfo = relatedInfo;
        }
    }
}
