/*
 * Community record parsed from the server and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, since
 * the Parcel stores values without names; adding a field means adding it at the same position in
 * both. lat and lng are boxed Doubles, so they may be null and are written with writeValue rather
 * than writeDouble. getSecureGrade turns the numeric safeGrade into a display label.
 */
package com.talleno.detectiveapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommunityBean implements Parcelable {
    public static final String TAG = "CommunityBean";
    public long id;
    public int villagePeopleCount;
    public int villageBuildCount;
    public int roomCount;
    public int ownerCount;
    public int renterCount;
    public int specialCount;
    public int detCount;
    public int detCrowdCount;
    public int villageGrade;
    public String provinceName;
    public String cityName;
    public String townName;
    public String unit_id;
    public int permanentCount;
    public int flowCount;
    public String villageName;
    public String villageAddr;
    public int safeGrade;
    /**
     * Boxed so that a missing coordinate stays null instead of becoming 0.0.
     */
    public Double lat;
    public Double lng;


    /**
     * safeGrade: 3 低, 2 中, 1 高, 其他 无
     */
    public String getSecureGrade() {
        // A freshly built bean has safeGrade 0, so it reads "无".
        return this.safeGrade == 3 ? "低" : this.safeGrade == 2 ? "中" : this.safeGrade == 1 ? "高" : "无";
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public CommunityBean() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.villagePeopleCount);
        dest.writeInt(this.villageBuildCount);
        dest.writeInt(this.roomCount);
        dest.writeInt(this.ownerCount);
        dest.writeInt(this.renterCount);
        dest.writeInt(this.specialCount);
        dest.writeInt(this.detCount);
        dest.writeInt(this.detCrowdCount);
        dest.writeInt(this.villageGrade);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.townName);
        dest.writeString(this.unit_id);
        dest.writeInt(this.permanentCount);
        dest.writeInt(this.flowCount);
        dest.writeString(this.villageName);
        dest.writeString(this.villageAddr);
        dest.writeInt(this.safeGrade);
        // writeValue records a type tag, so a null lat or lng survives the round trip.
        dest.writeValue(this.lat);
        dest.writeValue(this.lng);
    }

    /**
     * Reads must follow writeToParcel exactly; swapping two int fields would silently exchange
     * their values.
     */
    protected CommunityBean(Parcel in) {
        this.id = in.readLong();
        this.villagePeopleCount = in.readInt();
        this.villageBuildCount = in.readInt();
        this.roomCount = in.readInt();
        this.ownerCount = in.readInt();
        this.renterCount = in.readInt();
        this.specialCount = in.readInt();
        this.detCount = in.readInt();
        this.detCrowdCount = in.readInt();
        this.villageGrade = in.readInt();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.townName = in.readString();
        this.unit_id = in.readString();
        this.permanentCount = in.readInt();
        this.flowCount = in.readInt();
        this.villageName = in.readString();
        this.villageAddr = in.readString();
        this.safeGrade = in.readInt();
        // readValue needs a class loader and returns Object, hence the cast back to Double.
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<CommunityBean> CREATOR = new Parcelable.Creator<CommunityBean>() {
        @Override
        public CommunityBean createFromParcel(Parcel source) {
            return new CommunityBean(source);
        }

        @Override
        public CommunityBean[] newArray(int size) {
            return new CommunityBean[size];
        }
    };
}
