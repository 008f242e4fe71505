package api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.annotations.Expose;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.HallSeat;
import com.elreza.entity.Inventory;
import com.elreza.entity.PayType;
import com.elreza.entity.RequestParams;
import com.elreza.entity.Vendor;
import com.elreza.json.request.CreateOrderRequest;
import com.elreza.json.request.GetMyInfoRequest;
import com.elreza.json.request.GetMyWalletRequest;
import com.elreza.json.request.GetShopListRequest;
import com.elreza.json.request.GetinviteinfoRequest;
import com.elreza.json.request.PrepareOrderRequest;
import com.elreza.json.request.SimpleRequest;
import com.elreza.json.bean.business.CreateOrderReqBusiness;
import com.elreza.json.response.CreateOrderResponse;
import com.elreza.json.response.GetFavoriteShopsResponse;
import com.elreza.json.response.GetFilterParamResponse;
import com.elreza.json.response.GetMyInfoResponse;
import com.elreza.json.response.GetMyWalletResponse;
import com.elreza.json.response.GetRecommendShopsResponse;
import com.elreza.response.HelpPageListResponse;
import com.elreza.json.response.GetOtherShopListResponse;
import com.elreza.json.response.GetShopDetailResponse;
import com.elreza.json.response.GetShopListResponse;
import com.elreza.json.response.GetinviteinfoResponse;
import com.elreza.json.response.PrepareOrderResponse;
import com.elreza.response.ActivityForShareResponse;
import com.elreza.response.BankInputResponse;
import com.elreza.response.BaseResponse;
import com.elreza.response.CancelMovieOrderResponse;
import com.elreza.response.CashBackInfosResponse;
import com.elreza.response.CertificateDetailResponse;
import com.elreza.response.CertificatesResponse;
import com.elreza.response.ChangePWDResponse;
import com.elreza.response.ChannelAdsResponse;
import com.elreza.response.CheckBindMobileResponse;
import com.elreza.response.ChoiceParamResponse;
import com.elreza.response.ChoiceVendorsResponse;
import com.elreza.response.ConsumerTrendsResponse;
import com.elreza.response.MoviecodeListResponse;
import com.elreza.MovieCouponListParser;
import com.elreza.response.CinemaListResponse;
import com.elreza.response.CinemaParamResponse;
import com.elreza.response.CommentSummaryResponse;
import com.elreza.response.CommentsResponse;
import com.elreza.response.ContractStateResponse;
import com.elreza.response.CouponsResponse;
import com.elreza.response.ExpressResponse;
import com.elreza.response.FavoriteGoodsIdResponse;
import com.elreza.response.FavoriteGoodsResponse;
import com.elreza.response.FavoriteVendorsResponse;
import com.elreza.response.GoodsAlbumResponse;
import com.elreza.response.GoodsInfoResponse;
import com.elreza.response.GroupBuysResponse;
import com.elreza.response.HallSeatsResponse;
import com.elreza.response.LocainfoResponse;
import com.elreza.response.LoginResponse;
import com.elreza.response.LyDetailResponse;
import com.elreza.response.LycjResultsResponse;
import com.elreza.response.MapParamResponse;
import com.elreza.response.NearbyParamResponse;
import com.elreza.response.MessageResponse;
import com.elreza.response.MessagesResponse;
import com.elreza.response.MovieCertificateDetailResponse;
import com.elreza.response.MovieCertificatesResponse;
import com.elreza.response.MovieDetailResponse;
import com.elreza.response.MovieOrderDetailResponse;
import com.elreza.response.AppResponse;
import com.elreza.response.MovieOrdersResponse;
import com.elreza.response.MoviesResponse;
import com.elreza.response.NewVersionResponse;
import com.elreza.response.NotPayMovieOrderResponse;
import com.elreza.response.OnekeyResponse;
import com.elreza.response.OrderRefundStateResponse;
import com.elreza.response.OrderResponse;
import com.elreza.response.PayMaidanResponse;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceMaidanResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.response.QueueNoResponse;
import com.elreza.response.RcodeResponse;
import com.elreza.response.RefreshAlipayTokenResponse;
import com.elreza.response.RefundNodesResponse;
import com.elreza.response.ScoreDetailsResponse;
import com.elreza.response.SearchLikeResponse;
import com.elreza.response.SendVerifyCodeResponse;
import com.elreza.response.ShopQueueResponse;
import com.elreza.response.TwolvldetailResponse;
import com.elreza.response.UserAddressResponse;
import com.elreza.response.UserLycjResponse;
import com.elreza.response.UserQueueResponse;
import com.elreza.response.VendorStateResponse;
import com.elreza.response.WoWoUserResponse;
import com.elreza.utils.Utils;

import app.xml.AlipayBindHandler;
import app.xml.AppConfigHandler;
import app.xml.BankInputHandler;
import app.xml.ConsumerTrendsParser;
import app.xml.RecommendAppsParser;
import app.xml.BaseXmlHandler;
import app.xml.CancelMovieOrderParser;
import app.xml.CashBackInfosParser;
import app.xml.CertificateDetailHandler;
import app.xml.CertificatesHandler;
import app.xml.ChannelAdsParser;
import app.xml.CheckBindMobileParser;
import app.xml.ChoiceParamParser;
import app.xml.ChoiceVendorsParser;
import app.xml.CinemaListParser;
import app.xml.CinemaParamHandler;
import app.xml.CommentSummaryParser;
import app.xml.CommentsParser;
import app.xml.ContractStateHandler;
import app.xml.CouponsParser;
import app.xml.ExpressParser;
import app.xml.FavoriteGoodsIdParser;
import app.xml.FavoriteGoodsParser;
import app.xml.GoodsAlbumParser;
import app.xml.GoodsInfoParser;
import app.xml.GroupBuyListHandler;
import app.xml.GroupBuysHandler;
import app.xml.HelpListParser;
import app.xml.HallSeatsParser;
import app.xml.LocationParser;
import app.xml.LoginHandler;
import app.xml.LogoutHandler;
import app.xml.LyDetailParser;
import app.xml.LycjResultsParser;
import app.xml.LycjResultsParser2;
import app.xml.MapParamHandler;
import app.xml.NearbyParamParser;
import app.xml.MessagesHandler;
import app.xml.MovieCertificateParser;
import app.xml.MovieCertificatesHandler;
import app.xml.MovieDetailHandler;
import app.xml.MovieOrderDetailParser;
import app.xml.MovieOrdersParser;
import app.xml.MoviesHandler;
import app.xml.NewVersionHandler;
import app.xml.NotPayMovieOrderParser;
import app.xml.OnekeyParser;
import app.xml.OrdersHandler;
import app.xml.PVParser;
import app.xml.PayMaidanParser;
import app.xml.PlaceOrderParser;
import app.xml.PlaceOrderSubmitParser;
import app.xml.RefreshAlipayTokenParser;
import app.xml.RefundNodesParser;
import app.xml.RemindParser;
import app.xml.ResponseHandler;
import app.xml.ScoreDetailsParser;
import app.xml.SearchLikeParser;
import app.xml.SendVerifyCodeParser;
import app.xml.ShopQueueParser;
import app.xml.TwolvldetailParser;
import app.xml.UserAddressParser;
import app.xml.UserLycjParser;
import app.xml.UserQueueParser;
import app.xml.VendorStateParser;
import app.xml.WoWoUserHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.helpers.DefaultHandler;

/**
 * The app's one network facade (the callers also knew it as ApiClient, ServerApi, RequestHelper
 * ...). Each method builds the parameters of one server command and sends it:
 * XML commands go through Utils.sendRequest with the app.xml handler that reads the reply; the
 * command is the method name in lower case and each parameter is one "name=value" string whose
 * value is XML-escaped (values the callers escape themselves are passed as they come).
 * JSON commands go through Utils.execute with a request class (the command is the class name
 * without "Request", in lower case) and the Gson class of the reply.
 * Every method throws when there is no network or the reply can't be parsed; an empty reply
 * leaves the response with an empty ret.
 */
public class WowoApi {

	private static WowoApi instance;

	private WowoApi() {
	}

	public static synchronized WowoApi getInstance() {
		if (instance == null) {
			instance = new WowoApi();
		}
		return instance;
	}

	// ------------------------------------------------------------------ plumbing

