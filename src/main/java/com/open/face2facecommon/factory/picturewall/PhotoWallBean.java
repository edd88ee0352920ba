/*
 * Represents one photo on a picture wall, with its uploader, comment, like state, and original and
 * transcoded size and URL, and carries it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same fields in the same order, and CREATOR
 * hands the Parcel constructor to the framework. Any field added to one side must be added to the
 * other at the same position, or every later value is read from the wrong slot.
 */
package com.open.face2facecommon.factory.picturewall;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoWallBean implements Parcelable {

    /**
     * Not written to or read from the Parcel, so an instance rebuilt from a Parcel always has 0
     * here.
     */
    private long localPath;
    private String createDate; //(string, optional): 创建日期 ,
    private long orderList; //(long, optional): 排序字段 ,
    private long userId; //(long, optional): 用户id ,
    private String name; //(string, optional): 用户姓名 ,
    private String content; //(string, optional): 评论 ,
    /**
     * Counts and sizes are kept as long even where the server describes integers, and the Parcel
     * uses writeLong and readLong for each, so both sides stay as 8-byte values.
     */
    private long likeCount; //(integer, optional): 点赞数 ,
    private String url; //(string, optional): url ,
    private long width; //(integer, optional): 宽度 ,
    private long height; //(integer, optional): 高度 ,
    private String transUrl; //(string, optional): 转码url ,
    private long transWidth; //(integer, optional): 转码宽度 ,
    private long transHeight; //(integer, optional): 转码高度 ,
    private long likeFlag; //是否点赞 ,
    private long canDelete; //是否可删除 ,
    private long identification; //特殊标记，如果该字段为true时表明该图片不能删除,该字段会根据后台配置的图片墙展示顺序相关设定而变化,只会有一条图片标记为true
    private  String miniAvatar;
    public String getMiniAvatar() {
        // A null avatar is reported as the empty string so callers get a non-null value, but the
        // field itself stays null, and writeToParcel writes that raw null.
        if(miniAvatar==null){
            return  "";
        }
        return miniAvatar;
    }

    public void setMiniAvatar(String miniAvatar) {
        this.miniAvatar = miniAvatar;
    }
    public long getLocalPath() {
        return localPath;
    }

    public void setLocalPath(long localPath) {
        this.localPath = localPath;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public long getOrderList() {
        return orderList;
    }

    public void setOrderList(long orderList) {
        this.orderList = orderList;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public String getTransUrl() {
        return transUrl;
    }

    public void setTransUrl(String transUrl) {
        this.transUrl = transUrl;
    }

    public long getTransWidth() {
        return transWidth;
    }

    public void setTransWidth(long transWidth) {
        this.transWidth = transWidth;
    }

    public long getTransHeight() {
        return transHeight;
    }

    public void setTransHeight(long transHeight) {
        this.transHeight = transHeight;
    }

    public long getLikeFlag() {
        return likeFlag;
    }

    public void setLikeFlag(long likeFlag) {
        this.likeFlag = likeFlag;
    }

    public long getCanDelete() {
        return canDelete;
    }

    /**
     * Takes an int, which is widened into the long field; setIdentification below does the same.
     */
    public void setCanDelete(int canDelete) {
        this.canDelete = canDelete;
    }

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format, with strings and longs interleaved exactly
        // as listed, and the Parcel constructor reads back the same sequence.
        dest.writeString(this.createDate);
        dest.writeLong(this.orderList);
        dest.writeLong(this.userId);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeLong(this.likeCount);
        dest.writeString(this.url);
        dest.writeLong(this.width);
        dest.writeLong(this.height);
        dest.writeString(this.transUrl);
        dest.writeLong(this.transWidth);
        dest.writeLong(this.transHeight);
        dest.writeLong(this.likeFlag);
        dest.writeLong(this.canDelete);
        dest.writeLong(this.identification);
        dest.writeString(this.miniAvatar);
    }

    /**
     * Keeps a no-argument way to build an empty instance and fill it through setters, since
     * declaring the Parcel constructor removes the implicit one.
     */
    public PhotoWallBean() {
    }

    /**
     * Must read in the same order that writeToParcel wrote; localPath is skipped on both sides, so
     * it keeps its default 0.
     */
    protected PhotoWallBean(Parcel in) {
        this.createDate = in.readString();
        this.orderList = in.readLong();
        this.userId = in.readLong();
        this.name = in.readString();
        this.content = in.readString();
        this.likeCount = in.readLong();
        this.url = in.readString();
        this.width = in.readLong();
        this.height = in.readLong();
        this.transUrl = in.readString();
        this.transWidth = in.readLong();
        this.transHeight = in.readLong();
        this.likeFlag = in.readLong();
        this.canDelete = in.readLong();
        this.identification = in.readLong();
        this.miniAvatar = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild a PhotoWallBean from a Parcel;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PhotoWallBean> CREATOR = new Parcelable.Creator<PhotoWallBean>() {
        @Override
        public PhotoWallBean createFromParcel(Parcel source) {
            return new PhotoWallBean(source);
        }

        @Override
        public PhotoWallBean[] newArray(int size) {
            return new PhotoWallBean[size];
        }

    };
}
