/*
 * Lets the user fill out and submit a new shop entry: two dates picked in a bottom dialog, a
 * contact field, a description and one photo taken with the camera or picked from the gallery. The
 * photo flow fills the shared fields headTemp (the file to upload) and bitmaps (the preview) in
 * onActivityResult, and the submit branch of onClick reads them. Submit will not run until
 * headTemp is set. It then uploads everything through NetUtils.aLoveCreateShop on a background
 * task, along with the global user's id.
 */
package com.mivanor.alove;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TAxlMarket;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

public class ALoveCreeatShopActivity extends BasicActivity implements View.OnClickListener {

	private ImageView iv_menu_left;
	private TextView tv_menu_centre;
	private ImageView iv_menu_right;
	private RelativeLayout rl_menu_all;
	private TextView tv_create_start;
	private TextView tv_create_end;
	private TextView tv_create_photo;
	private ImageView tv_brand_type;
	private TextView tv_create_title;
	private EditText et_create_type;
	private EditText et_create_desction;
	private Button btn_create_submit;
	
	private Button carema;
	private Button album;
	private Button give_up;
	/**
	 * Photo file sent with the upload. It stays null until a camera shot is saved or a gallery
	 * image is resolved, and it goes back to null if saving the camera shot fails, which keeps
	 * submit blocked.
	 */
	private File headTemp;
	/**
	 * Preview shown in tv_brand_type: either the camera's returned thumbnail or a subsampled
	 * decode of the gallery file.
	 */
	private Bitmap bitmaps;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * camera results from gallery results.
	 */
	private final int CAMERA = 1;
	private final int IMAGE_CODE = 3;
	
