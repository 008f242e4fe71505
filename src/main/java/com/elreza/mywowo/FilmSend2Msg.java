/*
 * Shows a movie order's details from the Parcelable intent extra "order": a description line, one
 * text row per e-ticket code, and a cinema block with name, address and phone. All work happens in
 * onCreate, which binds the views, attaches the click listeners, then fills the rows from the
 * MovieCertificate. When that extra is missing, only the listeners are set and every view keeps
 * its layout state. While filling, the code and vendor strings are also collected into codeText
 * and vendorText. The back key closes the screen.
 */
package com.elreza.mywowo;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.Code;
import com.elreza.entity.MovieCertificate;
import com.elreza.entity.Vendor;

import java.util.List;

public class FilmSend2Msg extends BaseActivity {
	LinearLayout codeContainer;
	MovieCertificate certificate;// 订单详情包括电子票验证码列表
	List<Code> codes;
	TextView hintView,detailView,noteView;
	
	StringBuilder vendorText,codeText;
	TextView descriptionText,vendorNameText,vendorAddressText,vendorPhoneText,vendorTitle;
	Vendor vendor;
	LinearLayout ticketLayout,vendorLayout;
	Button actionButton;
	ImageView imageView;

	CheckBox agreeBox,optionBox;
	View dividerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.film_send_to_msg);
		// Null when the extra is absent; every fill step below sits inside the certificate null
		// check.
		certificate = (MovieCertificate) getIntent().getParcelableExtra("order");
		codeContainer=(LinearLayout)findViewById(R.id.code_container);
		descriptionText=(TextView)findViewById(R.id.description_text);
		agreeBox=(CheckBox)findViewById(R.id.agree_box);
		vendorNameText=(TextView)findViewById(R.id.name_text);
		vendorAddressText=(TextView)findViewById(R.id.vendor_address);
		vendorPhoneText=(TextView)findViewById(R.id.vendor_phone);
		ticketLayout=(LinearLayout)findViewById(R.id.ticket_layout);
		ticketLayout.setOnClickListener(new LayoutClickListener(this));
		vendorTitle=(TextView)findViewById(R.id.vendor_title);
		dividerView=(View)findViewById(R.id.vendor_divider);
		optionBox=(CheckBox)findViewById(R.id.option_box);
		vendorLayout=(LinearLayout)findViewById(R.id.vendor_layout);
		vendorLayout.setOnClickListener(new ToggleClickListener(this));
		
		actionButton=(Button)this.findViewById(R.id.action_button);
		actionButton.setOnClickListener(new SendSmsClickListener(this));
		
		imageView=(ImageView)this.findViewById(R.id.back_image);
		imageView.setOnClickListener(new BackKeyClickListener(this));
		
		if(certificate!=null){
			codes = certificate.getCodeList(); //验证码列表
			vendor = certificate.getVendor(); //商家信息
			String status=certificate.getState();//状态，为2时验证码标题置灰
			
			//说明文字
			String descriptionStr=certificate.getDesc();
			if(descriptionStr!=null && !"".equals(descriptionStr)){
				descriptionText.setText(descriptionStr);
				descriptionText.setVisibility(View.VISIBLE);
			}else{
				descriptionText.setVisibility(View.GONE);
			}
			
			//验证码
			codeContainer.removeAllViews();
			if(codes!=null && codes.size()>0){
				// codeText gets every code's title and id back to back, even for codes whose title
				// is empty and so get no row; a null title or id is appended as the text "null".
				codeText=new StringBuilder();
				for(int i=0;i<codes.size();i++){
					String titleStr=codes.get(i).getTitle();
					String contentStr=codes.get(i).getCodeId();
					codeText.append(titleStr).append(contentStr);
					StringBuilder codeStr=new StringBuilder();
					TextView codeTextView=new TextView(this);
					codeTextView.setTextSize(14f);
					// A code with an empty title produces no row at all, even when it has an id.
					if(!TextUtils.isEmpty(titleStr)){
						// Example: title "票号" and id "1234" with status "2" give a grey "票号："
						// followed by "1234"; with any other status the row reads "票号1234" with no
						// colon.
						if("2".equals(status)){
							codeStr.append("<font color=\"#a1a3a5\">").append(titleStr).append("：</font>");
						}else{
							codeStr.append(titleStr);
						}
						if(!TextUtils.isEmpty(contentStr)){
							codeStr.append(contentStr);
						}
						// Parsed as HTML so the grey font tag takes effect.
						codeTextView.setText(Html.fromHtml(codeStr.toString()));
						codeContainer.addView(codeTextView);
					}
				}
			}
			
			//电影院信息
			Vendor vendor = certificate.getVendor();
			if(vendor!=null){
				vendorLayout.setVisibility(View.VISIBLE);
				vendorTitle.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				// vendorText collects the name, the address and the shown phone text in that
				// order, with no separators.
				vendorText=new StringBuilder();
				//电影院名称
				String vendorName=vendor.getName();
				if(vendorName!=null && !"".equals(vendorName)){
					vendorText.append(vendorName);
					vendorNameText.setText(vendorName);
					vendorNameText.setVisibility(View.VISIBLE);
				}else{
					vendorNameText.setVisibility(View.GONE);
				}
				
				//地址
				String address=vendor.getAddress();
				if(address!=null && !"".equals(address)){
					vendorText.append(address);
					vendorAddressText.setText(address);
					vendorAddressText.setVisibility(View.VISIBLE);
				}else{
					vendorAddressText.setVisibility(View.GONE);
				}
				
				//电话
				String phone=vendor.getTel();
				if(phone!=null && !"".equals(phone)){
					// The "电话：" prefix is added only when the number does not already contain
					// "电话", so it is never doubled; e.g. "12345" is shown as "电话：12345".
					if(vendor.getTel().contains("电话")){
						vendorPhoneText.setText(vendor.getTel());
					}else{
						vendorPhoneText.setText("电话："+vendor.getTel());
					}
					// Appends the displayed text, so the prefix is part of vendorText too.
					vendorText.append(vendorPhoneText.getText());
					vendorPhoneText.setVisibility(View.VISIBLE);
				}else{
					vendorPhoneText.setVisibility(View.GONE);
				}
					
				/*电影院名称&&商家地址&&电话全部为空，商家信息不显示
				*/
				if(vendorNameText.getVisibility()==View.GONE
						&&vendorAddressText.getVisibility()==View.GONE
						&&vendorPhoneText.getVisibility()==View.GONE){
					vendorLayout.setVisibility(View.GONE);
					vendorTitle.setVisibility(View.GONE);
					dividerView.setVisibility(View.GONE);
				}else{
					vendorLayout.setVisibility(View.VISIBLE);
					vendorTitle.setVisibility(View.VISIBLE);
					dividerView.setVisibility(View.VISIBLE);
				}
			}else{
				// With no vendor, the title, divider and block are all hidden.
				vendorTitle.setVisibility(View.GONE);
				dividerView.setVisibility(View.GONE);
				vendorLayout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes explicitly, then still passes the event to the superclass and returns its
		// result.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
