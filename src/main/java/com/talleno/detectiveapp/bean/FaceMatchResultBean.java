/*
 * Face match result parsed from JSON and passed between components as a Parcelable. similarity
 * arrives as a string fraction, and getSimilarity turns it into a whole percent. The parcel write
 * and read order must match field for field.
 */
package com.talleno.detectiveapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class FaceMatchResultBean implements Parcelable {
	public static final String TAG = FaceMatchResultBean.class.getSimpleName();
	public boolean matchResult;
	public boolean isBlackList;
	public String address;
	public String similarity;//0-1
	public String gender;
	public String idCode;
	public String imageUrl;
	public String name;
	public String failReason;
	public String description;

	@JSONField(deserialize = false, serialize = false)
	public int getSimilarity() {
		return (int) (Double.parseDouble(this.similarity) * 100);
	}

	public FaceMatchResultBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each boolean is stored as one byte, 1 or 0, and read back as true when the byte is
		// non-zero.
		dest.writeByte(this.matchResult ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isBlackList ? (byte) 1 : (byte) 0);
		dest.writeString(this.address);
		dest.writeString(this.similarity);
		dest.writeString(this.gender);
		dest.writeString(this.idCode);
		dest.writeString(this.imageUrl);
		dest.writeString(this.name);
		dest.writeString(this.failReason);
		dest.writeString(this.description);
	}

	/**
	 * Field order must mirror writeToParcel exactly.
	 */
	protected FaceMatchResultBean(Parcel in) {
		this.matchResult = in.readByte() != 0;
		this.isBlackList = in.readByte() != 0;
		this.address = in.readString();
		this.similarity = in.readString();
		this.gender = in.readString();
		this.idCode = in.readString();
		this.imageUrl = in.readString();
		this.name = in.readString();
		this.failReason = in.readString();
		this.description = in.readString();
	}

	/**
	 * Android finds this static CREATOR field by name when unparcelling.
	 */
	public static final Parcelable.Creator<FaceMatchResultBean> CREATOR = new Parcelable.Creator<FaceMatchResultBean>() {
		@Override
		public FaceMatchResultBean createFromParcel(Parcel source) {
			return new FaceMatchResultBean(source);
		}

		@Override
		public FaceMatchResultBean[] newArray(int size) {
			return new FaceMatchResultBean[size];
		}
	};
}
