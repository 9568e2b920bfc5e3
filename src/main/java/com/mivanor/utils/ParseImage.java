package com.mivanor.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 内容简述：图片转Base64字符串
 */
public class ParseImage {

	public static String GetImageStr(String imgFilePath) throws IOException {
		File file = new File(imgFilePath);
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int len;
			while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
				off += len;
			}
		} finally {
			in.close();
		}
		// 不换行，直接放进上传的XML
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
