/*
 * Stores a class id, a version number and a date string as one ActiveAndroid table row, and moves
 * the same three values across Android Parcels.
 */
package com.renlarel.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "member_record")
public class MemberRecordBean extends Model implements Parcelable {

    @Column(name = "clazz_id")
    public long clazzId;

    @Column(name = "version")
    public long version;

    @Column(name = "date")
    public String date;


    /**
     * ActiveAndroid creates instances through a public no-argument constructor when it loads rows.
     */
    public MemberRecordBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: long, long, then string. Reordering either
     * side shifts values into the wrong fields.
     */
    protected MemberRecordBean(Parcel in) {
        clazzId = in.readLong();
        version = in.readLong();
        date = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(clazzId);
        dest.writeLong(version);
        dest.writeString(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances. Only the three columns travel;
     * nothing held by Model is written.
     */
    public static final Creator<MemberRecordBean> CREATOR = new Creator<MemberRecordBean>() {
        @Override
        public MemberRecordBean createFromParcel(Parcel in) {
            return new MemberRecordBean(in);
        }

        @Override
        public MemberRecordBean[] newArray(int size) {
            return new MemberRecordBean[size];
        }
    };
}
