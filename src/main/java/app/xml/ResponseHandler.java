package app.xml;

import android.content.Context;

import com.elreza.response.BaseResponse;

/**
 * Reads a reply that carries only root attributes (<resp cmd ret txt .../>) into the given
 * response.
 */
public class ResponseHandler extends BaseXmlHandler {

	public ResponseHandler(Context context, BaseResponse response) {
		super(context);
		this.response = response;
	}

}
