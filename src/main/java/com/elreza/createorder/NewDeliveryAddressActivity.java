/*
 * Collects a delivery address (name, phone, province spinner, street, postcode), prefilled from a
 * UserAddress parcelable when one is passed, and saves it through WowoApi on a background task.
 * onCreate must call checkSessionTimeout first, because it binds every view and reads the intent
 * that the later steps use. initSpinners then attaches the province adapter and listener before
 * the prefill selects a province. SaveAddressTask reads the activity's fields in the background.
 * On success it opens DeliveryAddressListActivity with the navigation extras this screen received,
 * then finishes. While an existing address is being edited, Back asks for confirmation before
 * leaving.
 */
package com.elreza.createorder;

import api.WowoApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.entity.UserAddress;
import com.elreza.response.BaseResponse;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.Utils;
import com.elreza.view.ConfirmDialog;

/**
 * 新增配送地址实现类
 */
public class NewDeliveryAddressActivity extends BaseActivity
{
  Integer provinceId, cityId;
	
	/**
	 * 用于选择省份spinner的adapter
	 */
	private ArrayAdapter<CharSequence> provinceAdapter;
	/**
	 * 用于选择城市spinner的adapter
	 */
	ArrayAdapter<CharSequence> cityAdapter;
	
	/**
	 * 用于选择区县spinner的adapter
	 */
	ArrayAdapter<CharSequence> districtAdapter;
	
	/**
	 * 收货人姓名
	 */
	EditText nameEdit;
	/*
	 * 手机号码
	 */
	EditText phoneEdit;
	/**
	 * 省份选择框
	 */
	Spinner provinceSpinner;
	/**
	 * 城市选择框
	 */
	Spinner citySpinner;
	/**
	 * 区县选择框
	 */
	Spinner districtSpinner;
	/**
	 * 街道地址
	 */
	EditText addressEdit;
	/**
	 * 邮编
	 */
	EditText postcodeEdit;
	/**
	 * 保存按钮
	 */
	private Button saveButton;
	/**
	 * 启动本页面的意图
	 */
	private Intent intent;
	/**
	 * bundle传过来的数据
	 */
	private Bundle extras;
	/**
	 * 传过来的地址参数
	 */
	private UserAddress userAddress;
	/*
	 * 上下文
	 */
	Context context;
	/**
	 * Id of the address being edited, taken from userAddress. When it is non-empty, Back asks
	 * before discarding, and it is passed to saveUserAddress as the address id.
	 */
	private String addressId;
	String receiverName;
	String phone;
	String tagCode;
	String extraCode;
	
	String provinceName;
	String cityName;
	String districtName;
	/**
	 * Mobile number from the prefilled address, sent to saveUserAddress as its own argument
	 * alongside phone.
	 */
	private String tel;
	/**
	 * 是否是默认收货地址
	 */
	boolean isDefault;
	/**
	 * deliveryAccess, transferGoodsAddress and addressIdExtra are read from the launching intent
	 * and are used only to build the intent for DeliveryAddressListActivity after a successful
	 * save.
	 */
	private String deliveryAccess;
	private String transferGoodsAddress;
	private String addressIdExtra;
	private ImageView backButton;
	
