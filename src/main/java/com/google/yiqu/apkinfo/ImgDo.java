/*
 * Writes a bitmap as a JPEG at quality 80 into a directory it creates if needed, and reads images
 * back at a reduced sample size.
 */
package com.google.yiqu.apkinfo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgDo {

	/**
	 * 把传过来的图片bitmap 保存到 genPathName + imgName 的路径下
	 */
	public static void saveImg(String genPathName, String imgName, Bitmap bitmap) {

		File f = new File(genPathName);
		if (!f.exists()) {
			f.mkdirs();
		}

		// The name is appended directly, so genPathName must end with a separator.
		File imgFile = new File(genPathName + imgName);
		if (!imgFile.exists()) {
			try {
				imgFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imgFile);
			// With a null bitmap the file is still created and opened, so it is left empty.
			if (null != fos && null != bitmap) {
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
				// 写出缓冲区中剩余的数据
				bos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != fos)
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	/**
	 * 根据路径按采样率读取图片
	 */
	public static Bitmap getImgFromSd(String imgpth, int size) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		// The first pass only fills the width and height in newOpts. The second pass decodes with
		// inSampleSize, so a size of 4 turns an 800x600 image into about 200x150; an unreadable
		// file gives null.
		BitmapFactory.decodeFile(imgpth, newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		newOpts.inSampleSize = size;
		return BitmapFactory.decodeFile(imgpth, newOpts);
	}
}
