/*
 * Carries the full page data of one column: banner and intro, store fields, counters and flags,
 * item lists split by kind, comments and related columns. Scalars default to 0 or null and lists
 * stay null until set, so callers must check before iterating. Only the nested CommentListBean is
 * Serializable, so Java serialization of the outer object would throw NotSerializableException.
 */
package cn.melbelia.zjcx.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Describle：专栏详情
 */

public class ColumnViewDto {

    private String title;
    private String banner;
    private String intro;
    /**
     * Kept as received; nothing here checks it.
     */
    private String shareUrl;
    /**
     * storeId, storeAvatar and storeTitle are set independently, so one may be present while
     * another is null.
     */
    private String storeId;
    private String storeAvatar;
    private String storeTitle;
    /**
     * watchTotal is an int here, while ColumnDto and ColumnDetailDto hold it as text; the four
     * totals read 0 when unset.
     */
    private int watchTotal;
    private int commentTotal;
    private int collectTotal;
    /**
     * favorNum and stepNum are separate counts, and no setter here changes either one when isFavor
     * changes.
     */
    private int favorNum;
    private int stepNum;
    /**
     * isCollect and isFavor are int flags, not booleans; they hold values as received, read 0 when
     * unset, and setting them does not touch collectTotal or favorNum.
     */
    private int isCollect;
    private int isFavor;
    /**
     * A float rating, also carried by each CommentListBean; nothing here derives one from the
     * other.
     */
    private float evaluateTotal;
    /**
     * The three counts are stored apart from the lists, and nothing keeps videoNum equal to
     * videoList's size, so a count can differ from what its list holds.
     */
    private int videoNum;
    private int audioNum;
    private int articleNum;
    /**
     * All three lists use ColumnDetailDto, and each getter returns the stored list itself, so
     * changes made through it show up here.
     */
    private List<ColumnDetailDto> videoList;
    private List<ColumnDetailDto> audioList;
    private List<ColumnDetailDto> articleList;
    /**
     * commentList holds CommentListBean entries and columnList holds ColumnDto summaries; both
     * stay null until set.
     */
    private List<CommentListBean> commentList;
    private List<ColumnDto> columnList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreAvatar() {
        return storeAvatar;
    }

    public void setStoreAvatar(String storeAvatar) {
        this.storeAvatar = storeAvatar;
    }

    public String getStoreTitle() {
        return storeTitle;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    public int getWatchTotal() {
        return watchTotal;
    }

    public void setWatchTotal(int watchTotal) {
        this.watchTotal = watchTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getCollectTotal() {
        return collectTotal;
    }

    public void setCollectTotal(int collectTotal) {
        this.collectTotal = collectTotal;
    }

    public int getFavorNum() {
        return favorNum;
    }

    public void setFavorNum(int favorNum) {
        this.favorNum = favorNum;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public void setIsFavor(int isFavor) {
        this.isFavor = isFavor;
    }

    public float getEvaluateTotal() {
        return evaluateTotal;
    }

    public void setEvaluateTotal(float evaluateTotal) {
        this.evaluateTotal = evaluateTotal;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public int getAudioNum() {
        return audioNum;
    }

    public void setAudioNum(int audioNum) {
        this.audioNum = audioNum;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(int articleNum) {
        this.articleNum = articleNum;
    }

    public List<ColumnDetailDto> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<ColumnDetailDto> videoList) {
        this.videoList = videoList;
    }

    public List<ColumnDetailDto> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<ColumnDetailDto> audioList) {
        this.audioList = audioList;
    }

    public List<ColumnDetailDto> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ColumnDetailDto> articleList) {
        this.articleList = articleList;
    }

    public List<CommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentListBean> commentList) {
        this.commentList = commentList;
    }

    public List<ColumnDto> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnDto> columnList) {
        this.columnList = columnList;
    }

    /**
     * Being Serializable, one comment can be passed on its own, for example as an Intent extra;
     * its String and float fields serialize by default.
     */
    public static class CommentListBean implements Serializable {
        private String id;
        private String userAvatar;
        private String userNickname;
        private float evaluateTotal;
        /**
         * Display text that nothing here parses into a date.
         */
        private String createDateString;
        private String content;
        private String name;
        /**
         * Text here, unlike the int commentTotal of the outer class.
         */
        private String commentNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getUserNickname() {
            return userNickname;
        }

        public void setUserNickname(String userNickname) {
            this.userNickname = userNickname;
        }

        public float getEvaluateTotal() {
            return evaluateTotal;
        }

        public void setEvaluateTotal(float evaluateTotal) {
            this.evaluateTotal = evaluateTotal;
        }

        public String getCreateDateString() {
            return createDateString;
        }

        public void setCreateDateString(String createDateString) {
            this.createDateString = createDateString;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }
    }
}
