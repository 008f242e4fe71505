package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.elreza.utils.CompressUtils;

/**
 * Server rules that the buying jobs rest on, spoken in the app's wire format with the app's own
 * compression (CompressUtils) and key code (com.garvavan.Utils): a balance payment takes the
 * balance and issues one code per item, a short balance leaves the order unpaid, a sold seat is
 * not sold twice, and a keyed command is read with the key made from device key and session.
 */
@RunWith(RobolectricTestRunner.class)
public class StubServerRulesTest {
	private static final String IMEI = "865123456789012-02:00:00:00:00:00-460001234567890";
	private StubServer server;
	private String sid = "";

	@Before
	public void setUp() {
		server = StubServer.start(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private String post(String cmd, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "?cmd=" + cmd + "&sid=" + sid).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		OutputStream os = c.getOutputStream();
		os.write(CompressUtils.deflate(body.getBytes("UTF-8")));
		os.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return new String(CompressUtils.inflate(bos.toByteArray()), "UTF-8");
	}

	private String xml(String cmd, String... params) throws Exception {
		StringBuilder sb = new StringBuilder("<req pid=\"2.2003\" sid=\"" + sid + "\" imei=\"" + IMEI + "\" regpush=\"0\" ua=\"test\">");
		for (String p : params) {
			sb.append("<p>").append(p).append("</p>");
		}
		return post(cmd, sb.append("</req>").toString());
	}

	private static String attr(String xml, String name) {
		Matcher m = Pattern.compile(" " + name + "=\"([^\"]*)\"").matcher(xml);
		return m.find() ? m.group(1) : null;
	}

	private void login(String user, String password) throws Exception {
		sid = attr(xml("login", "cityid=110000"), "sessionid");
		assertEquals("0", attr(xml("loginwowo", "username=" + user, "password=" + password, "verifycode="), "ret"));
	}

	/** getmywallet as a keyed command: the JSON is AES-encrypted with createKey(device key, session id). */
	private String walletCash() throws Exception {
		com.garvavan.Utils keys = new com.garvavan.Utils();
		String json = "{\"cmd\":\"getmywallet\",\"pid\":\"2.2003\",\"vid\":\"5.2.0\",\"sessionid\":\"" + sid + "\"}";
		String data = keys.byte2hex(keys.encrypt(json.getBytes("UTF-8"), keys.createKey(IMEI, sid)));
		String reply = post("getmywallet", "{\"pid\":\"2.2003\",\"vid\":\"5.2.0\",\"imei\":\"" + IMEI + "\",\"data\":\"" + data + "\"}");
		Matcher m = Pattern.compile("\"rcash\":\"([^\"]*)\"").matcher(reply);
		assertTrue(reply, m.find());
		return m.group(1);
	}

	@Test
	public void balancePaymentTakesBalanceAndIssuesCodes_shortBalanceLeavesOrderUnpaid() throws Exception {
		login("testuser", "123456");
		assertEquals("500", walletCash());
		String placed = xml("placeorder", "goodsid=3001", "buycount=2", "tel=13800138000");
		assertEquals("78", attr(placed, "amount"));
		assertEquals("-1", attr(xml("payorder", "orderid=" + attr(placed, "orderid"), "paytype=0"), "paystate"));
		String paid = xml("payorder", "orderid=" + attr(placed, "orderid"), "paytype=0", "password=666666");
		assertEquals("2", attr(paid, "paystate"));
		assertEquals("422", walletCash());
		String certs = xml("getcertificates", "cursor=");
		assertEquals(2, certs.split("<cert ").length - 1);

		// balance plus Alipay: the balance pays its part, Alipay is asked for the rest, cancelling gives it back
		login("lisi", "abc123");
		String big = xml("placeorder", "goodsid=3002", "buycount=1");
		String part = xml("payorder", "orderid=" + attr(big, "orderid"), "paytype=4");
		assertEquals("278", attr(part, "price"));
		assertEquals("1", attr(part, "isallbalance"));
		assertEquals("0", walletCash());
		String orders = xml("getwowoorder", "cursor=", "ordertype=2");
		assertTrue(orders, orders.contains("orderid=\"" + attr(big, "orderid") + "\""));
		xml("cancelorder", "orderid=" + attr(big, "orderid"));
		assertEquals("20", walletCash());
	}

	@Test
	public void soldSeatIsNotSoldTwice() throws Exception {
		login("testuser", "123456");
		assertEquals("0", attr(xml("placemovieorder", "seats=2-3", "showtimeid=6001"), "ret"));
		login("lisi", "abc123");
		assertEquals("-1", attr(xml("placemovieorder", "seats=2-3,2-4", "showtimeid=6001"), "ret"));
		assertTrue(xml("gethallseats", "showtimeid=6001").contains("id=\"2-3\" row=\"2\" col=\"3\" column=\"3\" name=\"2排3座\" seatname=\"2排3座\" status=\"2\""));
	}
}
