package com.elreza.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import api.BaseDao;

import app.xml.CommentsParser;
import app.xml.GroupBuysHandler;
import app.xml.IndexShopListParser;
import app.xml.PlaceOrderParser;
import app.xml.ShopQueueParser;

import com.elreza.creatorder.util.TransferOrder;
import com.elreza.entity.Comment;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Reminder;
import com.elreza.entity.Slogon;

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
 * Replies read into responses and entities, and what the screens hand each other in intents:
 * the placed order the pay screen gets, the shop lists, a comment with its replies and pictures,
 * the deal texts, and the order form's transfer order.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRepliesTest {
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

	/** Writes the value into an intent's parcel and reads it back, as a started screen does. */
	private static Intent throughParcel(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			parcel.setDataPosition(0);
			Intent copy = Intent.CREATOR.createFromParcel(parcel);
			copy.setExtrasClassLoader(ModelRepliesTest.class.getClassLoader());
			return copy;
		} finally {
			parcel.recycle();
		}
	}

	@Test
	public void placedOrderReachesThePayScreenWithMessagesAndPayTypes() throws Exception {
		PlaceOrderParser parser = new PlaceOrderParser(context);
		parse("<resp cmd=\"placeorder\" ret=\"0\" rcode=\"0\" orderid=\"A100\" amount=\"118\" tmstamp=\"3\">"
				+ "<tms><item text=\"订单已生成\"/><item text=\"请在15分钟内付款\"/></tms>"
				+ "<inventory><item id=\"m1\" name=\"套餐\" stock=\"9\" buycount=\"2\"/></inventory>"
				+ "<paytypes><item id=\"1\" name=\"余额支付\"/><item id=\"2\" name=\"支付宝\"/></paytypes></resp>", parser);
		PlaceOrderResponse placed = (PlaceOrderResponse) parser.getResponse();

		Intent intent = new Intent().putExtra("placeorderinfo", placed);
		PlaceOrderResponse received = throughParcel(intent).getParcelableExtra("placeorderinfo");

		assertEquals("0", received.getRet());
		assertEquals("A100", received.getOrderId());
		assertEquals(2, received.getMessages().size());
		assertEquals("请在15分钟内付款", received.getMessages().get(1).getText());
		assertEquals("9", received.getInventories().get(0).getStock());
		assertEquals("支付宝", received.getPayTypes().get(1).getName());
	}

	@Test
	public void shopListsKeepTheirPageAndShopsThroughAParcel() throws Exception {
		ShopQueueParser queues = new ShopQueueParser(context);
		parse("<resp cmd=\"getnearshopqueue\" ret=\"0\"><shops p=\"2\"><shop shopid=\"1001\" name=\"老北京炸酱面馆\"/>"
				+ "</shops></resp>", queues);
		ShopQueueResponse queue = throughParcel(new Intent().putExtra("r", queues.getResponse())).getParcelableExtra("r");
		assertEquals("2", queue.getPage());
		assertEquals("老北京炸酱面馆", queue.getShops().get(0).getName());

		IndexShopListParser index = new IndexShopListParser(context);
		parse("<resp cmd=\"getindexshoplist\" ret=\"0\"><ad type=\"1\" imgurl=\"http://127.0.0.1/a.png\"/>"
				+ "<vendors p=\"2\" sc=\"3000\"><vendor id=\"1002\" name=\"前门烤鸭店\"/></vendors></resp>", index);
		GetIndexShopListResponse shops = throughParcel(new Intent().putExtra("r", index.getResponse()))
				.getParcelableExtra("r");
		assertEquals("2", shops.getPage());
		assertEquals("3000", shops.getScope());
		assertEquals("http://127.0.0.1/a.png", shops.getAdvertisements().get(0).getImgUrl());
		assertEquals("前门烤鸭店", shops.getShops().get(0).getName());
	}

	@Test
	public void commentKeepsItsRepliesAndPictures() throws Exception {
		CommentsParser parser = new CommentsParser(context);
		parse("<resp cmd=\"getgoodcomments\" ret=\"0\"><cmts cursor=\"c2\" count=\"8\">"
				+ "<cmt id=\"7\" username=\"小王\" score=\"4\">味道不错"
				+ "<apps><app type=\"1\" content=\"谢谢光临\" date=\"2026-12-01\" status=\"0\"/></apps>"
				+ "<thumimg><img id=\"p1\" url=\"http://127.0.0.1/p1.jpg\" title=\"门面\"/></thumimg>"
				+ "</cmt></cmts></resp>", parser);
		CommentsResponse response = (CommentsResponse) parser.getResponse();
		assertEquals("c2", response.getCursor());
		assertEquals("8", response.getCount());

		Intent intent = new Intent().putExtra("comment", response.getComments().get(0));
		Comment comment = throughParcel(intent).getParcelableExtra("comment");
		assertEquals("小王", comment.getUsername());
		assertEquals(1, comment.getReplies().size());
		assertEquals("1", comment.getReplies().get(0).getReplyType());
		assertEquals("谢谢光临", comment.getReplies().get(0).getContent());
		assertTrue(comment.getReplies().get(0).isDefaultStatus());
		assertEquals("http://127.0.0.1/p1.jpg", comment.getThumimgs().get(0).getUrl());
	}

	@Test
	public void dealTextsSplitIntoRemindersSloganAndPriceRows() throws Exception {
		GroupBuysHandler handler = new GroupBuysHandler(context, null, 39.9087, 116.3975);
		parse("<resp cmd=\"getgroupbuydetail\" ret=\"0\"><gb id=\"21\" title=\"烤鸭套餐\" price=\"88\"/>"
				+ "<nearestvendor id=\"v1\" name=\"前门店\" la=\"39.8990\" lo=\"116.3980\"/>"
				+ "<pricetable desc=\"套餐内容\"><tr><td>烤鸭</td><tl>1只</tl></tr></pricetable>"
				+ "<reminders><p color=\"#ff0000\">需提前一天预约</p><p>节假日通用</p></reminders>"
				+ "<slogon><p href=\"http://127.0.0.1/a\">限时特价</p></slogon></resp>", handler);
		GroupBuyDetail deal = ((GroupBuysResponse) handler.getResponse()).getGroupBuys().get(0);

		List<Reminder> reminders = deal.getReminders();
		assertEquals(2, reminders.size());
		assertEquals("#ff0000", reminders.get(0).getColor());
		assertEquals("需提前一天预约", reminders.get(0).getText());
		assertEquals("节假日通用", reminders.get(1).getContent());

		Slogon slogon = deal.getSlogonInfo();
		assertEquals("http://127.0.0.1/a", slogon.getHref());
		assertEquals("限时特价", slogon.getDesc());

		assertEquals(1, deal.getPriceTables().size());
		assertEquals("<tl>", deal.getPriceTables().get(0).getKey());
		assertTrue(deal.getPriceTables().get(0).getValue().startsWith("烤鸭<td>1只"));
	}

	@Test
	public void orderFormReadsTheTransferOrderItWasStartedWith() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("transferorder_zx", new TransferOrder("", "21", "336", false, "北京"));
		Intent intent = throughParcel(new Intent().putExtras(bundle));

		TransferOrder order = (TransferOrder) intent.getExtras().getParcelable("transferorder_zx");
		assertEquals("21", order.getGoodsId());
		assertEquals("336", order.getCpsUrl());
		assertFalse(order.isTransfer());
	}
}
