package com.bravedex.management.entity;

import android.os.Parcel;
import android.os.Parcelable;


/**
 * One server constant (a category, group or type): its id and its text "val". It travels as a
 * Parcelable "Entity" extra from the pickers.
 */
public class ConstantEntity implements Parcelable {
    public int id;
    public String val;

    public int getId() {
        return id;
    }

    public String getVal() {
        return val;
    }

    public ConstantEntity() {
    }

    protected ConstantEntity(Parcel in) {
        id = in.readInt();
        val = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(val);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConstantEntity> CREATOR = new Creator<ConstantEntity>() {
        @Override
        public ConstantEntity createFromParcel(Parcel in) {
            return new ConstantEntity(in);
        }

        @Override
        public ConstantEntity[] newArray(int size) {
            return new ConstantEntity[size];
        }
    };
}
