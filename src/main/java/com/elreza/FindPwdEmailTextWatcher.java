/*
 * Keeps the account field's clear icon in step with its text and rebuilds the email suggestion
 * adapter as the user types. onTextChanged records in activity.isDeleting whether the edit removed
 * characters. afterTextChanged then skips all suggestion work while deleting. Suggestions go
 * through activity.emailAdapter and activity.emailSuggestions, which this watcher replaces on
 * qualifying edits and sets on the AutoCompleteTextView.
 */
package com.elreza;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import app.adapter.SplitTextAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FindPwdEmailTextWatcher implements TextWatcher {
    final FindPWDActivity activity;
    final ImageView imageView;
    final AutoCompleteTextView autoCompleteTextView;

    FindPwdEmailTextWatcher(FindPWDActivity param, ImageView param1,
            AutoCompleteTextView param2) {
        activity = param;
        imageView = param1;
        autoCompleteTextView = param2;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // before > 0 表示正在删除字符
        if (before > 0) {
            // before counts the replaced characters, so any edit that removes text, including a
            // replacement, counts as deleting.
            activity.isDeleting = true;
        } else {
            activity.isDeleting = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String xString = s.toString();
        if (!TextUtils.isEmpty(xString)) {
            // The icon is toggled only between INVISIBLE and VISIBLE; any other visibility state
            // is left alone.
            if (imageView.getVisibility() == View.INVISIBLE) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (imageView.getVisibility() == View.VISIBLE) {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        if (!activity.isDeleting && xString.length() > 0) {
            // A trailing '@' offers the text followed by each of eight fixed domains; typing
            // "abc@" lists "abc@" joined with each one.
            if (xString.charAt(xString.length() - 1) == '@') {
                String[] aStrings = { xString + "163.com", xString + "qq.com",
                        xString + "126.com", xString + "gmail.com",
                        xString + "sina.com", xString + "sohu.com",
                        xString + "hotmail.com", xString + "yahoo.com" };
                activity.emailAdapter = new SplitTextAdapter(
                        activity,
                        R.layout.email_dropdown_item,
                        Arrays.asList(aStrings));
                autoCompleteTextView.setAdapter(activity.emailAdapter);
            }

            // Text without '@' gets an empty adapter, so no suggestions show.
            if (!xString.contains("@")) {
                activity.emailAdapter = new SplitTextAdapter(activity,
                        R.layout.email_dropdown_item,
                        Arrays.asList(new String[0]));
                autoCompleteTextView.setAdapter(activity.emailAdapter);
            }

            if (xString != null) {
                activity.emailSuggestions = new ArrayList<String>();
                if (xString.contains("@")) {
                    // split drops trailing empty strings, so "abc@" gives one key and takes the
                    // else branch, while "abc@g" gives ["abc", "g"].
                    String[] keys = xString.split("@");

                    if (keys.length > 1) {
                        List<String> sources = Arrays
                                .asList(FindPWDActivity.emailDomains);
                        // For "abc@g", each entry of emailDomains that contains "g" is added as
                        // "abc" joined with that entry.
                        for (String key : sources) {
                            if (key.contains(keys[1])) {
                                activity.emailSuggestions.add((keys[0]) + key);
                            }
                        }
                        activity.emailAdapter = new SplitTextAdapter(
                                activity,
                                R.layout.email_dropdown_item,
                                activity.emailSuggestions);
                        autoCompleteTextView.setAdapter(activity.emailAdapter);
                    } else {
                        // This list is stored without building an adapter, so the adapter built by
                        // the trailing-'@' step stays in use.
                        activity.emailSuggestions = Arrays
                                .asList(FindPWDActivity.emailDomains);
                    }

                }
            }
            // Waits 50 ms on the calling thread, then notifies whichever adapter emailAdapter now
            // holds.
            SystemClock.sleep(50);
            activity.emailAdapter.notifyDataSetChanged();
        }

    }

}
