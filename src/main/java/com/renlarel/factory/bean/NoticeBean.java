/*
 * Persists a class notice (id, title, content, date and a read flag) as an ActiveAndroid row, and
 * passes the same six values between components as a Parcelable.
 */
package com.renlarel.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "inform_notice")
public class NoticeBean extends Model implements Parcelable {

    @Column(name = "clazz_id")
    public long clazzId;
    /**
     * Holds the notice's own id, which is separate from the row id that Model manages.
     */
    @Column(name = "notice_id")
    public long identification;
    @Column(name = "notice_title")
    public String title;
    @Column(name = "notice_content")
    public String content;
    @Column(name = "notice_date")
    public String createDate;
    /**
     * Stored as an int; nothing in this class limits which values it may take.
     */
    @Column(name = "notice_read")
    public int isRead;

    public NoticeBean() {
    }

    /**
     * The field order must match writeToParcel exactly: two longs, three strings, then an int. A
     * mismatch on either side corrupts every field after it.
     */
    protected NoticeBean(Parcel in) {
        clazzId = in.readLong();
        identification = in.readLong();
        title = in.readString();
        content = in.readString();
        createDate = in.readString();
        isRead = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(clazzId);
        dest.writeLong(identification);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(createDate);
        dest.writeInt(isRead);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, and newArray gives the
     * framework an empty array of the requested size.
     */
    public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
        @Override
        public NoticeBean createFromParcel(Parcel in) {
            return new NoticeBean(in);
        }

        @Override
        public NoticeBean[] newArray(int size) {
            return new NoticeBean[size];
        }
    };
}
