package com.elreza.mywowo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Trace;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Delivery tracking (express) list: the newest step, the first row, is highlighted in orange
 * with its point hidden; every older step shows its point in grey.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceAdapterTest {

	private static Trace trace(String time, String message) {
		Trace trace = new Trace();
		trace.setField("time", time);
		trace.setField("message", message);
		return trace;
	}

	@Test
	public void newestStepIsHighlightedOlderStepsAreGrey() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Trace> traces = new ArrayList<Trace>();
		traces.add(trace("2026-12-10 18:00", "已签收"));
		traces.add(trace("2026-12-10 09:00", "派送中"));
		TraceAdapter adapter = new TraceAdapter(activity, traces);
		FrameLayout parent = new FrameLayout(activity);

		assertEquals(2, adapter.getCount());
		View first = adapter.getView(0, null, parent);
		TextView firstMessage = (TextView) first.findViewById(R.id.trace_message);
		assertEquals("已签收", firstMessage.getText().toString());
		assertEquals("2026-12-10 18:00", ((TextView) first.findViewById(R.id.trace_time)).getText().toString());
		assertEquals(0xFFFF8D12, firstMessage.getCurrentTextColor());
		assertEquals(View.INVISIBLE, first.findViewById(R.id.trace_point).getVisibility());

		View second = adapter.getView(1, first, parent);
		TextView secondMessage = (TextView) second.findViewById(R.id.trace_message);
		assertEquals("派送中", secondMessage.getText().toString());
		assertEquals(0xFFA1A3A5, secondMessage.getCurrentTextColor());
		assertEquals(View.VISIBLE, second.findViewById(R.id.trace_point).getVisibility());
	}
}
