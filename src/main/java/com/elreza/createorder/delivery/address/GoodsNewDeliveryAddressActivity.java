/*
 * Shows a form for entering or editing a delivery address: consignee, phone, street, postal code,
 * and a province chosen from a spinner, with city and county spinners alongside it. onCreate binds
 * the views through initViews, fills the province spinner from a string-array resource and reads
 * extras from the launching Intent. When a UserAddress parcelable was passed in, onCreate
 * pre-fills the fields and selects the matching province. Event handling lives in separate
 * listener classes that receive this activity and read or write its private state through the
 * public static accessors at the end of the class. The back key and showDiscardDialog together ask
 * for confirmation before leaving whenever an address with a non-empty id is being edited.
 */
package com.elreza.createorder.delivery.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.entity.UserAddress;

import com.elreza.view.SetPasswordDialog;
import unnamed.CloseClickListener;
import unnamed.PhoneFocusListener;
import unnamed.StreetFocusListener;
import unnamed.ConsigneeFilter;
import unnamed.StreetFilter;
import unnamed.SaveClickListener;
import unnamed.ProvinceSelectedListener;
import unnamed.ConfirmDiscardListener;
import unnamed.CancelDiscardListener;

/**
 * Keeps all form state in instance fields so the external listeners, which get only a reference to
 * this activity, can share it through the static accessors.
 */
public class GoodsNewDeliveryAddressActivity extends BaseActivity {
	/**
	 * View references are assigned in initViews and stay null until onCreate calls it, so nothing
	 * may touch them earlier in the lifecycle.
	 */
	private EditText consigneeEdit;
	private EditText phoneEdit;
	private EditText streetEdit;
	private EditText postalCodeEdit;
	private Spinner  provinceSpinner;
	private Spinner  countySpinner;
	private Spinner  citySpinner;
	private ImageView closeIcon;

	/**
	 * provinceName, cityName and countyName are copied from the passed UserAddress when editing,
	 * and can be replaced later through their static setters.
	 */
	private String  consignee;
	private String  provinceName;
	private String  cityName;
	private String  countyName;
	/**
	 * Starts as "" so that a new address (no UserAddress passed) still gives a non-null street.
	 * When editing, it holds the full street text even when the field shows a shortened form.
	 */
	private String  streetAddress = "";

	/**
	 * provinceAdapter is built in initProvinceSpinner from R.array.province_item.
	 */
	private ArrayAdapter  provinceAdapter;
	private ArrayAdapter  cityAdapter;
	private ArrayAdapter  countyAdapter;
	/**
	 * Longest street text shown when pre-filling. With 13, a longer address is cut to 10
	 * characters plus "...", so the field shows exactly 13 characters.
	 */
	private int maxDisplayLength = 13;
	/**
	 * transferAddress, deliveryAccess and addressId are read from the Intent in onCreate.
	 * getStringExtra returns null when an extra is absent, so each of these may be null.
	 */
	private String transferAddress;
	private Button saveButton;
	/**
	 * Cached in initViews. onCreate reads transferAddress through this field, so initViews must
	 * run before that line or it dereferences null.
	 */
	private Intent intent;
	private Bundle extras;
	/**
	 * Stays null when the activity starts without extras or without the
	 * "new_deliveryaddress_intent_zx" parcelable. In that case onCreate skips all pre-filling and
	 * the screen acts as a new-address form.
	 */
	private UserAddress userAddress;
	/**
	 * False by default; it is written only through setAddressChanged and read through
	 * isAddressChanged.
	 */
	private boolean addressChanged;

	/**
	 * Copied from the passed UserAddress. A non-empty value means an existing address is being
	 * edited, which is the only case in which showDiscardDialog shows its dialog.
	 */
	private String originalId;
	/**
	 * provinceValue, cityValue and countyValue are assigned and read only through the static
	 * accessors, never by this class's own methods.
	 */
	private String provinceValue;
	private String cityValue;
	private String countyValue;
	private String extraInfo;
	/**
	 * Declared as Integer, so they are null until a setter stores a value. Callers that unbox the
	 * getters' results must handle null.
	 */
	private Integer selectedCity;
	private Integer selectedProvince;
	/**
	 * The same object as this, set in initViews; it is used as the Context for the discard dialog.
	 */
	private Context context;
	private String addressId;
	private String deliveryAccess;

	/**
	 * provinceItems holds 34 array-resource ids, with entry i named province{i}. cityItems0 to
	 * cityItems33 hold the per-city array ids for the province with the same number; for example,
	 * cityItems4 holds 17 ids, province4_city0 through province4_city16.
	 */
	private int[] provinceItems;
	private int[] cityItems0;
	private int[] cityItems1;
	private int[] cityItems2;
	private int[] cityItems3;
	private int[] cityItems4;
	private int[] cityItems5;
	private int[] cityItems6;
	private int[] cityItems7;
	private int[] cityItems8;
	private int[] cityItems9;
	private int[] cityItems10;
	private int[] cityItems11;
	private int[] cityItems12;
	private int[] cityItems13;
	private int[] cityItems14;
	private int[] cityItems15;
	private int[] cityItems16;
	private int[] cityItems17;
	private int[] cityItems18;
	private int[] cityItems19;
	private int[] cityItems20;
	private int[] cityItems21;
	private int[] cityItems22;
	private int[] cityItems23;
	private int[] cityItems24;
	private int[] cityItems25;
	private int[] cityItems26;
	private int[] cityItems27;
	private int[] cityItems28;
	private int[] cityItems29;
	private int[] cityItems30;
	private int[] cityItems31;
	private int[] cityItems32;
	private int[] cityItems33;

