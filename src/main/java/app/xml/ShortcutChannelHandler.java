package app.xml;

import android.content.Context;

import com.elreza.entity.ShortcutChannel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the bundled shortcut channels (asset shortcutchannels.xml, the same
 * &lt;shortcutchannels&gt;&lt;shortcut .../&gt; format as the nearby-param reply) while the
 * database is being created. It runs from DatabaseHelper.onCreate, before the DAOs can be used,
 * so it touches no DAO; elements are matched by qName because that parser is not namespace aware.
 */
public class ShortcutChannelHandler extends DefaultHandler {
	private Context context;
	private boolean inShortcutChannels;
	private List<ShortcutChannel> channels = new ArrayList<ShortcutChannel>();

	public ShortcutChannelHandler(Context context) {
		super();
		this.context = context;
	}

	public List<ShortcutChannel> getChannels() {
		return channels;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if ("shortcutchannels".equals(qName)) {
			inShortcutChannels = true;
		} else if ("shortcut".equals(qName) && inShortcutChannels) {
			ShortcutChannel channel = new ShortcutChannel(attributes);
			channel.setShortcut(true);
			channels.add(channel);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("shortcutchannels".equals(qName)) {
			inShortcutChannels = false;
		}
	}
}
