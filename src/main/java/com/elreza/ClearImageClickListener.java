/*
 * Click handler that fetches the captcha again: it blanks the AsyncImageView and then has it load
 * the activity's captchaUrl.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.AsyncImageView;

/*
 * 再次获取验证码点击事件
 */
class ClearImageClickListener implements View.OnClickListener {
    final AsyncImageView image;
    final LoginRegActivity activity;
    
    ClearImageClickListener(LoginRegActivity activity, AsyncImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        // Clearing first means the old captcha picture is not on screen while the new one loads.
        this.image.setImageBitmap(null);
        this.image.loadImage(activity.captchaUrl);
    }
}
