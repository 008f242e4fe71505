/*
 * Lets the user edit a share text with an attached icon and post it to Sina Weibo, or start a
 * Tencent login. onCreate only reads the share type, deal details and text from the intent;
 * onResume calls initViews, which writes the icon to cache, picks the platform from the type code,
 * wires the views and runs the platform setup. For Weibo, a stored valid token enables posting,
 * otherwise SSO login starts and its result returns through onActivityResult. Send calls the Weibo
 * statuses API with this activity as the listener; on success a background ShareRunnable logs the
 * share and then messages the handlers, which show a toast and finish the activity.
 */
package com.elreza.blog.sina;

import com.elreza.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;
import com.weibo.sdk.android.util.Utility;
import com.elreza.BaseActivity;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.response.BaseResponse;
import com.elreza.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShareActivity extends BaseActivity implements View.OnClickListener, RequestListener{
	
	/**
	 * Character limit used both for the counter in initViews and by ContentWatcher.
	 */
	public static final int MAX_WEIBO_LENGTH = 140;
	private static final int NO_RESULT = -1;
	private static final int SUCCESS_CODE = 0;
	public static final String SINA_LOG_TAG = "sinasdk";
	private static final String SINA_SCOPE = 
	        "get_user_info,get_simple_userinfo,get_user_profile,get_app_friends" +
	        ",add_share,add_topic,list_album,upload_pic,add_album,set_user_face" +
	        ",get_vip_info,get_vip_rich_info,get_intimate_friends_weibo" +
	        ",match_nick_tips_weibo";
	
	ImageView closeButton;
	private TextView titleView;
	TextView nameView;
	TextView countView;
	private Button loginButton;
	Button sendButton;
	EditText contentEdit;
	private ImageView iconView;
	
	private Toast toast;
	
	private String shareText;
	private String shareType;
	private String iconPath;
	private boolean isSina;
	private boolean isTencent;
	private GroupBuyDetail groupBuyDetail;
	String extraText;
	SharedPreferences prefs13;
	SharedPreferences.Editor prefsEditor2;
	private Weibo weibo;
	SsoHandler ssoHandler;
	Oauth2AccessToken accessToken;
	/**
	 * Set by setupSina when a valid token exists; gates re-enabling the send button.
	 */
	boolean authorized = false;
	StatusesAPI statusesApi;
	String shareContent;
	String resultId;
	BaseResponse response;
	/**
	 * Created when the activity is constructed, so these handlers are bound to the main thread and
	 * can touch views when messages arrive from worker threads.
	 */
	Handler sinaSuccessHandler = new ShareSuccessHandler(this);
	Handler finishHandler = new FinishHandler(this);
	Handler resultHandler = new ShareResultHandler(this);
	Handler nameHandler = new NameRefreshHandler(this);
	
	private Tencent tencent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.share);
	    Intent intent = getIntent();
	    
	    shareType = intent.getStringExtra("com.elreza.sharetype");
	    groupBuyDetail = (GroupBuyDetail) intent.getParcelableExtra("com.elreza.groupbuydetail");
	    shareText = intent.getStringExtra("com.elreza.sinacontent");
	}

	protected void onResume() {
		super.onResume();
	    initViews();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Forwards the login screen's result so the SSO or Tencent authorization flow can
		// complete.
		if(isSina && ssoHandler != null) {
		    ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if(isTencent && tencent != null) {
			tencent.onActivityResult(requestCode, resultCode, data);
			
		}
		
	}
	
	@Override
	public void onClick(View v) {
		// Takes the edited text, not the intent text; an empty field sends nothing, and only the
		// Weibo path posts.
		shareText = contentEdit.getText().toString();
		if(!TextUtils.isEmpty(shareText)) {
			if(isSina) {
				sendShare();
			}else if(isTencent) {
			}
		}
		
	}
	
	/**
	 * Runs on every resume, so everything here must tolerate being repeated.
	 */
	private void initViews() {
		
		prepareIcon();
		
		// The deal's group id is later passed to saveShareLog by ShareRunnable.
		extraText = groupBuyDetail.getGroupId();
		// determine share type 
		if("9996".equals(shareType)) {
			isSina = true;
		}else if("9992".equals(shareType)) {
			isTencent = true;
		}
		
		// prepare sso
		weibo = Weibo.getInstance(
				getResources().getString(R.string.SINA_APP_KEY),
				getResources().getString(R.string.SINA_APP_SECRET));
		
		sendButton = (Button) findViewById(R.id.SEND_BUTTON);
		prefs13 = getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefsEditor2 = prefs13.edit();
		countView = (TextView) findViewById(R.id.COUNT_VIEW);
		nameView = (TextView) findViewById(R.id.NAME_VIEW);
		iconView = (ImageView) findViewById(R.id.ICON_VIEW);
		
		sendButton.setOnClickListener(this);
		loginButton = (Button) findViewById(R.id.LOGIN_BUTTON);
		// The intent text is loaded only the first time, so edits made before a resume, such as
		// after returning from login, are kept.
		if(contentEdit == null) {
			contentEdit = (EditText) findViewById(R.id.CONTENT_EDIT);
			contentEdit.setText(shareText);
		}
		closeButton = (ImageView) findViewById(R.id.CLOSE_BUTTON);
		titleView = (TextView) findViewById(R.id.TITLE_VIEW);
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		// Same counter rule as ContentWatcher, applied once so the initial state is right before
		// any typing.
		int textlen = contentEdit.length();
		int countLen = textlen > MAX_WEIBO_LENGTH? 0 : (MAX_WEIBO_LENGTH - textlen);
		if(textlen <= MAX_WEIBO_LENGTH) {
			countView.setTextColor(getResources().getColor(R.color.COUNT_NORMAL));
			if(!sendButton.isEnabled() && authorized) {
				sendButton.setEnabled(true);
			}
		}else {
			if(sendButton.isEnabled()) {
				sendButton.setEnabled(false);
			}
		}
		
		countView.setText("您还可输入"+String.valueOf(countLen)+"字");
		
		contentEdit.clearFocus();
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		
		// prepareIcon leaves iconPath empty when it could not write the file, which hides the
		// preview.
		if(TextUtils.isEmpty(iconPath)) {
			iconView.setVisibility(View.GONE);
		}else {
			iconView.setVisibility(View.VISIBLE);
			File iconFile = new File(iconPath);
			if(iconFile.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(iconPath);
				iconView.setImageBitmap(bm);
			}else {
				iconView.setVisibility(View.GONE);
			}
		}
		
		if(isSina) {
			setupSina();
		}else if(isTencent) {
			setupTencent();
		}
	}
	
	/**
	 * Loads the Weibo token and either prepares the statuses API or starts SSO, then shows the
	 * cached name and asks for a fresh one.
	 */
	final void setupSina() {

		titleView.setText(getResources().getString(
				R.string.SINA_TITLE));
		
        try {
            // The login button is shown only when the SSO class can be loaded.
            Class sso = Class.forName("com.weibo.sdk.android.sso.SsoHandler");
            loginButton.setVisibility(View.VISIBLE);
        } catch (ClassNotFoundException e) {
	    	Log.i(SINA_LOG_TAG,
                "com.weibo.sdk.android.sso.SsoHandler not found");
        }
		loginButton.setOnClickListener(new LoginClickListener(this));
		accessToken = AccessTokenKeeper.readAccessToken(this);
		prefs13 = this.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);

		// The send-button check in initViews already ran before this, so the new authorized value
		// affects later text changes or the next resume.
		if(accessToken.isSessionValid()) {
	        Weibo.isWifi = Utility.isWifi(this);
	        try {
	            Class sso = Class.forName("com.weibo.sdk.android.api.WeiboAPI");
	        } catch (ClassNotFoundException e) {
	            Log.i(SINA_LOG_TAG, "com.weibo.sdk.android.api.WeiboAPI not found");
	        }
	        statusesApi = new StatusesAPI(accessToken);
			authorized = true;
		}else {
			authorized = false;
			// Guards against starting a second SSO flow on a resume while one exists.
			if(ssoHandler == null) {
				startSsoLogin();
			}
		}
		String sname = prefs13.getString("sina_name", "");
		
		String uid=prefs13.getString("uid", "");
		accessToken = AccessTokenKeeper.readAccessToken(this);
		
		nameView.setText(sname);
	    
		Long iid;
		try {
	        // An empty or non-numeric stored uid throws here, e.g. "" fails parseLong, so the name
	        // fetch is skipped and the cached name stays.
	        iid=Long.parseLong(uid);
			UsersAPI users = new UsersAPI(accessToken);
			
			// The response arrives in UserInfoListener, which stores the name and signals
			// nameHandler.
			users.show(iid, new UserInfoListener(this));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}		
		
	}
	
	/**
	 * Each call makes a new SsoHandler; the authorization result arrives through onActivityResult
	 * and SinaAuthListener.
	 */
	final void startSsoLogin() {
        ssoHandler = new SsoHandler(this, weibo);
        ssoHandler.authorize(new SinaAuthListener(this));
	
	}
	
	private void setupTencent() {
		titleView.setText(getResources().getString(
				R.string.TENCENT_TITLE));
		loginButton.setOnClickListener(new TencentLoginClickListener(this));
		
		// The instance is needed by loginTencent and by onActivityResult.
		tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID",this);
	}
	
	/**
	 * Posts with the image only when the icon file exists and is non-empty; otherwise posts text
	 * alone. The Weibo SDK reports back through onComplete or onError.
	 */
	private void sendShare() {
		File iconFile = null;
		if(!TextUtils.isEmpty(iconPath)) {
			iconFile = new File(iconPath);
		}
		if(iconFile != null && iconFile.exists() && iconFile.length() > 0) {
			statusesApi.upload(shareText,iconPath,"","", this);
		}else {
			statusesApi.update(shareText, "", "", this);
		}
	}
	
	final void loginTencent() {
		ShareTencentLoginListener uiLisn = new ShareTencentLoginListener(this,this);
		
		// SINA_SCOPE is passed here as the Tencent permission list.
		tencent.login(this, SINA_SCOPE, uiLisn);
	}

	@Override
	public void onComplete(String arg0) {
		Message msg = new Message();
        new Thread(new ShareRunnable(this,msg)).start();
		
	}

	@Override
	public void onIOException(IOException arg0) {
		
		
	}

	@Override
	public void onError(WeiboException e) {
		e.printStackTrace();
		// The SDK callback may arrive off the UI thread, so the toast is posted to it.
		runOnUiThread(new ShareFailureRunnable(this));
	}
	
	/**
	 * Reuses one Toast so a new message replaces the current one instead of queueing behind it.
	 */
	public void showToast(String content) {
		if(toast == null) {
			toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
			
		}else {
			toast.setText(content);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
	
	public void checkSessionTimeout() {
		if(toast != null) {
			toast.cancel();
		}
	}

    // Writes the bundled share icon into the cache directory so it can be attached to the post.
    protected void prepareIcon() {
    	// Cleared first so any failure below leaves no icon, which initViews and sendShare both
    	// treat as no attachment.
    	iconPath = "";
    	String path = Utils.joinPath(getCacheDir().getAbsolutePath(), "icon_to_share.png");
    	File iconFile = new File(path);
    	// Removing the old file means a failed decode cannot leave a stale icon to be attached.
    	if(iconFile.exists()) {
    		iconFile.delete();
    	}
    	iconFile.getParentFile().mkdirs();
    	Bitmap bm = null;
    	
    	try {
	    	BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();            
	        bitmapOptions.inJustDecodeBounds = false;             
	        bm = BitmapFactory.decodeResource(getResources(), R.drawable.share_icon, bitmapOptions);
	        
    	}catch(Exception e) {
    		e.printStackTrace();
    	}
    	if(bm != null) {
    		OutputStream os = null;
	    	try {
	    		iconFile.createNewFile();
	    		os = new BufferedOutputStream(new FileOutputStream(iconFile));
	        	
	        	// PNG is lossless, so the quality value 80 has no effect.
	        	bm.compress(Bitmap.CompressFormat.PNG, 80, os);
	        	// Set only after compress returns, so an IOException keeps iconPath empty.
	        	iconPath = iconFile.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				
				if(os != null) {
					try {
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
	    	// Frees the bitmap now that it exists only as the cached file.
	    	bm.recycle();
    	}
    }
}
