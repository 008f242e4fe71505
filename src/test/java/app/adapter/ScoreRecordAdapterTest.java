package app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.ScoreDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The score record list: each row shows the record's title and time, earned points with a plus
 * sign in the positive colour and spent points in the negative colour; a recycled row is bound
 * again from its own record.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreRecordAdapterTest {

	private static ScoreDetail score(String title, String time, String point) {
		ScoreDetail detail = new ScoreDetail();
		detail.setField("title", title);
		detail.setField("time", time);
		detail.setField("point", point);
		return detail;
	}

	@Test
	public void rowsShowRecordsWithSignedColouredPoints() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<ScoreDetail> scores = new ArrayList<ScoreDetail>();
		scores.add(score("签到奖励", "2026-12-01 10:00", "15"));
		scores.add(score("积分兑换", "2026-12-02 11:30", "-20"));
		ScoreRecordAdapter adapter = new ScoreRecordAdapter(activity, scores);
		FrameLayout parent = new FrameLayout(activity);

		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, parent);
		assertEquals("签到奖励", ((TextView) row.findViewById(R.id.score_title)).getText().toString());
		assertEquals("2026-12-01 10:00", ((TextView) row.findViewById(R.id.score_time)).getText().toString());
		TextView value = (TextView) row.findViewById(R.id.score_value);
		assertEquals("+15", value.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.score_positive), value.getCurrentTextColor());

		View recycled = adapter.getView(1, row, parent);
		assertEquals(row, recycled);
		assertEquals("积分兑换", ((TextView) recycled.findViewById(R.id.score_title)).getText().toString());
		assertEquals("-20", value.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.score_negative), value.getCurrentTextColor());
	}
}