	/** "name=value" with the value XML-escaped; null becomes an empty value. */
	private static String p(String name, String value) {
		if (value == null) {
			value = "";
		}
		return name + "=" + Utils.getInstance().escapeXml(value);
	}

	/** "name=value" for a value the caller has already escaped. */
	private static String raw(String name, String value) {
		return name + "=" + (value == null ? "" : value);
	}

	private static String join(List<String> ids) {
		StringBuffer sbu = new StringBuffer();
		for (String id : ids) {
			if (TextUtils.isEmpty(id)) {
				continue;
			}
			if (sbu.length() > 0) {
				sbu.append(",");
			}
			sbu.append(id);
		}
		return sbu.toString();
	}

	private static String prefs(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		return sp.getString(key, "");
	}

	private static void send(Context ctx, String cmd, DefaultHandler handler, String... params)
			throws Exception {
		send(ctx, 0, cmd, handler, params);
	}

	private static void send(Context ctx, int regpush, String cmd, DefaultHandler handler,
			String... params) throws Exception {
		List<String> list = new ArrayList<String>();
		for (String param : params) {
			list.add(param);
		}
		Utils.getInstance().sendRequest(ctx, regpush, list, handler, cmd);
	}

	/** Sends a command whose reply only carries root attributes, read into the given response. */
	private static <T extends BaseResponse> T sendRoot(Context ctx, String cmd, T response,
			String... params) throws Exception {
		send(ctx, cmd, new ResponseHandler(ctx, response), params);
		return response;
	}

	private static <T> T json(Context ctx, SimpleRequest request, String lo, Class<T> type)
			throws Exception {
		request.setLo(lo);
		return Utils.getInstance().execute(ctx, request, type);
	}

	// ------------------------------------------------------------------ JSON requests without a class of their own

	static class GetFilterParamRequest extends SimpleRequest {
		GetFilterParamRequest(Context context) {
			super(context);
		}
	}

	static class GetShopDetailRequest extends SimpleRequest {
		@Expose
		private String shopid, city;

		GetShopDetailRequest(Context context) {
			super(context);
		}
	}

	static class GetRecommendShopsRequest extends SimpleRequest {
		@Expose
		private String location, city;

		GetRecommendShopsRequest(Context context) {
			super(context);
		}
	}

	static class GetRecommendGoodsListRequest extends SimpleRequest {
		@Expose
		private String groupid, location, city, type, pvtype;

		GetRecommendGoodsListRequest(Context context) {
			super(context);
		}
	}

	static class GetFavoriteShopsRequest extends SimpleRequest {
		@Expose
		private String p;

		GetFavoriteShopsRequest(Context context) {
			super(context);
		}
	}

	static class GetOtherShopListRequest extends SimpleRequest {
		@Expose
		private String shopid, location, city, p;

		GetOtherShopListRequest(Context context) {
			super(context);
		}
	}

	static class GetOrderInfoRequest extends SimpleRequest {
		@Expose
		private String token;

		GetOrderInfoRequest(Context context) {
			super(context);
		}
	}

	// ------------------------------------------------------------------ bootstrap, session, config, location

	public void bgLogin(Context ctx) throws Exception {
		send(ctx, "bglogin", new AppConfigHandler(ctx), p("citystamp", prefs(ctx, "citystamp")));
	}

	public void getAccountRemind(Context ctx) throws Exception {
		send(ctx, "getaccountremind", new RemindParser(ctx));
	}

	public NewVersionResponse isNewestVersion(Context ctx) throws Exception {
		BaseXmlHandler handler = new NewVersionHandler(ctx);
		send(ctx, "isnewestversion", handler);
		return (NewVersionResponse) handler.getResponse();
	}

	public LocainfoResponse locateCity(Context ctx, BDLocation location, String lo) throws Exception {
		BaseXmlHandler handler = new LocationParser(ctx);
		String lat = location == null ? "" : String.valueOf(location.getLatitude());
		String lon = location == null ? "" : String.valueOf(location.getLongitude());
		send(ctx, "locatecity", handler, p("lat", lat), p("lon", lon), p("lo", lo));
		return (LocainfoResponse) handler.getResponse();
	}

	public LoginResponse login(Context ctx, String cityId, boolean refresh) throws Exception {
		BaseXmlHandler handler = new LoginHandler(ctx, refresh);
		send(ctx, "login", handler, p("cityid", cityId));
		return (LoginResponse) handler.getResponse();
	}

	public void savePv(Context ctx) throws Exception {
		// the stored page views are <item .../> fragments: escaped, they travel as text
		send(ctx, "savepv", new PVParser(ctx), p("pv", prefs(ctx, "opened")));
	}

	// ------------------------------------------------------------------ filter params

	public ChoiceParamResponse getChoiceParam(Context ctx) throws Exception {
		BaseXmlHandler handler = new ChoiceParamParser(ctx);
		send(ctx, "getchoiceparam", handler, p("city", prefs(ctx, "cityname")));
		return (ChoiceParamResponse) handler.getResponse();
	}

	public ChoiceParamResponse getChoiceParamFromNet(Context ctx) throws Exception {
		BaseXmlHandler handler = new ChoiceParamParser(ctx);
		send(ctx, "getchoiceparamfromnet", handler, p("city", prefs(ctx, "cityname")));
		return (ChoiceParamResponse) handler.getResponse();
	}

	public CinemaParamResponse getCinemaParam(Context ctx) throws Exception {
		BaseXmlHandler handler = new CinemaParamHandler(ctx);
		send(ctx, "getcinemaparam", handler, p("city", prefs(ctx, "cityname")));
		return (CinemaParamResponse) handler.getResponse();
	}

	public GetFilterParamResponse getFilterParam(Context ctx, String lo) throws Exception {
		return json(ctx, new GetFilterParamRequest(ctx), lo, GetFilterParamResponse.class);
	}

	public MapParamResponse getMapParam(Context ctx) throws Exception {
		BaseXmlHandler handler = new MapParamHandler(ctx);
		send(ctx, "getmapparam", handler, p("city", prefs(ctx, "cityname")));
		return (MapParamResponse) handler.getResponse();
	}

	public NearbyParamResponse getNearbyParam(Context ctx) throws Exception {
		BaseXmlHandler handler = new NearbyParamParser(ctx);
		send(ctx, "getnearbyparam", handler, p("city", prefs(ctx, "loccityname")));
		return (NearbyParamResponse) handler.getResponse();
	}

	// ------------------------------------------------------------------ group buys (deals)

	/** The deal list of a district/channel filter; page is the cursor of the previous page ("" first). */
	public BaseResponse getGroupBuyList(Context ctx, String td, String tdval, String tc, String tcval, String label,
			String sort, String page, String lo) throws Exception {
		BaseXmlHandler handler = new GroupBuyListHandler(ctx);
		send(ctx, "b", handler, p("city", prefs(ctx, "cityname")), p("td", td), p("tdval", tdval),
				p("tc", tc), p("tcval", tcval), p("label", label), p("sort", sort),
				p("p", page), p("lo", lo));
		return handler.getResponse();
	}

	/** The vendor list (with their deals) of a district/channel filter. */
	public BaseResponse getChoiceVendors(Context ctx, String city, String td, String tdval, String tc, String tcval,
			String sort, String page, String lo) throws Exception {
		BaseXmlHandler handler = new ChoiceVendorsParser(ctx);
		send(ctx, "f", handler, p("city", city), p("td", td), p("tdval", tdval), p("tc", tc),
				p("tcval", tcval), p("sort", sort), p("p", page), p("lo", lo));
		return handler.getResponse();
	}

	public TwolvldetailResponse get2LvlDetail(Context ctx, String gbId, String lo) throws Exception {
		BaseXmlHandler handler = new TwolvldetailParser(ctx, "twolvl_" + gbId);
		send(ctx, "get2lvldetail", handler, p("gbid", gbId), p("lo", lo));
		return (TwolvldetailResponse) handler.getResponse();
	}

	public GoodsAlbumResponse getGoodsAlbum(Context ctx, String goodsId, String shopId, String albumType)
			throws Exception {
		BaseXmlHandler handler = new GoodsAlbumParser(ctx);
		send(ctx, "getgoodsalbum", handler, p("goodsid", goodsId), p("shopid", shopId),
				p("albumtype", albumType));
		return (GoodsAlbumResponse) handler.getResponse();
	}