	/**
	 * Picker and confirm button of the date dialog; selectTime binds them again each time it
	 * inflates a new dialog.
	 */
	private DatePicker dp_dialog_time;
	private TextView tv_age_accomplish;
	/**
	 * Month text built when the date dialog is confirmed in selectTime.
	 */
	private String yue;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_alovecreatshop);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_create_start = (TextView) findViewById(R.id.tv_create_start);
		tv_create_end = (TextView) findViewById(R.id.tv_create_end);
		tv_create_photo = (TextView) findViewById(R.id.tv_create_photo);
		tv_brand_type = (ImageView) findViewById(R.id.tv_brand_type);
		tv_create_title = (TextView) findViewById(R.id.tv_create_title);
		et_create_type = (EditText) findViewById(R.id.et_create_type);
		et_create_desction = (EditText) findViewById(R.id.et_create_desction);
		btn_create_submit = (Button) findViewById(R.id.btn_create_submit);
		
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setTextColor(0xff292929); 
		rl_menu_all.setBackgroundColor(0xffffffff);
		tv_menu_centre.setText(getString(R.string.creat_shop));
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		tv_create_start.setOnClickListener(this);
		tv_create_end.setOnClickListener(this);
		tv_create_photo.setOnClickListener(this);
		btn_create_submit.setOnClickListener(this);
	}

	@Override
	protected void fillData() {
	}

	/**
	 * Dispatches every click registered in setListener by view id. Only the submit case does more
	 * than open a dialog or close the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu_left://返回
			finish();
			break;
		case R.id.tv_create_start://开始时间
			selectTime(tv_create_start);
			break;
		case R.id.tv_create_end://结束时间
			selectTime(tv_create_end);
			break;
		case R.id.tv_create_photo://图片上传
			upDataHead();
			break;
		case R.id.btn_create_submit://提交
			// The title comes from a TextView and the rest from the two date labels and the two
			// edit fields, all captured as final strings for the background task.
			final String title = tv_create_title.getText().toString();
			final String starttime = tv_create_start.getText().toString();
			final String endtime = tv_create_end.getText().toString();
			final String tel = et_create_type.getText().toString();
			final String destion = et_create_desction.getText().toString();
			// All five strings go to MyTextUtils.isEmpty; when it returns true, submit stops here
			// with a toast and no request is made.
			if(MyTextUtils.isEmpty(title, starttime, endtime, tel, destion)){
				Toast.makeText(this, R.string.please_enter_table, 1).show();
				pd.dismiss();
				break;
			}
			// A photo is required, and headTemp is only set by onActivityResult, so this blocks
			// submission until the camera or gallery flow has succeeded.
			if(headTemp==null){
				showToast(R.string.select_photo);
				break;
			}
			// Runs the upload off the UI thread; the pre and post steps run on the UI thread, so
			// they can show and dismiss the progress dialog pd.
			new AsyncTask<String, Integer, CommonJson<TAxlMarket>>(){

				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_upload));
					pd.setCancelable(false);
					pd.show();
					super.onPreExecute();
				}

				@Override
				protected void onPostExecute(CommonJson<TAxlMarket> result) {
					// Any non-null reply shows the server's message and closes the screen,
					// whatever it reports. A null reply is treated as a network failure, and the
					// form stays open for another try.
					pd.dismiss();
					if(result!=null){
						showToast(result.getMessage());
						finish();
					}else
						showToast(R.string.net_faild);
					super.onPostExecute(result);
				}

				@Override
				protected CommonJson<TAxlMarket> doInBackground(String... params) {
					// execute() is called with no arguments, so params is an empty array rather
					// than null, and the upload call is always made.
					if(params!=null)
						return NetUtils.aLoveCreateShop(ALoveCreeatShopActivity.this, title, destion, starttime, endtime, 
												tel, headTemp, GloableParams.user.getUserId());
					else
						return null;
				}
				
			}.execute();
			break;
		default:
			break;
		}
	}


	/**
	 * Opens a dialog with camera, album and cancel buttons. Each button dismisses the dialog
	 * first, and the chosen source answers later in onActivityResult.
	 */
	public void upDataHead() {  
		View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
		carema = (Button) view.findViewById(R.id.camera);
		album = (Button) view.findViewById(R.id.album);
		give_up=(Button)view.findViewById(R.id.give_up);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// The window is stretched to full width and content height, its y offset is set to the
		// display height, and the menu animation style is applied.
		android.view.WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		carema.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                dialog.dismiss();
                // Capture only starts when the device reports a camera; otherwise a toast is
                // shown.
                if (checkCameraHardWare(ALoveCreeatShopActivity.this)) {  
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE );  
                    startActivityForResult(intent, CAMERA);  
                }
                else {
                	showToast(R.string.carema_not_available);
                }
			}
		});   
		album.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
                dialog.dismiss();
                Intent album = new Intent(Intent.ACTION_GET_CONTENT);//打开相册设置type="image/*"
				album.setType("image/*");
                startActivityForResult(album, IMAGE_CODE);
			}
		});
		give_up.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
    }
    
    /**
     * Handles both photo sources; -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
     */
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);//调用照相机回来
        // The capture intent was started without an output extra, so only a small bitmap comes
        // back under the "data" extra; that bitmap is what gets written out below as a JPEG file.
        if (requestCode == CAMERA &&resultCode==-1) {  
            if (data != null) {  
                String sdState=Environment.getExternalStorageState();//储存状态
                // When external storage is not mounted the method returns early, so headTemp and
                // the preview keep their previous values.
                if (!sdState.equals(Environment.MEDIA_MOUNTED))  
                {  
                  return;  
                }  
                // The file name comes from the current time. "kk" is a 24-hour hour.
                String name = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA))+".jpg";
                bitmaps = (Bitmap) data.getExtras().get("data");  
                // headTemp first points at the folder only so mkdirs can create it, and is then
                // replaced by the file inside it.
                headTemp= new File("/sdcard/Image/");
                headTemp.mkdirs();
                String fileName="/sdcard/Image/"+name;
                File file=new File(fileName);
                headTemp=file;
                try {
					FileOutputStream out = new FileOutputStream(fileName);  
					// Quality 100 writes the thumbnail at full JPEG quality. Any failure while
					// writing clears headTemp, so a failed write cannot be submitted.
					bitmaps.compress(Bitmap.CompressFormat.JPEG, 100, out);  
					out.close();
				} catch (Exception e) {
					headTemp = null;
					e.printStackTrace();
				} 
            }  
        }
        // Runs for any OK result, including the camera one. The gallery lookup inside only runs
        // for IMAGE_CODE, but the preview update at the end shows whichever bitmap was set last.
        if(resultCode==-1){//调用相册回来
        ContentResolver resolver = getContentResolver();  
        if (requestCode == IMAGE_CODE && data != null)  
        {  
                Cursor cursor = null;
                try {
                        // The content Uri is resolved to a file path through the MediaStore DATA
                        // column of the first row. Any failure, such as a null cursor or a missing
                        // row, is swallowed, which can leave headTemp and bitmaps unchanged or
                        // only partly updated.
                        Uri selectedImage = data.getData(); 
                        String[] filePathColumn = { MediaStore.Images.Media.DATA };  
                        cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);  
                        cursor.moveToFirst();  
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);  
                        String mImagePath = cursor.getString(columnIndex);
                        headTemp= new File(mImagePath);
                        BitmapFactory.Options opts=new BitmapFactory.Options();//获取缩略图显示到屏幕上
                        opts.inJustDecodeBounds=false;
                        // inSampleSize 10 asks the decoder for a reduced image, so only a small
                        // preview is held in memory, while the full file at mImagePath is what
                        // gets uploaded.
                        opts.inSampleSize=10;
                        bitmaps = BitmapFactory.decodeFile(mImagePath,opts);
                } catch (Exception e) {  
                } finally {
                        // The cursor is closed even when the lookup threw part way.
                        if (cursor != null)
                                cursor.close();
                }  
        }  
        tv_brand_type.setImageBitmap(bitmaps);
        }
    }  

	/**
	 * FEATURE_CAMERA refers to a camera facing away from the screen, so a device with only a front
	 * camera takes the toast branch.
	 */
	private boolean checkCameraHardWare(Context context) {  
        PackageManager pm = context.getPackageManager();  
        if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)){    
            return true;  
        }else{  
            return false;  
        }         
    }
    
	/**
	 * Shows the same style of bottom dialog, this time with a date picker, and writes the chosen
	 * date into the given label when the confirm text is tapped. Dismissing without confirming
	 * leaves the label unchanged.
	 */
	private void selectTime(final TextView time) {
		View view = getLayoutInflater().inflate(R.layout.age_choose_dialog, null);
		tv_age_accomplish = (TextView) view.findViewById(R.id.tv_age_accomplish);
		dp_dialog_time = (DatePicker) view.findViewById(R.id.dp_dialog_time);
		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		android.view.WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.FILL_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		tv_age_accomplish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so
				// month index 2 and day 5 give text ending in "-3-5".
				yue = (dp_dialog_time.getMonth()+1)+"";
				time.setText(dp_dialog_time.getYear()+ "-" + yue
						+ "-"+dp_dialog_time.getDayOfMonth());
				dialog.dismiss();
			}
		});
	}

}
