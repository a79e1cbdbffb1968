/*
 * Holds a photo's id, URL and an optional caption, and can be passed through a Parcel, Java
 * serialization or clone. Equality and hashing use only key, which is taken from the URL, so two
 * models with the same URL are equal whatever their id or caption.
 */
package com.meltavex.finance.android.fragment.community;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 存图片id url 的model
 * */
public class PhotoInfoModel implements Parcelable,Serializable, Cloneable {
	/**
	 * Set from photoUrl only in the constructors, so assigning photoUrl later leaves equality and
	 * the hash unchanged.
	 */
	private String key;

	public String photoId;
	public String photoUrl;
	public String caption;

	public PhotoInfoModel(String id, String url) {
		this.photoId = id;
		this.photoUrl = url;
		this.key = this.photoUrl;
	}

	public PhotoInfoModel(int id, String url) {
		// The int id is stored as its decimal string, so 42 becomes "42".
		this.photoId = String.valueOf(id);
		this.photoUrl = url;
		this.key = this.photoUrl;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PhotoInfoModel other = (PhotoInfoModel) obj;
		if (key == null) {
			if (other.key != null)
				return false;
		} else if (!key.equals(other.key))
			return false;
		return true;
	}

	/**
	 * Object.clone makes a field-by-field copy, so the copy shares the same String instances.
	 */
	public final PhotoInfoModel copy() throws CloneNotSupportedException {
		return (PhotoInfoModel) super.clone();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here (id, url, key, caption) must match the read order in the Parcel
		// constructor.
		dest.writeString(this.photoId);
		dest.writeString(this.photoUrl);
		dest.writeString(this.key);
		dest.writeString(this.caption);
	}

	public PhotoInfoModel(Parcel in) {
		this.photoId = in.readString();
		this.photoUrl = in.readString();
		this.key = in.readString();
		this.caption = in.readString();
	}

	public static final Parcelable.Creator<PhotoInfoModel> CREATOR = new Parcelable.Creator<PhotoInfoModel>() {

		@Override
		public PhotoInfoModel createFromParcel(Parcel source) {
			return new PhotoInfoModel(source);
		}

		@Override
		public PhotoInfoModel[] newArray(int size) {
			return new PhotoInfoModel[size];
		}
	};

}
