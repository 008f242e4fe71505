/*
 * Opens LotteryResultActivity for a tapped lottery row, passing the matching results entry as the
 * "info" extra. Taps are ignored while the list's itemClickEnabled flag is false.
 */
package com.elreza;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

/*
 * list中的简单处理，显示详细信息
 */
class LotteryItemClickListener implements AdapterView.OnItemClickListener {

    final LotteryListActivity activity;
    LotteryItemClickListener(LotteryListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView,
            View view, int position, long id) {
        if (activity.listView.itemClickEnabled) {
            int headerCount = activity.listView
                    .getHeaderViewsCount();
            // Header views come first, so the results index is position minus headerCount. The
            // last position, getCount() - 1, is not a data row and is skipped. With 1 header and a
            // count of 12, positions 1 to 10 map to results 0 to 9.
            if ((position < headerCount)
                    || (position >= activity.listView.getCount() - 1))
                return;
            Intent intent = new Intent(activity,
                    LotteryResultActivity.class);
            // The cast requires each results entry to be Parcelable.
            intent.putExtra("info",
                    (Parcelable) activity.results.get(position - headerCount));
            activity.startActivity(intent);
        }
    }
}