     /*
      * 数组资源ID的集合
      */
  	int[] idsGroupA={R.array.b,R.array.bZ,R.array.em,R.array.fj,R.array.fB,R.array.fD,R.array.fP,R.array.ge,R.array.gA,R.array.gP,
  	R.array.l,R.array.G,R.array.S,R.array.al,R.array.az,R.array.aR,R.array.bg,R.array.br,R.array.bL,R.array.bX,
  	R.array.co,R.array.cB,R.array.cH,R.array.cP,R.array.dh,R.array.dt,R.array.dE,R.array.ea,R.array.ec,R.array.ek,
  	R.array.eo,R.array.eE,R.array.eV,R.array.fh};
    /**
     * idsGroupA through idsGroupAO each hold R.array resource ids in a fixed order. Such an id
     * fits setSpinnerAdapter's cityArrayResource parameter, which loads that array into a spinner.
     */
    int[] idsGroupE={R.array.a};
    int[] idsGroupF={R.array.bY};
    int[] idsGroupG={R.array.el};
    int[] idsGroupH={R.array.fi};
	int[] idsGroupB={R.array.fk,R.array.fs,R.array.ft,R.array.fu,R.array.fv,R.array.fw,R.array.fx,R.array.fy,R.array.fz,R.array.fA,R.array.fl,
	R.array.fm,R.array.fn,R.array.fo,R.array.fp,R.array.fq,R.array.fr};
	int[] idsGroupC={R.array.fC};
    int[] idsGroupD={R.array.fE,R.array.fG,R.array.fH,R.array.fI,R.array.fJ,R.array.fK,R.array.fL,R.array.fM,R.array.fN,R.array.fO,R.array.fF};
    int[] idsGroupAM={R.array.fQ,R.array.fV,R.array.fW,R.array.fX,R.array.fY,R.array.fZ,R.array.ga,R.array.gb,R.array.gc,R.array.gd,R.array.fR,
    R.array.fS,R.array.fT,R.array.fU};
    int[] idsGroupAN={R.array.gf,R.array.gq,R.array.gs,R.array.gt,R.array.gu,R.array.gv,R.array.gw,R.array.gx,R.array.gy,R.array.gz,R.array.gg,R.array.gh,R.array.gi,R.array.gj,R.array.gk,
    R.array.gl,R.array.gm,R.array.gn,R.array.go,R.array.gp,R.array.gr};
    int[] idsGroupAO={R.array.gB,R.array.gG,R.array.gH,R.array.gI,R.array.gJ,R.array.gK,R.array.gL,R.array.gM,R.array.gN,R.array.gO,R.array.gC,R.array.gD,
    R.array.gE,R.array.gF};
    int[] idsGroupO={R.array.c,R.array.d,R.array.e,R.array.f,R.array.g,R.array.h,R.array.i,R.array.j,R.array.k};
    int[] idsGroupP={R.array.m,R.array.x,R.array.y,R.array.z,R.array.A,R.array.B,R.array.C,R.array.D,R.array.E,R.array.F,R.array.n,R.array.o,R.array.p
    ,R.array.q,R.array.r,R.array.s,R.array.t,R.array.u,R.array.v,R.array.w};
    int[] idsGroupQ={R.array.H,R.array.J,R.array.K,R.array.L,R.array.M,R.array.N,R.array.O,R.array.P,R.array.Q,R.array.R,R.array.I};
    int[] idsGroupR={R.array.T,R.array.ac,R.array.ad,R.array.ae,R.array.af,R.array.ag,R.array.ah,R.array.ai,R.array.aj,R.array.ak,R.array.U,R.array.V,R.array.W,
    R.array.X,R.array.Y,R.array.Z,R.array.aa,R.array.ab};
    int[] idsGroupS={R.array.am,R.array.aq,R.array.ar,R.array.as,R.array.at,R.array.au,R.array.av,R.array.aw,R.array.ax,R.array.ay,R.array.an,R.array.ao,R.array.ap};
    int[] idsGroupT={R.array.aA,R.array.aI,R.array.aJ,R.array.aK,R.array.aL,R.array.aM,R.array.aN,R.array.aO,R.array.aP,R.array.aQ,R.array.aB,R.array.aC,R.array.aD,
    R.array.aE,R.array.aF,R.array.aG,R.array.aH};
    int[] idsGroupU={R.array.aS,R.array.aX,R.array.aY,R.array.aZ,R.array.ba,R.array.bb,R.array.bc,R.array.bd,R.array.be,R.array.bf,R.array.aT,R.array.aU,R.array.aV,
    R.array.aW};
    int[] idsGroupV={R.array.bh,R.array.bi,R.array.bj,R.array.bk,R.array.bl,R.array.bm,R.array.bn,R.array.bo,R.array.bp,R.array.bq};
    int[] idsGroupW={R.array.bs,R.array.bC,R.array.bD,R.array.bE,R.array.bF,R.array.bG,R.array.bH,R.array.bI,R.array.bJ,R.array.bK,R.array.bt,R.array.bu,R.array.bv,
    R.array.bw,R.array.bx,R.array.by,R.array.bz,R.array.bA,R.array.bB};
    int[] idsGroupX={R.array.bM,R.array.bO,R.array.bP,R.array.bQ,R.array.bR,R.array.bS,R.array.bT,R.array.bU,R.array.bV,R.array.bW,R.array.bN};
    int[] idsGroupY={R.array.ca,R.array.cf,R.array.cg,R.array.ch,R.array.ci,R.array.cj,R.array.ck,R.array.cl,R.array.cm,R.array.cn,R.array.cb,
    R.array.cc,R.array.cd,R.array.ce};
    int[] idsGroupZ={R.array.cp,R.array.cs,R.array.ct,R.array.cu,R.array.cv,R.array.cw,R.array.cx,R.array.cy,R.array.cz,R.array.cA,R.array.cq,R.array.cr};
    int[] idsGroupAA={R.array.cC,R.array.cD,R.array.cE,R.array.cF,R.array.cG};
    int[] idsGroupAB={R.array.cI,R.array.cJ,R.array.cK,R.array.cL,R.array.cM,R.array.cN,R.array.cO};
    int[] idsGroupAC={R.array.cQ,R.array.cY,R.array.cZ,R.array.da,R.array.db,R.array.dc,R.array.dd,R.array.de,R.array.df,R.array.dg,R.array.cR,
    R.array.cS,R.array.cT,R.array.cU,R.array.cV,R.array.cW,R.array.cX};
    int[] idsGroupAD={R.array.di,R.array.dk,R.array.dl,R.array.dm,R.array.dn,R.array.do_,R.array.dp,R.array.dq,R.array.dr,R.array.ds,R.array.dj};
    int[] idsGroupAE={R.array.du,R.array.dv,R.array.dw,R.array.dx,R.array.dy,R.array.dz,R.array.dA,R.array.dB,R.array.dC,R.array.dD};
    int[] idsGroupAF={R.array.dF,R.array.dQ,R.array.dS,R.array.dT,R.array.dU,R.array.dV,R.array.dW,R.array.dX,R.array.dY,R.array.dZ,R.array.dG,
    R.array.dH,R.array.dI,R.array.dJ,R.array.dK,R.array.dL,R.array.dM,R.array.dN,R.array.dO,R.array.dP,R.array.dR};
    int[] idsGroupAG={R.array.eb};
    int[] idsGroupAH={R.array.ed,R.array.ee,R.array.ef,R.array.eg,R.array.eh,R.array.ei,R.array.ej};
    int[] idsGroupAI={R.array.en};
    int[] idsGroupAJ={R.array.ep,R.array.ev,R.array.ew,R.array.ex,R.array.ey,R.array.ez,R.array.eA,R.array.eB,R.array.eC,R.array.eD,R.array.eq,R.array.er,
    R.array.es,R.array.et,R.array.eu};
    int[] idsGroupAK={R.array.eF,R.array.eM,R.array.eN,R.array.eO,R.array.eP,R.array.eQ,R.array.eR,R.array.eS,R.array.eT,R.array.eU,R.array.eG,R.array.eH,
    R.array.eI,R.array.eJ,R.array.eK,R.array.eL};
    int[] idsGroupAL={R.array.eW,R.array.eY,R.array.eZ,R.array.fa,R.array.fb,R.array.fc,R.array.fd,R.array.fe,R.array.ff,R.array.fg,R.array.eX};
    