	public GroupBuysResponse getGroupBuyDetail(Context ctx, GroupBuyDetail gb, String goodsId,
			String pvType, String city, boolean refresh, String shopId, double lon, double lat,
			String cpsUrl, String algorithm) throws Exception {
		// the handler takes the centre as (lat, lon)
		BaseXmlHandler handler = new GroupBuysHandler(ctx, gb, lat, lon);
		String gbId = gb == null ? "" : gb.getGroupId();
		send(ctx, "getgroupbuydetail", handler, p("gbid", gbId), p("goodsid", goodsId),
				p("pvtype", pvType), p("city", city), p("refresh", refresh ? "1" : "0"),
				p("shopid", shopId), p("lon", String.valueOf(lon)), p("lat", String.valueOf(lat)),
				p("cpsurl", cpsUrl), p("algorithm", algorithm));
		return (GroupBuysResponse) handler.getResponse();
	}

	public GroupBuysResponse getLocalActivityGroupBuys(Context ctx, String channelType, String page,
			String lo) throws Exception {
		BaseXmlHandler handler = new GroupBuyListHandler(ctx);
		send(ctx, "getlocalactivitygroupbuys", handler, p("city", prefs(ctx, "cityname")),
				p("channeltype", channelType), p("p", page), p("lo", lo));
		return (GroupBuysResponse) handler.getResponse();
	}

	public GetRecommendShopsResponse getRecommendGoodsList(Context ctx, String groupId, String lonLat,
			String city, String type, String pvType) throws Exception {
		GetRecommendGoodsListRequest request = new GetRecommendGoodsListRequest(ctx);
		request.groupid = groupId;
		request.location = lonLat;
		request.city = city;
		request.type = type;
		request.pvtype = pvType;
		return json(ctx, request, pvType, GetRecommendShopsResponse.class);
	}

	public GroupBuysResponse getRecommendGroupBuys(Context ctx, String orderId, String goodsId,
			String shopId, String type, String lo) throws Exception {
		BaseXmlHandler handler = new GroupBuyListHandler(ctx);
		send(ctx, "getrecommendgroupbuys", handler, p("orderid", orderId), p("goodsid", goodsId),
				p("shopid", shopId), p("type", type), p("city", prefs(ctx, "cityname")), p("lo", lo));
		return (GroupBuysResponse) handler.getResponse();
	}

	/** The deals around a map point ("lon,lat") within twrange metres, for the deal map. */
	public GroupBuysResponse getMapGroupBuys(Context ctx, String keyword, String tcval, String twrange,
			String location, String sort, String lo) throws Exception {
		BaseXmlHandler handler = new GroupBuyListHandler(ctx);
		send(ctx, "getgroupbuys", handler, p("city", prefs(ctx, "cityname")), p("keyword", keyword),
				p("tcval", tcval), p("twrange", twrange), p("location", location), p("sort", sort),
				p("lo", lo));
		return (GroupBuysResponse) handler.getResponse();
	}

	public GroupBuysResponse queryGroupBuys(Context ctx, String keyword, String goodsId, String shopId,
			String lo) throws Exception {
		BaseXmlHandler handler = new GroupBuyListHandler(ctx);
		send(ctx, "querygroupbuys", handler, p("keyword", keyword), p("goodsid", goodsId),
				p("shopid", shopId), p("city", prefs(ctx, "cityname")), p("lo", lo));
		return (GroupBuysResponse) handler.getResponse();
	}

	// ------------------------------------------------------------------ shops / vendors

	public GetRecommendShopsResponse getRecommendShops(Context ctx, String lo) throws Exception {
		GetRecommendShopsRequest request = new GetRecommendShopsRequest(ctx);
		request.location = prefs(ctx, "lon_lat");
		request.city = prefs(ctx, "cityname");
		return json(ctx, request, lo, GetRecommendShopsResponse.class);
	}

	public GetShopDetailResponse getShopDetail(Context ctx, String shopId, String city) throws Exception {
		GetShopDetailRequest request = new GetShopDetailRequest(ctx);
		request.shopid = shopId;
		request.city = city;
		return json(ctx, request, "", GetShopDetailResponse.class);
	}

	private GetShopListResponse shopList(Context ctx, String td, String tdval, String tc, String tcval,
			String sort, String kw, String page, String pageSize, String lo) throws Exception {
		GetShopListRequest request = new GetShopListRequest(ctx);
		request.setLocation(prefs(ctx, "lon_lat"));
		request.setCity(prefs(ctx, "cityname"));
		request.setTd(td);
		request.setTdval(tdval);
		request.setTc(tc);
		request.setTcval(tcval);
		request.setSort(sort);
		request.setKw(kw);
		request.setP(page);
		request.setPagesize(pageSize);
		request.setUsername(prefs(ctx, "username"));
		return json(ctx, request, lo, GetShopListResponse.class);
	}

	public GetShopListResponse getShopList(Context ctx, String td, String tdval, String tc, String tcval,
			String kw, String sort, String page, String lo) throws Exception {
		return shopList(ctx, td, tdval, tc, tcval, sort, kw, page, null, lo);
	}

	public GetShopListResponse getShopListByFilter(Context ctx, String td, String tdval, String tc,
			String tcval, String sort, String kw, String page, String lo) throws Exception {
		return shopList(ctx, td, tdval, tc, tcval, sort, kw, page, null, lo);
	}

	public GetShopListResponse getShopListPaged(Context ctx, String td, String tdval, String tc,
			String tcval, String pageSize, String kw, String page, String lo) throws Exception {
		return shopList(ctx, td, tdval, tc, tcval, null, kw, page, pageSize, lo);
	}

	/** The city's consumer trends (NewGuideActivity): one cttrend per category. */
	public ConsumerTrendsResponse getConsumerTrends(Context ctx, String lo) throws Exception {
		BaseXmlHandler handler = new ConsumerTrendsParser(ctx);
		send(ctx, "getconsumertrends", handler, p("city", prefs(ctx, "cityname")),
				p("trendstamp", prefs(ctx, "trendstamp")), p("lo", lo));
		return (ConsumerTrendsResponse) handler.getResponse();
	}

	/** One page of recommended apps (more.RecommendAppActivity). */
	public AppResponse getRecommendApps(Context ctx, String page) throws Exception {
		BaseXmlHandler handler = new RecommendAppsParser(ctx);
		send(ctx, "getrecommendapps", handler, p("p", page));
		return (AppResponse) handler.getResponse();
	}

	/** The user's movie coupon codes (MovieCouponListActivity). */
	public MoviecodeListResponse getMovieCodes(Context ctx, String page, String lo) throws Exception {
		BaseXmlHandler handler = new MovieCouponListParser(ctx);
		send(ctx, "getmoviecodes", handler, p("p", page), p("lo", lo));
		return (MoviecodeListResponse) handler.getResponse();
	}

	/** The other branches of a shop (OtherShopListActivity). */
	public GetOtherShopListResponse getOtherShopList(Context ctx, String shopId, String page, String lo)
			throws Exception {
		GetOtherShopListRequest request = new GetOtherShopListRequest(ctx);
		request.shopid = shopId;
		request.location = prefs(ctx, "lon_lat");
		request.city = prefs(ctx, "cityname");
		request.p = page;
		return json(ctx, request, lo, GetOtherShopListResponse.class);
	}

	public ChoiceVendorsResponse searchVendor(Context ctx, String keyword, String channelType,
			String channelId, String td, String sort, String lo) throws Exception {
		return searchVendor(ctx, keyword, channelType, channelId, td, sort, lo, prefs(ctx, "lon_lat"), "");
	}

	/** The vendors around a map point ("lon,lat") within twrange metres, for the life map. */
	public ChoiceVendorsResponse searchVendor(Context ctx, String keyword, String channelType,
			String channelId, String td, String sort, String lo, String location, String twrange) throws Exception {
		BaseXmlHandler handler = new ChoiceVendorsParser(ctx);
		send(ctx, "searchvendor", handler, p("city", prefs(ctx, "cityname")),
				p("location", location), p("keyword", keyword), p("tc", channelType),
				p("tcval", channelId), p("td", td), p("sort", sort), p("lo", lo), p("twrange", twrange));
		return (ChoiceVendorsResponse) handler.getResponse();
	}

