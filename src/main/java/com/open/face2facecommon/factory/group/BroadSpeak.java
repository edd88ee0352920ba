/*
 * Serializable data entity for one class post, holding its text, pictures, optional video, author,
 * and like, collect and comment counts. It serves three interfaces at once. It meets OrderList
 * through orderList. It meets ContentCommonBean by passing pictures, author fields and createDate
 * through generic getters. It meets MultiItemEntity by deriving a list row type from video and
 * extType. Several fields are public and also have accessors, so values may be written either way.
 */
package com.open.face2facecommon.factory.group;

import com.renlarel.base.VideoBean;
import com.renlarel.common.view.ninegrid.ImageInfo;
import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;
import com.renlarel.factory.bean.ContentCommonBean;
import com.renlarel.factory.bean.OrderList;
import com.renlarel.factory.bean.UserBean;

import java.io.Serializable;
import java.util.List;

public class BroadSpeak implements Serializable, OrderList,ContentCommonBean,MultiItemEntity {

    public long identification;
    private long clazzId;
    public String content;
    private long pictureBatchId;
    private List<ImageInfo> pictures;
    private UserBean user;
    private String createDate;
    public int likeCount;//点赞数
    public int collectCount;//收藏数
    public int commentCount;//评论数
    public int istop;//是否置顶
    private VideoBean video;
    public long orderList;
    public String userId;
    private String extObjectId;

    private String extType; //有此类型，则是用户日志（USER_LOG扩展动作）,SPEAK_MORE扩展动作是查看更多

    public String getExtType() {
        return extType;
    }

    public void setExtType(String extType) {
        this.extType = extType;
    }

    public String getExtObjectId() {
        return extObjectId;
    }

    public void setExtObjectId(String extObjectId) {
        this.extObjectId = extObjectId;
    }

    /**
     * Only a setter is declared here; the read side is the overridden getUserId below.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<ImageInfo> getPictures() {
        return pictures;
    }

    public void setPictures(List<ImageInfo> pictures) {
        this.pictures = pictures;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Returns the same list as getPictures, so both names share one reference.
     */
    @Override
    public List<ImageInfo> getImageList() {
        return pictures;
    }

    @Override
    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    /**
     * No title is kept for this content type, so callers of the shared interface always get null
     * here.
     */
    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Delegates to user, which must be set first; with a null user, this getter and the role and
     * avatar getters throw NullPointerException.
     */
    @Override
    public String getUserName() {
        return user.getName();
    }

    @Override
    public String getRole() {
        return user.getRole();
    }

    /**
     * The shared date getter reports createDate unchanged.
     */
    @Override
    public String getDate() {
        return createDate;
    }

    @Override
    public String getAvatar() {
        return user.getAvatar();
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getClazzId() {
        return clazzId;
    }

    public void setClazzId(long clazzId) {
        this.clazzId = clazzId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPictureBatchId() {
        return pictureBatchId;
    }

    public void setPictureBatchId(long pictureBatchId) {
        this.pictureBatchId = pictureBatchId;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    /**
     * Picks the row type by priority: a non-null video wins over any extType, then USER_LOG,
     * SPEAK_MORE and IS_DOWN are matched in turn. Constant-first equals keeps a null extType safe,
     * and any other value falls to 0. For example, a post with a video and extType SPEAK_MORE
     * yields 0x89, while one without a video and with SPEAK_MORE yields 0x88.
     */
    @Override
    public int getItemType() {
        if(video != null){
            return 0x89;
        }else if("USER_LOG".equals(getExtType())){
            return 0x87;
        }else if("SPEAK_MORE".equals(getExtType())){
            return 0x88;
        }else if("IS_DOWN".equals(getExtType())){
            return 0x8a;
        }
        return 0;
    }
}