    /**
     * 街道地址
     */
    String streetText = "";
    /**
     * Longest street text shown in addressEdit when prefilling. Longer text is cut so that the
     * kept part plus "..." is exactly this many characters.
     */
    int maxAddressLength  = 13;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.delivery_address);
    	
    	// Must run before any use of the views or the intent below, since it assigns backButton,
    	// the edit fields, spinners, intent and userAddress. setContentView above must already
    	// have run for its findViewById calls to find the views.
    	checkSessionTimeout();
    	backButton.setOnClickListener(new AddressBackClickListener(this));
      // The province listener is attached here, before prefilling, so the selection made in the
      // loop below is delivered to it as well.
      initSpinners();
      
		// Uses the intent field set in checkSessionTimeout; the next two lines read the same
		// launching intent through getIntent().
		transferGoodsAddress = intent.getStringExtra("transfer_goodis_address_zx");	
		deliveryAccess	= getIntent().getStringExtra("delivery_access");
		//地址id
		addressIdExtra 	= getIntent().getStringExtra("addressid");

    	//手机号码失去焦点监听
    	phoneEdit.setOnFocusChangeListener(new FirstFocusClearListener(this));
    	
    	
    	//街道地址失去焦点监听
    	addressEdit.setOnFocusChangeListener(new AddressFocusListener(this));
    	
    	//设置输入长度限制和过滤器
    	nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20), new NameInputFilter(this) });
    	// Typed street text is capped at 120 characters, while prefilled text is shortened
    	// further, to maxAddressLength, for display.
    	addressEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(120), new PassThroughInputFilter(this) });
    	
    	

    	
      // userAddress is null when the activity started without extras or without the parcelable,
      // which leaves the form empty for a new address.
      if (userAddress != null)
      {
      	addressId = userAddress.getId();
      	tel	      = userAddress.getMobile();
        receiverName = userAddress.getConsignee();
        if (!TextUtils.isEmpty(receiverName))
        {
        	nameEdit.setText(receiverName);
        }
        phoneEdit.setText((userAddress.getMobile()));
        
        // streetText keeps the full stored address even when the field shows a shortened copy.
        streetText = userAddress.getAddress();
        
        // Example: a 20-character address becomes its first 10 characters plus "...", 13
        // characters in all. An address of 13 or fewer characters is shown whole.
        if ( !TextUtils.isEmpty(streetText) && streetText.length() > maxAddressLength )
        {
        	 addressEdit.setText("");
	         String tmpString = streetText.substring(0, maxAddressLength - "...".length());
	         addressEdit.setText(tmpString + "...");
        }
        else {
        	addressEdit.setText(streetText);
		}
        
        postcodeEdit.setText((userAddress.getZipcode()));
        
        provinceName = userAddress.getProvince();
        cityName  = userAddress.getCity();
        districtName = userAddress.getDistrict();
        
        // Selects the spinner row whose text equals the stored province. If several rows match,
        // the last one stays selected; if none match, the current selection is kept.
        int count = provinceSpinner.getCount();
        for (int i = 0; i < count; i++)
        {
          String str = provinceSpinner.getItemAtPosition(i).toString();
          //选中与地址省份相同的项
          if (provinceName.equals(str))
          {
            provinceSpinner.setSelection(i, true);
          }
        }
      }
      
      saveButton.setOnClickListener(new SubmitAddressClickListener(this));
    }
    /**
	 * 获取控件对象
	 */
    private void checkSessionTimeout(){
    	// Binds each view by id, stores this activity as context, and loads the optional
    	// UserAddress from the intent extras.
    	backButton = (ImageView) findViewById(R.id.cv);
		context = NewDeliveryAddressActivity.this;
      //收货人姓名
      nameEdit = (EditText) findViewById(R.id.dp);
      //手机号码
      phoneEdit= (EditText) findViewById(R.id.qU);
      //省份
      provinceSpinner = (Spinner) findViewById(R.id.ry);
      //城市
      citySpinner = (Spinner) findViewById(R.id.cf);
      //区县
      districtSpinner = (Spinner) findViewById(R.id.dM);
      //街道地址
      addressEdit = (EditText) findViewById(R.id.vC);
      //邮编
      postcodeEdit = (EditText) findViewById(R.id.rc);
      //保存按钮
      saveButton = (Button) findViewById(R.id.tq);
      
      intent = getIntent();
      extras = intent.getExtras();
      
      if (extras != null)
      {
    	  // Left null when the extras lack this key, which onCreate treats as a new address.
    	  userAddress = (UserAddress) extras.getParcelable("new_deliveryaddress_intent_zx");
      }
    }

    /**
     * 初始化省份选择下拉框
     */
    private void initSpinners()
    {
      //适配省份选择框
      provinceAdapter = ArrayAdapter.createFromResource(this, R.array.gQ, android.R.layout.simple_spinner_item);
      provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      provinceSpinner.setPrompt("请选择省份");
      provinceSpinner.setAdapter(provinceAdapter);
      //省份选择框监听
      provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
    }
    
    
    /**
     * 用数组资源创建新的adapter并设置给下拉框
     */
    final void setSpinnerAdapter(Spinner spinner, ArrayAdapter<CharSequence> adapter, int cityArrayResource)
    {
      // Java passes the adapter reference by value, so the adapter built here reaches only the
      // spinner, and a field passed in as adapter keeps its previous value.
      adapter = ArrayAdapter.createFromResource(this, cityArrayResource, android.R.layout.simple_spinner_item);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(adapter);
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	 switch (keyCode)
	 {
		// When the confirm dialog is shown, the key is consumed here; otherwise it is passed to
		// super below for the default back handling.
		case KeyEvent.KEYCODE_BACK:
			if (confirmDiscard())
			{
				return true;
			}
			break;
	 default:
		break;
	 }
	 return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Returns true after showing a non-cancellable dialog whose buttons are wired to
	 * DismissAndFinishClickListener and DismissDialogClickListener. Returns false for a new
	 * address, so onKeyDown lets Back fall through to default handling.
	 */
	final boolean confirmDiscard()
	{
		// 假如地址id不为空，则弹出确认
		if (!TextUtils.isEmpty(addressId)) 
		{
			final ConfirmDialog dialog = new ConfirmDialog(context);

			dialog.setTitleText("提示");
			dialog.setMessage("是否放弃本次修改？");
			dialog.setCancelable(false);
			dialog.setPositiveButtonRes(R.string.Z, new DismissAndFinishClickListener(this, dialog));
			dialog.setNegativeButtonRes(R.string.Y, new DismissDialogClickListener(this, dialog));

			dialog.show();
			return true;
		} 
		else
		{
			return false;
		}
	}
    
    /**
     * Runs the save off the main thread. onPreExecute builds the loading dialog, doInBackground
     * calls submitAddress, and onPostExecute hands the response to handleResult on the main
     * thread.
     */
    class SaveAddressTask extends AsyncTask
    {
		private WowoApi apiClient = WowoApi.getInstance();
		
		private Dialog loadingDialog;
		private BaseResponse response;
		private String resultCode;
		private String message;
		
		@Override
		protected Object doInBackground(Object... params)
		{
			// submitAddress does not use the params (an Object[] here, which no cast makes a Void[]).
			return submitAddress();
		}
		@Override
		protected void onPostExecute(Object result)
		{
			handleResult((BaseResponse) result);	
		}
		protected BaseResponse submitAddress(Void... params)
		{
			// Returns null without calling the API when no active network is reported.
			// handleResult turns a null result into the generic network toast.
			if (NetworkUtils.getActiveNetworkInfo2(context) == null)
			{
				return null;
			}
			else
			{
				try
				{
				
					// Of the values sent, only receiverName and phone pass through escapeXml; the
					// rest go as they are. Any exception from the call is reduced to a null
					// result.
					response	= apiClient.saveUserAddress(context, addressId, Utils.getInstance().escapeXml(receiverName), Utils.getInstance().escapeXml(
							phone), tagCode,extraCode, provinceName, cityName, districtName, tel, isDefault);
					return response;
				}
				catch (Exception e1)
				{
					return null;
				}
			}
		}

		protected void handleResult( BaseResponse result)
		{
			// The loading dialog is dismissed first, so it is gone before any toast or navigation
			// that follows.
			if ( null != loadingDialog && loadingDialog.isShowing() )
			{
				loadingDialog.dismiss();
			}
			if ( null != result )
			{
				resultCode = result.getRet();
			}
			// Ret "0" means the address was saved. Ret "-1" shows the response text when it is
			// non-empty. Any other code, or a null result, gives the generic network toast.
			if ( null != resultCode && resultCode.equals("0") )
			{
				Toast.makeText(context, "保存地址成功", Toast.LENGTH_SHORT).show();
				Intent intent	   = new Intent(NewDeliveryAddressActivity.this, DeliveryAddressListActivity.class);
				// CLEAR_TOP returns to an address list already in the back stack instead of
				// stacking another one, and finish removes this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("addressid", addressIdExtra);
				// delivery_access is forwarded only when this screen received exactly "account".
				if ( !TextUtils.isEmpty(deliveryAccess) && deliveryAccess.equals("account") )
				{
					intent.putExtra("delivery_access", "account");
				}
				intent.putExtra("transfer_goodis_address_zx",transferGoodsAddress);
				startActivity(intent);
				finish();
			}
			else if (null != resultCode && resultCode.equals("-1"))
			{
				message   = result.getTxt();
				if ( null != message && !message.equals("") )
				{
					Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				NetworkUtils.showToast(context);
			}
		}
		@Override
		protected void onPreExecute()
		{
			// The cast to Activity holds because checkSessionTimeout sets context to this
			// activity. The dialog is cancellable, so the user can close it while the request
			// runs.
			loadingDialog  = new LoadingDialogBuilder((Activity) context, "正在载入").create();
			loadingDialog.setCancelable(true);
		}
    }
}
