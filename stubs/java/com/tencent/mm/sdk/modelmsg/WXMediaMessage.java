// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): WXMediaMessage, the message to share.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** What a shared message carries (a web page here). */
	public interface IMediaObject {
	}
}
