/*
 * Builds a GroupBuysResponse from a channels section of gb elements, each parsed as a
 * FineGroupBuyDetail. A channel outside subs is held as the current channel, while channels inside
 * subs are collected into a list. When subs closes, the current channel is appended to that list.
 * When a top-level channel closes, the list is attached to the most recently added group buy, and
 * the group-buy list goes to the response when channels closes.
 */
package app.xml;

import android.content.Context;

import com.elreza.entity.Channel;
import com.elreza.entity.FineGroupBuyDetail;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.response.GroupBuysResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GroupBuysParser extends BaseXmlHandler {

	/**
	 * Protected so subclasses can reach the list and the item being built.
	 */
	protected List<GroupBuyDetail> groupBuys;
	protected GroupBuyDetail currentGroupBuy;
	private List<Channel> channels;
	private boolean inSubs;
	private Channel currentChannel;

	public GroupBuysParser(Context context) {
		super(context);
		response = new GroupBuysResponse();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {

		super.startElement(uri, localName, name, attributes);

		if ("subs".equals(localName)) {
			inSubs = true;
			channels = new ArrayList<Channel>();
		} else if ("channel".equals(localName)) {
			// The inSubs flag decides whether a channel is the holder or one of the sub-channels.
			if (!inSubs) {
				currentChannel = new Channel(attributes);
			} else {
				channels.add(new Channel(attributes));
			}
		} else if ("channels".equals(localName)) {
			groupBuys = new ArrayList<GroupBuyDetail>();
		} else if ("gb".equals(localName)) {
			// Every entry added to groupBuys is created here as a FineGroupBuyDetail, which keeps
			// the cast at setChannels valid.
			currentGroupBuy = new FineGroupBuyDetail(attributes);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {

		super.endElement(uri, localName, name);

		if ("channel".equals(localName) && !inSubs) {
			// Example: with two gb elements already added, the channel list goes to index 1, the
			// second one. With none added, nothing is attached.
			if (groupBuys != null && groupBuys.size() > 0) {
				((FineGroupBuyDetail) groupBuys.get(groupBuys.size() - 1)).setChannels(channels);
			}
		} else if ("channels".equals(localName)) {
			if (response instanceof GroupBuysResponse) {
				((GroupBuysResponse) response).setGroupBuys(groupBuys);
			}
		} else if ("subs".equals(localName)) {
			inSubs = false;
			// The outer channel is added after its sub-channels, so it ends up last in the list.
			if (currentChannel != null) {
				channels.add(currentChannel);
			}
		} else if ("gb".equals(localName)) {
			groupBuys.add(currentGroupBuy);
		}
	}
}
