/*
 * Parcelable creator for WifiPwdRes: createFromParcel builds an object through the
 * WifiPwdRes(Parcel) constructor, and newArray allocates a WifiPwdRes array. Both go through the
 * public typed helpers.
 */
package com.evtatra.publics.wifi.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class WifiPwdResCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return parseParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public WifiPwdRes parseParcel(Parcel source) {
		return new WifiPwdRes(source);
	}

	public WifiPwdRes[] createArray(int size) {
		return new WifiPwdRes[size];
	}
}
