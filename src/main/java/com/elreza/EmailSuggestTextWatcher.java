/*
 * Drives email autocompletion and the clear button for the username field. onTextChanged records
 * in the activity's shared isDeleting flag whether the edit removed characters. afterTextChanged,
 * which runs after it for the same edit, reads that flag. When text was added, it rebuilds
 * activity.emailAdapter from the typed text and EMAIL_SUFFIXES and installs it on usernameEdit. It
 * also shows the clear button while the field holds text.
 */
package com.elreza;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.adapter.SplitTextAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * 电子邮箱自动补全
 */
class EmailSuggestTextWatcher implements TextWatcher {
    final LoginRegActivity activity;
    
    EmailSuggestTextWatcher(LoginRegActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // before is the number of characters replaced, so a backspace or an overwritten selection
        // sets isDeleting, and a pure insertion clears it.
        if (before > 0) {
            activity.isDeleting = true;
        } else {
            activity.isDeleting = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
    }

    @Override
    public void afterTextChanged(Editable e) {
        
        String text = e.toString();
        
        if (!TextUtils.isEmpty(text)) { //将清除按钮显示
            // Only INVISIBLE and VISIBLE are swapped, so a GONE button is left as it is.
            if (activity.usernameClearButton.getVisibility() == View.INVISIBLE) {
                activity.usernameClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (activity.usernameClearButton.getVisibility() == View.VISIBLE) {
                activity.usernameClearButton.setVisibility(View.INVISIBLE);
            }
        }

        // Suggestions are rebuilt only when text was added, so backspacing keeps whatever adapter
        // is already installed. Each path below assigns emailAdapter before the notify at the end.
        // Text without @ builds an empty adapter. Text ending in @ builds the fixed list. Any
        // other text with @ has a non-empty part after an @, so the split gives two or more parts
        // and the filtered adapter is built.
        if (!activity.isDeleting && text.length() > 0) {
            if(text.charAt(text.length() - 1) == '@') {     //当最后一个字符是@时，自动补全为常用邮箱地址
                // Each entry is the whole typed text followed by a fixed domain, so typing "bob@"
                // offers "bob@" joined with every domain in this array.
                String[] each_str = new String[]{
                        text + "163.com",
                        text + "qq.com",
                        text + "126.com",
                        text + "gmail.com",
                        text + "sina.com",
                        text + "sohu.com",
                        text + "hotmail.com",
                        text + "yahoo.com"};
                activity.emailAdapter= new SplitTextAdapter(activity,
                        R.layout.article_list_item2, Arrays.asList(each_str));
                activity.usernameEdit.setAdapter(activity.emailAdapter);
            }
            if (!text.contains("@")) {     //不包含@就清空补全列表
                activity.emailAdapter= new SplitTextAdapter(activity,
                        R.layout.article_list_item2, Arrays.asList(new String[]{}));
                activity.usernameEdit.setAdapter(activity.emailAdapter);
            }
            if (text != null){
                activity.emailSuggestions = new ArrayList<String>();
                //输入内容包含@时，自动将@前内容+邮箱补全的后缀作为补全内容
                //在输入框中输入@后面的内容，作为过滤可选邮箱后缀条件
                if (text.contains("@")) {
                    // split drops trailing empty parts: "bob@" gives ["bob"] (length 1), "bob@q"
                    // gives ["bob", "q"], and "a@b@c" gives three parts, of which only "b" is used
                    // as the filter.
                    String[] temp = text.split("@");
                    //有@符时，@后面的字符串
                    if (temp.length > 1){
                        for (String str : Arrays.asList(LoginRegActivity.EMAIL_SUFFIXES)){
                            // contains, not startsWith, so "bob@co" keeps every suffix that has
                            // "co" anywhere in it. The split removed the @, so each suggestion is
                            // temp[0] joined directly to the suffix entry.
                            if(str.contains(temp[1])){
                                activity.emailSuggestions.add(temp[0] + str);
                            }
                        }
                        activity.emailAdapter= new SplitTextAdapter(activity,
                                R.layout.article_list_item2, activity.emailSuggestions);
                        activity.usernameEdit.setAdapter(activity.emailAdapter);
                    } else {
                        // This branch only replaces emailSuggestions with a fixed-size view of
                        // EMAIL_SUFFIXES. The adapter built by the trailing-@ branch above stays
                        // installed.
                        activity.emailSuggestions = Arrays.asList(LoginRegActivity.EMAIL_SUFFIXES);
                    }
                }
            }
            SystemClock.sleep(50);
            // A 50 ms pause on the calling thread comes before the refresh. The refresh then acts
            // on whichever adapter the branches above installed last.
            activity.emailAdapter.notifyDataSetChanged();
        }
    }
}
