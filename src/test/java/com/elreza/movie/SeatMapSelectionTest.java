package com.elreza.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.elreza.entity.HallSeat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The seat map as MovieSeatActivity builds it (SeatAdapter on a TransformView): rows are
 * numbered only when they hold seats, a tap selects a free seat into the view's selection, a sold
 * seat cannot be selected, and the change listener can refuse a selection (the 4-seat limit).
 */
@RunWith(RobolectricTestRunner.class)
public class SeatMapSelectionTest {

	private int changes;

	@Test
	public void tapsSelectFreeSeatsOnlyAndTheListenerCanRefuse() {
		Map<String, List<HallSeat>> map = new HashMap<String, List<HallSeat>>();
		map.put("A", seats("A", "1", "1", "2"));
		map.put("B", seats("B", "0", "0", "0"));
		map.put("C", seats("C", "1", "1", "1"));
		SeatAdapter adapter = new SeatAdapter(RuntimeEnvironment.getApplication(),
				Arrays.asList("A", "B", "C"), map);
		assertEquals("1", adapter.getRowTitle(0));
		assertEquals("", adapter.getRowTitle(1));
		assertEquals("2", adapter.getRowTitle(2));

		TransformView view = new TransformView(RuntimeEnvironment.getApplication());
		final boolean[] allow = { true };
		view.setChangeListener(new TransformView.ChangeListener() {
			@Override
			public boolean allowChange(boolean moving) {
				return !moving || allow[0];
			}

			@Override
			public void onChanged(View v) {
				changes++;
			}
		});
		view.setAdapter(adapter);
		view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1000, 1000);

		Cell free = adapter.getCell(0, 0);
		assertTrue(tap(free));
		assertEquals(Arrays.asList(free), view.getCells());
		assertEquals("A1", ((HallSeat)free.getData()).getSeatName());

		Cell sold = adapter.getCell(0, 2);
		assertFalse(tap(sold));
		assertEquals(1, view.getCells().size());

		allow[0] = false;
		tap(adapter.getCell(2, 0));
		assertEquals(1, view.getCells().size());

		// a second tap on a selected seat releases it even while new ones are refused
		tap(free);
		assertTrue(view.getCells().isEmpty());
		assertEquals(2, changes);
	}

	private static boolean tap(Cell cell) {
		return cell.onTouch(MotionEvent.ACTION_UP, 1, 1) && cell.isChecked();
	}

	private static List<HallSeat> seats(String row, String... status) {
		List<HallSeat> list = new ArrayList<HallSeat>();
		for (int i = 0; i < status.length; i++) {
			HallSeat seat = new HallSeat();
			seat.setField("seatname", row + (i + 1));
			seat.setField("status", status[i]);
			list.add(seat);
		}
		return list;
	}

}
