/*
 * Drives the business-registration form of the company card. In "add" mode the user fills company
 * fields, builds an investor list and attaches photos, and the data travel in a TQytCompanyRegist
 * to QCompanyRegisterNextActivity. In "show" mode a record passed under "register" is displayed
 * read-only. initView reads that record and the mode, and setListener depends on both, so it must
 * run after initView. Investor entries accumulate in the static upload_info, sign and data, which
 * persist across instances until the back button or a result code of 2 from the next screen clears
 * them, while photos return through onActivityResult, are kept as files and are shown by addpic.
 */
package com.mivanor.qcompany;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.adapter.QCompanyRegisterAdapter;
import com.mivanor.domain.TQytCompanyRegist;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 *  企业卡之工商注册
 *  
 *
 */
public class QCompanyRegisterDetailsActivity extends BasicActivity implements
		View.OnClickListener {

	private RelativeLayout rl_menu_all;// 菜单栏布局

	private Button btn_register_next;// 下一步

	private ImageView iv_menu_left;// 菜单左部

	private ImageView iv_menu_right;// 菜单右部

	private ImageView iv_register_add;// 添加投资人信息

	private ImageView imageView;// 商户图片
	
	private RadioGroup rg_business_sex;// 单选组
	
	private RadioButton  et_business_yes,et_business_no;// 单选

	private LinearLayout ll_register_edit;// 投资人信息编辑

	private LinearLayout ll_register_photo;// 商户图片

	private Intent intent;// 意图

	private TextView tv_menu_centre;// 菜单中部

	private TextView tv_register_submit;// 投资人信息提交
	
	private TextView tv_register_uploads;// 上传图片

	private EditText et_register_name;// 投资人姓名

	private EditText et_register_position;// 投资人职位

	private EditText et_register_type, et_register_time;// 投资人类型 投资金额

	private EditText et_business_name, et_business_legal, et_business_prise,
			et_business_area, et_business_term, et_business_address;// 商户信息

	/**
	 * These static fields outlive the activity and are shared by every instance. The left menu
	 * button and a successful submit of the next step reset sign, upload_info and data.
	 */
	public static List<String> upload_info = new ArrayList<String>();
	
	private ListView lv_register_view;// 投资人信息列表

	/**
	 * Static so code outside the instance can post to it; a message with what == 1 refreshes the
	 * investor adapter. onDestroy clears it only while it still points at this instance's handler.
	 */
	public static Handler viewHandler;

	private Handler ownViewHandler;// 本页面创建的 viewHandler

	/**
	 * Incremented once per accepted investor submit; once it reaches 3 the add icon no longer
	 * opens the editor.
	 */
	public static int sign = 0;// 上传的标记
	
	/**
	 * data holds every investor entry, each followed by ";". name, limit, type and time hold the
	 * fields of the last submitted investor, and type is checked again before moving to the next
	 * step.
	 */
	public static String data,name, limit,type,time;
	
	private QCompanyRegisterAdapter adapter;
	
	private TQytCompanyRegist info;
	
	/**
	 * One File per photo taken or picked, in order; its size limits further uploads and its paths
	 * become the record's iPic array.
	 */
	private List<File> file = new ArrayList<File>();
	
	private Button carema, album, give_up;

	private File headTemp;

	private final int CAMERA = 1;
	
	private final int IMAGE_CODE = 3;
	
	Bitmap bitmaps;
	
	/**
	 * Bitmaps waiting to be shown; addpic empties it after adding their views, so each bitmap gets
	 * exactly one view.
	 */
	private List<Bitmap> bit = new ArrayList<Bitmap>();
	
	private String [] photo;
	/** 传值的意图 **/
	private String tab = "";
	
	/**
	 * investor_open makes the add icon alternate between opening and closing the editor; ischeck
	 * mirrors the radio group (1 yes, 0 no) and is 0 if the user never picks.
	 */
	private int  investor_open = 0,ischeck;
	
	@Override
	protected void initView() {
		setContentView(R.layout.activity_qcompanyregisterdetails);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);

		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);

		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);

		lv_register_view = (ListView) findViewById(R.id.lv_register_view);

		et_register_name = (EditText) findViewById(R.id.et_register_name);

		et_register_position = (EditText) findViewById(R.id.et_register_position);

		et_register_type = (EditText) findViewById(R.id.et_register_type);

		et_register_time = (EditText) findViewById(R.id.et_register_time);

		btn_register_next = (Button) findViewById(R.id.btn_register_next);
		
		iv_register_add = (ImageView) findViewById(R.id.iv_register_add);

		tv_register_submit = (TextView) findViewById(R.id.tv_register_submit);
		
		ll_register_edit = (LinearLayout) findViewById(R.id.ll_register_edit);
		
		tv_register_uploads =  (TextView) findViewById(R.id.tv_register_uploads);
		
		ll_register_photo = (LinearLayout) findViewById(R.id.ll_register_photo);
		
		et_business_name = (EditText) findViewById(R.id.et_business_name);
		
		et_business_legal = (EditText) findViewById(R.id.et_business_legal);
		
		et_business_prise = (EditText) findViewById(R.id.et_business_prise);
		
		et_business_area= (EditText) findViewById(R.id.et_business_area);
		
		et_business_address= (EditText) findViewById(R.id.et_business_address);
		
		et_business_term = (EditText) findViewById(R.id.et_business_term);
		
		et_business_yes= (RadioButton) findViewById(R.id.et_business_yes);
		
		et_business_no= (RadioButton) findViewById(R.id.et_business_no);
		
		rg_business_sex = (RadioGroup) findViewById(R.id.rg_business_sex);

		iv_menu_left.setImageResource(R.drawable.top_icon_ll);

		iv_menu_right.setVisibility(View.GONE);

		tv_menu_centre.setText(getString(R.string.tv_service_register));

		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);

		rl_menu_all.setBackgroundColor(Color.WHITE);

		tv_menu_centre.setTextColor(Color.rgb(41, 41, 41));
		
		// May be null; setListener fills the form only when a record is present.
		info = (TQytCompanyRegist) getIntent().getSerializableExtra("register");
		
		// Expected to be "add" or "show"; any other value matches neither branch here or in
		// onClick.
		tab = getIntent().getStringExtra("open");
   		
    	addActivity(this);
		
	}

	@Override
	protected void setListener() {
		
		// Replaces the static handler with one bound to this instance. It reads the adapter field
		// when a message arrives, so after show mode swaps adapters it refreshes the new one.
		viewHandler = new Handler() {

			public void handleMessage(Message msg) {
				if (msg.what == 1) {
			
					adapter.notifyDataSetChanged();
					
					NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_view);
				}
				super.handleMessage(msg);
			}
		};
		ownViewHandler = viewHandler;
		
		iv_menu_left.setOnClickListener(this);

		btn_register_next.setOnClickListener(this);
		
		tv_register_submit.setOnClickListener(this);
		
		tv_register_uploads.setOnClickListener(this);
	
		iv_register_add.setOnClickListener(this);
		
		rg_business_sex.setOnCheckedChangeListener(radiogpchange);
			
		// In add mode the adapter wraps the shared upload_info list itself, so appending to it and
		// calling notifyDataSetChanged updates the rows.
		adapter = new QCompanyRegisterAdapter(this, upload_info);

		lv_register_view.setAdapter(adapter);
		
		NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_view);
		
	        	// Show mode disables every field first, even when no record came with the intent.
	        	if ("show".equals(tab)) {
	        		noEdit(et_business_name);
	        		noEdit(et_business_legal);
	        		noEdit(et_business_prise);
	        		noEdit(et_business_area);
	        		noEdit(et_business_term);
	        		noEdit(et_business_address);    
	        		et_business_yes.setClickable(false);
	        		et_business_no.setClickable(false);
	        		if (info != null) {
	        			iv_register_add.setVisibility(View.GONE);
	        			ll_register_edit.setVisibility(View.GONE);
	        			tv_register_uploads.setVisibility(View.GONE);
	        			btn_register_next.setText("下一条");
	        			et_business_name.setText(info.getCompanyName());
	        			et_business_legal.setText(info.getRepresentative());
	        			et_business_prise.setText(info.getFund());
	        			et_business_area.setText(info.getBusinesScope());
	        			et_business_term .setText(info.getBusinesTime());
	        			// The record's investors get a list of their own, so the shared upload_info
	        			// keeps nothing of it for the next new form.
	        			List<String> investors = new ArrayList<String>();
	        			if (info.getiName() != null) {
	        				for (int a = 0; a < info.getiName().length; a++) {
	        					investors.add(info.getiName()[a]);
	        				}
	        			}
	        			adapter = new QCompanyRegisterAdapter(this, investors);
	        			lv_register_view.setAdapter(adapter);
	        			NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_view);
	        			// Each picture name is appended to the image_url string and loaded
	        			// asynchronously into a view a quarter of the window width by a seventh of
	        			// its height, the same size convertToBitmap produces.
	        			if (info.getiPic() != null) {
	        				for (int a = 0; a < info.getiPic().length; a++) {
	        					imageView = new ImageView(this);

	        					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
	        							getWindowWidth() / 4,
	        							getWindowHeight() / 7);

	        					imageView.setLayoutParams(layoutParams);

	        					String image = getString(R.string.image_url)
	        							+ info.getiPic()[a];
	        					ImageLoader.getInstance().displayImage(image,
	        							imageView, optionss);
	        					
	        					imageView.setPadding(5, 5, 5, 5);
	        					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	        					ll_register_photo.addView(imageView);
	        				}
	        			}
	        			et_business_address.setText(info.getRegistPlace());
	        			// Only 0 and 1 map to a button; any other value leaves both unchecked.
	        			if (info.getIsSetMange() == 0) {
	        				et_business_no.setChecked(true);
						}else if (info.getIsSetMange() == 1) {
							et_business_yes.setChecked(true);
						}
	        		}
	        	}
	}
	/**
	 *不能编辑  
	 */
	public void noEdit(EditText  et){
		et.setEnabled(false);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending messages are dropped so none reach a destroyed activity. The static reference is
		// cleared only if no newer instance has replaced it, so that instance keeps its handler.
		if (ownViewHandler != null) {
			ownViewHandler.removeCallbacksAndMessages(null);
			if (viewHandler == ownViewHandler) {
				viewHandler = null;
			}
			ownViewHandler = null;
		}
	}

	@Override
	protected void fillData() {

	}
	
	/**
	 * 
	 * view 点击事件  
	 * 
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_register_add:
			// First tap: in add mode it clears the inputs and shows the editor unless 3 investors
			// were already submitted; in other modes it hides the editor. The flag becomes 1
			// either way, so the next tap takes the closing branch.
			if (investor_open == 0) {
				if ("add".equals(tab)) {
					et_register_name.setText("");

					et_register_position.setText("");

					et_register_type.setText("");

					et_register_time.setText("");
					
					et_register_name.setText("");

					if (sign < 3) {// 判断数据
						ll_register_edit.setVisibility(View.VISIBLE);
						
					} else {
						showToast(R.string.update_big);
					}
				} else {
					ll_register_edit.setVisibility(View.GONE);
				}
				
				investor_open = 1;
			}else{
				// Second tap clears the inputs, hides the editor and resets the toggle.
				et_register_name.setText("");
				et_register_position.setText("");
				et_register_type.setText("");
				et_register_time.setText("");
				et_register_name.setText("");
				ll_register_edit.setVisibility(View.GONE);				
				investor_open = 0;
			}
			break;
			
		case R.id.tv_register_submit://投资人信息添加
            
			name = et_register_name.getText().toString();
            limit =  et_register_position.getText().toString();
            type =   et_register_type.getText().toString();
            time = et_register_time.getText().toString();
			
			// All four fields must be filled; the entry "name/position/type/amount" is then
			// appended and data is rebuilt from the whole list.
			if (!MyTextUtils.isEmpty(name, limit, type, time)) {
				sign ++;
				data  = name + "/" + limit + "/" + type + "/" + time;
				upload_info.add(data);	
				data = "";
				// Every entry ends with ";", e.g. entries "A/CEO/cash/10" and "B/CFO/cash/5" give
				// "A/CEO/cash/10;B/CFO/cash/5;".
				for (int a = 0; a < upload_info.size(); a++) {
					if (!data.equals("")) {
						data = data + upload_info.get(a) + ";";
					}else{
						data = upload_info.get(a) + ";";
					}
				}								
				adapter.notifyDataSetChanged();
				ll_register_edit.setVisibility(View.GONE);
				NetUtils.Utility.setListViewHeightBasedOnChildren(lv_register_view);
			}else{
				showToast(R.string.tou_info);
			}
			
			break;
		case R.id. tv_register_uploads:
			// A photo is allowed only while there are fewer photos than investors. With 2
			// investors, 1 photo passes (1 <= 1) and a second is refused. With no investors 0 <=
			// -1 fails, so nothing can be uploaded.
			if (file.size() <= upload_info.size() - 1) {
				upDataHead();
			}
			else{
				showToast(R.string.update_big);
			}
			break;	
		case  R.id.btn_register_next:
			   
			//获取商户信息
			String companyName = et_business_name.getText().toString();
			String law_name = et_business_legal.getText().toString();
			String fund = et_business_prise.getText().toString();
			String businessScope = et_business_area.getText().toString();
			String term = et_business_term.getText().toString();
			String address =et_business_address.getText().toString();
			
			if ("add".equals("tab")) {//判断状态
				if (MyTextUtils.isEmpty(companyName,law_name,fund,businessScope,term,name,limit,type,time,address)) {
					showToast(R.string.please_write_wan);
					break;
				}else{
					if (bit.size() == 0) {
						showToast(R.string.please_write_photo);
						break;
					}

				}
			}
			
			intent = new Intent(QCompanyRegisterDetailsActivity.this,QCompanyRegisterNextActivity.class);
			// Show mode forwards the received record unchanged; add mode builds a new one from the
			// form.
			if ("show".equals(tab)) {
				intent.putExtra("details", "show");
				intent.putExtra("data", info);
			}else if("add".equals(tab)) {
				// tr is filled before validation; on failure the break leaves the switch and the
				// intent is never started.
				TQytCompanyRegist tr = new TQytCompanyRegist();//商户实体
				tr.setCompanyName(companyName);
				tr.setRepresentative(law_name);
				tr.setFund(fund);
				tr.setBusinesScope(businessScope);
				tr.setBusinesTime(term);
				tr.setRegistPlace(address);
				tr.setInvestor(data);
				
				photo = new String[file.size()];//图片数组
				for (int a = 0; a < file.size(); a++) {
					photo[a]= file.get(a).getAbsolutePath();
				}
				tr.setiPic(photo);
				tr.setIsSetMange(ischeck);
				//判断是否为空
				if (MyTextUtils.isEmpty(companyName,law_name,type,fund,businessScope,term,address)) {
					showToast(R.string.please_enter_table);
					break;
				}else if(upload_info.size() == 0){
					showToast(R.string.tou_info);
					break;
				}else if(file.size() == 0){
					showToast(R.string.please_write_photo);
					break;
				}
				intent.putExtra("details", "add");
				intent.putExtra("data", tr);
			}
			
			// Request code 0; the next screen can return result 2 to close this one as well.
			startActivityForResult(intent, 0);
			break;
		case R.id.iv_menu_left:
			// Besides closing, the shared investor state is reset so a later form starts with no
			// investors.
			finish();
			sign = 0;
			upload_info.clear();
			data = "";
			break;
		default:
			break;
		}
	}
	
	
	
	/**
     * 上传头像
     */
    public void upDataHead()
    {

        // Builds a bottom sheet with camera, album and cancel buttons; each choice's result
        // arrives in onActivityResult under CAMERA or IMAGE_CODE.
        View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        carema = (Button) view.findViewById(R.id.camera);
        album = (Button) view.findViewById(R.id.album);
        give_up = (Button) view.findViewById(R.id.give_up);

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);

        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
       
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the dialog to the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);

        carema.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                
                startActivityForResult(camera, CAMERA);
            }
        });

        album.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
                Intent album = new Intent(Intent.ACTION_GET_CONTENT);
                album.setType("image/*");
                startActivityForResult(album, IMAGE_CODE);
            }
        });

        give_up.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
	
 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 2 from the next step ends the flow: this screen closes and the shared investor
		// state is reset, as with the back button.
		if (resultCode == 2) {
			finish();
			sign = 0;
			upload_info.clear();
			QCompanyRegisterDetailsActivity.data = "";
		}
		// The camera result carries only the small bitmap in the "data" extra; it is written as a
		// JPEG at quality 100 into /sdcard/Image/ under a name stamped with the local time to the
		// second.
		if (requestCode == CAMERA && resultCode == RESULT_OK && null != data) {
			
			String sdState = Environment.getExternalStorageState();

			// Without mounted external storage the photo is dropped and nothing is recorded.
			if (!sdState.equals(Environment.MEDIA_MOUNTED))
			{ return; }
			String name = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
			bitmaps = (Bitmap) data.getExtras().get("data");

			headTemp = new File("/sdcard/Image/");

			headTemp.mkdirs();// 创建文件夹

			String fileName = "/sdcard/Image/" + name;

			File ff = new File(fileName);

			FileOutputStream b = null;
			try
			{
				b = new FileOutputStream(fileName);
				bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, b);
				// File and bitmap are recorded only after compress returns, so a failed open adds
				// neither.
				file.add(ff);
				
				bit.add(bitmaps);
				
				b.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (b != null) {
					try {
						b.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Any OK result, including the camera and the return from the next step, ends in addpic;
		// when nothing is pending it adds no views.
		if (resultCode == RESULT_OK) {
			getContentResolver();
			if (requestCode == IMAGE_CODE && null != data) {
				Cursor cursor = null;
				try
				{
					// The gallery URI is resolved to a file path through the MediaStore DATA
					// column, then the file is decoded with inSampleSize 10 to keep the bitmap
					// small.
					Uri selectedImage = data.getData();

					String[] filePathColumn = { MediaStore.Images.Media.DATA };

					cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);

					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

					String mImagePath = cursor.getString(columnIndex);

					headTemp = new File(mImagePath);

					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					options.inSampleSize = 10;

					bitmaps = BitmapFactory.decodeFile(mImagePath, options);
					cursor.close();
		 
					// The file is recorded even if decoding returned null; only a non-null bitmap
					// is queued for display.
					file.add(headTemp);
					if(bitmaps != null ){
						bit.add(bitmaps);					
					}
 
				}
				catch (Exception e)
				{
					// A failure before file.add, such as a null cursor or missing row, records
					// nothing and shows the photo prompt.
					e.printStackTrace();
					showToast(R.string.please_write_photo);
				}
				finally
				{
					if (cursor != null) {
						cursor.close();
					}
				}
			}
            addpic();
		}
	}
	
    public void addpic()
    {
		// Ids run 1..n over the bitmaps pending in this call, so they repeat across calls; clicks
		// reach onClick, where no case matches them.
		for (int a = 1; a < bit.size() + 1; a++) {
			imageView = new ImageView(this);
			imageView.setId(a);
			imageView.setOnClickListener(this);
			imageView.setImageBitmap(convertToBitmap(bit.get(a - 1)));
			ll_register_photo.addView(imageView);
			imageView.setPadding(5, 5, 5, 5);
		}
		bit.clear();
    }
    
	/**
	 * 按比例处理相应的图片
	 * @param bitmap
	 * @return
	 */
    public Bitmap convertToBitmap(Bitmap bitmap)
    {
        // Scales non-uniformly to a quarter of the window width by a seventh of its height. For a
        // 1080x1920 window, a 160x120 thumbnail becomes 270x274, scaled 1.6875 horizontally and
        // about 2.28 vertically.
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        float scaleWidth = (float) (getWindowWidth() / 4) / bmpWidth;
        float scaleHeight = (float) (getWindowHeight() / 7) / bmpHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
        return resizeBitmap;
    }
	//  单选事件 
	private RadioGroup.OnCheckedChangeListener radiogpchange = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			// The chosen value is sent as isSetMange when add mode builds the record.
			switch (checkedId)
			{
				case R.id.et_business_yes:
				
					ischeck = 1;
					break;
					
				case R.id.et_business_no:
					
					ischeck = 0;
					break;

				default:
					break;
			}
		}
	};

}