	/**
	 * Builds the lookup tables at construction. R.array ids are compile-time int constants, so no
	 * Context or Resources access is needed before onCreate.
	 */
	public GoodsNewDeliveryAddressActivity(){
		// This table is a different resource from R.array.province_item, which feeds the province
		// spinner. Any code that indexes it by a spinner position depends on both listing the same
		// 34 provinces in the same order.
		provinceItems = new int[]{
				R.array.province0_province_item, 
				R.array.province1_province_item, 
				R.array.province2_province_item, 
				R.array.province3_province_item,
				R.array.province4_province_item, 
				R.array.province5_province_item, 
				R.array.province6_province_item, 
				R.array.province7_province_item, 
				R.array.province8_province_item,
				R.array.province9_province_item, 
				R.array.province10_province_item, 
				R.array.province11_province_item, 
				R.array.province12_province_item, 
				R.array.province13_province_item,
				R.array.province14_province_item, 
				R.array.province15_province_item, 
				R.array.province16_province_item, 
				R.array.province17_province_item, 
				R.array.province18_province_item, 
				R.array.province19_province_item, 
				R.array.province20_province_item, 
				R.array.province21_province_item, 
				R.array.province22_province_item, 
				R.array.province23_province_item,
				R.array.province24_province_item, 
				R.array.province25_province_item, 
				R.array.province26_province_item, 
				R.array.province27_province_item, 
				R.array.province28_province_item,
				R.array.province29_province_item, 
				R.array.province30_province_item, 
				R.array.province31_province_item, 
				R.array.province32_province_item,
				R.array.province33_province_item
		};
		// Seven provinces have a single city array: 0, 1, 2, 3, 5, 28 and 30. Index 0 is therefore
		// the only valid index into their tables.
		cityItems0 = new int[]{
				R.array.province0_city0_city_item
		};
		cityItems1 = new int[]{R.array.province1_city0_city_item};
		cityItems2 = new int[]{R.array.province2_city0_city_item};
		cityItems3 = new int[]{R.array.province3_city0_city_item};
		// 17 ids, so valid indexes run from 0 to 16.
		cityItems4 = new int[]{
				R.array.province4_city0_city_item, R.array.province4_city1_city_item, 
				R.array.province4_city2_city_item, R.array.province4_city3_city_item,
				R.array.province4_city4_city_item, R.array.province4_city5_city_item, 
				R.array.province4_city6_city_item, R.array.province4_city7_city_item, 
				R.array.province4_city8_city_item, R.array.province4_city9_city_item,
				R.array.province4_city10_city_item, R.array.province4_city11_city_item, 
				R.array.province4_city12_city_item, R.array.province4_city13_city_item, 
				R.array.province4_city14_city_item, R.array.province4_city15_city_item,
				R.array.province4_city16_city_item
		};
		cityItems5 = new int[]{R.array.province5_city0_city_item};
		cityItems6 = new int[]{
				R.array.province6_city0_city_item, R.array.province6_city1_city_item, 
				R.array.province6_city2_city_item, R.array.province6_city3_city_item, 
				R.array.province6_city4_city_item, R.array.province6_city5_city_item,
				R.array.province6_city6_city_item, R.array.province6_city7_city_item, 
				R.array.province6_city8_city_item, R.array.province6_city9_city_item,
				R.array.province6_city10_city_item
		};
		cityItems7 = new int[]{
				R.array.province7_city0_city_item, R.array.province7_city1_city_item, 
				R.array.province7_city2_city_item, R.array.province7_city3_city_item, 
				R.array.province7_city4_city_item, R.array.province7_city5_city_item, 
				R.array.province7_city6_city_item, R.array.province7_city7_city_item, 
				R.array.province7_city8_city_item, R.array.province7_city9_city_item, 
				R.array.province7_city10_city_item, R.array.province7_city11_city_item, 
				R.array.province7_city12_city_item, R.array.province7_city13_city_item
		};
		// 21 ids (indexes 0 to 20), tied with cityItems27 as the longest table.
		cityItems8 = new int[]{
				R.array.province8_city0_city_item, R.array.province8_city1_city_item, 
				R.array.province8_city2_city_item, R.array.province8_city3_city_item, 
				R.array.province8_city4_city_item, R.array.province8_city5_city_item, 
				R.array.province8_city6_city_item, R.array.province8_city7_city_item, 
				R.array.province8_city8_city_item, R.array.province8_city9_city_item, 
				R.array.province8_city10_city_item, R.array.province8_city11_city_item, 
				R.array.province8_city12_city_item, R.array.province8_city13_city_item, 
				R.array.province8_city14_city_item, R.array.province8_city15_city_item, 
				R.array.province8_city16_city_item, R.array.province8_city17_city_item, 
				R.array.province8_city18_city_item, R.array.province8_city19_city_item, 
				R.array.province8_city20_city_item
		};
		cityItems9 = new int[]{
				R.array.province9_city0_city_item, R.array.province9_city1_city_item, 
				R.array.province9_city2_city_item, R.array.province9_city3_city_item, 
				R.array.province9_city4_city_item, R.array.province9_city5_city_item,
				R.array.province9_city6_city_item, R.array.province9_city7_city_item,
				R.array.province9_city8_city_item, R.array.province9_city9_city_item, 
				R.array.province9_city10_city_item, R.array.province9_city11_city_item, 
				R.array.province9_city12_city_item, R.array.province9_city13_city_item
		};
		cityItems10 = new int[]{
				R.array.province10_city0_city_item, R.array.province10_city1_city_item, 
				R.array.province10_city2_city_item, R.array.province10_city3_city_item, 
				R.array.province10_city4_city_item, R.array.province10_city5_city_item, 
				R.array.province10_city6_city_item, R.array.province10_city7_city_item, 
				R.array.province10_city8_city_item
		};
		cityItems11 = new int[]{
				R.array.province11_city0_city_item, R.array.province11_city1_city_item, 
				R.array.province11_city2_city_item, R.array.province11_city3_city_item, 
				R.array.province11_city4_city_item, R.array.province11_city5_city_item, 
				R.array.province11_city6_city_item, R.array.province11_city7_city_item, 
				R.array.province11_city8_city_item, R.array.province11_city9_city_item, 
				R.array.province11_city10_city_item, R.array.province11_city11_city_item, 
				R.array.province11_city12_city_item, R.array.province11_city13_city_item, 
				R.array.province11_city14_city_item, R.array.province11_city15_city_item, 
				R.array.province11_city16_city_item, R.array.province11_city17_city_item, 
				R.array.province11_city18_city_item, R.array.province11_city19_city_item
		};
		cityItems12 = new int[]{
				R.array.province12_city0_city_item, R.array.province12_city1_city_item, 
				R.array.province12_city2_city_item, R.array.province12_city3_city_item, 
				R.array.province12_city4_city_item, R.array.province12_city5_city_item, 
				R.array.province12_city6_city_item, R.array.province12_city7_city_item, 
				R.array.province12_city8_city_item, R.array.province12_city9_city_item, 
				R.array.province12_city10_city_item
		};
		// The trailing comma adds no element in a Java array initializer, so this table holds 18
		// ids, indexes 0 to 17.
		cityItems13 = new int[]{
				R.array.province13_city0_city_item, R.array.province13_city1_city_item, 
				R.array.province13_city2_city_item, R.array.province13_city3_city_item, 
				R.array.province13_city4_city_item, R.array.province13_city5_city_item, 
				R.array.province13_city6_city_item, R.array.province13_city7_city_item, 
				R.array.province13_city8_city_item, R.array.province13_city9_city_item, 
				R.array.province13_city10_city_item, R.array.province13_city11_city_item, 
				R.array.province13_city12_city_item, R.array.province13_city13_city_item, 
				R.array.province13_city14_city_item, R.array.province13_city15_city_item,
				R.array.province13_city16_city_item, R.array.province13_city17_city_item,
		};
		// 13 ids; the trailing comma after the last entry adds no element.
		cityItems14 = new int[]{
				R.array.province14_city0_city_item, R.array.province14_city1_city_item, 
				R.array.province14_city2_city_item, R.array.province14_city3_city_item, 
				R.array.province14_city4_city_item, R.array.province14_city5_city_item, 
				R.array.province14_city6_city_item, R.array.province14_city7_city_item, 
				R.array.province14_city8_city_item, R.array.province14_city9_city_item,
				R.array.province14_city10_city_item, R.array.province14_city11_city_item, 
				R.array.province14_city12_city_item, 
		};
		cityItems15 = new int[]{
				R.array.province15_city0_city_item, R.array.province15_city1_city_item, 
				R.array.province15_city2_city_item, R.array.province15_city3_city_item, 
				R.array.province15_city4_city_item, R.array.province15_city5_city_item,
				R.array.province15_city6_city_item, R.array.province15_city7_city_item, 
				R.array.province15_city8_city_item, R.array.province15_city9_city_item, 
				R.array.province15_city10_city_item, R.array.province15_city11_city_item, 
				R.array.province15_city12_city_item, R.array.province15_city13_city_item, 
				R.array.province15_city14_city_item, R.array.province15_city15_city_item, 
				R.array.province15_city16_city_item
		};
		cityItems16 = new int[]{
				R.array.province16_city0_city_item, R.array.province16_city1_city_item, 
				R.array.province16_city2_city_item, R.array.province16_city3_city_item, 
				R.array.province16_city4_city_item, R.array.province16_city5_city_item, 
				R.array.province16_city6_city_item, R.array.province16_city7_city_item, 
				R.array.province16_city8_city_item, R.array.province16_city9_city_item, 
				R.array.province16_city10_city_item, R.array.province16_city11_city_item, 
				R.array.province16_city12_city_item, R.array.province16_city13_city_item
		};
		cityItems17 = new int[]{
				R.array.province17_city0_city_item, R.array.province17_city1_city_item, 
				R.array.province17_city2_city_item, R.array.province17_city3_city_item, 
				R.array.province17_city4_city_item, R.array.province17_city5_city_item, 
				R.array.province17_city6_city_item, R.array.province17_city7_city_item, 
				R.array.province17_city8_city_item, R.array.province17_city9_city_item
		};
		cityItems18 = new int[]{
				R.array.province18_city0_city_item, R.array.province18_city1_city_item, 
				R.array.province18_city2_city_item, R.array.province18_city3_city_item, 
				R.array.province18_city4_city_item, R.array.province18_city5_city_item,
				R.array.province18_city6_city_item, R.array.province18_city7_city_item, 
				R.array.province18_city8_city_item, R.array.province18_city9_city_item, 
				R.array.province18_city10_city_item, R.array.province18_city11_city_item, 
				R.array.province18_city12_city_item, R.array.province18_city13_city_item, 
				R.array.province18_city14_city_item, R.array.province18_city15_city_item, 
				R.array.province18_city16_city_item, R.array.province18_city17_city_item,
				R.array.province18_city18_city_item
		};
		cityItems19 = new int[]{
				R.array.province19_city0_city_item, R.array.province19_city1_city_item, 
				R.array.province19_city2_city_item, R.array.province19_city3_city_item, 
				R.array.province19_city4_city_item, R.array.province19_city5_city_item, 
				R.array.province19_city6_city_item, R.array.province19_city7_city_item, 
				R.array.province19_city8_city_item, R.array.province19_city9_city_item, 
				R.array.province19_city10_city_item
		};
		cityItems20 = new int[]{
				R.array.province20_city0_city_item, R.array.province20_city1_city_item, 
				R.array.province20_city2_city_item, R.array.province20_city3_city_item, 
				R.array.province20_city4_city_item, R.array.province20_city5_city_item,
				R.array.province20_city6_city_item, R.array.province20_city7_city_item, 
				R.array.province20_city8_city_item, R.array.province20_city9_city_item, 
				R.array.province20_city10_city_item, R.array.province20_city11_city_item, 
				R.array.province20_city12_city_item, R.array.province20_city13_city_item
		};
		cityItems21 = new int[]{
				R.array.province21_city0_city_item, R.array.province21_city1_city_item, 
				R.array.province21_city2_city_item, R.array.province21_city3_city_item, 
				R.array.province21_city4_city_item, R.array.province21_city5_city_item, 
				R.array.province21_city6_city_item, R.array.province21_city7_city_item, 
				R.array.province21_city8_city_item, R.array.province21_city9_city_item,
				R.array.province21_city10_city_item, R.array.province21_city11_city_item
		};
		// 5 ids, indexes 0 to 4.
		cityItems22 = new int[]{
				R.array.province22_city0_city_item, R.array.province22_city1_city_item, 
				R.array.province22_city2_city_item, R.array.province22_city3_city_item, 
				R.array.province22_city4_city_item
		};
		cityItems23 = new int[]{
				R.array.province23_city0_city_item, R.array.province23_city1_city_item, 
				R.array.province23_city2_city_item, R.array.province23_city3_city_item, 
				R.array.province23_city4_city_item, R.array.province23_city5_city_item,
				R.array.province23_city6_city_item
		};
		cityItems24 = new int[]{
				R.array.province24_city0_city_item, R.array.province24_city1_city_item, 
				R.array.province24_city2_city_item, R.array.province24_city3_city_item, 
				R.array.province24_city4_city_item, R.array.province24_city5_city_item, 
				R.array.province24_city6_city_item, R.array.province24_city7_city_item, 
				R.array.province24_city8_city_item, R.array.province24_city9_city_item, 
				R.array.province24_city10_city_item, R.array.province24_city11_city_item, 
				R.array.province24_city12_city_item, R.array.province24_city13_city_item, 
				R.array.province24_city14_city_item, R.array.province24_city15_city_item, 
				R.array.province24_city16_city_item
		};
		cityItems25 = new int[]{
				R.array.province25_city0_city_item, R.array.province25_city1_city_item, 
				R.array.province25_city2_city_item, R.array.province25_city3_city_item, 
				R.array.province25_city4_city_item, R.array.province25_city5_city_item,
				R.array.province25_city6_city_item, R.array.province25_city7_city_item, 
				R.array.province25_city8_city_item, R.array.province25_city9_city_item,
				R.array.province25_city10_city_item
		};
		cityItems26 = new int[]{
				R.array.province26_city0_city_item, R.array.province26_city1_city_item, 
				R.array.province26_city2_city_item, R.array.province26_city3_city_item, 
				R.array.province26_city4_city_item, R.array.province26_city5_city_item, 
				R.array.province26_city6_city_item, R.array.province26_city7_city_item, 
				R.array.province26_city8_city_item, R.array.province26_city9_city_item
		};
		cityItems27 = new int[]{
				R.array.province27_city0_city_item, R.array.province27_city1_city_item, 
				R.array.province27_city2_city_item, R.array.province27_city3_city_item, 
				R.array.province27_city4_city_item, R.array.province27_city5_city_item, 
				R.array.province27_city6_city_item, R.array.province27_city7_city_item, 
				R.array.province27_city8_city_item, R.array.province27_city9_city_item, 
				R.array.province27_city10_city_item, R.array.province27_city11_city_item, 
				R.array.province27_city12_city_item, R.array.province27_city13_city_item, 
				R.array.province27_city14_city_item, R.array.province27_city15_city_item, 
				R.array.province27_city16_city_item, R.array.province27_city17_city_item, 
				R.array.province27_city18_city_item, R.array.province27_city19_city_item, 
				R.array.province27_city20_city_item
		};
		cityItems28 = new int[]{
				R.array.province28_city0_city_item
		};
		cityItems29 = new int[]{
				R.array.province29_city0_city_item, R.array.province29_city1_city_item, 
				R.array.province29_city2_city_item, R.array.province29_city3_city_item, 
				R.array.province29_city4_city_item, R.array.province29_city5_city_item,
				R.array.province29_city6_city_item 
		};
		cityItems30 = new int[]{
				R.array.province30_city0_city_item
		};
		cityItems31 = new int[]{
				R.array.province31_city0_city_item, R.array.province31_city1_city_item, 
				R.array.province31_city2_city_item, R.array.province31_city3_city_item, 
				R.array.province31_city4_city_item, R.array.province31_city5_city_item,
				R.array.province31_city6_city_item, R.array.province31_city7_city_item, 
				R.array.province31_city8_city_item, R.array.province31_city9_city_item,
				R.array.province31_city10_city_item, R.array.province31_city11_city_item, 
				R.array.province31_city12_city_item, R.array.province31_city13_city_item, 
				R.array.province31_city14_city_item
		};
		// 16 ids; as elsewhere, the trailing comma adds nothing.
		cityItems32 = new int[]{
				R.array.province32_city0_city_item, R.array.province32_city1_city_item, 
				R.array.province32_city2_city_item, R.array.province32_city3_city_item, 
				R.array.province32_city4_city_item, R.array.province32_city5_city_item,
				R.array.province32_city6_city_item, R.array.province32_city7_city_item, 
				R.array.province32_city8_city_item, R.array.province32_city9_city_item,
				R.array.province32_city10_city_item, R.array.province32_city11_city_item, 
				R.array.province32_city12_city_item, R.array.province32_city13_city_item, 
				R.array.province32_city14_city_item, R.array.province32_city15_city_item,
		};
		// 11 ids, indexes 0 to 10, for the last province entry.
		cityItems33 = new int[]{
				R.array.province33_city0_city_item, R.array.province33_city1_city_item, 
				R.array.province33_city2_city_item, R.array.province33_city3_city_item, 
				R.array.province33_city4_city_item, R.array.province33_city5_city_item,
				R.array.province33_city6_city_item, R.array.province33_city7_city_item, 
				R.array.province33_city8_city_item, R.array.province33_city9_city_item,
				R.array.province33_city10_city_item
		};
	}
	/**
	 * The order of steps below matters: views must be bound and the province spinner filled before
	 * the pre-fill code reads or selects from them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come before initViews, because findViewById returns null for ids not
		// in the inflated layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_goods_delivery_address);

		// Must stay first after the layout, since every following line dereferences fields that it
		// sets, including the cached intent.
		initViews();//初始化控件
		// The listener receives the activity itself and reaches its state only through the static
		// accessors.
		closeIcon.setOnClickListener(new CloseClickListener(this));

		// Must run before the pre-fill loop below, which walks the items of the adapter installed
		// here.
		initProvinceSpinner();//初始化省份的选择框
		//获取intent的值
		transferAddress = intent.getStringExtra("transfer_goodis_address_zx");
		// getIntent returns the same Intent cached in initViews, so these reads see the same
		// extras as transferAddress.
		deliveryAccess  = getIntent().getStringExtra("delivery_access");
		addressId       = getIntent().getStringExtra("addressid");

		//焦点事件
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		// Both focus listeners get this activity and can reach phoneEdit, streetEdit and
		// streetAddress through the accessors.
		streetEdit.setOnFocusChangeListener(new StreetFocusListener(this));
		//文本框最大输入显示
		InputFilter[]    fp1 = {new InputFilter.LengthFilter(20), new ConsigneeFilter(this)};
		// Filters run in array order: LengthFilter caps the consignee at 20 characters first, then
		// ConsigneeFilter sees the already-capped input.
		consigneeEdit.setFilters(fp1);
		//街道功能
		InputFilter[]  fp2 = {new InputFilter.LengthFilter(120), new StreetFilter(this)};
		// Same chain for the street: a 120-character cap, then StreetFilter.
		streetEdit.setFilters(fp2);
		//获取之前填过的显示
		if(userAddress!=null){
			// Pre-filling happens only when a UserAddress was passed. Copying its id into
			// originalId is what turns on the discard dialog for the back key.
			originalId   = userAddress.getId();
			extraInfo    = userAddress.getExtraInfo();
			consignee    = userAddress.getConsignee();
			// An empty or null consignee leaves the field as the layout defines it instead of
			// writing an empty string.
			if(!TextUtils.isEmpty(consignee)){
				consigneeEdit.setText(consignee);
			}
			phoneEdit.setText(userAddress.getPhoneNumber());
			streetAddress = userAddress.getAddress();
			// An address of exactly 13 characters is shown unchanged. A 20-character address takes
			// this branch and appears as its first 10 characters plus "...". In both cases
			// streetAddress keeps the full text.
			if(!TextUtils.isEmpty(streetAddress)&&streetAddress.length()>maxDisplayLength){
				//如果街道超过了最大长度
				streetEdit.setText("");
				// 13 minus the 3 characters of "..." gives 10, so substring(0, 10) plus "..."
				// makes 13 displayed characters.
				String displayStr = streetAddress.substring(0,maxDisplayLength-"...".length());
				streetEdit.setText(displayStr+"...");
			}else{
				streetEdit.setText(streetAddress);
			}
			// The postal code is copied as is, with no length handling.
			postalCodeEdit.setText(userAddress.getPostalCode());
			//从省到市一级
			provinceName = userAddress.getProvince();
			// cityName and countyName are only stored here; this method does not apply them to the
			// city or county spinner.
			cityName     = userAddress.getCity();
			countyName   = userAddress.getCounty();
			// The count comes from the adapter built in initProvinceSpinner, which is why that
			// call must come first.
			int pItemCount = provinceSpinner.getCount();
			// The loop does not stop at a match, so if the same name appeared twice, the later
			// position would be the one left selected.
			for(int itemAt=0;itemAt<pItemCount;itemAt++){
				String pItem = provinceSpinner.getItemAtPosition(itemAt).toString();
				// This is an exact string comparison with each item's text. If no item matches,
				// the spinner keeps its default selection at position 0.
				if(provinceName.equals(pItem)){
					// The second argument animates the change. The OnItemSelectedListener
					// registered in initProvinceSpinner is notified of the new selection.
					provinceSpinner.setSelection(itemAt, true);
				}
			}
		}
		//点击保存地址
		saveButton.setOnClickListener(new SaveClickListener(this));
	}
	/**
	 * Returns true after showing a two-button dialog when originalId is non-empty (editing). It
	 * returns false with no UI otherwise, so onKeyDown falls back to the superclass's back
	 * handling. The dialog is built with context, which initViews sets, so this must not be called
	 * before initViews. Both button listeners get this activity and the dialog instance.
	 */
	private boolean showDiscardDialog() {
		if(!TextUtils.isEmpty(originalId)){//修改地址，点击退出，提示对话框
			final SetPasswordDialog dialog = new SetPasswordDialog(context);
			dialog.setTitleText("提示");
			dialog.setMessageText("是否放弃本次修改？");
			dialog.setCancelable(false);
			dialog.setConfirmButton(R.string.bt_confirm,new ConfirmDiscardListener(this,dialog));//放弃修改
			dialog.setCancelButton(R.string.bt_cancle, new CancelDiscardListener(this,dialog));//取消退出
			dialog.show();
			return true;
		}
		return false;
	}
	/**
	 * Installs an adapter over R.array.province_item using the platform's simple spinner layouts,
	 * and sets the selection listener after the adapter so that the spinner already has items.
	 */
	private void initProvinceSpinner(){
		provinceAdapter = ArrayAdapter.createFromResource(
				this, R.array.province_item, android.R.layout.simple_spinner_item);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setPrompt("请选择省份");

		provinceSpinner.setAdapter(provinceAdapter);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));
	}

	/**
	 * Builds a fresh adapter from the arrayCreator resource id on every call and sets it on the
	 * given spinner, replacing whatever items the spinner showed before. The adapter argument is
	 * not read before it is replaced.
	 */
	private void fillSpinner(Spinner spinner, ArrayAdapter adapter, int arrayCreator) {
		adapter = ArrayAdapter.createFromResource(
				this, arrayCreator, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(adapter);
	}

	/**
	 * Binds every view field, sets context, and caches the Intent and its extras. onCreate relies
	 * on all of these being set before its later steps.
	 */
	private void initViews() {
		closeIcon = (ImageView)findViewById(R.id.closeiv);
		context = this;
		consigneeEdit  = (EditText) findViewById(R.id.consignee);

		phoneEdit      = (EditText)findViewById(R.id.phonenumber);

		provinceSpinner  = (Spinner) findViewById(R.id.province);

		citySpinner      = (Spinner) findViewById(R.id.city);

		countySpinner    = (Spinner) findViewById(R.id.county);
		streetEdit       = (EditText)findViewById(R.id.street);
		postalCodeEdit   = (EditText)findViewById(R.id.postalcode);
		saveButton       = (Button)findViewById(R.id.saveaddress_button);
		intent           = getIntent();
		extras           = intent.getExtras();
		// getExtras returns null when the Intent carries no extras. The guard leaves userAddress
		// null in that case, which selects new-address mode.
		if(extras!=null){
			userAddress = extras.getParcelable("new_deliveryaddress_intent_zx");
		}
	} 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On Back, the discard dialog is shown when editing and the event is consumed. Otherwise
		// the event is passed to the superclass, and its result is returned.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(showDiscardDialog()){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// Static accessors used by the listener classes
	public static Spinner getCountySpinner(GoodsNewDeliveryAddressActivity activity) {
		return activity.countySpinner;
	}

	public static ArrayAdapter getCountyAdapter(GoodsNewDeliveryAddressActivity activity) {
		return activity.countyAdapter;
	}

	/**
	 * The getCityItems accessors return the activity's own arrays rather than copies, so a caller
	 * that writes into one changes that table for this activity.
	 */
	public static int[] getCityItems0(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems0;
	}

	/**
	 * May return null until setSelectedCity has stored a value.
	 */
	public static Integer getSelectedCity(GoodsNewDeliveryAddressActivity activity) {
		return activity.selectedCity;
	}

	public static int[] getCityItems1(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems1;
	}

	public static int[] getCityItems2(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems2;
	}

	public static int[] getCityItems3(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems3;
	}

	public static int[] getCityItems4(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems4;
	}

	public static int[] getCityItems5(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems5;
	}

	public static int[] getCityItems6(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems6;
	}

	public static int[] getCityItems7(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems7;
	}

	public static int[] getCityItems8(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems8;
	}

	public static int[] getCityItems9(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems9;
	}

	public static int[] getCityItems10(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems10;
	}

	public static int[] getCityItems11(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems11;
	}

	public static int[] getCityItems12(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems12;
	}

	public static int[] getCityItems13(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems13;
	}

	public static int[] getCityItems14(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems14;
	}

	public static int[] getCityItems15(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems15;
	}

	public static int[] getCityItems16(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems16;
	}

	public static int[] getCityItems17(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems17;
	}

	public static int[] getCityItems18(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems18;
	}

	public static int[] getCityItems19(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems19;
	}

	public static int[] getCityItems20(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems20;
	}

	public static int[] getCityItems21(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems21;
	}

	public static int[] getCityItems22(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems22;
	}

	/**
	 * Each static setter stores the given value and returns it unchanged, so a caller can assign
	 * and use the value in one expression; null is stored as is.
	 */
	public static Integer setSelectedProvince(GoodsNewDeliveryAddressActivity activity, Integer integer) {
		activity.selectedProvince = integer;
		return integer;
	}

	/**
	 * Writes the full street text; the field's displayed, possibly shortened text is not touched.
	 */
	public static String setStreetAddress(GoodsNewDeliveryAddressActivity activity, String streetAddress) {
		activity.streetAddress = streetAddress;
		return streetAddress;
	}

	/**
	 * Forwards to the private fillSpinner so a listener can repopulate a spinner from a resource
	 * id.
	 */
	public static void fillSpinnerFor(GoodsNewDeliveryAddressActivity activity, Spinner spinner, ArrayAdapter adapter, int arrayCreator) {
		activity.fillSpinner(spinner, adapter, arrayCreator);
	}

	/**
	 * Returns exactly what showDiscardDialog returns, telling the caller whether the confirmation
	 * dialog was shown.
	 */
	public static boolean showDiscardDialogFor(GoodsNewDeliveryAddressActivity activity) {
		return activity.showDiscardDialog();
	}

	/**
	 * The only writer of addressChanged; isAddressChanged reads it back.
	 */
	public static boolean setAddressChanged(GoodsNewDeliveryAddressActivity activity, boolean addressChanged) {
		activity.addressChanged = addressChanged;
		return addressChanged;
	}

	public static int[] getCityItems23(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems23;
	}

	public static int[] getCityItems24(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems24;
	}

	public static int[] getCityItems25(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems25;
	}

	public static int[] getCityItems26(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems26;
	}

	public static int[] getCityItems27(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems27;
	}

	public static int[] getCityItems28(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems28;
	}

	public static int[] getCityItems29(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems29;
	}

	public static int[] getCityItems30(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems30;
	}

	public static int[] getCityItems31(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems31;
	}

	public static int[] getCityItems32(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems32;
	}

	public static int[] getCityItems33(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityItems33;
	}

	/**
	 * Pairs with getSelectedCity; storing null makes later getSelectedCity calls return null.
	 */
	public static Integer setSelectedCity(GoodsNewDeliveryAddressActivity activity, Integer integer) {
		activity.selectedCity = integer;
		return integer;
	}

	public static String setConsignee(GoodsNewDeliveryAddressActivity activity, String consignee) {
		activity.consignee = consignee;
		return consignee;
	}

	/**
	 * False unless setAddressChanged has stored true.
	 */
	public static boolean isAddressChanged(GoodsNewDeliveryAddressActivity activity) {
		return activity.addressChanged;
	}

	public static EditText getPhoneEdit(GoodsNewDeliveryAddressActivity activity) {
		return activity.phoneEdit;
	}

	public static String setProvinceValue(GoodsNewDeliveryAddressActivity activity, String provinceValue) {
		activity.provinceValue = provinceValue;
		return provinceValue;
	}

	public static EditText getStreetEdit(GoodsNewDeliveryAddressActivity activity) {
		return activity.streetEdit;
	}

	public static String setCityValue(GoodsNewDeliveryAddressActivity activity, String cityValue) {
		activity.cityValue = cityValue;
		return cityValue;
	}

	/**
	 * Returns the full stored text, not the shortened form shown in the street field, or "" for a
	 * new address whose street was never set.
	 */
	public static String getStreetAddress(GoodsNewDeliveryAddressActivity activity) {
		return activity.streetAddress;
	}

	public static String setCountyValue(GoodsNewDeliveryAddressActivity activity, String countyValue) {
		activity.countyValue = countyValue;
		return countyValue;
	}

	/**
	 * Always 13, because no code here changes maxDisplayLength.
	 */
	public static int getMaxDisplayLength(GoodsNewDeliveryAddressActivity activity) {
		return activity.maxDisplayLength;
	}

	public static String setProvinceName(GoodsNewDeliveryAddressActivity activity, String provinceName) {
		activity.provinceName = provinceName;
		return provinceName;
	}

	public static EditText getConsigneeEdit(GoodsNewDeliveryAddressActivity activity) {
		return activity.consigneeEdit;
	}

	public static String setCityName(GoodsNewDeliveryAddressActivity activity, String cityName) {
		activity.cityName = cityName;
		return cityName;
	}

	public static EditText getPostalCodeEdit(GoodsNewDeliveryAddressActivity activity) {
		return activity.postalCodeEdit;
	}

	public static String setCountyName(GoodsNewDeliveryAddressActivity activity, String countyName) {
		activity.countyName = countyName;
		return countyName;
	}

	public static String getConsignee(GoodsNewDeliveryAddressActivity activity) {
		return activity.consignee;
	}

	/**
	 * Returns the activity itself, as set in initViews, or null if initViews has not run yet.
	 */
	public static Context getActivityContext(GoodsNewDeliveryAddressActivity activity) {
		return activity.context;
	}

	public static String getCountyValue(GoodsNewDeliveryAddressActivity activity) {
		return activity.countyValue;
	}

	public static String getProvinceValue(GoodsNewDeliveryAddressActivity activity) {
		return activity.provinceValue;
	}

	public static String getCityValue(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityValue;
	}

	/**
	 * Null for a new address, since only the pre-fill branch of onCreate assigns it.
	 */
	public static String getOriginalId(GoodsNewDeliveryAddressActivity activity) {
		return activity.originalId;
	}

	public static String getProvinceName(GoodsNewDeliveryAddressActivity activity) {
		return activity.provinceName;
	}

	public static String getCityName(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityName;
	}

	public static String getCountyName(GoodsNewDeliveryAddressActivity activity) {
		return activity.countyName;
	}

	/**
	 * Copied from the passed UserAddress when editing, otherwise null.
	 */
	public static String getExtraInfo(GoodsNewDeliveryAddressActivity activity) {
		return activity.extraInfo;
	}

	public static String getAddressId(GoodsNewDeliveryAddressActivity activity) {
		// Read from the "addressid" Intent extra. It is separate from originalId, which comes from
		// the parcelable UserAddress.
		return activity.addressId;
	}

	public static String getDeliveryAccess(GoodsNewDeliveryAddressActivity activity) {
		return activity.deliveryAccess;
	}

	/**
	 * Read from the "transfer_goodis_address_zx" extra and null when that extra is absent.
	 */
	public static String getTransferAddress(GoodsNewDeliveryAddressActivity activity) {
		return activity.transferAddress;
	}

	/**
	 * The province spinner's items come from R.array.province_item.
	 */
	public static Spinner getProvinceSpinner(GoodsNewDeliveryAddressActivity activity) {
		return activity.provinceSpinner;
	}

	public static Spinner getCitySpinner(GoodsNewDeliveryAddressActivity activity) {
		return activity.citySpinner;
	}

	public static ArrayAdapter getCityAdapter(GoodsNewDeliveryAddressActivity activity) {
		return activity.cityAdapter;
	}

	/**
	 * Returns the 34-entry table built in the constructor, not a copy.
	 */
	public static int[] getProvinceItems(GoodsNewDeliveryAddressActivity activity) {
		return activity.provinceItems;
	}

	/**
	 * May return null until setSelectedProvince has stored a value.
	 */
	public static Integer getSelectedProvince(GoodsNewDeliveryAddressActivity activity) {
		return activity.selectedProvince;
	}
}
