package com.elreza.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elreza.entity.Channel;
import com.elreza.json.bean.business.ShopDetailBusiness;
import com.elreza.json.response.GetFilterParamResponse;
import com.elreza.json.response.GetShopDetailResponse;
import com.elreza.json.response.PrepareOrderResponse;
import com.elreza.response.ChoiceParamResponse;
import com.elreza.utils.ChoiceParamConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * JSON replies read the way Utils.execute reads them, with a Gson that only sees @Expose
 * fields: the shop detail screen, the pay-at-shop form and the filter params of the choice list.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonRepliesTest {
	private final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

	@Test
	public void shopDetailReplyFillsTheShopScreen() {
		GetShopDetailResponse response = gson.fromJson("{\"cmd\":\"getshopdetail\",\"ret\":\"0\",\"business\":{"
				+ "\"shopid\":\"s8\",\"shopname\":\"老北京涮肉\",\"la\":\"39.9087\",\"lo\":\"116.3975\","
				+ "\"imgs\":[\"http://127.0.0.1/1.jpg\",\"http://127.0.0.1/2.jpg\"],"
				+ "\"worktime\":[{\"day\":\"周一至周五\",\"time\":\"10:00-22:00\"}],"
				+ "\"rebatesdesc1\":[{\"rebatename\":\"午市返利\",\"rebates\":[{\"time\":\"11:00-14:00\",\"rebateval\":\"5\",\"rate\":\"5%\"}]}],"
				+ "\"rebatesdesc2\":\"每单最高返20元\"}}", GetShopDetailResponse.class);

		assertEquals("0", response.getRet());
		ShopDetailBusiness shop = response.getBusiness();
		assertEquals("老北京涮肉", shop.getShopname());
		assertEquals("39.9087", shop.getLa());
		assertEquals(2, shop.getImgs().size());
		assertEquals("周一至周五", shop.getWorktime().get(0).getDay());
		assertEquals("午市返利", shop.getRebatesdesc1().get(0).getRebatename());
		assertEquals("5%", shop.getRebatesdesc1().get(0).getRebates().get(0).getRate());
		assertEquals("每单最高返20元", shop.getRebatesdesc2());
	}

	@Test
	public void prepareOrderReplyListsThePayTypes() {
		PrepareOrderResponse response = gson.fromJson("{\"cmd\":\"prepareorder\",\"ret\":\"0\",\"business\":{"
				+ "\"shopname\":\"老北京涮肉\",\"paytype\":[{\"id\":\"1\",\"name\":\"余额支付\",\"icon\":\"\",\"desc\":\"可用余额\"},"
				+ "{\"id\":\"3\",\"name\":\"微信支付\"}]}}", PrepareOrderResponse.class);

		assertEquals(2, response.getBusiness().getPaytype().size());
		assertEquals("3", response.getBusiness().getPaytype().get(1).getId());
		assertEquals("微信支付", response.getBusiness().getPaytype().get(1).getName());
		assertEquals("可用余额", response.getBusiness().getPaytype().get(0).getDesc());
	}

	@Test
	public void filterParamsBecomeChannelsWithSubChannels() {
		GetFilterParamResponse response = gson.fromJson("{\"ret\":\"0\",\"business\":{"
				+ "\"categories\":[{\"id\":\"1\",\"tc\":\"2\",\"cname\":\"美食\",\"subs\":["
				+ "{\"id\":\"12\",\"tc\":\"3\",\"cname\":\"火锅\"}]},{\"id\":\"2\",\"tc\":\"2\",\"cname\":\"电影\"}],"
				+ "\"sort\":[{\"id\":\"s1\",\"sname\":\"离我最近\"}]}}", GetFilterParamResponse.class);

		ChoiceParamResponse params = ChoiceParamConverter.toChoiceResponse(response.getBusiness());
		Channel food = params.getChannels().get(0);
		assertEquals("美食", food.getName());
		assertEquals("火锅", food.getSubChannels().get(0).getName());
		assertEquals("3", food.getSubChannels().get(0).getFlag());
		assertTrue(params.getChannels().get(1).getSubChannels().isEmpty());
		assertEquals("离我最近", params.getSorts().get(0).getName());
	}
}
