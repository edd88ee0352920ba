/*
 * Version record stored as a row of the ActiveAndroid table version_info, one column per public
 * field, and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same eight fields in the same order with matching string and int calls;
 * changing either one alone shifts every later field.
 */
package com.renlarel.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "version_info")
public class AppVersionInfo extends Model implements Parcelable {
    @Column(name = "device")
    public String device;
    @Column(name = "iversion")
    public int iversion;
    @Column(name = "version")
    public String version;
    @Column(name = "download_url")
    public String downloadUrl;
    @Column(name = "description")
    public String description;
    @Column(name = "type")
    public String type;
    @Column(name = "platform")
    public String platform;
    @Column(name = "create_date")
    public String createDate;

    /**
     * ActiveAndroid creates row objects through a no-argument constructor, so this one is kept
     * public and empty.
     */
    public AppVersionInfo() {
    }


    /**
     * Reads the fields back in writeToParcel's order; iversion is the only int, and it sits
     * between device and version.
     */
    protected AppVersionInfo(Parcel in) {
        device = in.readString();
        iversion = in.readInt();
        version = in.readString();
        downloadUrl = in.readString();
        description = in.readString();
        type = in.readString();
        platform = in.readString();
        createDate = in.readString();
    }


    public static final Creator<AppVersionInfo> CREATOR = new Creator<AppVersionInfo>() {
        @Override
        public AppVersionInfo createFromParcel(Parcel in) {
            return new AppVersionInfo(in);
        }

        @Override
        public AppVersionInfo[] newArray(int size) {
            return new AppVersionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(device);
        dest.writeInt(iversion);
        dest.writeString(version);
        dest.writeString(downloadUrl);
        dest.writeString(description);
        dest.writeString(type);
        dest.writeString(platform);
        dest.writeString(createDate);
    }
}
