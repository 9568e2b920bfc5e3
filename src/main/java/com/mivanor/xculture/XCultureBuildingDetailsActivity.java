/*
 * Shows one record passed in the "xculture_main" intent extra and reads its description aloud with
 * a speech synthesizer. initView builds the views, creates the synthesizer and opens the settings
 * preferences. setListener wires the clicks and sends a background request carrying the record's
 * bId. fillData fills the views, copies the description into text and configures the synthesizer
 * through setParam. The play button then starts, pauses or resumes speech of text. The back arrow,
 * the back key and destruction each stop or release the synthesizer.
 */
package com.mivanor.xculture;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivanor.BasicActivity;
import com.mivanor.R;
import com.mivanor.domain.CommonJson;
import com.mivanor.domain.TXwhBumanismBuild;
import com.mivanor.utils.NetUtils;

public class XCultureBuildingDetailsActivity extends BasicActivity implements View.OnClickListener{

	private static String TAG = XCultureBuildingDetailsActivity.class.getSimpleName();
	private ImageView iv_menu_left,iv_menu_right,iv_xculturebuild_top,iv_xculturebuild_play;
	private TextView tv_menu_centre,tv_xculturebuild_title,tv_xculturebuild_next,tv_xculturebuild_vote,tv_building_describe;
	private RelativeLayout rl_menu_all;
	// 语音合成对象
	private SpeechSynthesizer mTts;
	private TXwhBumanismBuild item;
	// 默认发音人
	private String voicer = "xiaoyan";
	/**
	 * mEngineType picks the branch taken in setParam, and voicer is the voice name sent in the
	 * cloud branch.
	 */
	private String text,mEngineType = "cloud";
	private int play = 0;// 暂停状态，0为正在播放，1为已暂停
	private SharedPreferences mSharedPreferences;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_xculturebuilding);
		// The speech utility is set up with the app id before the synthesizer is created on the
		// next line; mTtsInitListener ignores the init code it receives.
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
		mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
		mEngineType = "cloud";
		// This file holds the speed, pitch, volume and stream settings that setParam reads; absent
		// keys fall back to the defaults given there.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		iv_menu_left = (ImageView) findViewById(R.id.iv_menu_left);
		tv_menu_centre = (TextView) findViewById(R.id.tv_menu_centre);
		iv_menu_right = (ImageView) findViewById(R.id.iv_menu_right);
		rl_menu_all = (RelativeLayout) findViewById(R.id.rl_menu_all);
		tv_xculturebuild_title = (TextView) findViewById(R.id.tv_xculturebuild_title);
		tv_xculturebuild_next = (TextView) findViewById(R.id.tv_xculturebuild_next);
		iv_xculturebuild_top = (ImageView) findViewById(R.id.iv_xculturebuild_top);
		tv_xculturebuild_vote = (TextView) findViewById(R.id.tv_xculturebuild_vote);
		tv_building_describe = (TextView) findViewById(R.id.tv_building_describe);
		iv_xculturebuild_play = (ImageView) findViewById(R.id.iv_xculturebuild_play);
		iv_menu_left.setImageResource(R.drawable.top_icon_ll);
		iv_menu_right.setVisibility(View.GONE);
		tv_menu_centre.setText(getString(R.string.tv_xculture_building));
		tv_menu_centre.setTextColor(0xff292929);
		rl_menu_all.setBackgroundColor(0xffffffff);
		// The record arrives serialized, placed by the list screen's item click handler.
		item = (TXwhBumanismBuild)getIntent().getSerializableExtra("xculture_main");
		addActivity(this);
	}

	@Override
	protected void setListener() {
		iv_menu_left.setOnClickListener(this);
		iv_xculturebuild_play.setOnClickListener(this);
		// Runs off the main thread with the record's bId as its only parameter; onPreExecute and
		// onPostExecute add nothing, so the CommonJson response is not used.
		new AsyncTask<String, Integer, CommonJson>(){
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(CommonJson result) {
				super.onPostExecute(result);
			}

			@Override
			protected CommonJson doInBackground(String... params) {
				return NetUtils.getXCultureUpdateSize(XCultureBuildingDetailsActivity.this, params[0]);
			}
		}.execute(String.valueOf(item.getbId()));
	}

	@Override
	protected void fillData() {
		// Views are filled only when a record was passed. The image URL is the image_url string
		// resource followed by the pic path, and the visitor count is turned into text through a
		// StringBuilder.
		if (item != null) {
			tv_xculturebuild_title.setText(item.getMainTitle());
			tv_xculturebuild_next.setText(item.getNextTitle());
			if (item.getPic() != null) {
				String image = new StringBuilder().append(getString(R.string.image_url)).append(item.getPic()).toString();
				ImageLoader.getInstance().displayImage(image, iv_xculturebuild_top,optionss);
			}
			tv_xculturebuild_vote.setText(new StringBuilder().append(item.getVistorCount()).toString());
			tv_building_describe.setText(item.getMess());
		}
		if ("catherine".equals(voicer) || "henry".equals(voicer) || "vimary".equals(voicer)) {
			((TextView)findViewById(R.id.tv_building_describe)).setText(item.getMess());
		}else {
			((TextView)findViewById(R.id.tv_building_describe)).setText(item.getMess());
		}
		// Reading text back from the TextView makes speech use exactly what is displayed; onClick
		// relies on text being set here before play is tapped.
		text = ((TextView)findViewById(R.id.tv_building_describe)).getText().toString();//获取描述TextView的内容
		// 设置参数
		setParam();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_xculturebuild_play:
			// While the synthesizer reports speaking, each tap flips play: 0 pauses and shows the
			// pause image, 1 resumes and shows the play image. Otherwise speech starts from the
			// beginning of text.
			if (mTts.isSpeaking()) {
				if(play == 0){
					mTts.pauseSpeaking();
					play =1;
					iv_xculturebuild_play.setImageResource(R.drawable.zhanting);
				}else{
					mTts.resumeSpeaking();
					play = 0;
					iv_xculturebuild_play.setImageResource(R.drawable.baofang);
				}
			}else {
				// startSpeaking returns 0 on success and an error code otherwise; the play image
				// is set whatever the code.
				int code = mTts.startSpeaking(text, mTtsListener);
				// 21001：语音组件未安装，不提示
				if (code != 0 && code != 21001) {
					showToast("语音合成失败,错误码: " + code);
				}
				iv_xculturebuild_play.setImageResource(R.drawable.baofang);
			}
			break;
		case R.id.iv_menu_left:
			// Stopping before finish halts audio that would otherwise keep going while the screen
			// closes.
			mTts.stopSpeaking();
			finish();
			break;
		default:
			break;
		}
	}
	
	// 合成对象监听
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
		}
	};
	// 合成回调监听
	private SynthesizerListener mTtsListener  = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {

		}
		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {

		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {

		}

		@Override
		public void onCompleted(SpeechError error) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	/**
	 * 参数设置
	 */
	private void setParam(){
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if(mEngineType.equals("cloud")) {
			// Because params was emptied just above, each call applies every setting below afresh;
			// the cloud branch sends voicer as the online voice.
			mTts.setParameter("engine_type", "cloud");
			// 设置在线合成发音人
			mTts.setParameter("voice_name", voicer);
		}else {
			mTts.setParameter("engine_type", "local");
			// 设置本地合成发音人 voicer为空，默认通过语音+界面指定发音人。
			mTts.setParameter("voice_name","");
		}
		//设置合成语速
		mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
		 //设置合成音调
		mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
		//设置合成音量
		mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
		//设置播放器音频流类型
		mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
		// The preference values above are strings, defaulting to 50 for speed, pitch and volume
		// and 3 for the stream type; the next line writes the synthesized audio to test.pcm under
		// external storage.
		mTts.setParameter("request_audio_focus", "true"); //设置播放合成音频打断音乐播放
		// 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mTts.setParameter("params", "tts_audio_path=" + Environment.getExternalStorageDirectory()+"/test.pcm");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A first press of back finishes the activity and destroys the synthesizer, returning true
		// so the superclass does not also handle the key; repeated presses and other keys go to
		// super.
		boolean flag = false;
		// 按下back
		if (KeyEvent.KEYCODE_BACK == keyCode && 0 == event.getRepeatCount()) {
			finish();
			mTts.destroy();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		// Speech is stopped before the synthesizer is released so nothing keeps playing after the
		// activity goes away.
		mTts.stopSpeaking();
		mTts.destroy();
		super.onDestroy();
	}
}
