package app.xml;

import android.content.Context;

import com.elreza.response.ContractStateResponse;

/**
 * Only the root "resp" attributes are read into this response.
 */
public class ContractStateHandler extends BaseXmlHandler {

	public ContractStateHandler(Context context) {
		super(context);
		this.response = new ContractStateResponse();
	}

}
