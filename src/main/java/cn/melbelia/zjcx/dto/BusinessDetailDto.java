/*
 * Carries everything a merchant detail view needs in one object: the merchant itself in an
 * AppBusinessBean, lists of its activities, columns, invited experts and comments, String counts
 * for each of those, and an int collection flag. The nested static classes are the element types
 * of those lists, while comments reuse ColumnViewDto.CommentListBean, the same element type
 * ColumnDetailVideoDto uses. Every member is a plain field with a getter and setter, and nothing
 * is computed, validated or copied. Lists come back as the same references that were set, or null
 * if never set.
 */
package cn.melbelia.zjcx.dto;

import java.util.List;

/**
 * Describle：商家详情
 */

public class BusinessDetailDto {

    /**
     * Int flag with no values defined here; being a primitive it reads 0 until setIsCollection
     * runs, so an unset flag cannot be told apart from an explicit 0.
     */
    private int isCollection;

    /**
     * The count is kept as a String and is not derived from appActivityList, so a caller that
     * shows both must keep them in agreement itself; for example a count of "5" stored alongside a
     * three-item list is accepted as is.
     */
    public String getAppActivityCount() {
        return appActivityCount;
    }

    public void setAppActivityCount(String appActivityCount) {
        this.appActivityCount = appActivityCount;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getExpertCount() {
        return expertCount;
    }

    public void setExpertCount(String expertCount) {
        this.expertCount = expertCount;
    }

    /**
     * The counts are declared here, below accessors that use them; Java resolves fields regardless
     * of declaration order, so moving these lines changes nothing.
     */
    private String appActivityCount;
    private String expertCount;

    /**
     * Like the other counts, commentCount is a String, so numeric comparisons need parsing first,
     * and parsing fails on null or non-numeric text.
     */
    private String commentCount;
    //商家点评集合

    private List<ColumnViewDto.CommentListBean> appCommentList;
    //特邀专家集合
    private List<AppExpertListBean> appExpertList;

    public String getAppColumnCount() {
        return appColumnCount;
    }

    public void setAppColumnCount(String appColumnCount) {
        this.appColumnCount = appColumnCount;
    }

    /**
     * The column count sits after its accessors and, like the other counts, is independent of the
     * size of its list.
     */
    private String appColumnCount;

    //实体类
    private AppBusinessBean appBusiness;
    //活动集合
    private List<AppActivityListBean> appActivityList;

    /**
     * Holds AppColumnListBean items; like the other lists it stays null until set, so callers
     * iterating it must check for null first.
     */
    private List<AppColumnListBean> appColumnList;

    public String getCommentCount() {
        return commentCount;
    }
    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }


    /**
     * Returns null until setAppBusiness is called, so getAppBusiness().getBusinessName() on a
     * fresh object throws NullPointerException.
     */
    public AppBusinessBean getAppBusiness() {
        return appBusiness;
    }

