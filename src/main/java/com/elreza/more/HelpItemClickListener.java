package com.elreza.more;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.LotteryWebActivity;
import com.elreza.entity.Help;

/** A help row opens its page in the title-and-URL web screen. */
class HelpItemClickListener implements AdapterView.OnItemClickListener {

    final HelpActivity activity;

    HelpItemClickListener(HelpActivity param) {
        activity = param;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Help help = activity.helpList.get(position);
        Intent intent = new Intent(activity, LotteryWebActivity.class);
        intent.putExtra("title", help.getTitle());
        intent.putExtra("url", help.getUrl());
        activity.startActivity(intent);
    }
}
