/*
 * Lets the user edit the profile held in GloableParams.user and upload it together with an
 * optional new head photo and ID-card photo. The BasicActivity hooks fill the form from that
 * shared user object, and onClick sends each row to a bottom-sheet style dialog for sex, birth
 * date, city, or photo source. Photos come back through onActivityResult into headTemp or
 * idCardTemp, chosen by the state field, which must be set before the photo result arrives. Saving
 * copies the form back into GloableParams.user and posts it with both files from an AsyncTask,
 * then closes the screen once the server answers.
 */
package com.mivanor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.adapter.AbstractWheelTextAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TUser;
import com.mivanor.utils.BitmapUtils;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.mivanor.view.CircularImage;
import com.mivanor.view.PickerView;
import com.mivanor.wheelview.AddressData;
import com.mivanor.wheelview.OnWheelChangedListener;
import com.mivanor.wheelview.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditUserInfoActivity extends BasicActivity implements View.OnClickListener {
	private ImageView iv_menu_left, iv_menu_right, iv_edituser_image;
	private TextView tv_menu_right, tv_menu_centre, et_edituser_sex, tv_edituser_age, et_edituser_mobile;
	private LinearLayout ll_edituser_age, ll_edituser_selectcity;
	private RelativeLayout rl_menu_all;
	private EditText et_edituser_name, et_edituser_address, tv_edituser_capacity;
	private CircularImage head_edit_sculpture;
	private TextView et_edit_sheng;// 省
	private TextView tv_age_accomplish;// 出生年月完成
	private WheelView wv_wheelcity_country, wv_wheelcity_city, wv_wheelcity_ccity;
	private TextView tv_city_accomplish;// 城市完成
	private Button carema, album, give_up;
	private View view;
	private Dialog dialog;
	private DatePicker dp_dialog_time;
	/**
	 * Request codes for startActivityForResult, so that onActivityResult can tell a gallery pick
	 * from a camera capture.
	 */
	protected static final int ACTION_IMAGE_PICK = 1;
	protected static final int ACTION_IMAGE_CAPTURE = 2;
	private int date;
	/**
	 * cityTxt holds the "province | city | county" text built by the wheel listeners in
	 * selectCity, and on save it is overwritten with the text currently shown in et_edit_sheng.
	 */
	private String yue, cityTxt = "";
	/**
	 * Files to upload with the profile: either a gallery file's real path or one of the two fixed
	 * camera output files. They stay null when no new photo was chosen in this session.
	 */
	private File headTemp, idCardTemp;
	// 0为初始值，1为服务器已响应，2为网络原因中断
	private int upload_lose = 0;
	private String date_time;
	private int year;
	private int month;

	/**
	 * 所选图片的用途：更换头像或身份证照片
	 */
	private enum  State{
		CHANGE_HEAD,CHANGEIDCARD
	}
	/**
	 * Set in onClick right after the photo dialog is shown; the dialog's buttons and
	 * onActivityResult read it later to decide which file, path and ImageView the photo belongs
	 * to.
	 */
	private State state;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_edituserinfo);
		pb_loading = (ProgressBar) findViewById(R.id.pg_loading);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_menu_right = (TextView) findViewById(R.id.tv_menu_right);
		ll_edituser_age = (LinearLayout) findViewById(R.id.ll_edituser_age);
		tv_edituser_age = (TextView) findViewById(R.id.tv_edituser_age);
		ll_edituser_selectcity = (LinearLayout) findViewById(R.id.ll_edituser_selectcity);
		et_edituser_name = (EditText) findViewById(R.id.et_edituser_name);
		et_edituser_sex = (TextView) findViewById(R.id.et_edituser_sex);
		et_edituser_mobile = (TextView) findViewById(R.id.et_edituser_mobile);
		et_edituser_address = (EditText) findViewById(R.id.et_edituser_address);
		head_edit_sculpture = (CircularImage) findViewById(R.id.head_edit_sculpture);
		et_edit_sheng = (TextView) findViewById(R.id.tv_edit_sheng);
		tv_edituser_capacity = (EditText) findViewById(R.id.tv_edituser_capacity);
		iv_edituser_image = (ImageView) findViewById(R.id.iv_edituser_image);
		// 出生年月日
		view = getLayoutInflater().inflate(R.layout.age_choose_dialog, null);
		tv_age_accomplish = (TextView) view.findViewById(R.id.tv_age_accomplish);
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		tv_menu_right.setOnClickListener(this);
		ll_edituser_age.setOnClickListener(this);
		ll_edituser_selectcity.setOnClickListener(this);
		iv_menu_right.setOnClickListener(this);
		head_edit_sculpture.setOnClickListener(this);
		iv_edituser_image.setOnClickListener(this);
		et_edituser_sex.setOnClickListener(this);


		 			// android.text.format.Time gives a 0-based month, which matches what
		 			// DatePicker.init in selectAge expects, so these fields seed the picker with
		 			// today's date.
		 			Time t=new Time();
		             t.setToNow(); // 取得系统时间。
		             year = t.year;
		             month = t.month;
		             date = t.monthDay;

	}
	
	
	@Override
	protected void fillData() {
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_right.setVisibility(View.VISIBLE);
		tv_menu_right.setText(getString(R.string.tv_edituser_keep));
		tv_menu_centre.setText(getString(R.string.tv_setup_personal_info));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		// Attaches the base class focus handling to the three editable fields.
		foucusChange(et_edituser_name);
		foucusChange(et_edituser_address);
		foucusChange(tv_edituser_capacity);
		// The ID number is only copied in when the profile has one, so the field's layout default
		// stays otherwise.
		if (!TextUtils.isEmpty(GloableParams.user.getIdCards())) {
			tv_edituser_capacity.setText(GloableParams.user.getIdCards());
		}
		et_edituser_name.setText(GloableParams.user.getUserName());
		// Sex is stored as an int: 0 shows as female and any other value shows as male. The save
		// branch in onClick maps the text back the same way, male to 1 and everything else to 0.
		if (GloableParams.user.getSex() == 0) {
			et_edituser_sex.setText("女");
		} else {
			et_edituser_sex.setText("男");
		}
		tv_edituser_age.setText(GloableParams.user.getBirthday());
		et_edituser_mobile.setText(GloableParams.user.getMobile());
		et_edit_sheng.setText(GloableParams.user.getAddress());
		et_edituser_address.setText(GloableParams.user.getAddesction());
		// With no head photo URL the default avatar drawable is shown. A missing ID-card photo
		// leaves the ImageView's layout image unchanged.
		if(GloableParams.user.getPic()!=null && !TextUtils.isEmpty(GloableParams.user.getPic())){
			loadPhoto(GloableParams.user.getPic(), head_edit_sculpture);
		}else{
			head_edit_sculpture.setImageResource(R.drawable.touxiang);
		}
		if(GloableParams.user.getIdCard()!=null && !TextUtils.isEmpty(GloableParams.user.getIdCard())){
			loadPhoto(GloableParams.user.getIdCard(), iv_edituser_image);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_edit_sculpture:// 更换头像
			// upDataHead only shows the dialog and returns, so state is assigned before the user
			// can tap camera or album, and those handlers see the right target.
			upDataHead();
			state = State.CHANGE_HEAD;
			break;
		case R.id.et_edituser_sex:// 性別
			selectSex();

			break;
		case R.id.ll_edituser_age:// 展示出生年月日
			selectAge();
			break;
		case R.id.ll_edituser_selectcity:// 展示城市
			selectCity();
			break;
		case R.id.iv_edituser_image:// 身份证
			upDataHead();
			state = State.CHANGEIDCARD;
			break;
		// This id belongs to the "done" button inflated by selectCity, which registers this
		// activity as its click listener. The text copied is whatever the wheel listeners last
		// composed.
		case R.id.tv_city_accomplish:// 完成
			et_edit_sheng.setText(cityTxt);
			dialog.dismiss();
			break;
		case R.id.iv_menu_left:// 左上角
			finish();
			break;
		case R.id.tv_menu_right:// 保存
			// Reads every field, trimmed except birthday and sex, which come from picker dialogs
			// rather than typing.
			String userName = et_edituser_name.getText().toString().trim();
			String userYear = date_time;
			String userAddress = et_edituser_address.getText().toString().trim();
			String identityNumber = tv_edituser_capacity.getText().toString().trim();
			cityTxt = et_edit_sheng.getText().toString().trim();
			String birthday = tv_edituser_age.getText().toString();
			String userSex = et_edituser_sex.getText().toString();
			// A street address without a chosen city is rejected so that the two parts of the
			// address stay consistent.
			if(!TextUtils.isEmpty(userAddress) && TextUtils.isEmpty(cityTxt)){
				this.showToast(R.string.please_select_city);
				break;
			}
			// The ID number must be exactly 18 characters. An empty field also fails this check,
			// so the save stops here with a format error.
			if(identityNumber.length()!=18){
				showToast(R.string.people_number_style_error);
				return;
			}

			if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(userYear) && TextUtils.isEmpty(identityNumber)
					&& TextUtils.isEmpty(userAddress) && TextUtils.isEmpty(cityTxt)) {
				this.showToast(getString(R.string.please_write_wan));
			} else {
				// Writes straight into the shared GloableParams.user, so other screens reading it
				// see the new values even before the upload finishes.
				GloableParams.user.setUserName(userName);
				GloableParams.user.setBirthday(birthday);
				if("男".equals(userSex)){
					GloableParams.user.setSex(1);
				}else{
					GloableParams.user.setSex(0);
				}
				GloableParams.user.setIdCards(identityNumber);
				GloableParams.user.setAddress(cityTxt);
				GloableParams.user.setAddesction(userAddress);
				savePersonal(GloableParams.user);
			}
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 保存个人基本资料
	 * */
	private void savePersonal(TUser user) {
		// Runs the upload off the main thread. The progress dialog is not cancelable, so the user
		// cannot act while the request is in flight.
		new AsyncTask<TUser, Integer, CommonJson<TUser>>() {

			@Override
			protected void onPreExecute() {
				pd.setMessage(getString(R.string.data_upload));
				pd.setCancelable(false);
				pd.show();
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson<TUser> result) {
				pd.dismiss();
				// A non-null result means the server replied. The screen then closes whether the
				// save succeeded or not, after a toast on failure. A null result means the network
				// call failed, and the screen stays open so the user can retry.
				if(result!=null){
					upload_lose = 1;
					if(!result.getSuccess()){
						showToast(R.string.uesr_keep);
					}else{
						// Only the fixed camera output files are deleted, as checked by
						// isCameraTemp. A file picked from the gallery points at the user's own
						// image and is left in place.
						if(headTemp!=null && headTemp.exists() && isCameraTemp(headTemp)){
							headTemp.delete();
						}
						if(idCardTemp!=null && idCardTemp.exists() && isCameraTemp(idCardTemp)){
							idCardTemp.delete();
						}
					}
					finish();
				}else{
					upload_lose = 2;
					showToast(R.string.net_faild);
				}

				super.onPostExecute(result);
			}

			@Override
			protected CommonJson<TUser> doInBackground(TUser... params) {
				if (params == null) {
					return null;
				}
				// Sends the shared user object, which is the same instance savePersonal was given,
				// plus either photo file; each may be null when that photo was not changed.
				return NetUtils.upUserInfo(EditUserInfoActivity.this, GloableParams.user,headTemp,idCardTemp);
			}

		}.execute(user);
	}
	
	
	/**
	 * Builds a fresh three-wheel province/city/county dialog on each call and stores it in the
	 * dialog field, so the "done" branch of onClick can dismiss it.
	 */
	public void selectCity() {
		View view = getLayoutInflater().inflate(R.layout.city_choose_dialog, null);
		wv_wheelcity_country = (WheelView) view.findViewById(R.id.wv_wheelcity_country);
		wv_wheelcity_city = (WheelView) view.findViewById(R.id.wv_wheelcity_city);
		wv_wheelcity_ccity = (WheelView) view.findViewById(R.id.wv_wheelcity_ccity);
		tv_city_accomplish = (TextView) view.findViewById(R.id.tv_city_accomplish);
		tv_city_accomplish.setOnClickListener(this);
		/** 国 下面几行是为省设置的 */
		wv_wheelcity_country.setVisibleItems(3); // Number of items
		wv_wheelcity_country.setViewAdapter(new CountryAdapter(this));

		// Indexes line up across the arrays: CITIES[p] lists the cities of PROVINCES[p], and
		// COUNTIES[p][c] lists the counties of CITIES[p][c].
		final String cities[][] = AddressData.CITIES;
		final String ccities[][][] = AddressData.COUNTIES;

		// 这些几行是为城市以及乡镇设置的
		wv_wheelcity_city.setVisibleItems(0);
		wv_wheelcity_ccity.setVisibleItems(0);
		wv_wheelcity_country.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Passes the new province index to updateCities for the city wheel, then rebuilds
				// cityTxt from the current item of all three wheels, for example "P | C | K" for
				// items 2, 0 and 1.
				updateCities(wv_wheelcity_city, cities, newValue);

				cityTxt = AddressData.PROVINCES[wv_wheelcity_country.getCurrentItem()] + " | " + AddressData.CITIES[wv_wheelcity_country.getCurrentItem()][wv_wheelcity_city.getCurrentItem()] + " | " + AddressData.COUNTIES[wv_wheelcity_country.getCurrentItem()][wv_wheelcity_city.getCurrentItem()][wv_wheelcity_ccity.getCurrentItem()];
			}
		});

		wv_wheelcity_city.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A city change passes the current province and the new city index to
				// updatecCities for the county wheel, and then composes the same three-part text.
				updatecCities(wv_wheelcity_ccity, ccities, wv_wheelcity_country.getCurrentItem(), newValue);
				cityTxt = AddressData.PROVINCES[wv_wheelcity_country.getCurrentItem()] + " | " + AddressData.CITIES[wv_wheelcity_country.getCurrentItem()][wv_wheelcity_city.getCurrentItem()] + " | " + AddressData.COUNTIES[wv_wheelcity_country.getCurrentItem()][wv_wheelcity_city.getCurrentItem()][wv_wheelcity_ccity.getCurrentItem()];
			}
		});

		wv_wheelcity_ccity.addChangingListener(new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				cityTxt = AddressData.PROVINCES[wv_wheelcity_country.getCurrentItem()] + " | " + AddressData.CITIES[wv_wheelcity_country.getCurrentItem()][wv_wheelcity_city.getCurrentItem()] + " | " + AddressData.COUNTIES[wv_wheelcity_country.getCurrentItem()][wv_wheelcity_city.getCurrentItem()][wv_wheelcity_ccity.getCurrentItem()];
			}
		});

		// All three wheels start at item 1, not 0.
		wv_wheelcity_country.setCurrentItem(1);
		wv_wheelcity_city.setCurrentItem(1);
		wv_wheelcity_ccity.setCurrentItem(1);
		dialog = new Dialog(EditUserInfoActivity.this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置窗口飞入、退出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// The vertical offset is set to the full display height, and the changed attributes are
		// applied through onWindowAttributesChanged. The same window setup is repeated in
		// selectAge, upDataHead and selectSex.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * The date picker starts at the date captured in setListener. Confirming writes year-month-day
	 * into tv_edituser_age, which the save in onClick stores as the birthday.
	 */
	public void selectAge() {
		View view = getLayoutInflater().inflate(R.layout.age_choose_dialog, null);
		tv_age_accomplish = (TextView) view.findViewById(R.id.tv_age_accomplish);
		dp_dialog_time = (DatePicker) view.findViewById(R.id.dp_dialog_time);
		final Dialog dialog = new Dialog(EditUserInfoActivity.this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置窗口飞入、退出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		tv_age_accomplish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// DatePicker months are 0-based, so 1 is added for display. Picking 15 January
				// 1990 gives getMonth() 0 and the text "1990-1-15", with no zero padding.
				int mun = dp_dialog_time.getMonth() + 1;
				yue = mun + "";
				tv_edituser_age.setText((dp_dialog_time.getYear()) + "-" + yue + "-" + dp_dialog_time.getDayOfMonth());

				dialog.dismiss();
			}
		});
		/** 出生年月日 */

		dp_dialog_time.init(year, month, date, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// Any date later than now snaps the picker back to today. Passing this listener
				// again keeps the check active for later changes.
				if (isDateAfter(dp_dialog_time)) { // 判断该日期是不是在当前日期之后
					Calendar mCalendar = Calendar.getInstance();
					dp_dialog_time.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), this);
				}
			}

			private boolean isDateAfter(DatePicker tempView) {
				Calendar mCalendar = Calendar.getInstance();
				Calendar tempCalendar = Calendar.getInstance();
				// 把DatePicker的日期保存到临时日历中
				tempCalendar.set(tempView.getYear(), tempView.getMonth(), tempView.getDayOfMonth(), 0, 0, 0);

				// 比较选中的时间是否在当前时间之后
				return tempCalendar.after(mCalendar);
			}

		});
	}

	/**
	 * Shows the camera/album/cancel sheet. Which image is being replaced is not decided here but
	 * read from state when a button is pressed and again in onActivityResult.
	 */
	public void upDataHead() {
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
		carema = (Button) view.findViewById(R.id.camera);
		album = (Button) view.findViewById(R.id.album);
		give_up = (Button) view.findViewById(R.id.give_up);

		final Dialog dialog = new Dialog(EditUserInfoActivity.this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		// 设置窗口飞入、退出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		carema.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// 拍摄用户头像
				// 调用系统拍照
				// 判断是否有摄像头
				if (checkCameraHardWare(EditUserInfoActivity.this)) {
					// 判断sdcard是否已挂载
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						Uri imageUri;
						// The head and ID-card photos use different fixed file names, so taking
						// one photo does not overwrite the other before upload. onActivityResult
						// and isCameraTemp rebuild these same paths.
						if (state==State.CHANGE_HEAD) {
							imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "userTemp.jpg"));
							// 用于保存调用相机拍照后所生成的文件
						} else {
							imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "idCradTemp.jpg"));
						}
						intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
						startActivityForResult(intent, ACTION_IMAGE_CAPTURE);
					}
				} else {
					showToast(R.string.carema_not_available);
				}
			}
		});

		album.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The gallery picker returns a content URI, which onActivityResult turns into a
				// file path.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, ACTION_IMAGE_PICK);
			}
		});

		give_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Camera output files are also removed when the screen is destroyed, which covers leaving
		// without a successful save. Gallery files are never touched.
		if(headTemp!=null && headTemp.exists() && isCameraTemp(headTemp)){
			headTemp.delete();
		}
		if(idCardTemp!=null && idCardTemp.exists() && isCameraTemp(idCardTemp)){
			idCardTemp.delete();
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ACTION_IMAGE_PICK:
			// A cancelled pick returns null data and exits early. Unlike the other paths, this one
			// skips the super.onActivityResult call at the end.
			if (data != null) {
				Uri uri = data.getData();
				try {
					// The path resolved from the content URI becomes the upload file, and a
					// resized bitmap of it is shown in the matching view. Any failure here is
					// rethrown unchecked.
					String path = BitmapUtils.getInstance().getPath(EditUserInfoActivity.this, uri);
					if (state==State.CHANGE_HEAD) {
						headTemp = new File(path);
						Bitmap bitmap = BitmapUtils.getInstance().reSizeBitmap(EditUserInfoActivity.this, headTemp);
						head_edit_sculpture.setImageBitmap(bitmap);
					} else {
						idCardTemp = new File(path);
						Bitmap bitmap = BitmapUtils.getInstance().reSizeBitmap(EditUserInfoActivity.this, idCardTemp);
						iv_edituser_image.setImageBitmap(bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new RuntimeException(e);
				}
			} else {
				return;
			}
			break;
		case ACTION_IMAGE_CAPTURE:
			// The camera writes to the file given in EXTRA_OUTPUT and returns no data, so after
			// RESULT_OK the file is rebuilt from the same fixed path.
			if (resultCode != RESULT_OK) {
				break;
			}
			try {
				if (state == State.CHANGE_HEAD) {
					headTemp = new File(Environment.getExternalStorageDirectory(), "userTemp.jpg");
					Bitmap bitmap = BitmapUtils.getInstance().reSizeBitmap(EditUserInfoActivity.this, headTemp);
					head_edit_sculpture.setImageBitmap(bitmap);
				} else {
					idCardTemp = new File(Environment.getExternalStorageDirectory(), "idCradTemp.jpg");
					Bitmap bitmap = BitmapUtils.getInstance().reSizeBitmap(EditUserInfoActivity.this, idCardTemp);
					iv_edituser_image.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Compares against the two fixed camera paths only, so the delete calls can tell a captured
	 * photo from a user-picked gallery file.
	 */
	private boolean isCameraTemp(File file) {
		File dir = Environment.getExternalStorageDirectory();
		return file.equals(new File(dir, "userTemp.jpg")) || file.equals(new File(dir, "idCradTemp.jpg"));
	}

	private boolean checkCameraHardWare(Context context) {
		PackageManager pm = context.getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		}
		return false;
	}

	// 选择性别
	public void selectSex() {
		View view = getLayoutInflater().inflate(R.layout.select_sex_dialog, null);
		// The sex dialog fills its PickerView with the two choices, male first.
		PickerView ll_setmovment_pv = (PickerView) view.findViewById(R.id.ll_setmovment_pv);
		final TextView tv_set_up = (TextView) view.findViewById(R.id.tv_set_up);
		final Dialog dialog = new Dialog(EditUserInfoActivity.this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		// 设置窗口飞入、退出动画
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);

		final PickerView pickerView = new PickerView(EditUserInfoActivity.this);
		pickerView.init(0x33000000);
		final List<String> data = new ArrayList<String>();
		data.add("男");
		data.add("女");

		ll_setmovment_pv.setData(data);

		dialog.show();

		// The confirm button gets its listener only after the picker reports a selection, and each
		// new selection replaces that listener with one that carries the latest text. Tapping
		// confirm before any selection does nothing.
		ll_setmovment_pv.setOnSelectListener(new PickerView.onSelectListener() {
			@Override
			public void onSelect(final String text) {
				
				tv_set_up.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						et_edituser_sex.setText(text);
					}
				});
				
			}
		});
		
	}

	/**
	 * Adapter for countries
	 */
	public class CountryAdapter extends AbstractWheelTextAdapter {
		// Countries names
		private String countries[] = AddressData.PROVINCES;

		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context) {
			// Each wheel row is inflated from wheelcity_country_layout, and setItemTextResource
			// says which TextView in it receives the province name.
			super(context, R.layout.wheelcity_country_layout, 0);
			setItemTextResource(R.id.wheelcity_country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			// The row count is the province count, so the indexes on this wheel match those used
			// into CITIES and COUNTIES in selectCity.
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return countries[index];
		}
	}

	}
