/*
 * Holds the data for one video or article column page: the content itself (name, cover, url,
 * article text, prices), the expert behind it, purchase and comment status flags, share data and
 * the comment list. All members are plain fields with getters and setters, except one list that is
 * exposed under two accessor pairs. Status fields are ints whose values are not defined here and
 * read 0 until set, while prices, counts and totals are Strings and read null until set.
 */
package cn.melbelia.zjcx.dto;

import java.util.List;

/**
 * Describle：视频页面
 */

public class ColumnDetailVideoDto {

    /**
     * integral is an int, unlike the String price fields, so it needs no parsing but can never be
     * null.
     */
    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getExpertStatus() {
        return expertStatus;
    }

    public void setExpertStatus(int expertStatus) {
        this.expertStatus = expertStatus;
    }

    private int integral;

    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int expertStatus;
    private String timeString;
    private int type;

    /**
     * getColumnList and setColumnList read and replace the columnList field, whose elements are
     * ColumnViewDto.CommentListBean entries, the same type BusinessDetailDto uses for comments.
     */
    public List<ColumnViewDto.CommentListBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnViewDto.CommentListBean> columnList) {
        this.columnList = columnList;
    }

    private List<ColumnViewDto.CommentListBean> columnList;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    private String shareUrl;

    // Same backing list as getColumnList
    public List<ColumnViewDto.CommentListBean> getCommentListBeans() {
        return columnList;
    }

    /**
     * Writes the same field as setColumnList, so whichever setter runs last decides the list both
     * getters return; for example setColumnList(a) followed by setCommentListBeans(b) leaves both
     * getters returning b.
     */
    public void setCommentListBeans(List<ColumnViewDto.CommentListBean> commentListBeans) {
        this.columnList = commentListBeans;
    }

    /**
     * commentTotal is a String kept apart from the list, so it can differ from the list's size;
     * nothing here reconciles the two.
     */
    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    private String commentTotal;
    private String article;
    private int commentStatus;
    private String cover;
    private String expertId;
    private String expertImage;
    private String expertIntroduce;
    private String expertName;
    private String expertPrice;
    private String id;
    /**
     * isBuyStatus, like commentStatus, is a primitive int, so an unset value reads 0 and cannot be
     * told apart from an explicit 0.
     */
    private int isBuyStatus;
    private String name;
    private String price;
    private String rewards;
    private String shareAmount;
    private String url;
    private String watchTotal;

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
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

    public String getExpertPrice() {
        return expertPrice;
    }

    public void setExpertPrice(String expertPrice) {
        this.expertPrice = expertPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsBuyStatus() {
        return isBuyStatus;
    }

    public void setIsBuyStatus(int isBuyStatus) {
        this.isBuyStatus = isBuyStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getShareAmount() {
        return shareAmount;
    }

    public void setShareAmount(String shareAmount) {
        this.shareAmount = shareAmount;
    }

    /**
     * url and cover are stored exactly as given; nothing here checks that they hold a valid
     * address.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWatchTotal() {
        return watchTotal;
    }

    public void setWatchTotal(String watchTotal) {
        this.watchTotal = watchTotal;
    }
}
