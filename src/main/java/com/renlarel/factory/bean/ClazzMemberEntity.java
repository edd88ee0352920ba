/*
 * Class member record that moves between Android components as a Parcelable and is exposed through
 * MemberManagmentBean. Identity rests on identification: getMemberid returns it, getEmobid turns
 * it into a string, and equals compares only it. writeToParcel and the Parcel constructor must
 * handle all fourteen fields in the same order with matching types.
 */
package com.renlarel.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClazzMemberEntity implements Parcelable,MemberManagmentBean {
    public long clazzid;

    public long memberid;

    public String createDate;
    public long orderList;
    public String username;
    public String role;
    public String phone;
    public String name;
    public String sex;
    public String avatar;
    public String miniAvatar;
    public long identification;
    public long appStatus;
    public String workPlace;

    /**
     * Returns identification, not the memberid field. setMemberid writes memberid, which this
     * getter never reads.
     */
    public long getMemberid() {
        return getIdentification();
    }

    public void setMemberid(long memberid) {
        this.memberid = memberid;
    }

    /**
     * Two members are equal when their identification values match, even if every other field
     * differs; for example, two entries with identification 3 and different names compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ClazzMemberEntity)) return false;
        return ((ClazzMemberEntity)obj).getIdentification() == getIdentification() ;
    }

    /**
     * clazzid and memberid are written first, so a copy rebuilt from a Parcel keeps both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.clazzid);
        dest.writeLong(this.memberid);
        dest.writeString(this.createDate);
        dest.writeLong(this.orderList);
        dest.writeString(this.username);
        dest.writeString(this.role);
        dest.writeString(this.phone);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.miniAvatar);
        dest.writeLong(this.identification);
        dest.writeLong(this.appStatus);
        dest.writeString(this.workPlace);
    }

    public ClazzMemberEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must be added at the same
     * position in both methods.
     */
    protected ClazzMemberEntity(Parcel in) {
        this.clazzid = in.readLong();
        this.memberid = in.readLong();
        this.createDate = in.readString();
        this.orderList = in.readLong();
        this.username = in.readString();
        this.role = in.readString();
        this.phone = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.avatar = in.readString();
        this.miniAvatar = in.readString();
        this.identification = in.readLong();
        this.appStatus = in.readLong();
        this.workPlace = in.readString();
    }

    public static final Creator<ClazzMemberEntity> CREATOR = new Creator<ClazzMemberEntity>() {
        @Override
        public ClazzMemberEntity createFromParcel(Parcel source) {
            return new ClazzMemberEntity(source);
        }

        @Override
        public ClazzMemberEntity[] newArray(int size) {
            return new ClazzMemberEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getMiniAvatar() {
        return miniAvatar;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getRole() {
        return role;
    }

    @Override
    public long getIdentification() {
        return identification;
    }

    /**
     * Built from getMemberid, so it is identification as a decimal string; identification 42 gives
     * "42".
     */
    @Override
    public String getEmobid() {
        return getMemberid()+"";
    }

    /**
     * Backed by workPlace; there is no separate field for this value.
     */
    @Override
    public String getUint() {
        return workPlace;
    }
}
