package com.elreza.code;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.phonebill.pay.PayTask;
import com.elreza.phonebill.pay.PhoneBillCreateOrderActivity;
import com.elreza.phonebill.pay.PhoneBillPayActivity;
import com.elreza.response.PlaceMaidanResponse;
import com.elreza.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay at a shop by its pay code (I7, I5, I6): the code typed on the scanner brings the shop's bill
 * from the server (a code no shop issued is refused), and the signed-in user's order for it opens
 * the bill payment screen, which pays it by WeChat.
 */
public class ScanPayCodeJobTest extends JobTestBase {

	@Test
	public void typedPayCodeOpensTheBillAndItsOrderGoesToPayment() throws Exception {
		signIn();
		Intent scan = new Intent(ctx, ScanActivity.class).putExtra("lo", "373");
		ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
		// a code no shop issued is refused with the server's text
		typeCode(scanner, "123456");
		waitFor(() -> "买单码无效".equals(ShadowToast.getTextOfLatestToast()));
		typeCode(scanner, "880012");
		final ShadowActivity scanShadow = shadowOf(scanner);
		waitFor(() -> scanShadow.peekNextStartedActivity() != null);
		Intent bill = scanShadow.getNextStartedActivity();
		assertEquals(PhoneBillCreateOrderActivity.class.getName(), bill.getComponent().getClassName());

		PhoneBillCreateOrderActivity form = Robolectric.buildActivity(PhoneBillCreateOrderActivity.class, bill).setup().get();
		assertEquals("老北京炸酱面馆", ((TextView) form.findViewById(R.id.name_text)).getText().toString());
		assertEquals("128", ((TextView) form.findViewById(R.id.price_text)).getText().toString());
		form.findViewById(R.id.bind_button).performClick();
		final ShadowActivity formShadow = shadowOf(form);
		waitFor(() -> formShadow.peekNextStartedActivity() != null);
		Intent pay = formShadow.getNextStartedActivity();
		assertEquals(PhoneBillPayActivity.class.getName(), pay.getComponent().getClassName());
		PlaceMaidanResponse order = pay.getParcelableExtra(PayTask.KEY_PLACE_RESPONSE);
		assertEquals("老北京炸酱面馆", order.getShopName());
		assertEquals("128", order.getPrice());

		// the bill's payment lists the server's ways to pay; WeChat is asked to pay it
		PhoneBillPayActivity payment = Robolectric.buildActivity(PhoneBillPayActivity.class, pay).setup().get();
		assertEquals("老北京炸酱面馆", ((TextView) payment.findViewById(R.id.total_price_text)).getText().toString());
		((RadioGroup) payment.findViewById(R.id.pay_method_group)).getChildAt(0).performClick();
		payment.findViewById(R.id.pay_button).performClick();
		final ShadowActivity payShadow = shadowOf(payment);
		waitFor(() -> payShadow.peekNextStartedActivity() != null);
		assertEquals(WXPayEntryActivity.class.getName(), payShadow.getNextStartedActivity().getComponent().getClassName());
	}

	private static void typeCode(ScanActivity scanner, String code) {
		scanner.findViewById(R.id.retry).performClick();
		((EditText) scanner.codeInputDialog.findViewById(R.id.scan_code_edit)).setText(code);
		scanner.codeInputDialog.findViewById(R.id.scan_code_submit).performClick();
	}
}