	// ------------------------------------------------------------------ favourites

	/** Toggles the favourite state of each deal: the favourites screen removes, a deal page adds. */
	public BaseResponse favoriteGoods(Context ctx, List<GroupBuyDetail> items, String lo) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (GroupBuyDetail item : items) {
			ids.add(item.getGroupId());
		}
		FavoriteGoodsIdResponse response = sendRoot(ctx, "favoritegoods", new FavoriteGoodsIdResponse(),
				p("gbids", join(ids)), p("lo", lo));
		if ("0".equals(response.getRet())) {
			keepFavourites(BaseDao.FavoriteGoodsDao.getInstance(), BaseDao.FavoriteGoodsDao.getInstance()::add,
					response.getGoodsIds());
		}
		return response;
	}

	/** A toggle's reply lists the user's favourites after it; the screens read the local store. */
	private static void keepFavourites(BaseDao dao, java.util.function.Consumer<String> add, String ids) {
		dao.deleteAll();
		for (String id : ids.split(",")) {
			if (id.length() > 0) {
				add.accept(id);
			}
		}
	}

	/** Toggles the favourite state of each vendor. */
	public BaseResponse favoriteVendors(Context ctx, List<Vendor> items, String city, String lo)
			throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Vendor item : items) {
			ids.add(item.getVendorId());
		}
		FavoriteGoodsIdResponse response = sendRoot(ctx, "favoritevendors", new FavoriteGoodsIdResponse(),
				p("vendorids", join(ids)), p("city", city), p("lo", lo));
		if ("0".equals(response.getRet()) && response.getVendorIds() != null) {
			keepFavourites(BaseDao.FavoriteVendorDao.getInstance(), BaseDao.FavoriteVendorDao.getInstance()::add,
					response.getVendorIds());
		}
		return response;
	}

	public FavoriteGoodsResponse getFavoriteGoods(Context ctx, String cursor, String lo) throws Exception {
		BaseXmlHandler handler = new FavoriteGoodsParser(ctx);
		send(ctx, "getfavoritegoods", handler, p("p", cursor), p("lo", lo));
		return (FavoriteGoodsResponse) handler.getResponse();
	}

	/** The ids of the user's favourite deals and vendors, written into the local favourite store. */
	public FavoriteGoodsIdResponse getFavoriteShopId(Context ctx, String lo) throws Exception {
		BaseXmlHandler handler = new FavoriteGoodsIdParser(ctx);
		send(ctx, "getfavoriteshopid", handler, p("lo", lo));
		return (FavoriteGoodsIdResponse) handler.getResponse();
	}

	public FavoriteVendorsResponse getFavoriteVendors(Context ctx, String cursor, String lo) throws Exception {
		GetFavoriteShopsRequest request = new GetFavoriteShopsRequest(ctx);
		request.p = cursor;
		GetFavoriteShopsResponse shops = json(ctx, request, lo, GetFavoriteShopsResponse.class);
		if (shops == null) {
			return null;
		}
		return new FavoriteVendorsResponse().populate(shops);
	}

	// ------------------------------------------------------------------ movies / cinemas

	public BaseResponse activateExCode(Context ctx, String code, String secret, String cardNo,
			String password, String validDate, String note, String status, String origin, String amount)
			throws Exception {
		return sendRoot(ctx, "activateexcode", new BaseResponse(), p("code", code), p("secret", secret),
				p("cardno", cardNo), p("password", password), p("validdate", validDate), p("note", note),
				p("status", status), p("origin", origin), p("amount", amount));
	}

	public CancelMovieOrderResponse cancelMovieOrder(Context ctx, String orderId, String lo)
			throws Exception {
		BaseXmlHandler handler = new CancelMovieOrderParser(ctx);
		send(ctx, "cancelmovieorder", handler, p("orderid", orderId), p("lo", lo));
		return (CancelMovieOrderResponse) handler.getResponse();
	}

	public CinemaListResponse getCinemasByFilmExcode(Context ctx, String lonLat, String city,
			String movieId, String exCode, String td, String tdval, String tc, String tcval, String sort,
			String page, String lo) throws Exception {
		BaseXmlHandler handler = new CinemaListParser(ctx);
		send(ctx, "getcinemasbyfilmexcode", handler, p("location", lonLat), p("city", city),
				p("movieid", movieId), p("excode", exCode), p("td", td), p("tdval", tdval), p("tc", tc),
				p("tcval", tcval), p("sort", sort), p("p", page), p("lo", lo));
		return (CinemaListResponse) handler.getResponse();
	}

	public CinemaListResponse getCinemasByMovieIdCity(Context ctx, String movieId, String td,
			String tdval, String tc, String tcval, String sort, String page, String lo) throws Exception {
		BaseXmlHandler handler = new CinemaListParser(ctx);
		send(ctx, "getcinemasbymovieidcity", handler, p("city", prefs(ctx, "cityname")),
				p("location", prefs(ctx, "lon_lat")), p("movieid", movieId), p("td", td),
				p("tdval", tdval), p("tc", tc), p("tcval", tcval), p("sort", sort), p("p", page),
				p("lo", lo));
		return (CinemaListResponse) handler.getResponse();
	}

	public HallSeatsResponse getHallSeats(Context ctx, String showtimeId, String lo) throws Exception {
		BaseXmlHandler handler = new HallSeatsParser(ctx);
		send(ctx, "gethallseats", handler, p("showtimeid", showtimeId), p("lo", lo));
		return (HallSeatsResponse) handler.getResponse();
	}

	public MoviesResponse getHotMovie(Context ctx, String lo) throws Exception {
		BaseXmlHandler handler = new MoviesHandler(ctx);
		send(ctx, "gethotmovie", handler, p("city", prefs(ctx, "cityname")), p("lo", lo));
		return (MoviesResponse) handler.getResponse();
	}

	public MoviesResponse getHotMoviesByCity(Context ctx, String page, String lo) throws Exception {
		BaseXmlHandler handler = new MoviesHandler(ctx);
		send(ctx, "gethotmoviesbycity", handler, p("city", prefs(ctx, "cityname")), p("p", page),
				p("lo", lo));
		return (MoviesResponse) handler.getResponse();
	}

	public CommentsResponse getMovieComment(Context ctx, String movieId, String pageKey, String lo)
			throws Exception {
		BaseXmlHandler handler = new CommentsParser(ctx);
		send(ctx, "getmoviecomment", handler, p("movieid", movieId), p("p", pageKey), p("lo", lo));
		return (CommentsResponse) handler.getResponse();
	}

	public MovieDetailResponse getMovieDetail(Context ctx, String movieId, String lo) throws Exception {
		BaseXmlHandler handler = new MovieDetailHandler(ctx);
		send(ctx, "getmoviedetail", handler, p("movieid", movieId), p("lo", lo));
		return (MovieDetailResponse) handler.getResponse();
	}

	public MoviesResponse getMovieList(Context ctx, String vendorId, String lo) throws Exception {
		BaseXmlHandler handler = new MoviesHandler(ctx);
		send(ctx, "getmovielist", handler, p("vendorid", vendorId), p("lo", lo));
		return (MoviesResponse) handler.getResponse();
	}

	public MoviesResponse getMovieListByExcode(Context ctx, String exCode, String city, String vendorId,
			String lo) throws Exception {
		BaseXmlHandler handler = new MoviesHandler(ctx);
		send(ctx, "getmovielistbyexcode", handler, p("excode", exCode), p("city", city),
				p("vendorid", vendorId), p("lo", lo));
		return (MoviesResponse) handler.getResponse();
	}

	public MoviesResponse getMoviesByExcode(Context ctx, String exCode, String city, String lo)
			throws Exception {
		BaseXmlHandler handler = new MoviesHandler(ctx);
		send(ctx, "getmoviesbyexcode", handler, p("excode", exCode), p("city", city), p("lo", lo));
		return (MoviesResponse) handler.getResponse();
	}

	public NotPayMovieOrderResponse getNotPayMovieOrder(Context ctx, String vendorId, String showtimeId,
			String lo) throws Exception {
		BaseXmlHandler handler = new NotPayMovieOrderParser(ctx);
		send(ctx, "getnotpaymovieorder", handler, p("vendorid", vendorId), p("showtimeid", showtimeId),
				p("lo", lo));
		return (NotPayMovieOrderResponse) handler.getResponse();
	}

	public PlaceOrderResponse placeMovieOrder(Context ctx, ArrayList<HallSeat> seats, String price,
			String mobile, String vendorId, String movieId, String showtimeId, String ticketType,
			String lo) throws Exception {
		List<String> seatNos = new ArrayList<String>();
		if (seats != null) {
			for (HallSeat seat : seats) {
				seatNos.add(seat.getSeatNo());
			}
		}
		BaseXmlHandler handler = new PlaceOrderParser(ctx);
		send(ctx, "placemovieorder", handler, p("seats", join(seatNos)), p("price", price),
				p("mobile", mobile), p("vendorid", vendorId), p("movieid", movieId),
				p("showtimeid", showtimeId), p("tickettype", ticketType), p("lo", lo));
		return (PlaceOrderResponse) handler.getResponse();
	}

	public PlaceOrderResponse placeMovieOrderBrief(Context ctx, String orderId, String lo) throws Exception {
		BaseXmlHandler handler = new PlaceOrderParser(ctx);
		send(ctx, "placemovieorderbrief", handler, p("orderid", orderId), p("lo", lo));
		return (PlaceOrderResponse) handler.getResponse();
	}

	// ------------------------------------------------------------------ orders, certificates, cash-back

	public BaseResponse cancelOrder(Context ctx, String orderId, String orderSerial) throws Exception {
		return sendRoot(ctx, "cancelorder", new BaseResponse(), p("orderid", orderId),
				p("serial", orderSerial));
	}

	public CashBackInfosResponse getCashBack(Context ctx, String cursor, String lo) throws Exception {
		BaseXmlHandler handler = new CashBackInfosParser(ctx);
		send(ctx, "getcashback", handler, p("p", cursor), p("lo", lo));
		return (CashBackInfosResponse) handler.getResponse();
	}

	public CashBackInfosResponse getCashBackDetail(Context ctx, String orderId, String lo) throws Exception {
		BaseXmlHandler handler = new CashBackInfosParser(ctx);
		send(ctx, "getcashbackdetail", handler, p("orderid", orderId), p("lo", lo));
		return (CashBackInfosResponse) handler.getResponse();
	}

	public CashBackInfosResponse getCashBackList(Context ctx, String cursor, String lo, String tab)
			throws Exception {
		BaseXmlHandler handler = new CashBackInfosParser(ctx);
		send(ctx, "getcashbacklist", handler, p("p", cursor), p("lo", lo), p("type", tab));
		return (CashBackInfosResponse) handler.getResponse();
	}

	public CertificatesResponse getCertificate(Context ctx, String orderId, String lo) throws Exception {
		// one order's codes: the stored list is kept
		BaseXmlHandler handler = new CertificatesHandler(ctx, true);
		send(ctx, "getcertificate", handler, p("orderid", orderId), p("lo", lo));
		return (CertificatesResponse) handler.getResponse();
	}

	public CertificateDetailResponse getCertificateDetail(Context ctx, String orderId, String lo,
			String position) throws Exception {
		BaseXmlHandler handler = new CertificateDetailHandler(ctx);
		send(ctx, "getcertificatedetail", handler, p("orderid", orderId), p("lo", lo),
				p("position", position));
		return (CertificateDetailResponse) handler.getResponse();
	}

	public CertificatesResponse getCertificates(Context ctx, String cursor, String lo) throws Exception {
		// the first page replaces the stored list, later pages add to it
		BaseXmlHandler handler = new CertificatesHandler(ctx, !TextUtils.isEmpty(cursor));
		send(ctx, "getcertificates", handler, p("p", cursor), p("lo", lo));
		return (CertificatesResponse) handler.getResponse();
	}

	public OrderResponse getCouponOrders(Context ctx, String cursor, String orderType, String type)
			throws Exception {
		BaseXmlHandler handler = new OrdersHandler(ctx);
		send(ctx, "getcouponorders", handler, p("p", cursor), p("ordertype", orderType), p("type", type));
		return (OrderResponse) handler.getResponse();
	}

	public ExpressResponse getExpress(Context ctx, String orderId, String lo) throws Exception {
		BaseXmlHandler handler = new ExpressParser(ctx);
		send(ctx, "getexpress", handler, p("orderid", orderId), p("lo", lo));
		return (ExpressResponse) handler.getResponse();
	}

	public MovieCertificatesResponse getMovieCertificate(Context ctx, String cursor, String category)
			throws Exception {
		BaseXmlHandler handler = new MovieCertificatesHandler(ctx, !TextUtils.isEmpty(cursor));
		send(ctx, "getmoviecertificate", handler, p("p", cursor), p("category", category));
		return (MovieCertificatesResponse) handler.getResponse();
	}

	public MovieCertificateDetailResponse getMovieCertificateInfo(Context ctx, String orderId,
			String index) throws Exception {
		BaseXmlHandler handler = new MovieCertificateParser(ctx, orderId);
		send(ctx, "getmoviecertificateinfo", handler, p("orderid", orderId), p("index", index));
		return (MovieCertificateDetailResponse) handler.getResponse();
	}

	public MovieOrdersResponse getMovieOrder(Context ctx, String cursor, String orderType, String payState)
			throws Exception {
		BaseXmlHandler handler = new MovieOrdersParser(ctx);
		send(ctx, "getmovieorder", handler, p("p", cursor), p("ordertype", orderType),
				p("paystate", payState));
		return (MovieOrdersResponse) handler.getResponse();
	}

	public MovieOrderDetailResponse getMovieOrderInfo(Context ctx, String orderId, String lo)
			throws Exception {
		BaseXmlHandler handler = new MovieOrderDetailParser(ctx);
		send(ctx, "getmovieorderinfo", handler, p("orderid", orderId), p("lo", lo));
		return (MovieOrderDetailResponse) handler.getResponse();
	}

	public RefundNodesResponse getOrderRefundNode(Context ctx, String orderId, String lo) throws Exception {
		BaseXmlHandler handler = new RefundNodesParser(ctx);
		send(ctx, "getorderrefundnode", handler, p("orderid", orderId), p("lo", lo));
		return (RefundNodesResponse) handler.getResponse();
	}

	public OrderRefundStateResponse getOrderRefundState(Context ctx, String orderId, String orderType)
			throws Exception {
		return sendRoot(ctx, "getorderrefundstate", new OrderRefundStateResponse(), p("orderid", orderId),
				p("ordertype", orderType));
	}

	public OrderResponse getWowoOrder(Context ctx, String cursor, String orderType, String requestType)
			throws Exception {
		BaseXmlHandler handler = new OrdersHandler(ctx);
		send(ctx, "getwowoorder", handler, p("p", cursor), p("ordertype", orderType),
				p("type", requestType));
		return (OrderResponse) handler.getResponse();
	}

	// ------------------------------------------------------------------ checkout and payment

	public BaseResponse cancelMaidan(Context ctx, String orderId, String lo) throws Exception {
		return sendRoot(ctx, "cancelmaidan", new BaseResponse(), p("orderid", orderId), p("lo", lo));
	}

	public CreateOrderResponse createOrder(Context ctx, String shopId, String price, String exceptPrice,
			String couponId, String rebateFlag, String payTypeCode, String sourceId, String extraInfo)
			throws Exception {
		CreateOrderRequest request = new CreateOrderRequest(ctx);
		CreateOrderReqBusiness business = request.getBusiness();
		business.setShopid(shopId);
		business.setPrice(price);
		business.setExceptprice(exceptPrice);
		business.setCouponid(couponId);
		business.setRebateflag(rebateFlag);
		business.setPaytype(payTypeCode);
		business.setSourceid(sourceId);
		return json(ctx, request, extraInfo, CreateOrderResponse.class);
	}

	public ActivityForShareResponse getActivityForShare(Context ctx, String type, String lo, String orderId)
			throws Exception {
		return sendRoot(ctx, "getactivityforshare", new ActivityForShareResponse(), p("type", type),
				p("lo", lo), p("orderid", orderId));
	}

	public GoodsInfoResponse getGoodsInfo(Context ctx, String goodsId, String branchId, String cpsUrl,
			String cpsParam, String algorithm) throws Exception {
		BaseXmlHandler handler = new GoodsInfoParser(ctx);
		send(ctx, "getgoodsinfo", handler, p("goodsid", goodsId), p("branchid", branchId),
				p("cpsurl", cpsUrl), p("cpsparam", cpsParam), p("algorithm", algorithm));
		return (GoodsInfoResponse) handler.getResponse();
	}

	public CreateOrderResponse getOrderInfo(Context ctx, String token) throws Exception {
		GetOrderInfoRequest request = new GetOrderInfoRequest(ctx);
		request.token = token;
		return json(ctx, request, "", CreateOrderResponse.class);
	}

	public PayOrderResponse getPayInfo(Context ctx, String email) throws Exception {
		return sendRoot(ctx, "getpayinfo", new PayOrderResponse(), p("email", email));
	}

	public PrepareOrderResponse getPrepareOrder(Context ctx, String shopId) throws Exception {
		PrepareOrderRequest request = new PrepareOrderRequest(ctx);
		request.getBusiness().setShopid(shopId);
		return json(ctx, request, "", PrepareOrderResponse.class);
	}

	public PayMaidanResponse payMaidan(Context ctx, String mobile, String orderId, String shopId,
			String payType, String couponCode, String useBalance) throws Exception {
		BaseXmlHandler handler = new PayMaidanParser(ctx);
		send(ctx, "paymaidan", handler, p("mobile", mobile), p("orderid", orderId), p("shopid", shopId),
				p("paytype", payType), p("couponcode", couponCode), p("usefbalance", useBalance));
		return (PayMaidanResponse) handler.getResponse();
	}

	/** Pays a deal order (the pay password comes escaped), with the voucher picked on the pay page. */
	public PayOrderResponse payOrder(Context ctx, String orderId, String teamId, String payType,
			String note, String password, String couponCode, String y) throws Exception {
		return sendRoot(ctx, "payorder", new PayOrderResponse(), p("orderid", orderId), p("teamid", teamId),
				p("paytype", payType), p("note", note), raw("password", password), p("couponcode", couponCode), p("y", y));
	}

	/** Pays an order through a pay channel (the password comes escaped). */
	public PayOrderResponse payOrder(Context ctx, String orderId, String payChannel, String useBalance,
			String password, String couponCode, String orderType, String extraInfo, String channelCode)
			throws Exception {
		return sendRoot(ctx, "payorder", new PayOrderResponse(), p("orderid", orderId),
				p("paytype", payChannel), p("usebalance", useBalance), raw("password", password),
				p("couponcode", couponCode), p("ordertype", orderType), p("lo", extraInfo),
				p("channelcode", channelCode));
	}

	public PlaceMaidanResponse placeMaidan(Context ctx, String phone, String activityId, String mode,
			String lo) throws Exception {
		final PlaceMaidanResponse reply = new PlaceMaidanResponse();
		final List<PayType> payTypes = new ArrayList<PayType>();
		reply.setPayTypes(payTypes);
		// the items of the reply's paytypes are the ways the bill may be paid
		send(ctx, "placemaidan", new ResponseHandler(ctx, reply) {
			@Override
			public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attributes)
					throws org.xml.sax.SAXException {
				super.startElement(uri, localName, qName, attributes);
				if ("item".equals(localName)) {
					payTypes.add(new PayType(attributes));
				}
			}
		}, p("mobile", phone), p("activityid", activityId), p("mode", mode), p("lo", lo));
		return reply;
	}

	public PlaceOrderResponse placeOrder(Context ctx, String toCity, String toAddress, String contactName,
			String tel, String fromAddress, String needInvoice, String notes, boolean flag, String date,
			String time, String peopleNum, String supportDjq, String manJianId, String extra,
			List<Inventory> inventories, String goodsId, String algorithm) throws Exception {
		// each inventory goes as "id:count"
		List<String> items = new ArrayList<String>();
		if (inventories != null) {
			for (Inventory inventory : inventories) {
				items.add(inventory.getId() + ":" + inventory.getBuyCount());
			}
		}
		BaseXmlHandler handler = new PlaceOrderSubmitParser(ctx);
		send(ctx, "placeorder", handler, p("goodsid", goodsId), p("tocity", toCity),
				p("toaddress", toAddress), p("name", contactName), p("tel", tel),
				p("fromaddress", fromAddress), p("invoice", needInvoice), p("notes", notes),
				p("flag", flag ? "1" : "0"), p("date", date), p("time", time), p("peoplenum", peopleNum),
				p("supportdjq", supportDjq), p("manjianid", manJianId), p("extra", extra),
				p("inventory", join(items)), p("algorithm", algorithm));
		return (PlaceOrderResponse) handler.getResponse();
	}

	public PrepareOrderResponse prepareOrder(Context ctx, String shopId, String extraInfo) throws Exception {
		PrepareOrderRequest request = new PrepareOrderRequest(ctx);
		request.getBusiness().setShopid(shopId);
		return json(ctx, request, extraInfo, PrepareOrderResponse.class);
	}

	// ------------------------------------------------------------------ one-key (bank card) pay

	public BankInputResponse getBankInput(Context ctx, String payTypeCode) throws Exception {
		BaseXmlHandler handler = new BankInputHandler(ctx);
		send(ctx, "getbankinput", handler, p("paytype", payTypeCode));
		return (BankInputResponse) handler.getResponse();
	}

	public RcodeResponse openOneKey(Context ctx, String bankId, String mobile, String name,
			String idCard, String cardNo, String expiry, String payTypeCode, String orderId)
			throws Exception {
		return sendRoot(ctx, "openonekey", new RcodeResponse(), p("bankid", bankId),
				p("mobile", mobile), p("name", name), p("idcard", idCard), p("cardno", cardNo),
				p("expiry", expiry), p("paytype", payTypeCode), p("orderid", orderId));
	}

	public RcodeResponse resendOneKeyCode(Context ctx, String payTypeCode) throws Exception {
		return sendRoot(ctx, "resendonekeycode", new RcodeResponse(), p("paytype", payTypeCode));
	}

	public ContractStateResponse getContractState(Context ctx, String payTypeCode) throws Exception {
		BaseXmlHandler handler = new ContractStateHandler(ctx);
		send(ctx, "getcontractstate", handler, p("paytype", payTypeCode));
		return (ContractStateResponse) handler.getResponse();
	}

	/** Without a code the bank sends the SMS code; with it the order is paid. */
	public OnekeyResponse oneKeyPay(Context ctx, String orderId, String code, String lo)
			throws Exception {
		BaseXmlHandler handler = new OnekeyParser(ctx);
		send(ctx, "onekeypay", handler, p("orderid", orderId), p("code", code), p("lo", lo));
		return (OnekeyResponse) handler.getResponse();
	}

	// ------------------------------------------------------------------ account, login, SMS, addresses

	/** Find-password step 3 (the password comes escaped). */
	public ChangePWDResponse changePassword(Context ctx, String mobile, String password) throws Exception {
		return sendRoot(ctx, "changepassword", new ChangePWDResponse(), p("mobile", mobile),
				raw("password", password));
	}

	public CheckBindMobileResponse checkBindMobile(Context ctx) throws Exception {
		BaseXmlHandler handler = new CheckBindMobileParser(ctx);
		send(ctx, "checkbindmobile", handler);
		return (CheckBindMobileResponse) handler.getResponse();
	}

	public BaseResponse deleteUserAddress(Context ctx, String addressId) throws Exception {
		return sendRoot(ctx, "deleteuseraddress", new BaseResponse(), p("addressid", addressId));
	}

	public WoWoUserResponse getAlipayOauth(Context ctx) throws Exception {
		BaseXmlHandler handler = new AlipayBindHandler(ctx);
		send(ctx, "getalipayoauth", handler, p("alipayuserid", prefs(ctx, "pre_alipay_user_id")));
		return (WoWoUserResponse) handler.getResponse();
	}

	public GetinviteinfoResponse getInviteInfo(Context ctx, String lo) throws Exception {
		return json(ctx, new GetinviteinfoRequest(ctx), lo, GetinviteinfoResponse.class);
	}

	public GetMyInfoResponse getMyInfo(Context ctx, String lo) throws Exception {
		return json(ctx, new GetMyInfoRequest(ctx), lo, GetMyInfoResponse.class);
	}

	public GetMyWalletResponse getMyWallet(Context ctx, String lo) throws Exception {
		return json(ctx, new GetMyWalletRequest(ctx), lo, GetMyWalletResponse.class);
	}

	/** The union login of a third-party account (QQ 66835, Sina 66818, WeChat 66824 ...). */
	public WoWoUserResponse getPayedRecGoods(Context ctx, String openId, String nickname, String appCode,
			String token) throws Exception {
		BaseXmlHandler handler = new WoWoUserHandler(ctx);
		send(ctx, "getpayedrecgoods", handler, p("openid", openId), p("nickname", nickname),
				p("appcode", appCode), p("token", token));
		return (WoWoUserResponse) handler.getResponse();
	}

	public UserAddressResponse getUserAddress(Context ctx, String addressId) throws Exception {
		BaseXmlHandler handler = new UserAddressParser(ctx);
		send(ctx, "getuseraddress", handler, p("addressid", addressId));
		return (UserAddressResponse) handler.getResponse();
	}

	/** Sends an SMS code (a phone from the login screen comes escaped; digits read the same either way). */
	public SendVerifyCodeResponse getVerifyCode(Context ctx, String phone, String lo) throws Exception {
		BaseXmlHandler handler = new SendVerifyCodeParser(ctx);
		send(ctx, "getverifycode", handler, raw("mobile", phone), p("lo", lo));
		return (SendVerifyCodeResponse) handler.getResponse();
	}

	public WoWoUserResponse getWowoUser(Context ctx) throws Exception {
		BaseXmlHandler handler = new WoWoUserHandler(ctx);
		send(ctx, "getwowouser", handler);
		return (WoWoUserResponse) handler.getResponse();
	}

	/** Account login or registration step (all three come escaped). */
	public WoWoUserResponse loginWowo(Context ctx, String username, String password, String verifyCode)
			throws Exception {
		BaseXmlHandler handler = new WoWoUserHandler(ctx);
		send(ctx, "loginwowo", handler, raw("username", username), raw("password", password),
				raw("verifycode", verifyCode));
		return (WoWoUserResponse) handler.getResponse();
	}

	/** Registration with the SMS code, the picture code and the inviter's code (all come escaped). */
	public WoWoUserResponse regWowoUser(Context ctx, String username, String password, String verifyCode,
			String captcha, String inviteCode) throws Exception {
		BaseXmlHandler handler = new WoWoUserHandler(ctx);
		send(ctx, "regwowouser", handler, raw("username", username), raw("password", password),
				raw("verifycode", verifyCode), raw("captcha", captcha), raw("invitecode", inviteCode));
		return (WoWoUserResponse) handler.getResponse();
	}

	public BaseResponse logoutWowo(Context ctx) throws Exception {
		BaseXmlHandler handler = new LogoutHandler(ctx);
		send(ctx, "logoutwowo", handler);
		return handler.getResponse();
	}

	public BaseResponse modifyUsername(Context ctx, String name, String lo) throws Exception {
		return sendRoot(ctx, "modifyusername", new BaseResponse(), p("username", name), p("lo", lo));
	}

	/** Login by phone with a password or an SMS code (both come escaped). */
	public WoWoUserResponse phoneLoginWowo(Context ctx, String phone, String password, String lo)
			throws Exception {
		BaseXmlHandler handler = new WoWoUserHandler(ctx);
		send(ctx, "phoneloginwowo", handler, raw("mobile", phone), raw("password", password), p("lo", lo));
		return (WoWoUserResponse) handler.getResponse();
	}

	public RefreshAlipayTokenResponse refreshAlipayToken(Context ctx) throws Exception {
		BaseXmlHandler handler = new RefreshAlipayTokenParser(ctx);
		send(ctx, "refreshalipaytoken", handler, p("alipayuserid", prefs(ctx, "pre_alipay_user_id")));
		return (RefreshAlipayTokenResponse) handler.getResponse();
	}

	/** Saves an address (the name and the street come escaped). */
	public BaseResponse saveUserAddress(Context ctx, String addressId, String name, String address,
			String zipcode, String mobile, String province, String city, String district, String tel,
			boolean isDefault) throws Exception {
		return sendRoot(ctx, "saveuseraddress", new BaseResponse(), p("addressid", addressId),
				raw("consignee", name), raw("address", address), p("zipcode", zipcode), p("mobile", mobile),
				p("province", province), p("city", city), p("district", district), p("tel", tel),
				p("isdefault", isDefault ? "1" : "0"));
	}

	/** Find-password step 1 (account and captcha come escaped). */
	public ChangePWDResponse sendCode(Context ctx, String account, String captcha) throws Exception {
		return sendRoot(ctx, "sendcode", new ChangePWDResponse(), raw("account", account),
				raw("captcha", captcha));
	}

	public ChangePWDResponse sendPhoneCode(Context ctx, String mobile) throws Exception {
		return sendRoot(ctx, "sendphonecode", new ChangePWDResponse(), p("mobile", mobile));
	}

	/** Find-password step 2 (the code comes escaped). */
	public ChangePWDResponse validateCode(Context ctx, String mobile, String code) throws Exception {
		return sendRoot(ctx, "validatecode", new ChangePWDResponse(), p("mobile", mobile),
				raw("code", code));
	}

	// ------------------------------------------------------------------ coupons, score, lottery

	public BaseResponse bindCoupon(Context ctx, String code) throws Exception {
		return sendRoot(ctx, "bindcoupon", new BaseResponse(), p("code", code));
	}

	public LycjResultsResponse getLycjResult(Context ctx, String gbId) throws Exception {
		BaseXmlHandler handler = new LycjResultsParser(ctx);
		send(ctx, "getlycjresult", handler, p("gbid", gbId));
		return (LycjResultsResponse) handler.getResponse();
	}

	public CouponsResponse getPageCoupons(Context ctx, String page, String lo) throws Exception {
		BaseXmlHandler handler = new CouponsParser(ctx);
		send(ctx, "getpagecoupons", handler, p("p", page), p("lo", lo));
		return (CouponsResponse) handler.getResponse();
	}

	public CouponsResponse getScoreConvertCoupon(Context ctx, String pageKey) throws Exception {
		BaseXmlHandler handler = new CouponsParser(ctx);
		send(ctx, "getscoreconvertcoupon", handler, p("p", pageKey));
		return (CouponsResponse) handler.getResponse();
	}

	public ScoreDetailsResponse getScoreRecords(Context ctx, String page, String categoryId)
			throws Exception {
		BaseXmlHandler handler = new ScoreDetailsParser(ctx);
		send(ctx, "getscorerecords", handler, p("p", page), p("type", categoryId));
		return (ScoreDetailsResponse) handler.getResponse();
	}

	/** The help pages of the old help list (more.HelpActivity). */
	public HelpPageListResponse getHelpPages(Context ctx) throws Exception {
		BaseXmlHandler handler = new HelpListParser(ctx);
		send(ctx, "gethelplist", handler);
		return (HelpPageListResponse) handler.getResponse();
	}

	public UserLycjResponse getUserLycj(Context ctx, String next) throws Exception {
		BaseXmlHandler handler = new UserLycjParser(ctx);
		send(ctx, "getuserlycj", handler, p("p", next));
		return (UserLycjResponse) handler.getResponse();
	}

	public LycjResultsResponse payLycj(Context ctx, String lycjId) throws Exception {
		BaseXmlHandler handler = new LycjResultsParser2(ctx);
		send(ctx, "paylycj", handler, p("gbid", lycjId));
		return (LycjResultsResponse) handler.getResponse();
	}

	/** Enters the draw with the mobile number typed on the old lottery page (LotteryActivity). */
	public LycjResultsResponse payLycj(Context ctx, String lycjId, String mobile) throws Exception {
		BaseXmlHandler handler = new LycjResultsParser2(ctx);
		send(ctx, "paylycj", handler, p("gbid", lycjId), p("mobile", mobile));
		return (LycjResultsResponse) handler.getResponse();
	}

	/** The old lottery page's detail: {@code <resp><ad Lycj + GroupBuyDetail attrs/></resp>}. */
	public LyDetailResponse getLyDetail(Context ctx, String adId) throws Exception {
		BaseXmlHandler handler = new LyDetailParser(ctx, adId);
		send(ctx, "getlydetail", handler, p("id", adId));
		return (LyDetailResponse) handler.getResponse();
	}

	public BaseResponse scoreConvertCoupon(Context ctx, String couponId) throws Exception {
		return sendRoot(ctx, "scoreconvertcoupon", new BaseResponse(), p("couponid", couponId));
	}

	// ------------------------------------------------------------------ comments, ratings, reports, sharing

	public CommentSummaryResponse getCommentSummary(Context ctx, String goodsId, String vendorId)
			throws Exception {
		BaseXmlHandler handler = new CommentSummaryParser(ctx);
		send(ctx, "getcommentsummary", handler, p("goodsid", goodsId), p("vendorid", vendorId));
		return (CommentSummaryResponse) handler.getResponse();
	}

	public CommentsResponse getGoodComments(Context ctx, String goodsId, String type, String sort,
			String shopId, String cursor, String lo) throws Exception {
		BaseXmlHandler handler = new CommentsParser(ctx);
		send(ctx, "getgoodcomments", handler, p("goodsid", goodsId), p("type", type), p("sort", sort),
				p("shopid", shopId), p("p", cursor), p("lo", lo));
		return (CommentsResponse) handler.getResponse();
	}

	public CommentsResponse getUserComments(Context ctx, String type, String city, String cursor,
			String lo) throws Exception {
		BaseXmlHandler handler = new CommentsParser(ctx);
		send(ctx, "getusercomments", handler, p("type", type), p("city", city), p("p", cursor),
				p("lo", lo));
		return (CommentsResponse) handler.getResponse();
	}

	public CommentsResponse getVendorComments(Context ctx, String shopId, String type, String sort,
			String city, String cursor, String lo) throws Exception {
		BaseXmlHandler handler = new CommentsParser(ctx);
		send(ctx, "getvendorcomments", handler, p("shopid", shopId), p("type", type), p("sort", sort),
				p("city", city), p("p", cursor), p("lo", lo));
		return (CommentsResponse) handler.getResponse();
	}

	public VendorStateResponse getVendorState(Context ctx, String goodsId, String shopId, String vendorId)
			throws Exception {
		BaseXmlHandler handler = new VendorStateParser(ctx);
		send(ctx, "getvendorstate", handler, p("goodsid", goodsId), p("shopid", shopId),
				p("vendorid", vendorId));
		return (VendorStateResponse) handler.getResponse();
	}

	public BaseResponse postComment(Context ctx, String itemId, String score, String serviceScore,
			String orderId, String anonymous, String userId, String content, String lo, String starItemIds)
			throws Exception {
		return sendRoot(ctx, "postcomment", new BaseResponse(), p("goodsid", itemId), p("score", score),
				p("servicescore", serviceScore), p("orderid", orderId), p("anonymous", anonymous),
				p("userid", userId), p("content", content), p("lo", lo), p("staritems", starItemIds));
	}

	public BaseResponse postReply(Context ctx, String city, String cmtType, String content, String handle,
			String lo) throws Exception {
		return sendRoot(ctx, "postreply", new BaseResponse(), p("city", city), p("cmttype", cmtType),
				p("content", content), p("handle", handle), p("lo", lo));
	}

	public BaseResponse postShopRating(Context ctx, String score, String orderId, String anonymous,
			String content, String lo) throws Exception {
		return sendRoot(ctx, "postshoprating", new BaseResponse(), p("score", score), p("orderid", orderId),
				p("anonymous", anonymous), p("content", content), p("lo", lo));
	}

	public BaseResponse responseError(Context ctx, RequestParams params, String lo) throws Exception {
		return sendRoot(ctx, "responseerror", new BaseResponse(), p("first", params.getFirstText()),
				p("second", params.getSecondText()), p("third", params.getThirdText()), p("lo", lo));
	}

	public BaseResponse saveShareLog(Context ctx, String shareId, String lo) throws Exception {
		return sendRoot(ctx, "savesharelog", new BaseResponse(), p("shareid", shareId), p("lo", lo));
	}

	// ------------------------------------------------------------------ queueing

	public ShopQueueResponse getNearShopQueue(Context ctx, String city, String shopId, String page,
			String cityId) throws Exception {
		BaseXmlHandler handler = new ShopQueueParser(ctx);
		send(ctx, "getnearshopqueue", handler, p("city", city), p("location", prefs(ctx, "lon_lat")),
				p("shopid", shopId), p("p", page), p("cityid", cityId));
		return (ShopQueueResponse) handler.getResponse();
	}

	public QueueNoResponse getQueueNo(Context ctx, String city, String lonLat, String shopId, String people,
			String cityId) throws Exception {
		return sendRoot(ctx, "getqueueno", new QueueNoResponse(), p("city", city), p("location", lonLat),
				p("shopid", shopId), p("people", people), p("cityid", cityId));
	}

	public ShopQueueResponse getShopQueue(Context ctx, String shopId, String lonLat, String cityId)
			throws Exception {
		BaseXmlHandler handler = new ShopQueueParser(ctx);
		send(ctx, "getshopqueue", handler, p("shopid", shopId), p("location", lonLat), p("cityid", cityId));
		return (ShopQueueResponse) handler.getResponse();
	}

	public UserQueueResponse getUserQueue(Context ctx, String city, String shopId, String page, String lo)
			throws Exception {
		BaseXmlHandler handler = new UserQueueParser(ctx);
		send(ctx, "getuserqueue", handler, p("city", city), p("shopid", shopId), p("p", page), p("lo", lo));
		return (UserQueueResponse) handler.getResponse();
	}

	public QueueNoResponse userCancelQueue(Context ctx, String city, String shopId, String queueNo,
			String userToken) throws Exception {
		return sendRoot(ctx, "usercancelqueue", new QueueNoResponse(), p("city", city), p("shopid", shopId),
				p("orderid", queueNo), p("token", userToken));
	}

	// ------------------------------------------------------------------ messages, push, ads, search

	public void applyPushSetting(Context ctx) throws Exception {
		sendRoot(ctx, "applypushsetting", new BaseResponse());
	}

	public ChannelAdsResponse getChannelAds(Context ctx, String tc, String tcval, String lo) throws Exception {
		BaseXmlHandler handler = new ChannelAdsParser(ctx);
		send(ctx, "getchannelads", handler, p("city", prefs(ctx, "cityname")), p("tc", tc),
				p("tcval", tcval), p("lo", lo));
		return (ChannelAdsResponse) handler.getResponse();
	}

	public MessagesResponse getMessageBoxRadio(Context ctx, String boxType, String lastId, String lo)
			throws Exception {
		BaseXmlHandler handler = new MessagesHandler(ctx, boxType);
		send(ctx, "messageboxradio", handler, p("type", boxType), p("lastid", lastId), p("lo", lo));
		return (MessagesResponse) handler.getResponse();
	}

	public MessageResponse getOneMsg(Context ctx) throws Exception {
		final MessageResponse reply = new MessageResponse();
		// the reply's message element is the message the push service notifies
		send(ctx, "getonemsg", new ResponseHandler(ctx, reply) {
			@Override
			public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attributes)
					throws org.xml.sax.SAXException {
				super.startElement(uri, localName, qName, attributes);
				if ("message".equals(localName)) {
					reply.setMessage(new com.elreza.entity.Message(attributes));
				}
			}
		}, p("stamp", prefs(ctx, "msgstamp")));
		return reply;
	}

	public SearchLikeResponse getSearchLike(Context ctx, String keyword, String city, String lo)
			throws Exception {
		BaseXmlHandler handler = new SearchLikeParser(ctx);
		send(ctx, "getsearchlike", handler, p("keyword", keyword), p("city", city), p("lo", lo));
		return (SearchLikeResponse) handler.getResponse();
	}

	public void saveXingeLabel(Context ctx) throws Exception {
		send(ctx, 1, "savexingelabel", new ResponseHandler(ctx, new BaseResponse()),
				p("city", prefs(ctx, "cityname")));
	}

	public void saveXingeToken(Context ctx, String token) throws Exception {
		send(ctx, 1, "savexingetoken", new ResponseHandler(ctx, new BaseResponse()), p("token", token));
	}
}
