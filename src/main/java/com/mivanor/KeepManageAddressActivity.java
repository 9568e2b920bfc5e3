/*
 * Edits or creates a shopping address and uploads it for the current user. An address passed in
 * under the "address" extra fills the form and is updated in place; without one, a new
 * TShoppingAddres is built on save. The region is picked in a bottom dialog of three linked wheels
 * (province, city, county), whose listeners keep cityTxt current. The dialog's done label is
 * routed back through this activity's onClick, which copies cityTxt into the city field. Saving
 * validates the form, then an AsyncTask posts the address through NetUtils behind the progress
 * dialog pd and finishes the screen on success.
 */
package com.mivanor;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.adapter.AbstractWheelTextAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TShoppingAddres;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.wheelview.AddressData;
import com.mivanor.wheelview.OnWheelChangedListener;
import com.mivanor.wheelview.WheelView;

/**
 * 保存添加地址页面<br/>
 */
public class KeepManageAddressActivity extends BasicActivity implements
		View.OnClickListener {
	private ImageView iv_menu_left, iv_menu_right, iv_keepmanage_address;
	private TextView tv_menu_centre, tv_menu_right, tv_edituser_address_city,
			tv_edituser_street;
	private RelativeLayout rl_menu_all;
	private EditText et_manageaddress_name, et_edituser_phone,
			et_edituser_postcode, et_edituser_address;
	private Button btn_defaultaddress_keep;
	/**
	 * Holds the region dialog most recently created by selectCity; the done case in onClick
	 * dismisses it, and that case can only occur after selectCity has run.
	 */
	private Dialog dialog;
	/**
	 * Holds "province | city | county" built from the three wheels' current indices. Each wheel
	 * change rewrites it; it stays null until the first change.
	 */
	private String cityTxt;// 地址
	// 添加地址对象
	private TShoppingAddres address;
	/**
	 * Only default_addresss is read. It flips between 0 and 1 on each tap of the default button
	 * and is saved as isDefalt "1" or "0".
	 */
	private int default_address = 0, default_addresss = 0;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_keepmanageadress);
		// Yields null when no address was passed, which makes the save path create a new object.
		address = (TShoppingAddres) getIntent().getSerializableExtra("address");
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		et_manageaddress_name = (EditText) findViewById(R.id.et_manageaddress_name);
		et_edituser_phone = (EditText) findViewById(R.id.et_edituser_phone);
		et_edituser_postcode = (EditText) findViewById(R.id.et_edituser_postcode);
		et_edituser_address = (EditText) findViewById(R.id.et_edituser_address);
		tv_edituser_address_city = (TextView) findViewById(R.id.tv_edituser_address_city);
		tv_edituser_street = (TextView) findViewById(R.id.tv_edituser_street);
		iv_keepmanage_address = (ImageView) findViewById(R.id.iv_keepmanage_address);
		tv_menu_right = (TextView) findViewById(R.id.tv_menu_right);
		btn_defaultaddress_keep = (Button) findViewById(R.id.btn_defaultaddress_keep);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		iv_keepmanage_address.setOnClickListener(this);
		tv_menu_right.setOnClickListener(this);
		btn_defaultaddress_keep.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_right.setVisibility(View.VISIBLE);
		tv_menu_centre.setText(getString(R.string.tv_manage_address));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		tv_menu_right.setText(getString(R.string.tv_edituser_keep));
		// Editing mode: each form field starts from the passed address, including the city and
		// street labels, which are otherwise filled only by the picker.
		if (address != null) {
			et_manageaddress_name.setText(address.getUserName());
			et_edituser_phone.setText(address.getMobile());
			et_edituser_postcode.setText(address.getPostalCode());
			et_edituser_address.setText(address.getPlace());
			tv_edituser_address_city.setText(address.getCity());
			tv_edituser_street.setText(address.getStreet());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_keepmanage_address:
			selectCity();
			break;
		case R.id.btn_defaultaddress_keep:
			// The same toast appears on every tap, whether the flag was just turned on or off.
			if (default_addresss == 0) {
				default_addresss = 1;
			} else {
				default_addresss = 0;
			}
			showToast("设为默认地址！");
			break;

		// 覆盖对话框中完成按钮的监听器
		case R.id.tv_city_accomplish:
			tv_edituser_address_city.setText(cityTxt);
			dialog.dismiss();
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.tv_menu_right:
			String name = et_manageaddress_name.getText().toString().trim();
			String phone = et_edituser_phone.getText().toString().trim();
			String post_code = et_edituser_postcode.getText().toString().trim();
			String places = tv_edituser_address_city.getText().toString()
					.trim();
			String streets = tv_edituser_street.getText().toString().trim();
			String street = et_edituser_address.getText().toString().trim();

			// A missing city gets its own message only when a street or detailed address is
			// present. The combined check below still requires the city in every case.
			if (!TextUtils.isEmpty(street) || !TextUtils.isEmpty(streets)) {

				if (TextUtils.isEmpty(places)) {
					showToast(R.string.please_select_city);
					break;
				}
			}

			// Only the lengths are checked, not the digits: the phone must be exactly 11
			// characters (a 10-character entry is rejected) and the postal code exactly 6.
			if (phone.length() != 11) {
				showToast(R.string.phone_number_style_error);
				break;
			}
			if (post_code.length() != 6) {
				showToast(R.string.post_code_style_error);
				break;
			}

			// Phone and postal code are already known to be non-empty here, so this mainly catches
			// an empty name, city or detailed address.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
					&& !TextUtils.isEmpty(post_code)
					&& !TextUtils.isEmpty(places) && !TextUtils.isEmpty(street)) {
				// Reusing the passed object means the upload carries its existing fields along
				// with the edited ones.
				if (address == null) {
					// 实例化数据对象
					address = new TShoppingAddres();
				}
				address.setUserName(name);
				address.setMobile(phone);
				address.setPostalCode(post_code);
				// The city comes from the picker label, the street from the street label, and the
				// place from the detailed-address input.
				address.setCity(places);
				address.setStreet(streets);
				address.setPlace(street);
				if (default_addresss == 1) {
					address.setIsDefalt("1");
				} else {
					address.setIsDefalt("0");

				}
				// The address goes in as params[0]. The progress dialog cannot be cancelled, so
				// the screen stays blocked until onPostExecute dismisses it.
				new AsyncTask<TShoppingAddres, Integer, CommonJson>() {
					protected void onPreExecute() {
						pd.setMessage(getString(R.string.data_upload));
						pd.setCancelable(false);
						pd.setCanceledOnTouchOutside(false);
						pd.show();
						super.onPreExecute();
					};

					// A null result shows the network-failure toast, success false shows the
					// server's message, and success true finishes the screen; pd is dismissed in
					// all three cases.
					protected void onPostExecute(CommonJson result) {
						if (result != null) {
							if (!result.getSuccess()) {
								showToast(result.getMessage());
							}
							if (result.getSuccess()) {
								finish();
							}
						} else {
							showToast(R.string.net_faild);
						}
						pd.dismiss();
						super.onPostExecute(result);
					};

					@Override
					protected CommonJson doInBackground(
							TShoppingAddres... params) {

						// Runs off the main thread and reads the user id from GloableParams.user,
						// which must be set by this point.
						return NetUtils.upUserShoppingAddress(
								KeepManageAddressActivity.this,
								GloableParams.user.getUserId(), params[0]);
					}

				}.execute(address);
			} else {
				showToast(R.string.please_enter_info);
				break;
			}

			break;
		default:
			break;
		}
	}

	public void selectCity() {
		View outerView = getLayoutInflater().inflate(
				R.layout.city_choose_dialog, null);
		final WheelView wv_wheelcity_country = (WheelView) outerView
				.findViewById(R.id.wv_wheelcity_country);
		final WheelView wv_wheelcity_city = (WheelView) outerView
				.findViewById(R.id.wv_wheelcity_city);
		final WheelView wv_wheelcity_ccity = (WheelView) outerView
				.findViewById(R.id.wv_wheelcity_ccity);

		TextView tv_city_accomplish = (TextView) outerView
				.findViewById(R.id.tv_city_accomplish);
		tv_city_accomplish.setOnClickListener(this);
		// The province wheel shows three rows, and the other two wheels are given 0 visible items.
		wv_wheelcity_country.setVisibleItems(3);
		wv_wheelcity_country.setViewAdapter(new CountryAdapter(this));
		// cities is indexed [province][city] and ccities [province][city][county]. Every listener
		// indexes them with the current items of the outer wheels.
		final String cities[][] = AddressData.CITIES;
		final String ccities[][][] = AddressData.COUNTIES;
		wv_wheelcity_city.setVisibleItems(0);// 设置可见条目
		wv_wheelcity_ccity.setVisibleItems(0);// 设置可见条目
		wv_wheelcity_country.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The city wheel is refreshed for the new province before cityTxt is rebuilt, so
				// the city and county indices are read after that refresh.
				KeepManageAddressActivity.this.updateCities(wv_wheelcity_city,
						cities, newValue);
				// 显示选择的地址
				cityTxt = AddressData.PROVINCES[wv_wheelcity_country
						.getCurrentItem()] // 联动之后的省地址
						+ " | "
						+ AddressData.CITIES[wv_wheelcity_country
								.getCurrentItem()][wv_wheelcity_city
								.getCurrentItem()] // 联动之后的市地址
						+ " | "
						+ AddressData.COUNTIES[wv_wheelcity_country
								.getCurrentItem()][wv_wheelcity_city
								.getCurrentItem()][wv_wheelcity_ccity
								.getCurrentItem()]; // 联动之后的县地址
			}

		});
		wv_wheelcity_city.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Refreshes the county wheel from the current province index and the new city
				// index, then rebuilds cityTxt.
				KeepManageAddressActivity.this.updatecCities(
						wv_wheelcity_ccity, ccities,
						wv_wheelcity_country.getCurrentItem(), newValue);
				// 显示选择的地址
				cityTxt = AddressData.PROVINCES[wv_wheelcity_country
						.getCurrentItem()] // 联动之后的省地址
						+ " | "
						+ AddressData.CITIES[wv_wheelcity_country
								.getCurrentItem()][wv_wheelcity_city
								.getCurrentItem()] // 联动之后的市地址
						+ " | "
						+ AddressData.COUNTIES[wv_wheelcity_country
								.getCurrentItem()][wv_wheelcity_city
								.getCurrentItem()][wv_wheelcity_ccity
								.getCurrentItem()]; // 联动之后的县地址
			}

		});
		wv_wheelcity_ccity.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				// 显示选择的地址
				cityTxt = AddressData.PROVINCES[wv_wheelcity_country
						.getCurrentItem()] // 联动之后的省地址
						+ " | "
						+ AddressData.CITIES[wv_wheelcity_country
								.getCurrentItem()][wv_wheelcity_city
								.getCurrentItem()] // 联动之后的市地址
						+ " | "
						+ AddressData.COUNTIES[wv_wheelcity_country
								.getCurrentItem()][wv_wheelcity_city
								.getCurrentItem()][wv_wheelcity_ccity
								.getCurrentItem()]; // 联动之后的县地址
			}

		});

		// Each wheel starts on index 1, the second entry of its list.
		wv_wheelcity_country.setCurrentItem(1);// 设置当前显示条目
		wv_wheelcity_city.setCurrentItem(1);// 设置当前显示条目
		wv_wheelcity_ccity.setCurrentItem(1);// 设置当前显示条目

		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		// 设置自定义城市对话框
		dialog.setContentView(outerView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// 设置Window参数
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置显示Window
		dialog.onWindowAttributesChanged(wl);
		// Tapping outside closes the dialog and leaves the city field unchanged, because only the
		// done label copies cityTxt.
		dialog.setCanceledOnTouchOutside(true);// 设置对话框外部触摸监听
		dialog.show();

	}

	// Country adapter
	private class CountryAdapter extends AbstractWheelTextAdapter {
		// Countries names
		private String countries[] = AddressData.PROVINCES;

		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context) {
			// Each row uses the wheelcity_country_layout layout, and the province name goes into
			// its wheelcity_country_name text view.
			super(context, R.layout.wheelcity_country_layout, 0);
			setItemTextResource(R.id.wheelcity_country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// The count equals the length of PROVINCES, so a wheel index is also the first index
			// used in CITIES and COUNTIES.
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Returns the province name at the given position for the wheel row.
			return countries[index];
		}
	}

}
