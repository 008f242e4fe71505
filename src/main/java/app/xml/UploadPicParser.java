/*
 * Parses the reply to a review image upload into an UploadPicResponse and has no handling of its
 * own.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.UploadPicResponse;

/***
 * 上传点评图片
 * 
 */
public class UploadPicParser extends BaseXmlHandler {
	public UploadPicParser(Context context) {
		super(context);
		response = new UploadPicResponse();
	}
}
