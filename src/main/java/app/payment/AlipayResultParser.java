package app.payment;

import android.text.TextUtils;

/**
 * 解析支付宝支付返回的结果串, 形如 resultStatus={9000};memo={...};result={...}
 * 9000 表示支付成功, 8000 表示结果确认中, 其余为失败.
 */
public class AlipayResultParser {

	private String rawResult;
	private String resultStatus;
	private boolean parsed;

	public AlipayResultParser(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		parsed = true;
		resultStatus = null;
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		String[] parts = rawResult.split(";");
		for (String part : parts) {
			int eq = part.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = part.substring(0, eq).trim();
			if (key.equals("resultStatus")) {
				resultStatus = getContent(part.substring(eq + 1));
			}
		}
	}

	private String getContent(String value) {
		value = value.trim();
		if (value.startsWith("{") && value.endsWith("}")) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	public String resultStatus() {
		return getResultStatus();
	}

	public String getResultStatus() {
		if (!parsed) {
			parse();
		}
		return resultStatus;
	}
}
