/*
 * Holds one quiz set: a uuid, a count, a time, a price, a background-music URL and the list of
 * topics. Each topic has an id, a sort value, a name and a list of answers, and each answer has an
 * id, a text and a wrong flag. All three levels implement Serializable, so the whole tree can be
 * serialized when its lists are serializable too.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Describle：答题题目
 */

public class QuesListDto implements Serializable {

    private String uuid;
    /**
     * Stored independently of topicResultList; setting one does not update the other, so count can
     * differ from the list's size.
     */
    private int count;
    /**
     * An int defaulting to 0; the class gives no unit for it.
     */
    private int time;
    private String price;
    private String bgmUrl;
    private List<TopicResultListBean> topicResultList;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBgmUrl() {
        return bgmUrl;
    }

    public void setBgmUrl(String bgmUrl) {
        this.bgmUrl = bgmUrl;
    }

    public List<TopicResultListBean> getTopicResultList() {
        return topicResultList;
    }

    public void setTopicResultList(List<TopicResultListBean> topicResultList) {
        this.topicResultList = topicResultList;
    }

    public static class TopicResultListBean implements Serializable {
        private String id;
        /**
         * Only stored; the list is not sorted by this value here, so callers must order topics
         * themselves if needed.
         */
        private int sort;
        private String topicName;
        private List<AnswerListBean> answerList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        public static class AnswerListBean implements Serializable {
            private String id;
            private String answerName;
            /**
             * Defaults to false for a new answer; isWrong and setWrong name the bean property
             * wrong.
             */
            private boolean isWrong;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAnswerName() {
                return answerName;
            }

            public void setAnswerName(String answerName) {
                this.answerName = answerName;
            }

            public boolean isWrong() {
                return isWrong;
            }

            public void setWrong(boolean wrong) {
                isWrong = wrong;
            }
        }
    }
}
