/*
 * Carries a comment count as text and a list of comment entries, each with an id, avatar,
 * nickname, content and date text.
 */
package cn.melbelia.zjcx.dto;

import java.util.List;

/**
 * Describle：评论详情
 */

public class CommentDetailDto {

    /**
     * A String, so it is shown as received and is not checked against the list's size.
     */
    private String commentNum;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<CommentInfoListBean> commentInfoList;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public List<CommentInfoListBean> getCommentInfoList() {
        return commentInfoList;
    }

    public void setCommentInfoList(List<CommentInfoListBean> commentInfoList) {
        this.commentInfoList = commentInfoList;
    }

    /**
     * Unlike ColumnViewDto.CommentListBean, this entry is not Serializable and has no rating or
     * reply count field.
     */
    public static class CommentInfoListBean {
        private String id;
        private String userAvatar;
        private String userNickname;
        private String content;
        /**
         * Display text that nothing here parses.
         */
        private String createDateString;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDateString() {
            return createDateString;
        }

        public void setCreateDateString(String createDateString) {
            this.createDateString = createDateString;
        }
    }
}
