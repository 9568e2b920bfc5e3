/*
 * Collects up to five photos from the camera or the gallery, shows them as thumbnails and uploads
 * them with a text description for one activity. Both the add button and the header-row button
 * open a two-item chooser. onActivityResult adds each picked file to file and its bitmap to bit,
 * then addpic rebuilds the thumbnail row from bit. On submit, the description and the file list go
 * to NetUtils.upSuiActivityInfo together with the activity id from the intent and the current user
 * id, and the screen closes on success.
 */
package com.mivanor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TSspActive;
import com.mivanor.utils.BitmapUtils;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.MyTextUtils;
import com.mivanor.utils.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class UpLoadImageActivity extends BasicActivity implements View.OnClickListener {

	// 覆盖的顶端兰
	private ImageView iv_menu_left, iv_menu_right;
	private TextView tv_menu_centre;
	// 文字提交提交
	private ImageView img_dui, img_cuo;
	private EditText et_comment;
	// 上传照片
	private int CAMERA = 1, IMAGE_CODE = 3;
	/**
	 * Reassigned for every view that addpic creates; after a rebuild it points at the last
	 * thumbnail.
	 */
	private ImageView imageView;
	/**
	 * Points at the /sdcard/Image/ directory that camera photos are written into; it is deleted
	 * after a successful upload if it exists.
	 */
	private File headTemp;
	private Bitmap bitmap;
	// 调用Dialog
	private final int LISTDIALOG = 1;
	/**
	 * One of the two buttons that open the photo source chooser.
	 */
	private Button btn_jiaru;
	private LinearLayout layout_pics;
	private String destion;//描述
	private String aId;//活动表Id

	// 声明一个File类型的集合
	private List<File> file = new ArrayList<File>();
	/**
	 * Holds the view ids 1..n given to the thumbnails; it is cleared and refilled on each rebuild.
	 */
	private ArrayList<Integer> ID = new ArrayList<Integer>();
	/**
	 * Gets an entry only when a bitmap was decoded, so it can be shorter than file; the thumbnails
	 * follow bit, while the upload follows file.
	 */
	private List<Bitmap> bit = new ArrayList<Bitmap>();

	@Override
	protected void initView() {
		setContentView(R.layout.activity_uploadimage);

		layout_pics = (LinearLayout) findViewById(R.id.layout_pics);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		et_comment = (EditText) findViewById(R.id.et_comment);
		img_dui = (ImageView) findViewById(R.id.img_dui);
		btn_jiaru = (Button) findViewById(R.id.btn_jiaru);
		img_cuo = (ImageView) findViewById(R.id.img_cuo);
		// 设置默认数据
		iv_menu_right.setVisibility(View.GONE);
		iv_menu_left.setImageResource(R.drawable.top_icon_l);
		tv_menu_centre.setTextColor(0xffffffff);
		tv_menu_centre.setText(getString(R.string.uploadImage));
		// Activity id sent with the upload; it is null if the starting intent did not supply
		// "activity_id".
		aId = getIntent().getStringExtra("activity_id");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		btn_jiaru.setOnClickListener(this);
		img_cuo.setOnClickListener(this);
		img_dui.setOnClickListener(this);
	}

	@Override
	protected void fillData() {

	}

	// Dialog调用
	@Override
	protected Dialog onCreateDialog(int id) {
		// Called directly from onClick, so a new chooser is built on every tap rather than being
		// cached through showDialog.
		Dialog dialog = null;
		switch (id) {
		case LISTDIALOG:
			AlertDialog.Builder bu = new AlertDialog.Builder(this);
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// The index matches the order of items in R.array.select: 0 opens the camera
					// and 1 opens the gallery.
					switch (i) {
					case 0:
						Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						startActivityForResult(camera, CAMERA);
						break;
					case 1:
						Intent album = new Intent(Intent.ACTION_GET_CONTENT);
						album.setType("image/*");
						startActivityForResult(album, IMAGE_CODE);
						break;
					default:
						break;
					}
				}
			};
			bu.setItems(R.array.select, listener);
			dialog = bu.create();
			break;
		}
		return dialog;

	}

	// 点击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 动态添加图片
		case 0:
			// Id 0 belongs to the add tile that addpic places at the start of the row; the
			// thumbnails use ids 1..n, which fall through to default.
			onCreateDialog(LISTDIALOG).show();
			break;
		case R.id.iv_menu_left:
			finish();
			break;
		case R.id.btn_jiaru:
			onCreateDialog(LISTDIALOG).show();
			break;
		case R.id.img_dui:
			// This image only clears the description field; the submit action is on img_cuo.
			et_comment.setText("");
			break;
		case R.id.img_cuo:
			// 提交
			destion = et_comment.getText().toString();
			 // A description is required first, then at least one photo, so at most one toast is
			 // shown per tap.
			 if (MyTextUtils.isEmpty(destion)) {
			 	Toast.makeText(this, R.string.please_enter_table, Toast.LENGTH_LONG).show();
				return;
			 }
			if (file.size() == 0) {
				Toast.makeText(this, R.string.please_sui_upload, Toast.LENGTH_LONG).show();
				return;
			}
			new AsyncTask<String, Integer, CommonJson<TSspActive>>() {
				@Override
				protected void onPreExecute() {
					pd.setMessage(getString(R.string.data_upload));
					pd.setCancelable(false);
					pd.show();
					super.onPreExecute();
				}
				@Override
				protected void onPostExecute(CommonJson<TSspActive> result) {
					// Dismissed before the result is handled, so the dialog closes even when
					// finish() runs on success.
					pd.dismiss();
					if (result != null) {

						if (result.getSuccess()) {
							
							if (headTemp != null && headTemp.exists()){
								headTemp.delete();
							}
							// The server message below is still shown after finish(), so success
							// text appears as the screen closes.
							finish();

						}
						// 返回数据
						showToast(result.getMessage());
					} else {
						showToast(R.string.net_faild);
					}

					super.onPostExecute(result);
				}

				@Override
				protected CommonJson<TSspActive> doInBackground(String... params) {
					if (params == null){
						return null;
					}

					// Runs with the list as it is at submit time; photos picked while the upload
					// is running are not part of it.
					return NetUtils.upSuiActivityInfo(UpLoadImageActivity.this, aId, file, destion,
							GloableParams.user.getUserId());

				}
			}.execute();
			break;
		default:
			break;
		}
	}

	//回调的onActivityResult
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			//相机上传照片的取出
			if(requestCode==CAMERA&&resultCode==RESULT_OK){
				if (data!=null) {
					// Without mounted external storage the photo is dropped and addpic is not run.
					if(!Environment.getExternalStorageState(). equals(Environment.MEDIA_MOUNTED)){
						return;
					}
					//形成格式化的时间
					String name = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    // 获取相机返回的缩略图
                    Bundle extras=data.getExtras();
                    // The camera intent has no output URI, so "data" holds the small preview
                    // bitmap, and that preview is what gets saved.
                    bitmap= (Bitmap) extras.get("data");
                    headTemp = new File("/sdcard/Image/");
                    headTemp.mkdirs();
                    String fileName ="/sdcard/Image/"+name;
                    File ff=new File(fileName);
                    try {
						FileOutputStream out = new FileOutputStream(fileName);
						try {
							// The JPEG is written at quality 100 before the count check, so the
							// file is created even when the photo is then refused.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						} finally {
							out.close();
						}

						// size > 4 means an add is allowed only while size is 0 to 4, so the list
						// stops at five photos: with five present, the sixth pick is refused.
						if(file.size() > 4){
							showToast(getString(R.string.sui_upload));
							return;
						}
						file.add(ff);
						bit.add(bitmap);		
					} catch (Exception e) {
						e.printStackTrace();
					}
                 
				}	
			}

			//相册上传照片的取出
			// 判断resultCode返回值
			if (resultCode == -1) {
			getContentResolver();

			if (requestCode == IMAGE_CODE) {
				try {
					Uri uri = data.getData();
					// Turns the gallery content URI into a file path so the upload can send a
					// File.
					String path = BitmapUtils.getInstance().getPath(getApplicationContext(), uri);
					 File picked = new File(path);
					 bitmap = BitmapUtils.getInstance().reSizeBitmap(this, picked);
					 // Checked after resizing; a missing path returns before anything is added and
					 // before the row is rebuilt.
					 if (!picked.exists()){
                        return;
                    } 
					 // Same five-photo limit as the camera branch.
					 if(file.size() > 4){
						 //判断上传照片的数量
						 Toast.makeText(getApplicationContext(),getString(R.string.sui_upload), Toast.LENGTH_LONG).show();
						 return;
					 }
					file.add(picked);
					
					if (bitmap != null) {
						bit.add(bitmap);
					}
				} catch (Exception e) {

				}

			}
			// Not reached when a branch above returns early, so the row is rebuilt only after an
			// accepted pick or a successful camera result.
			addpic();
		}

	}

	/**
	 * Scales each axis on its own to 120 px, ignoring aspect ratio: a 480x240 bitmap gets factors
	 * 0.25 and 0.5 and becomes 120x120.
	 */
	public Bitmap convertToBitmap(Bitmap mBitmap) {
		int bmpWidth = mBitmap.getWidth();
		int bmpHeight = mBitmap.getHeight();
		float scaleWidth = (float) 120 / bmpWidth;
		float scaleHeight = (float) 120 / bmpHeight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);// 长和宽放大缩小的比例
		Bitmap resizeBitmap = Bitmap.createBitmap(mBitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
		return resizeBitmap;
	}

	// 添加图片
	public void addpic() {
		// Rebuilds the whole row from bit on every call, so its order always matches the pick
		// order.
		layout_pics.removeAllViews();
		imageView = new ImageView(this);
		imageView.setId(0);
		imageView.setOnClickListener(this);
		imageView.setImageResource(R.drawable.jiaru);
		layout_pics.addView(imageView);
		ID.clear();

		// i is the view id, starting at 1 so that 0 stays with the add tile, and j indexes bit;
		// both advance together for bit.size() iterations.
		for (int i = 1, j = 0; i < bit.size() + 1; i++, j++) {
			
			imageView = new ImageView(this);
			
			imageView.setId(i);
			ID.add(i);
			imageView.setOnClickListener(this);			
			imageView.setImageBitmap(convertToBitmap(bit.get(j)));
			layout_pics.addView(imageView);
			imageView.setPadding(5, 5, 5, 5);
		}
	}
}
