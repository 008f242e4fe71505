package com.elreza.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import api.BaseDao;

import app.xml.NearbyParamParser;

import com.elreza.response.NearbyParamResponse;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The filter bars of the list screens: a params reply stored through the nearby params DAO comes
 * back as channels with their sub-channels, labels with their items and districts with their
 * business areas.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterParamsTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		BaseDao.release();
	}

	@After
	public void tearDown() {
		BaseDao.release();
	}

	/** Parses a reply the way Utils.parseXml hands it to a handler (namespace-aware SAX). */
	static void parse(String xml, DefaultHandler handler) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))));
	}

	@Test
	public void storedParamsComeBackAsNestedFilters() throws Exception {
		parse("<resp cmd=\"getnearbyparam\" ret=\"0\" channelstamp=\"5\" city=\"北京\">"
				+ "<params/>"
				+ "<channel id=\"1\" name=\"美食\" tc=\"2\" channellabel=\"10\">"
				+ "<subchannel id=\"11\" name=\"全部\" tc=\"2\"/><subchannel id=\"12\" name=\"火锅\" tc=\"3\"/></channel>"
				+ "<channel id=\"2\" name=\"电影\" tc=\"2\"/>"
				+ "<channellabel id=\"10\" name=\"口味\"><item id=\"101\" name=\"川菜\"/><item id=\"102\" name=\"粤菜\"/></channellabel>"
				+ "<districts><item id=\"d1\" name=\"东城区\" td=\"1\"/><sitem id=\"d11\" name=\"王府井\" td=\"2\"/></districts>"
				+ "<sorts><item id=\"s1\" name=\"离我最近\" def=\"1\"/></sorts></resp>",
				new NearbyParamParser(context));

		NearbyParamResponse params = new NearbyParamResponse();
		List<Channel> channels = params.getChannels();
		assertEquals(2, channels.size());
		Channel food = channels.get(0).getId().equals("1") ? channels.get(0) : channels.get(1);
		assertEquals("美食", food.getName());
		List<SubChannel> subs = food.getSubChannels();
		assertEquals(2, subs.size());
		SubChannel hotpot = subs.get(0).getId().equals("12") ? subs.get(0) : subs.get(1);
		assertEquals("火锅", hotpot.getName());
		// "3" makes the list filter by the sub-channel itself
		assertEquals("3", hotpot.getFlag());

		ChannelLable label = params.getChannelLabels().get(food.getChannelLabel());
		assertNotNull(label);
		assertEquals(2, label.getItems().size());
		assertEquals("川菜", label.getItems().get(0).getName());

		List<District> districts = params.getDistricts();
		assertEquals(1, districts.size());
		assertEquals("东城区", districts.get(0).getName());
		List<SubDistrict> areas = districts.get(0).getSubDistricts();
		assertEquals(1, areas.size());
		assertEquals("王府井", areas.get(0).getName());
		assertEquals("离我最近", params.getSorts().get(0).getName());
	}
}
