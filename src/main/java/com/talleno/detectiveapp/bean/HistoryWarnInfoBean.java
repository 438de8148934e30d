/*
 * Alarm record for face and vehicle alarms, parsed from JSON and sent between components as a
 * Parcelable. Shared fields sit first, followed by face-only and vehicle-only fields that stay at
 * defaults for the other kind. The getters derive display values: confirmation from status, an
 * epoch time from showTime and a colour label from detGrade. A static SparseArray holds remark
 * drafts outside any single instance.
 */
package com.talleno.detectiveapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.alibaba.fastjson.annotation.JSONField;
import com.talleno.detectiveapp.utils.DateFormatUtils;

/**
 * 告警信息
 */
public class HistoryWarnInfoBean implements Parcelable {
    public static final String TAG = "HistoryWarnInfoBean";
    /**
     * Static and not written to the parcel, so drafts exist only in this process's memory and are
     * shared by every instance.
     */
    public static final SparseArray<String> sRemarksDraft = new SparseArray<String>();
    /**
     * Boxed Doubles, so missing coordinates stay null.
     */
    public Double lng;
    public Double lat;
    public String showTime;
    public String imageUrl;
    public String ensureTime;
    public int id;
    public String showAddr;
    public int type;
    /**
     * Default "2", which getDetGrade shows as "橙色告警" when the server omits the field.
     */
    public String detGrade = "2";
    public int unitId;
    public int status;//1为已处理，表示已确认

    //人脸告警专用
    public String nationality;
    public String sex;
    public String name;
    public int age;
    public int crowdsNum;

    //车辆告警专用
    public String carColor;
    public String carOwner;
    public String idCode;
    public String plate;
    public String brand;
    public String openType;


    @JSONField(deserialize = false, serialize = false)
    public boolean isConfirmed() {
        return status == 1;
    }

    @JSONField(deserialize = false, serialize = false)
    public long getShowTimeLong() {
        // A null showTime gives 0; otherwise the text is parsed with the pattern "yyyy-MM-dd
        // HH:mm:ss".
        return showTime == null ? 0 : DateFormatUtils.getInstance().getLongFromString(showTime, "yyyy-MM-dd HH:mm:ss");
    }

    @JSONField(deserialize = false, serialize = false)
    public String getDetGrade() {
        // -1 marks a parse failure, including a null detGrade, because parseInt throws
        // NumberFormatException for null.
        int detgrade = -1;
        try {
            detgrade = Integer.parseInt(this.detGrade);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // On failure the raw text is returned unchanged. Otherwise 1, 2 and 3 map to red, orange
        // and yellow labels, and any other number, such as 0 or 4, gives blue. The text "-1" also
        // parses to -1 and is returned raw.
        return detgrade == -1 ? detGrade : detgrade == 1 ? "红色告警" : detgrade == 2 ? "橙色告警" : detgrade == 3 ? "黄色告警" : "蓝色告警";
    }

    public HistoryWarnInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null lng or lat intact across the parcel.
        dest.writeValue(this.lng);
        dest.writeValue(this.lat);
        dest.writeString(this.showTime);
        dest.writeString(this.imageUrl);
        dest.writeString(this.ensureTime);
        dest.writeInt(this.id);
        dest.writeString(this.showAddr);
        dest.writeInt(this.type);
        dest.writeString(this.detGrade);
        dest.writeInt(this.unitId);
        dest.writeInt(this.status);
        dest.writeString(this.nationality);
        dest.writeString(this.sex);
        dest.writeString(this.name);
        dest.writeInt(this.age);
        dest.writeInt(this.crowdsNum);
        dest.writeString(this.carColor);
        dest.writeString(this.carOwner);
        dest.writeString(this.idCode);
        dest.writeString(this.plate);
        dest.writeString(this.brand);
        dest.writeString(this.openType);
    }

    /**
     * Must read the same 22 fields in the same order as writeToParcel.
     */
    protected HistoryWarnInfoBean(Parcel in) {
        this.lng = (Double) in.readValue(Double.class.getClassLoader());
        this.lat = (Double) in.readValue(Double.class.getClassLoader());
        this.showTime = in.readString();
        this.imageUrl = in.readString();
        this.ensureTime = in.readString();
        this.id = in.readInt();
        this.showAddr = in.readString();
        this.type = in.readInt();
        this.detGrade = in.readString();
        this.unitId = in.readInt();
        this.status = in.readInt();
        this.nationality = in.readString();
        this.sex = in.readString();
        this.name = in.readString();
        this.age = in.readInt();
        this.crowdsNum = in.readInt();
        this.carColor = in.readString();
        this.carOwner = in.readString();
        this.idCode = in.readString();
        this.plate = in.readString();
        this.brand = in.readString();
        this.openType = in.readString();
    }

    /**
     * Android locates this static CREATOR by name to rebuild parcelled alarms.
     */
    public static final Parcelable.Creator<HistoryWarnInfoBean> CREATOR = new Parcelable.Creator<HistoryWarnInfoBean>() {
        @Override
        public HistoryWarnInfoBean createFromParcel(Parcel source) {
            return new HistoryWarnInfoBean(source);
        }

        @Override
        public HistoryWarnInfoBean[] newArray(int size) {
            return new HistoryWarnInfoBean[size];
        }
    };
}
