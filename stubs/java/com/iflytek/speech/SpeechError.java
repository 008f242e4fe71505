// Stand-in for the iFlytek speech SDK: SpeechError, why a recognition ended without text.
package com.iflytek.speech;

public class SpeechError extends Exception {
	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorDesc() {
		return getMessage();
	}
}
