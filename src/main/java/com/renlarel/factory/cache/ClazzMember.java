/*
 * Represents one member of one class. The member is stored as a row of the clazz_member table
 * through ActiveAndroid, passed between Android components as a Parcelable, and read by
 * member-management code through MemberManagmentBean. DBManager filters rows on clazzid, memberid
 * and user_type and sorts them on user_rank. The emobid field is not a column and is set only when
 * an instance is rebuilt from a Parcel.
 */
package com.renlarel.factory.cache;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.renlarel.factory.bean.MemberManagmentBean;

@Table(name = "clazz_member")
public class ClazzMember extends Model implements Parcelable, MemberManagmentBean {
    @Column(name = "nike_name")
    public String nikeName;

    @Column(name = "avatar")
    public String avatar;

    @Column(name = "clazzid")
    public long clazzid;

    private String emobid;

    @Column(name = "memberid")
    public long memberid;

    @Column(name = "appStatus")
    public long appStatus;

    @Column(name = "user_type")
    public String user_type;

    @Column(name = "user_rank")
    public int user_rank;

    @Column(name = "user_unit")
    public String user_unit;

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and numbers and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field, or
        // every later value is read into the wrong field. The Model row id is not written, so a
        // copy rebuilt from a Parcel has no row id.
        dest.writeString(this.nikeName);
        dest.writeString(this.avatar);
        dest.writeString(this.emobid);
        dest.writeLong(this.memberid);
        dest.writeLong(this.clazzid);
        dest.writeLong(this.appStatus);
        dest.writeString(this.user_type);
        dest.writeInt(this.user_rank);
        dest.writeString(this.user_unit);
    }

    /**
     * ActiveAndroid builds rows read from the table through a no-argument constructor, and
     * DBManager creates new members with it.
     */
    public ClazzMember() {

    }

    @Override
    public String getEmobid() {
        // Built from memberid, not from the emobid field; memberid 1024 gives "1024".
        return memberid + "";
    }

    @Override
    public String getUint() {
        return user_unit;
    }

    @Override
    public String toString() {
        return "ClazzMember{" +
                "nikeName='" + nikeName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", clazzid=" + clazzid +
                ", emobid='" + emobid + '\'' +
                ", memberid=" + memberid +
                ", appStatus=" + appStatus +
                ", user_type='" + user_type + '\'' +
                ", user_rank=" + user_rank +
                ", user_unit='" + user_unit + '\'' +
                '}';
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, mixing readString, readLong and readInt
     * to match each write.
     */
    protected ClazzMember(Parcel in) {
        this.nikeName = in.readString();
        this.avatar = in.readString();
        this.emobid = in.readString();
        this.memberid = in.readLong();
        this.clazzid = in.readLong();
        this.appStatus = in.readLong();
        this.user_type = in.readString();
        this.user_rank = in.readInt();
        this.user_unit = in.readString();
    }

    /**
     * Android locates the Parcelable factory through this public static field named CREATOR.
     */
    public static final Creator<ClazzMember> CREATOR = new Creator<ClazzMember>() {
        @Override
        public ClazzMember createFromParcel(Parcel source) {
            return new ClazzMember(source);
        }

        @Override
        public ClazzMember[] newArray(int size) {
            return new ClazzMember[size];
        }
    };

    @Override
    public String getMiniAvatar() {
        return avatar;
    }

    @Override
    public String getName() {
        return nikeName;
    }

    @Override
    public String getRole() {
        return user_type;
    }

    @Override
    public long getIdentification() {
        return memberid;
    }

    /**
     * Two members are equal only if they are the same class, Model's equals holds, and clazzid,
     * memberid and user_type match, where two null roles count as equal; name, avatar, rank and
     * unit are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        if (!super.equals(o))
            return false;

        ClazzMember that = (ClazzMember) o;

        if (clazzid != that.clazzid) {
            return false;
        }
        if (memberid != that.memberid) {
            return false;
        }

        if (user_type != null ? !user_type.equals(that.user_type) : that.user_type != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the Model hash with the same three fields equals compares, so equal members
        // hash alike. Each long is folded into an int by XOR of its high and low halves: clazzid
        // 0x100000002 gives 1 XOR 0x100000002, which truncates to 3.
        int result = super.hashCode();
        result = 31 * result + (int) (clazzid ^ (clazzid >>> 32));
        result = 31 * result + (int) (memberid ^ (memberid >>> 32));
        result = 31 * result + (user_type != null ? user_type.hashCode() : 0);
        return result;
    }
}
