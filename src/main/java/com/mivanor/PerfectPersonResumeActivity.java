/*
 * Shows an editable resume form, fills it from a serialized TResume passed in the starting intent,
 * and uploads the edited resume with an optional head photo on a background task. initView binds
 * the views and reads the extra, setListener wires clicks and publishes a static Handler, and
 * fillData copies the resume into the views, so fillData relies on the views initView has bound.
 * Work-experience entries live in the static resume list, which the adapter wraps and the
 * submitted TResume carries. Photos come from the gallery or from a camera capture written to a
 * fixed external-storage file, and the result arrives in onActivityResult. Leaving, going back or
 * a successful submit resets the static list to null.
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivanor.adapter.WorkThroughAdapter;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TResume;
import com.mivanor.domain.TWorkExperience;
import com.mivanor.utils.BitmapUtils;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;
import com.mivanor.utils.NetUtils.Utility;
import com.mivanor.view.CircularImage;
import com.mivanor.view.PickerView;
import com.mivanor.view.PickerView.onSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 基本简历信息界面
 */
public class PerfectPersonResumeActivity extends BasicActivity implements OnClickListener{
	// 完善我的简历(title)
	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private TextView tv_menu_right;
	private RelativeLayout rl_menu_all;
	private EditText et_prefectperson_name;
	private EditText et_prefectperson_nation;
	private EditText et_prefectperson_certificate;
	private EditText et_prefectperson_code;
	private EditText et_prefectperson_cellphone;
	private EditText et_prefectperson_communist;
	private EditText et_prefectperson_other;
	private EditText et_prefectperson_hope;
	private EditText et_personalheart_height;
	private EditText et_personalheart_weight;
	private EditText et_personalheart_seeing;
	private EditText et_personalheart_heart;

	private TextView btn_prefectperson_increased; // 增加

	private RadioGroup rg_prefect_sex;

	private LinearLayout ll_prefect_culture; // 学历
	private Button btn_prefect_refer; // 提交

	private TextView tv_prefect_agea; // 选择年龄
	private LinearLayout ll_prefect_ages; // 出生年月

	private TextView tv_prefect_schooling; // 学历

	private ListView lv_prefect_work; // 工作经验显示

	private CircularImage head_prefect_sculpture;//头像

	private Button btn_prefectperson_preview;//预览

	/**
	 * The photo chosen for upload: either the gallery file or the fixed camera file. It stays null
	 * until a photo is picked and is passed as-is to NetUtils.addUserResume on submit.
	 */
	private File userPic;// 用户头像

	/**
	 * The resume being edited. It comes from the intent extras, or getCurrenResume creates it on
	 * the first submit, and both preview and submit send this same object.
	 */
	private TResume tResume;

	/**
	 * Request code for the work-experience screen, kept distinct from the image request codes 1
	 * and 2 below so onActivityResult can tell them apart.
	 */
	private static final int ADD_JOBEXPERIENCE = 0;
	private Intent intent;
	private PickerView ll_setmovment_pv;
	private TextView tv_set_up;
	private DatePicker dp_dialog_time;
	private TextView tv_age_accomplish;
	/**
	 * One-based month string built from the DatePicker when a birth date is confirmed.
	 */
	private String yue;
	/**
	 * 工作经历的百宝箱
	 */
	public static List<TWorkExperience> resume = new ArrayList<TWorkExperience>();
	/** 填充列表界面 */
	public static Handler viewHandler;
	/**
	 * Remembers the Handler this instance put into the static viewHandler. A later instance may
	 * overwrite that field, and onDestroy must clear it only while it still holds this instance's
	 * handler.
	 */
	private Handler ownViewHandler;// 本页面创建的 viewHandler
	/**
	 * Message code the static viewHandler reacts to; other codes are passed through untouched.
	 */
	public static int PERSON_INT = 1;

	// 设置选项-----》拍照、从相册选择、取消
	private Button carema;
	private Button album;
	private Button give_up;

	private WorkThroughAdapter adapter;

