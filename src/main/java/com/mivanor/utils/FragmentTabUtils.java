package com.mivanor.utils;

import android.widget.RadioGroup;

/**
 * 内容简述：底部标签切换
 */
public class FragmentTabUtils {

	/**
	 * 标签切换时的回调
	 */
	public interface OnRgsExtraCheckedChangedListener {
		public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
	}
}
