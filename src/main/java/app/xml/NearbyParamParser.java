/*
 * Extends NearbyParamHandler with NearbyParamDao as builder and adds shortcut handling. A shortcut
 * inside shortcutchannels becomes a ShortcutChannel saved through builder at once. A shortcut
 * inside shortcutpositions becomes a ShortcutPosition that is held in a list and saved when that
 * section closes. Both kinds are flagged as shortcuts and given builder as their kind. When resp
 * closes with ret "0", the channel stamp goes into editor as channelstamp and a non-empty city as
 * loccityname.
 */
package app.xml;

import android.content.Context;
import android.text.TextUtils;

import com.elreza.entity.ShortcutChannel;
import com.elreza.entity.ShortcutPosition;
import com.elreza.response.NearbyParamResponse;

import api.BaseDao.NearbyParamDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NearbyParamParser extends NearbyParamHandler {

	private boolean inShortcutChannels;
	private boolean inShortcutPositions;
	private List<ShortcutPosition> positions;

	public NearbyParamParser(Context context) {
		super(context);
		response = new NearbyParamResponse();
		builder = NearbyParamDao.getInstance();
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, name, attributes);

		if ("shortcutchannels".equals(localName)) {
			inShortcutChannels = true;
		} else if ("shortcutpositions".equals(localName)) {
			inShortcutPositions = true;
			positions = new ArrayList<ShortcutPosition>();
		} else if ("shortcut".equals(localName)) {
			// Two separate checks let the section flags decide the type, and a shortcut outside
			// both sections is ignored.
			if (inShortcutChannels) {
				ShortcutChannel shortcutChannel = new ShortcutChannel(attributes);
				shortcutChannel.setShortcut(true);
				shortcutChannel.setKind(builder);
				builder.saveEntity(shortcutChannel);
			}
			if (inShortcutPositions) {
				ShortcutPosition shortcutPosition = new ShortcutPosition(attributes);
				shortcutPosition.setShortcut(true);
				shortcutPosition.setKind(builder);
				positions.add(shortcutPosition);
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		super.endElement(uri, localName, name);
		if ("resp".equals(localName) && "0".equals(response.getRet())) {
			editor.putString("channelstamp", ((NearbyParamResponse) response).getChannelStamp());
			String city = ((NearbyParamResponse) response).getCity();
			// An empty city leaves any loccityname already in editor unchanged.
			if(!TextUtils.isEmpty(city)) {
				editor.putString("loccityname", city);
			}
		} else if ("shortcutchannels".equals(localName)) {
			inShortcutChannels = false;
		} else if ("shortcutpositions".equals(localName)) {
			inShortcutPositions = false;
			// saved in reverse document order
			for (int i = positions.size(); i > 0; i--) {
				// Example: positions P1, P2, P3 are saved as P3, P2, P1.
				builder.saveEntity(positions.get(i - 1));
			}
		}
	}
}