	/**
	 * Request code for picking an image from the gallery.
	 */
	protected static final int ACTION_IMAGE_PICK = 1;
	protected static final int ACTION_IMAGE_CAPTURE = 2;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_prefectpersonresume);
		// Keeps the keyboard closed on entry and pans the window instead of resizing it when the
		// keyboard opens.
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// 加载框
		pb_loading = (ProgressBar) findViewById(R.id.loading);

		// 返回
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		// 标题
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		// 右边图标
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		// 标题布局
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		// 右边的按钮
		tv_menu_right = (TextView) findViewById(R.id.tv_menu_right);

		// 姓名、民族、身份证、手机、邮编、政治面貌、备用电话、期望从事工作、身高、体重、视力、心脏
		et_prefectperson_name = (EditText) findViewById(R.id.et_prefectperson_name);
		et_prefectperson_nation = (EditText) findViewById(R.id.et_prefectperson_nation);
		et_prefectperson_certificate = (EditText) findViewById(R.id.et_prefectperson_certificate);
		et_prefectperson_communist = (EditText) findViewById(R.id.et_prefectperson_communist);
		et_prefectperson_code = (EditText) findViewById(R.id.et_prefectperson_code);
		et_personalheart_height = (EditText) findViewById(R.id.et_personalheart_height);
		et_personalheart_weight = (EditText) findViewById(R.id.et_personalheart_weight);
		et_prefectperson_other = (EditText) findViewById(R.id.et_prefectperson_other);
		et_prefectperson_cellphone = (EditText) findViewById(R.id.et_prefectperson_cellphone);
		et_personalheart_seeing = (EditText) findViewById(R.id.et_personalheart_seeing);
		et_personalheart_heart = (EditText) findViewById(R.id.et_personalheart_heart);
		et_prefectperson_hope = (EditText) findViewById(R.id.et_prefectperson_hope);

		btn_prefectperson_increased = (TextView) findViewById(R.id.btn_prefectperson_increased); // 增加

		// 性别
		rg_prefect_sex = (RadioGroup) findViewById(R.id.rg_prefect_sex);

		//学历
		ll_prefect_culture = (LinearLayout) findViewById(R.id.ll_prefect_culture);
		btn_prefect_refer = (Button) findViewById(R.id.btn_prefect_refer); // 提交

		//年龄
		tv_prefect_agea = (TextView) findViewById(R.id.tv_prefect_agea);
		ll_prefect_ages = (LinearLayout) findViewById(R.id.ll_prefect_ages);

		//学历
		tv_prefect_schooling = (TextView) findViewById(R.id.tv_prefect_schooling);

		lv_prefect_work = (ListView) findViewById(R.id.lv_prefect_work); // 工作经历显示

		//头像
		head_prefect_sculpture = (CircularImage) findViewById(R.id.head_prefect_sculpture);

		//预览
		btn_prefectperson_preview = (Button) findViewById(R.id.btn_prefectperson_preview);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		// Alpha byte is zero, so the title bar background is fully transparent.
		rl_menu_all.setBackgroundColor(0x00ffffff);
		tv_menu_centre.setText(getString(R.string.tv_resumemessage_perfectmy));
		tv_menu_centre.setTextColor(0xff292929);

		// Without extras, tResume stays null, fillData shows nothing, and getCurrenResume later
		// builds a fresh TResume.
		if (getIntent().getExtras() != null) {
			tResume = (TResume) getIntent().getExtras().getSerializable(
					"tResume");
		}
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_prefectperson_increased.setOnClickListener(this);
		ll_prefect_culture.setOnClickListener(this);
		ll_prefect_ages.setOnClickListener(this);
		head_prefect_sculpture.setOnClickListener(this);
		btn_prefectperson_preview.setOnClickListener(this);
		btn_prefect_refer.setOnClickListener(this);

		// Other code can post a PERSON_INT message here to redraw the work list after the shared
		// list changes. It uses the adapter that fillData or onActivityResult set up.
		viewHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == PERSON_INT) {
					adapter.notifyDataSetChanged();
					Utility.setListViewHeightBasedOnChildren(lv_prefect_work);
				}
				super.handleMessage(msg);
			}
		};
		// Records the handler just published so onDestroy can compare by identity.
		ownViewHandler = viewHandler;
	}

	@Override
	protected void onDestroy() {
		// Clears the static handler only if no newer instance has replaced it, dropping queued
		// messages so none reach this destroyed screen.
		if (viewHandler != null && viewHandler == ownViewHandler) {
			viewHandler.removeCallbacksAndMessages(null);
			viewHandler = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on requestCode. A cancelled album or work-experience screen returns null
		// data, and a cancelled camera a result other than RESULT_OK; both are skipped below.
		switch (requestCode) {
		// Builds the list and adapter lazily, because fillData creates them only when the loaded
		// resume already had work entries.
		case ADD_JOBEXPERIENCE:
			if (resume == null) {
				resume = new ArrayList<TWorkExperience>();
			}
			if (adapter == null) {
				adapter = new WorkThroughAdapter(this, resume);
				lv_prefect_work.setAdapter(adapter);
				Utility.setListViewHeightBasedOnChildren(lv_prefect_work);
			}
			if (data != null) {
				TWorkExperience item = (TWorkExperience) data.getExtras()
						.getSerializable("tWorkExperience");
				// The item joins the same list object the adapter wraps, so the adapter sees it.
				// Only the list height is recomputed here.
				resume.add(item);
				Utility.setListViewHeightBasedOnChildren(lv_prefect_work);
			}
			break;
		case ACTION_IMAGE_PICK:
			if (data != null) {
				// The gallery returns a content Uri, which BitmapUtils turns into a file path so
				// the picture can be resized and later uploaded as a File.
				Uri uri = data.getData();
				String path = BitmapUtils.getInstance().getPath(
						PerfectPersonResumeActivity.this, uri);
				userPic = new File(path);
				try {
					Bitmap bitmap = BitmapUtils.getInstance().reSizeBitmap(
							PerfectPersonResumeActivity.this, userPic);
					head_prefect_sculpture.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					// Any decoding failure is printed and rethrown unchecked.
					throw new RuntimeException(e);
				}
			} else {
				// With no data, the method returns here, so super.onActivityResult is not called
				// for this case.
				return;
			}
			break;
		case ACTION_IMAGE_CAPTURE:
			// The camera returns no Uri in data; the picture is read from the same userPic.jpg
			// path that changeHead passed as EXTRA_OUTPUT.
			if (resultCode != RESULT_OK) {
				break;
			}
			userPic = new File(Environment.getExternalStorageDirectory(),
					"userPic.jpg");
			try {
				Bitmap bitmap = BitmapUtils.getInstance().reSizeBitmap(
						PerfectPersonResumeActivity.this, userPic);
				head_prefect_sculpture.setImageBitmap(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void fillData() {
		if (tResume != null) {
			// A stored sex of "0" checks the second radio button, matching the "0" that
			// getCurrenResume writes for rb_prefect_woman. Any other value, null included, checks
			// the first.
			if ("0".equals(tResume.getSex())) {
				((RadioButton) rg_prefect_sex.getChildAt(1)).setChecked(true);
			} else {
				((RadioButton) rg_prefect_sex.getChildAt(0)).setChecked(true);
			}
			et_prefectperson_name.setText(tResume.getUserName()); //姓名

			et_prefectperson_nation.setText(tResume.getNation()); //民族

			et_prefectperson_certificate.setText(tResume.getIdCard()); //身份证

			et_prefectperson_cellphone.setText(tResume.getMobile()); //手机

			et_prefectperson_code.setText(tResume.getPostCard()); //邮编

			et_prefectperson_communist.setText(tResume.getPoliticalStatus());//政治面貌

			et_prefectperson_other.setText(tResume.getOtherMobile());//备用电话

			tv_prefect_schooling.setText(tResume.getEducationalLevel());//学历

			et_prefectperson_hope.setText(tResume.getExpectPosts());//期望从事工作

			tv_prefect_agea.setText(tResume.getBirthday()); //年龄

			// Height and weight are numeric, so they are converted to text before being shown.
			et_personalheart_height
					.setText(String.valueOf(tResume.getHeight()));//体高
			et_personalheart_weight.setText(String.valueOf(tResume.getWeight()));//体重

			et_personalheart_seeing.setText(tResume.getEyesight());//视力

			et_personalheart_heart.setText(tResume.getHealth()); //心脏
			// With no photo path on the resume, the default head image is shown instead of a
			// download.
			if (!TextUtils.isEmpty(tResume.getPic())) {
				loadPhoto(tResume.getPic(), head_prefect_sculpture);
			} else {
				head_prefect_sculpture.setImageResource(R.drawable.touxiang);
			}

			// The static list is replaced by the resume's own list. If that is null, no adapter is
			// made until a work entry is added.
			resume = tResume.getWes();
			if (resume != null) {
				adapter = new WorkThroughAdapter(this, resume);
				lv_prefect_work.setAdapter(adapter);
				Utility.setListViewHeightBasedOnChildren(lv_prefect_work);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_prefectperson_preview: //预览
			// Preview sends tResume as it was last loaded or submitted, not the values currently
			// typed into the form.
			intent= new Intent(PerfectPersonResumeActivity.this,PreviewPersonalResume.class);
			intent.putExtra("resume", tResume);
			startActivity(intent);
			break;
		case R.id.btn_prefectperson_increased://添加工作经历
			intent = new Intent(this, JobExperienceActivity.class);
			startActivityForResult(intent, ADD_JOBEXPERIENCE);// 添加工作经验
			break;
		case R.id.head_prefect_sculpture://头像
			// 头像相当于一个按钮，点击弹出对话框。里面有拍照、从相册选择、取消
			changeHead();
			break;
		case R.id.ll_prefect_ages: //出生年月
			// 出生年月
			getBirthday();
			break;
		case R.id.ll_prefect_culture: //学历
			// 学历
			getEducational();
			break;
		case R.id.btn_prefect_refer: // 提交简历

			// getCurrenResume both checks the required fields and copies the form into tResume.
			// Null means a required field was empty, so nothing is sent.
			if (getCurrenResume() == null) {
				showToast(R.string.please_enter_table);
				return;
			}
			// onPreExecute shows the progress dialog, the upload runs in doInBackground, and
			// onPostExecute reports the result and dismisses the dialog.
			new AsyncTask<TResume, Integer, CommonJson>() {
				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_loading));
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(CommonJson result) {
					if (result != null) {
						if (result.getSuccess()) {
							// The camera photo is deleted only after a successful upload. On
							// failure it stays, so a retry can send it again.
							if (userPic != null && userPic.exists()
									&& userPic.equals(new File(Environment
											.getExternalStorageDirectory(), "userPic.jpg"))) {
								userPic.delete();
							}
							// Clearing the shared list keeps the next opening of this screen from
							// seeing stale entries.
							resume = null;
							finish();
						}
						if (!result.getSuccess()) {
							showToast(result.getMessage());
						}
					} else {
						// A null result is treated as a network failure.
						showToast(R.string.net_faild);
					}
					pd.dismiss();
					super.onPostExecute(result);
				}

				@Override
				protected CommonJson doInBackground(TResume... params) {
					// Sends the filled resume and the picked photo, which may be null when the
					// user chose none.
					return NetUtils.addUserResume(
							PerfectPersonResumeActivity.this, params[0],
							userPic);
				}

			}.execute(tResume);
			break;
			//--------------------------标题栏------------------------------
		case R.id.iv_menu_left: // 返回
			// The title-bar back button resets the shared work list before closing, the same as
			// the hardware back key.
			resume = null;
			finish();
			break;

		default:
			break;
		}
	}

	// 设置拍照、从相册选择、取消
	public void changeHead() {
		// Builds a bottom dialog offering camera, gallery or cancel. Each choice dismisses the
		// dialog first.
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog,
				null);
		carema = (Button) view.findViewById(R.id.camera);
		album = (Button) view.findViewById(R.id.album);
		give_up = (Button) view.findViewById(R.id.give_up);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height pushes the full-width dialog to the bottom edge of the
		// screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);

		carema.setOnClickListener(new OnClickListener() {// 调用照相机
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						boolean result = checkCameraHardWare(PerfectPersonResumeActivity.this);
						if (result) {
							String state = Environment.getExternalStorageState();
							// The capture is started only when external storage is mounted;
							// otherwise the click just closes the dialog.
							if (state.equals(Environment.MEDIA_MOUNTED)) {
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								// onActivityResult and the upload's cleanup both rebuild this same
								// path to find the captured file.
								Uri imageUri = Uri
										.fromFile(new File(
												Environment
														.getExternalStorageDirectory(),
												"userPic.jpg"));
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										imageUri);
								startActivityForResult(intent,
										ACTION_IMAGE_CAPTURE);
							}
						} else {
							showToast(R.string.carema_not_available);
						}

					}
				});

		album.setOnClickListener(new OnClickListener() {// 从相册选择
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// The result comes back with requestCode ACTION_IMAGE_PICK and a content
						// Uri in data.
						Intent intent = new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(intent, ACTION_IMAGE_PICK);
					}
				});

		give_up.setOnClickListener(new OnClickListener() {// 取消
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	private boolean checkCameraHardWare(Context context) {
		// Reports whether the device declares a camera; the camera button shows a toast instead
		// when it does not.
		PackageManager pmg = context.getPackageManager();
		if (pmg.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		}
		return false;
	}

	/**
	 * Writes the form into tResume, creating it first if needed, and returns it, or null when any
	 * of the ten required fields is empty. Sex is written before the check, so tResume can change
	 * even when null is returned.
	 */
	private TResume getCurrenResume() {
		if (tResume == null) {
			tResume = new TResume();
		}
		int checkId = rg_prefect_sex.getCheckedRadioButtonId();
		switch (checkId) {
		case R.id.rb_prefect_man:
			tResume.setSex("1");
			break;
		case R.id.rb_prefect_woman:
			tResume.setSex("0");
			break;
		default:
			break;
		}
		String name = et_prefectperson_name.getText().toString().trim();
		String nation = et_prefectperson_nation.getText().toString().trim();
		String postCode = et_prefectperson_code.getText().toString().trim();
		String idCard = et_prefectperson_certificate.getText().toString()
				.trim();
		String mobile = et_prefectperson_cellphone.getText().toString().trim();
		String politicalstatus = et_prefectperson_communist.getText()
				.toString().trim();
		String other = et_prefectperson_other.getText().toString();
		String birthday = tv_prefect_agea.getText().toString().trim();
		String school = tv_prefect_schooling.getText().toString().trim();
		String expectPosts = et_prefectperson_hope.getText().toString().trim();
		String height = et_personalheart_height.getText().toString().trim();
		String weight = et_personalheart_weight.getText().toString().trim();
		String seeling = et_personalheart_seeing.getText().toString().trim();
		String health = et_personalheart_heart.getText().toString().trim();

		// Height, weight, eyesight and health are not part of this check and may be left blank.
		if (MyTextUtils.isEmpty(name, nation, postCode, idCard, mobile,
				politicalstatus, other, birthday, school, expectPosts)) {
			return null;
		}
		tResume.setUserName(name);
		tResume.setNation(nation);
		tResume.setPostCard(postCode);
		tResume.setIdCard(idCard);
		tResume.setMobile(mobile);
		tResume.setPoliticalStatus(politicalstatus);
		tResume.setOtherMobile(other);
		tResume.setBirthday(birthday);
		// The user id comes from the global logged-in user's id string, parsed to an int.
		tResume.setUserId(Integer.parseInt(GloableParams.user.getUserId()));
		tResume.setEducationalLevel(school);
		// A blank height or weight leaves the earlier value in place. For example, "175" becomes
		// 175.0.
		if (height.length() > 0) {
			tResume.setHeight(Double.parseDouble(height));
		}
		if (weight.length() > 0) {
			tResume.setWeight(Double.parseDouble(weight));
		}
		tResume.setEyesight(seeling);
		tResume.setHealth(health);
		// Attaches the shared work list, which may be null if no entry was loaded or added.
		tResume.setWes(resume);
		tResume.setExpectPosts(expectPosts);

		return tResume;
	}

	// 学历
	public void getEducational() {
		// Shows a bottom dialog with a picker of six education levels. The chosen text is written
		// to tv_prefect_schooling on confirm.
		View view = getLayoutInflater().inflate(R.layout.edie_select_schooling,
				null);
		ll_setmovment_pv = (PickerView) view
				.findViewById(R.id.ll_setmovment_pv);
		tv_set_up = (TextView) view.findViewById(R.id.tv_set_up);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.FILL_PARENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		new PickerView(this);
		PickerView.init(0x33000000);
		List<String> data = new ArrayList<String>();
		data.add("初中");
		data.add("高中");
		data.add("专科");
		data.add("本科");
		data.add("研究生");
		data.add("博士");
		ll_setmovment_pv.setData(data);
		dialog.show();
		// The confirm button gets its click handler only after a selection, so tapping it before
		// scrolling the picker does nothing. Each later selection rebinds it with the newest text.
		ll_setmovment_pv.setOnSelectListener(new onSelectListener() {
			@Override
			public void onSelect(final String text) {
				tv_set_up.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						tv_prefect_schooling.setText(text);
					}
				});
			}
		});

	}

	// 年龄
	public void getBirthday() {
		// Shows a bottom dialog with a DatePicker. Confirming writes the date as year-month-day to
		// tv_prefect_agea.
		View view = getLayoutInflater().inflate(R.layout.age_choose_dialog,
				null);
		tv_age_accomplish = (TextView) view
				.findViewById(R.id.tv_age_accomplish);
		dp_dialog_time = (DatePicker) view.findViewById(R.id.dp_dialog_time);

		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view,
				new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT));

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = LayoutParams.FILL_PARENT;
		wl.height = LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		tv_age_accomplish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// DatePicker months run from 0 to 11. A pick of month 0, day 5, year 2000 yields
				// "2000-1-5", with no zero padding.
				yue = dp_dialog_time.getMonth() + 1 + ""; // 月份是从0到11
				tv_prefect_agea.setText(dp_dialog_time.getYear() + "-" + yue
						+ "-" + dp_dialog_time.getDayOfMonth());
				dialog.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back-key press (repeat count 0) clears the shared work list and closes the
		// screen, consuming the event. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			resume = null;
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