    public void setAppBusiness(AppBusinessBean appBusiness) {
        this.appBusiness = appBusiness;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible in this object.
     */
    public List<ColumnViewDto.CommentListBean> getAppCommentList() {
        return appCommentList;
    }

    public void setAppCommentList(List<ColumnViewDto.CommentListBean> appCommentList) {
        this.appCommentList = appCommentList;
    }

    public List<AppExpertListBean> getAppExpertList() {
        return appExpertList;
    }

    public void setAppExpertList(List<AppExpertListBean> appExpertList) {
        this.appExpertList = appExpertList;
    }

    public List<AppActivityListBean> getAppActivityList() {
        return appActivityList;
    }

    public void setAppActivityList(List<AppActivityListBean> appActivityList) {
        this.appActivityList = appActivityList;
    }

    public List<AppColumnListBean> getAppColumnList() {
        return appColumnList;
    }

    public void setAppColumnList(List<AppColumnListBean> appColumnList) {
        this.appColumnList = appColumnList;
    }

    /**
     * Element type of appActivityList; being static, its instances need no enclosing
     * BusinessDetailDto. integral is an int while price and charge are Strings, so integral reads
     * 0 by default and the others read null.
     */
    public static class AppActivityListBean {

        private String activityImage;
        private String activityName;
        private String charge;
        private String id;
        private int integral;
        private String price;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getActivityImage() {
            return activityImage;
        }

        public void setActivityImage(String activityImage) {
            this.activityImage = activityImage;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getCharge() {
            return charge;
        }

        public void setCharge(String charge) {
            this.charge = charge;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Element type of appExpertList, with its fields declared after the accessors at the end of
     * the class. hxId also appears on AppBusinessBean with the same String type.
     */
    public static class AppExpertListBean {

        private int integral;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getExpertImage() {
            return expertImage;
        }

        public void setExpertImage(String expertImage) {
            this.expertImage = expertImage;
        }

        public String getExpertIntroduce() {
            return expertIntroduce;
        }

        public void setExpertIntroduce(String expertIntroduce) {
            this.expertIntroduce = expertIntroduce;
        }

        public String getExpertName() {
            return expertName;
        }

        public void setExpertName(String expertName) {
            this.expertName = expertName;
        }

        public String getHxId() {
            return hxId;
        }

        public void setHxId(String hxId) {
            this.hxId = hxId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRewards() {
            return rewards;
        }

        public void setRewards(String rewards) {
            this.rewards = rewards;
        }

        private String expertImage;
        private String expertIntroduce;
        private String expertName;
        private String hxId;
        private String id;
        private String number;
        private String price;
        private String rewards;

    }

    /**
     * Type of the single appBusiness field rather than of a list element. collectTotal and
     * pageView are ints here, whereas BusinessDto keeps the same-named values as Strings, so
     * copying between the two needs parsing or formatting.
     */
    public static class AppBusinessBean {

        private String avatar;
        private String businessImage;
        private String businessIntroduce;
        private String businessName;
        private int collectTotal;
        private String hxId;
        private String id;
        private String nickname;
        private int pageView;
        /**
         * score is a float, so a value such as 4.5 is held exactly, but one like 4.3 is only
         * approximated.
         */
        private float score;
        private String shareUrl;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getHxId() {
            return hxId;
        }

        public void setHxId(String hxId) {
            this.hxId = hxId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getBusinessImage() {
            return businessImage;
        }

        public void setBusinessImage(String businessImage) {
            this.businessImage = businessImage;
        }

        public String getBusinessIntroduce() {
            return businessIntroduce;
        }

        public void setBusinessIntroduce(String businessIntroduce) {
            this.businessIntroduce = businessIntroduce;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public int getCollectTotal() {
            return collectTotal;
        }

        public void setCollectTotal(int collectTotal) {
            this.collectTotal = collectTotal;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPageView() {
            return pageView;
        }

        public void setPageView(int pageView) {
            this.pageView = pageView;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }

    /**
     * Element type of appColumnList. evaluateTotal is a float and integral an int, while
     * watchTotal and shareAmount are Strings, so the numeric fields default to 0 and the String
     * fields to null.
     */
    public static class AppColumnListBean {

        private float evaluateTotal;
        private String id;
        private int integral;
        private String shareAmount;
        private String specialistAvatar;
        private String storeName;
        private String title;
        private String watchTotal;

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public float getEvaluateTotal() {
            return evaluateTotal;
        }

        public void setEvaluateTotal(float evaluateTotal) {
            this.evaluateTotal = evaluateTotal;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShareAmount() {
            return shareAmount;
        }

        public void setShareAmount(String shareAmount) {
            this.shareAmount = shareAmount;
        }

        public String getSpecialistAvatar() {
            return specialistAvatar;
        }

        public void setSpecialistAvatar(String specialistAvatar) {
            this.specialistAvatar = specialistAvatar;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWatchTotal() {
            return watchTotal;
        }

        public void setWatchTotal(String watchTotal) {
            this.watchTotal = watchTotal;
        }
    }
}
