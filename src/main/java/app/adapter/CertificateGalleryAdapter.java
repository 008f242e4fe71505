package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Certificate;
import com.elreza.utils.AppUtils;
import com.elreza.utils.ImageLoader;

import java.util.List;

/**
 * Shows two kinds of cards. An item whose getDcode() is empty or null gets the certificate layout;
 * any other item gets the coupon layout with an image.
 */
public class CertificateGalleryAdapter extends BaseAdapter{
	
	public List<Certificate> certificates;
	Context context;
	/**
	 * These fields only hold the values of the item being bound and are overwritten on each
	 * getView call.
	 */
	Certificate certificate;
	String couponCode;

	
	private String titleText;
	private String dateText;
	private String priceText;
	private String detailText;

	private int paddingDp = 50;
	private int spacingDp = 20;
	private int itemWidth;
	

	
	private LayoutInflater inflater;
	
	public CertificateGalleryAdapter(Context context, List<Certificate> certificates,int screenWidth){
		this.context = context;
		this.certificates = certificates;
		// Card width is the screen width less 70dp (50 + 20). With a 1080px screen and 70dp as
		// 210px, the card is 870px wide and 870 * 4 / 3 = 1160px tall.
		this.itemWidth = screenWidth-AppUtils.dpToPx(paddingDp+spacingDp);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		int size = 0;
		if (certificates!=null) {
			size = certificates.size();
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return certificates.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		certificate = certificates.get(position);
		couponCode = certificate.getDcode();
		titleText = certificate.getCodeName();
		dateText = certificate.getCode();
		priceText = certificate.getQrCodeName();
		detailText = certificate.getQrCode();
		if (TextUtils.isEmpty(couponCode)) {
			CertificateHolder certificateHolder = null;
			if (convertView == null || !(convertView.getTag() instanceof CertificateHolder)) {
				convertView = inflater.inflate(R.layout.certificateItem, null);
				certificateHolder = new CertificateHolder(convertView);

				convertView.setTag(certificateHolder);
			} else {
				certificateHolder = (CertificateHolder) convertView.getTag();
			}
			// Card size is applied on every bind, with a 4:3 height-to-width ratio.
			certificateHolder.getContainer().setLayoutParams(
					new RelativeLayout.LayoutParams(itemWidth,itemWidth*4/3));

			TextView name = certificateHolder.getName();
			// Each text is set when it is non-empty and cleared otherwise.
			if (!TextUtils.isEmpty(titleText)) {
				name.setText(titleText);
			} else {
				name.setText("");
			}

			TextView date = certificateHolder.getDate();
			if (!TextUtils.isEmpty(dateText)) {
				date.setText(dateText);
			} else {
				date.setText("");
			}
			
			TextView price = certificateHolder.getPrice();
			if (!TextUtils.isEmpty(priceText)) {
				price.setText(priceText);
			} else {
				price.setText("");
			}
			TextView detail = certificateHolder.getDetail();
			if (!TextUtils.isEmpty(detailText)) {
				detail.setText(detailText);
			} else {
				detail.setText("");
			}
		} else {
			CouponHolder couponHolder = null;
			if (convertView == null || !(convertView.getTag() instanceof CouponHolder)) {
				convertView = inflater.inflate(
						R.layout.couponItem, null);
				couponHolder = new CouponHolder(convertView);

				convertView.setTag(couponHolder);
			} else {
				couponHolder = (CouponHolder) convertView.getTag();
			}
			couponHolder.getContainer().setLayoutParams(
					new RelativeLayout.LayoutParams(itemWidth,itemWidth*4/3));
			
			TextView name = couponHolder.getName();
			if (!TextUtils.isEmpty(titleText)) {
				name.setText(titleText);
			}

			TextView date = couponHolder.getDate();
			if (!TextUtils.isEmpty(dateText)) {
				date.setText(dateText);
			}
			
			TextView price = couponHolder.getPrice();
			// The coupon layout has no detail view, so price and detail are joined into the one
			// price line. This happens when either of them is non-empty.
			if (!TextUtils.isEmpty(priceText) || !TextUtils.isEmpty(detailText)) {
				price.setText(priceText+detailText);
			}

			ImageView image = couponHolder.getImage();
			// The coupon code goes into the image view's tag before the loader is called.
			image.setTag(couponCode);
			// The default image is set first, so it is what the view shows if the loader throws.
			image.setImageResource(R.drawable.defaultCouponImage);
			try {
				ImageLoader.display(context, ".coupons", image, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}

	/**
	 * Caches each child view after its first lookup in the certificate card layout.
	 */
	public class CertificateHolder{
		private View root;
		private LinearLayout container;
		private TextView name;
		private TextView date;
		private TextView price;
		private TextView detail;
		
		public CertificateHolder(View root) {
			this.root = root;
		}
		
		public View getRoot() {
			return root;
		}
		
		public LinearLayout getContainer() {
			if (container == null) {
				container = (LinearLayout)root.findViewById(R.id.certificateContainer);
			}
			return container;
		}

		public TextView getName() {
			if (name == null) {
				name = (TextView)root.findViewById(R.id.certificateName);
			}
			return name;
		}

		public TextView getDate() {
			if (date == null) {
				date = (TextView)root.findViewById(R.id.certificateDate);
			}
			return date;
		}

		public TextView getPrice() {
			if (price == null) {
				price = (TextView)root.findViewById(R.id.certificatePrice);
			}
			return price;
		}

		public TextView getDetail() {
			if (detail == null) {
				detail = (TextView)root.findViewById(R.id.certificateDetail);
			}
			return detail;
		}
	}
	
	/**
	 * Shares the container, name and date ids with the certificate layout. It uses its own ids for
	 * the price and the image.
	 */
	public class CouponHolder {
		private View root;
		private LinearLayout container;
		private ImageView image;
		private TextView name;
		private TextView date;
		private TextView price;
		
		public CouponHolder(View root) {
			this.root = root;
		}
		
		public ImageView getImage() {
			if (image == null) {
				image = (ImageView)root.findViewById(R.id.itemImage);
			}
			return image;
		}
		
		public LinearLayout getContainer() {
			if (container == null) {
				container = (LinearLayout)root.findViewById(R.id.certificateContainer);
			}
			return container;
		}

		public TextView getName() {
			if (name == null) {
				name = (TextView)root.findViewById(R.id.certificateName);
			}
			return name;
		}

		public TextView getDate() {
			if (date == null) {
				date = (TextView)root.findViewById(R.id.certificateDate);
			}
			return date;
		}

		public TextView getPrice() {
			if (price == null) {
				price = (TextView)root.findViewById(R.id.couponPrice);
			}
			return price;
		}

	}

}
