package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SendVerifyCodeResponse from a parcel; the reading is left to the SendVerifyCodeResponse(Parcel) constructor, which
 * mirrors its writeToParcel.
 */
final class SendVerifyCodeResponseCreator implements Parcelable.Creator<SendVerifyCodeResponse> {

	@Override
	public SendVerifyCodeResponse createFromParcel(Parcel source) {
		return new SendVerifyCodeResponse(source);
	}

	@Override
	public SendVerifyCodeResponse[] newArray(int size) {
		return new SendVerifyCodeResponse[size];
	}
}
