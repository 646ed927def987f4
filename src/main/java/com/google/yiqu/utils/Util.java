/*
 * Static helpers for an Android client: network-type checks, package queries, SharedPreferences
 * storage, file and image caching, and bitmap edits. Images pass from getIS through
 * getBitmapFromServer into saveImage2SD and back through getBitmapFromSD, and the last two both
 * use isBitmapDestoryed to reject unreadable files. saveData flattens one JSON record into a
 * SharedPreferences file under keys prefixed by its "pck" value, and getMain and getOther rebuild
 * Soft objects from that same file and prefix. The class holds no state of its own; every method
 * reads or writes only through its arguments, the platform services, the file system or
 * SharedPreferences.
 */
package com.google.yiqu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

public class Util {

	/**
	 * 判断网络是否连接
	 * @param context
	 * @return
	 */
	public static boolean isNetwork(Context context) {
		// Stays false unless a connected active network passes the checks below; a missing
		// ConnectivityManager or no active network returns false.
		boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			// Only the CONNECTED state counts, so a network that is still connecting returns
			// false.
			if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
				if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
					WifiManager wifiManager = (WifiManager) context
							.getSystemService(Context.WIFI_SERVICE);
					// The SSID comes back wrapped in double quotes, so they are stripped before
					// comparing; a Wi-Fi network whose SSID is exactly "CMCC" is treated as not
					// connected.
					if (!"CMCC".equals(wifiManager.getConnectionInfo()
							.getSSID().replace("\"", ""))) {
						isConnected = true;
					}
				} else {
					// Any connected non-Wi-Fi type, such as mobile data, counts as connected.
					isConnected = true;
				}
			}
		}
		return isConnected;
	}
	
	/**
	 * 判断当前是否为WIFI联网
	 */
	public static boolean isWifi(Context mContext) {  
	    boolean isWifi=false;
	    // Unlike isNetwork, this checks only the active network's type, not whether it is in the
	    // CONNECTED state.
	    ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
	    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();  
	    if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {  
	    	WifiManager wm=(WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
	    	WifiInfo info=wm.getConnectionInfo();
	    	// The same quote-stripped SSID test as isNetwork: Wi-Fi named "CMCC" returns false, so
	    	// this and isNetwork agree on that network.
	    	if (!info.getSSID().replace("\"", "").equals("CMCC")){
		        isWifi=true;
              }
	        return isWifi;
	    }  
	    return isWifi;
	}
	
	/**
	 * 判断是否为3g连接
	 * @param context
	 * @return
	 */
	public static boolean is3G(Context context) {
		boolean is3g = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if(cm!=null){
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if(ni!=null && ni.getState() == NetworkInfo.State.CONNECTED){
				// These three debug logs run on every connected check, whatever the network type.
				Log.d("debug", "net info=" + ni.getTypeName());
				Log.d("debug", "getExtraInfo=" + ni.getExtraInfo());
				Log.d("debug", "getSubtypeName=" + ni.getSubtypeName());
				if(ni.getType() ==ConnectivityManager.TYPE_MOBILE){
					String subType = ni.getSubtypeName();
					// Only these three subtype names count as 3G; for example "HSPA" or "LTE"
					// returns false, as does any Wi-Fi connection.
					if("UMTS".equals(subType) || "HSDPA".equals(subType) ||"EVDO".equals(subType)){
						is3g = true;
					}
				}
			}
		}
		return is3g;

	}
	
	/**
	 * 判断是否有SD卡权限
	 * @return
	 */
	public static boolean canSDUsed(){
		// True only for the exact MEDIA_MOUNTED state; read-only mounts and every other state
		// return false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	
	/**
	 * 判断程序是否安装	
	 * @param context
	 * @param pkg
	 * @return
	 */
	public static Boolean hasInstalled(Context context,String pkg){
		Boolean state = false;
		PackageManager pManager = context.getPackageManager(); 
		// Flags 0 asks only for basic package info; the loop is a linear scan that stops at the
		// first exact, case-sensitive name match.
		List<PackageInfo> paklist = pManager.getInstalledPackages(0); 
		for (int i = 0; i < paklist.size(); i++) { 
			PackageInfo pak = paklist.get(i); 
			String pkgName = pak.packageName.toString();
			if(pkg.equals(pkgName)){
				state = true;
				break;
			}
		} 
		return state;
	}

	/**
	 * 获得手机IMSI码和IMEI码
	 * @param context
	 * @return
	 */
	public static String[] getEISI(Context context){
		// Index 0 holds the device ID and index 1 the subscriber ID; both stay null when no
		// TelephonyManager is returned, so callers must check each entry.
		String[] eisis = new String[2];

		TelephonyManager manager=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if(manager!=null){
			eisis[0] = manager.getDeviceId();
			eisis[1] = manager.getSubscriberId();
		}
		return eisis;
	}
	
	/**
	 * 从应用的meta-data中读取渠道ID，没有时从SharedPreferences中读取
	 * @param context
	 * @param channelName
	 * @return
	 */
	public static String getChannelID(Context context, String channelName) {
	
		String channelId = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			
			if ((appInfo != null) && (appInfo.metaData != null)) {
				// Bundle.getString gives null when the meta-data value is not a string, for
				// example a purely numeric value, which then falls through to the stored copy.
				channelId = appInfo.metaData.getString(channelName);
			}
			if("".equals(channelId) || (channelId==null)){
				// The fallback reads key "id" from the SharedPreferences file named by
				// channelName, the layout that save(context, channelName, "id", value) would
				// write; get returns "" when that key is absent.
				channelId = get(context, channelName, "id");
				
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including an unknown package name, gives "" rather than null.
			channelId = "";
		}

		return channelId;
	}
	
	
	
	
	/**
	 * 根据字符串生成32位MD5字符串
	 * @param str
	 * @return
	 */
	public static String getMD5(String str){
		MessageDigest messageDigest=null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			// The string is hashed as UTF-8 bytes, so the same text gives the same digest whatever
			// the device's default charset.
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		byte[] byteArray = messageDigest.digest();
		
		StringBuffer md5StrBuff = new StringBuffer();
		
		// Each of the 16 digest bytes becomes two lowercase hex digits, for 32 characters in all;
		// a byte 0x0A gives "a" from toHexString, so a "0" is added in front to make "0a".
		for(int i=0; i< byteArray.length; i++){
			if(Integer.toHexString(0xFF & byteArray[i]).length()==1){
				md5StrBuff.append("0").append(Integer.toHexString(0xFF&byteArray[i]));
			}
			else
				md5StrBuff.append(Integer.toHexString(0xFF&byteArray[i]));
		}
		return md5StrBuff.toString();
	}
	
	/**
	 * 将Drawable转化为Bitmap
	 * @param d
	 */
	public static Bitmap drawableToBitmap(Drawable d){
		// The cast throws ClassCastException for any Drawable that is not a BitmapDrawable; the
		// returned Bitmap is the one the drawable holds.
		return ((BitmapDrawable) d).getBitmap();
	}
	
	/**
	 * 将Bitmap转化为Drawable
	 * @param b
	 * @return
	 */
	public static Drawable bitmapToDrawable(Bitmap b){
		return new BitmapDrawable(b);
	}
	
	
	

	/**
	 * 通过HTTP GET获取缓存的数据实体，失败时返回null
	 * @param url
	 * @return
	 */
	public static BufferedHttpEntity getIS(String url){
		BufferedHttpEntity bhe = null;
		try {
			HttpGet hp = new HttpGet(url);
			// A new DefaultHttpClient is made for each call; the response body is read fully into
			// memory by BufferedHttpEntity, so its content can be read more than once after the
			// connection is done.
			HttpClient hc = new DefaultHttpClient();
			HttpResponse response = hc.execute(hp);
			HttpEntity he = response.getEntity();
			
			 bhe = new BufferedHttpEntity(he);
		} catch (Exception e) {
			// Every failure, network or parsing, is swallowed, and the caller gets null.
			e.printStackTrace();  
		}
		
		return bhe;
	}
	
	/**
	 * SharedPreferences 保存数据
	 * @param context
	 * @param shared 项目名
	 * @param client  key
	 * @param code value
	 */
	public static void save(Context context,String shared,String client,String code){
		// MODE_PRIVATE keeps the file readable only by this app; "shared" names the file and
		// "client" is the key.
		SharedPreferences sp = context.getSharedPreferences(shared,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(client, code);
		// commit writes synchronously before returning, so a get right after this call sees the
		// new value.
		editor.commit();
	}
	
	
	
	/**
	 * SharedPreferences获得保存数据
	 * @param context
	 * @param shared
	 * @param key
	 * @return
	 */
	public static String get(Context context,String shared,String key) {
		
		String result = "";
		SharedPreferences sf = context.getSharedPreferences(shared, Context.MODE_PRIVATE);
		// An absent key returns "" instead of null, so callers cannot tell a missing entry from an
		// empty stored value.
		if (sf != null && sf.contains(key)) {
			result = sf.getString(key, "");
		}
		return result;
	}
	
	
	
	
	/**
	 * 从网络上获取网络图片
	 * @param imageUrl
	 * @return
	 */
	public static Bitmap getBitmapFromServer(String imageUrl){
		Bitmap bitmap = null;
		 try {
			 // If getIS returns null, bhe.getContent() throws, and the empty catch turns that into
			 // a null result, as it does for any decode failure.
			 BufferedHttpEntity bhe = getIS(imageUrl);
			 bitmap = BitmapFactory.decodeStream(bhe.getContent());
			
		} catch (Exception e) {
		}
		
		return bitmap;
		
	}
	
	/**
	 * 将图片以PNG格式保存到SD卡，已有未损坏、非空且不超过4天的文件时不覆盖
	 * @param bitmap
	 * @param savepath
	 * @param savename
	 */
	public static void saveImage2SD(Bitmap bitmap,String savepath,String savename){
		try {
			File ff = new File(savepath);
			if(!ff.exists()){
				ff.mkdirs();
			}
			// The path is formed by plain concatenation, so savepath must already end with a
			// separator.
			File file = new File(savepath+savename);
			if(file.exists()){
				long currenttime = System.currentTimeMillis();
				long lasttime = file.lastModified();
				// An existing file is replaced only if it is unreadable, older than 4 days
				// (4*24*60*60*1000 = 345,600,000 ms, which fits in an int), or empty; otherwise
				// the method returns and the new bitmap is discarded.
				if(isBitmapDestoryed(savepath+savename)||(currenttime-lasttime)>4*24*60*60*1000 ||(file.length()<=0)){
					file.delete();
				}else{
					return;
				}
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality argument 100 has no effect on the output size.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} finally {
				// The stream is closed even when compress throws; the outer catch then only prints
				// the error.
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 从SD卡读取图片，文件不存在或已损坏时返回null
	 * Bitmap不好判断解码是否成功，只能判断mCancel值。
	 * @param filepath
	 * @return
	 */
	public static Bitmap getBitmapFromSD(String filepath){
		Bitmap bitmap = null;
		File file = new File(filepath);
		if(file.exists()){
			// Headers are checked first so a corrupt file is rejected without a full decode; a
			// missing or corrupt file gives null.
			if(!isBitmapDestoryed(filepath)){
				bitmap = BitmapFactory.decodeFile(filepath);
			}
		}
		return bitmap;
	}
	
	/**
	 * 只解码图片边界，根据opts.mCancel和宽高判断图片是否损坏
	 * @param filepath
	 * @return
	 */
	public static boolean isBitmapDestoryed(String filepath){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile fills in only the size fields in opts and
		// allocates no pixels, so this check is cheap.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filepath, opts);
		// A failed header decode leaves outWidth and outHeight at -1, so either being -1, or the
		// decode having been cancelled, marks the file as damaged.
		return (opts.mCancel||opts.outWidth==-1||opts.outHeight==-1);
	}
	
	
	/**
	 * 将图片处理为圆角，失败时返回原图
	 * @param bitmap 原图
	 * @param roundPx 圆角半径
	 */
	public static Bitmap getRoundCornerBitmap(Bitmap bitmap, float roundPx) {
		Bitmap mbitmap=bitmap;
		try {
			// The output is a new transparent ARGB_8888 bitmap of the same size, so the corners
			// can hold alpha even when the source has none.
			mbitmap = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mbitmap);

			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectf = new RectF(rect);
			paint.setAntiAlias(true);
			canvas.drawARGB(0x00, 0x00, 0x00, 0x00);

			paint.setColor(0xffffffff);
			paint.setStrokeWidth(2);
			// The opaque white rounded rectangle acts as a mask; its colour never shows in the
			// result.
			canvas.drawRoundRect(rectf, roundPx, roundPx, paint);

			// SRC_IN keeps source pixels only where the destination is already opaque, so the
			// source image is drawn only inside the rounded rectangle.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			// The source is recycled on success, so the caller must switch to the returned bitmap
			// and stop using the one passed in.
			bitmap.recycle();
		} catch (Exception e) {
			// On any exception the input bitmap is returned instead.
			mbitmap = bitmap;
		}
		return mbitmap;
	}
		
	
	
	
	/**
	 * 从file文件中读取出文件字符串数据
	 * @param file
	 * @return
	 */
	public static String getTextFromFile(String file){
		
		FileInputStream fin = null;
		try{
			File f = new File(file);
			if(f.exists()){
				if(f.isFile()){
					fin = new FileInputStream(file);
					// The size comes from available() and the file is read with one read call; a
					// missing path, a directory or any error gives "".
					int length = fin.available();
					byte[] buffer = new byte[length];
					fin.read(buffer);
					
					// This return still runs the finally block, so the stream is closed on success
					// as well as on failure.
					return EncodingUtils.getString(buffer, "UTF-8"); 
				}		
			}			
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(fin!=null){
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
	
	/**
	 * 向file文件中写入字符串
	 * @param filepath
	 * @param filename
	 * @param text
	 */
	public static void writeText2File(String filepath,String filename,String text){
		try {
			File ff = new File(filepath);
			if(!ff.exists()){
				ff.mkdirs();
			}
			// The file is truncated and rewritten, not appended to, and filepath must end with a
			// separator because the names are joined directly.
			File file = new File(filepath+filename);
			if(!file.exists()){
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			OutputStreamWriter outSW = new OutputStreamWriter(fos,"UTF-8");
			outSW.write(text);
			// A newline is always added after the text, so reading the file back with
			// getTextFromFile returns the text plus "\n".
			outSW.write("\n");
			outSW.flush();
			outSW.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 将Asset文件复制到SD卡中
	 * @param context
	 * @param assetFile
	 * @param filepath
	 * @param bufferSize buffer的大小
	 */
	public static void copyFromAssetsToSD(Context context,String assetFile,String filepath,int bufferSize){
		try {
			// The target file is opened before the asset, so if the asset cannot be opened an
			// empty target file is still left behind.
			OutputStream os = new FileOutputStream(filepath);
			try {
				InputStream is = context.getAssets().open(assetFile);
				try {
					// bufferSize must be positive: a zero-length buffer makes read return 0, the
					// loop stops at once, and an empty file is written, while a negative size
					// throws and is caught below.
					byte[] buffer = new byte[bufferSize];
					int count = 0;
					while((count = is.read(buffer))>0){
						os.write(buffer, 0, count);
					}
					os.flush();
				} finally {
					is.close();
				}
			} finally {
				os.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		
	}
	
	
	/**
	 * 按指定格式获得现在时间
	 * @return
	 */
	public static String getDateTimeAsType(String type){
		// A pattern such as "yyyyMMddHHmmss" is formatted with the device's default locale and
		// time zone; an invalid pattern throws IllegalArgumentException, which is not caught here.
		SimpleDateFormat formatter = new SimpleDateFormat(type);
		Date day=new Date();    
		
		return formatter.format(day);
	}
	
	
	/**
	 * 获得屏幕信息：rtn[0]宽度像素，rtn[1]高度像素，rtn[2]densityDpi，rtn[3]xdpi，rtn[4]ydpi
	 */
	public static float[] getScreenPixels(Context context){
		float[] sp = new float[5];
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics(); 
		display.getMetrics(dm);
		// All five values are stored as floats, so the integer pixel sizes and densityDpi must be
		// cast back by callers that need ints.
		sp[0] = dm.widthPixels;
		sp[1] = dm.heightPixels;
		sp[2] = dm.densityDpi;
		sp[3] = dm.xdpi;
		sp[4] = dm.ydpi;
		return sp;
	}
	
	
	/**
	 * android.R.dimen.app_icon_size
	 * @param context
	 * @return
	 */
	public static int getDefaultIconSize(Context context) {
		final Resources resources = context.getResources();
		// getDimension gives pixels as a float, and the cast truncates any fractional part.
		return (int) resources.getDimension(android.R.dimen.app_icon_size);	
	}
		
	/**
	 *重新设定图片的尺寸 
	 * @param bp
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap resetBitmapSize(Bitmap bp,int w,int h){
		int width = bp.getWidth();
		int height = bp.getHeight();
		// Scale factors are per axis, so the aspect ratio is not kept; for example 200x100 scaled
		// to 50x50 uses 0.25 horizontally and 0.5 vertically.
		float scalWidth = ((float)w)/width;
		float scalHeight = ((float)h)/height;
		
		Matrix matrix = new Matrix();
		matrix.postScale(scalWidth, scalHeight);
		// The last argument turns on bilinear filtering while scaling; the input bitmap is neither
		// changed nor recycled.
		Bitmap resizeBitmap = Bitmap.createBitmap(bp, 0, 0, width, height, matrix, true);
		return resizeBitmap;
	}
	
	/**
	 * 获得安装APK的Intent
	 * @param sdfile
	 * @return
	 */
	public static Intent getInstanceIntent(File sdfile){	
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		// FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context such as a
		// service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		// If the file is missing, the intent is returned with no data or type set, so callers
		// should check existence themselves before starting it.
		if(sdfile.exists())  
		{  
		intent.setDataAndType(Uri.fromFile(sdfile), "application/vnd.android.package-archive");   
		}
		return intent;
	}
	
	
	
	  /**
	   * 根据包名启动应用
	   * @param c
	   * @param pck
	   */
	public static void startAppFromPck(Context c,String pck){
		Intent startIntent = c.getPackageManager().getLaunchIntentForPackage(pck);
		// Packages with no launchable activity, or unknown packages, give no intent, and the call
		// then returns without doing anything.
		if (startIntent == null) {
			return;
		}
		startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    c.startActivity(startIntent);
	}
	
	
	
	/**
	 * 从本机应用列表中获取包名包含关键字的第一个应用，未找到时返回最后一个应用
	 * @param context
	 * @param mainwords
	 * @return
	 */
	public static AppInfo getSpecialApp(Context context,String mainwords){
		// The search covers only non-system apps, in the order getInstalledPackages returns them.
		List<AppInfo> apps = getLocalApps(context);
		AppInfo info = null;
		if(apps.size()>0){
			for(int i=0;i<apps.size();i++){
				info = apps.get(i);
				// The match is a case-sensitive substring test on the package name; if nothing
				// matches, info still holds the last app checked, and an empty list returns null.
				if(info.getPckname().contains(mainwords)){
					break;
				}
			}
		}
		return info;
	}
	
	
	
	/**
	 * 获得本机安装的非系统应用信息
	 * @param context
	 * @return
	 */
	
	public static List<AppInfo> getLocalApps(Context context){
		List<AppInfo> apps = new ArrayList<AppInfo>();
		AppInfo item;
		PackageManager pManager = context.getPackageManager();
		// getAllApps has already dropped system packages, so this list holds only apps whose
		// FLAG_SYSTEM bit is clear.
		List<PackageInfo> appList = getAllApps(context);	
		for(int i=0;i<appList.size();i++){
		    PackageInfo pinfo  = appList.get(i);
		    ApplicationInfo appInfo = pinfo.applicationInfo;
			// Loading the icon and label for every app can be slow with many apps installed, so
			// callers may want to run this off the main thread.
			Drawable icon = pManager.getApplicationIcon(appInfo); 
			String appname = pManager.getApplicationLabel(appInfo).toString();
			String pckname = pinfo.packageName.toString();
			String version = pinfo.versionName;
			item = new AppInfo();
			item.setAppname(appname);
			item.setPckname(pckname);
			item.setIcon(icon);
			item.setVersion(version);
			apps.add(item);
		}
		return apps;
		
	}
	
	/**
	 * 获得用户安装的非系统应用的包信息
	 * @param context
	 * @return
	 */
	public static List<PackageInfo> getAllApps(Context context){
		List<PackageInfo> apps = new ArrayList<PackageInfo>(); 
		PackageManager pManager = context.getPackageManager(); 
		List<PackageInfo> paklist = pManager.getInstalledPackages(0); 
		for (int i = 0; i < paklist.size(); i++) { 
			PackageInfo pak = paklist.get(i); 
			ApplicationInfo appInfo = pak.applicationInfo;
			// The AND is zero only when the FLAG_SYSTEM bit is clear; updated system apps keep
			// that bit and are also excluded.
			if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM)<=0){ 
				apps.add(pak);
			} 
		} 
		return apps;
	}
	
	
	/**
	 * 判断文件是否存在
	 * @param path
	 * @return
	 */
	public static boolean isFileExists(String path) {
		File file = new File(path);
		return file.exists();
	}
	
	/**
	 * 判断apk文件是否可以被解析
	 * @param context
	 * @param filePath
	 * @return
	 */
	public static boolean isApkCanBeUsed(Context context,String filePath){
	    boolean result = false;
	    try {
	        // getPackageArchiveInfo returns null for a file it cannot parse, which covers
	        // truncated downloads; any exception also gives false.
	        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath,
	                PackageManager.GET_ACTIVITIES);
	        if(info!=null){
	        	result = true;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	        result = false;
	    }
	    return result;
	}
	
	
	/**
	 * 通过反射解析SD卡上apk文件的信息（图标、包名、名称），失败时返回null
	 * @param context
	 * @param file
	 * @return
	 */
	public static Soft getSDApkInfo(Context context, File file) {
	    String PATH_PackageParser = "android.content.pm.PackageParser";
	    String PATH_AssetManager = "android.content.res.AssetManager";
	    Soft apkinfo = new Soft();
	    try {
	    	// The text before the first dot of the file name is checked for "soft"; for example
	    	// "soft12.apk" gives "soft12", and the index is stored as "12".
	    	String fname = file.getName().split("\\.")[0];
	    	if(fname.contains("soft")){
	    		apkinfo.setSindex(fname.replace("soft", ""));
	    	}
	    	
	        Class<?> pkgParserCls = Class.forName(PATH_PackageParser);
	        Class<?>[] typeArgs = new Class<?>[0];
	        Constructor<?> pkgParserCt = pkgParserCls.getConstructor(typeArgs);
	        Object[] valueArgs = new Object[0];
	        // Reflection is needed because PackageParser and its parsePackage(File, int) method
	        // are not part of the public SDK; any missing class, constructor, method or field
	        // throws and makes the whole method return null.
	        Object pkgParser = pkgParserCt.newInstance(valueArgs);
	        // 调用PackageParser.parsePackage解析apk
	        typeArgs = new Class<?>[2];
	        typeArgs[0] = File.class;
	        typeArgs[1] = Integer.TYPE;
	        Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage",  typeArgs);
	        valueArgs = new Object[2];
	        valueArgs[0] = file;
	        // Flags 0 asks parsePackage for the basic parse, which is enough to fill in
	        // applicationInfo.
	        valueArgs[1] = 0; 
	        Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);
	        if(pkgParserPkg == null){
	        	return null;
	        }
	        // 读取解析结果中的applicationInfo
	        Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
	        // Returning null here, and for a null parse result above, means callers get null for
	        // any unparsable file, the same as the exception path.
	        if(appInfoFld.get(pkgParserPkg) == null){
	            return null;
	        }
	        ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);
	        
	        // 构造加载该apk资源的Resources
	        Class<?> assetMagCls = Class.forName(PATH_AssetManager); 
	        Object assetMag = assetMagCls.newInstance(); 
	      
	        typeArgs = new Class[1];
	        typeArgs[0] = String.class;
	        Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath",  typeArgs);
	        valueArgs = new Object[1];
	        valueArgs[0] = file.getAbsolutePath();
	        // Adding the archive path to a fresh AssetManager lets the resource IDs stored in the
	        // APK's applicationInfo be resolved against the APK's own resources rather than this
	        // app's.
	        assetMag_addAssetPathMtd.invoke(assetMag, valueArgs); 
	       
	        Resources res = context.getResources(); 
	        typeArgs = new Class[3];
	        typeArgs[0] = assetMag.getClass();
	        typeArgs[1] = res.getDisplayMetrics().getClass();
	        typeArgs[2] = res.getConfiguration().getClass();
	        Constructor<Resources> resCt = Resources.class
	        		.getConstructor(typeArgs);
	        valueArgs = new Object[3];
	        valueArgs[0] = assetMag;
	        valueArgs[1] = res.getDisplayMetrics(); 
	        valueArgs[2] = res.getConfiguration();
	        // The new Resources uses the current display metrics and configuration, so the icon
	        // and label are chosen the same way they would be for this device.
	        res = resCt.newInstance(valueArgs);
	        
	        PackageManager pm= context.getPackageManager();
	        if(info!=null){
	        	if (info.icon != 0) {
	                apkinfo.setIcon(res.getDrawable(info.icon));
	            }
	        	if(info.packageName!=null){
	        		apkinfo.setPck(info.packageName);
	        	}else{
	        		apkinfo.setPck("");
	        	}
	        	if (info.labelRes != 0) {
	                apkinfo.setSname(res.getText(info.labelRes).toString());
	            }else {
	            	// When the manifest has no label resource, loadLabel falls back to a plain
	            	// label string or the package name; only if that is empty does the file name
	            	// without its extension apply, for example "abc.apk" gives "abc".
	            	String loadLabelName = info.loadLabel(pm).toString();
	                if (loadLabelName!=null && !"".equals(loadLabelName)) {
	                    apkinfo.setSname(loadLabelName);
	                } else {
	                	String apkName = file.getName();
	                	apkinfo.setSname(apkName.substring(0,apkName.lastIndexOf(".")));
	                }
	            }
	        }  
	    } catch (Exception e) {
	        e.printStackTrace();
	        apkinfo = null;
	    }
	    return apkinfo;
	}

	/**
	 * 将json数据保存到本地
	 * @param json
	 */
	public static void saveData(Context context,String shared, JSONObject json) {
		try{
			SharedPreferences sp = context.getSharedPreferences(shared,
					Context.MODE_PRIVATE); // 私有数据
			SharedPreferences.Editor editor = sp.edit();//获取编辑器 
			
			// Every key except "yqpushversion" is prefixed with this package name, so records for
			// different packages can share one preferences file while the version key is shared by
			// all of them.
			String spck = json.getString("pck");
			
			// json.getString throws if any field is absent, and because commit runs only at the
			// end, a missing field means none of the values from this record are written.
			editor.putString("yqpushversion", json.getString("version"));
			editor.putString(spck + "sdkPname",json.getString("sdkpname"));
			editor.putString(spck + "mname",json.getString("name"));
			editor.putString(spck + "msize",json.getString("sizes"));
			editor.putString(spck + "micon",json.getString("icon"));
			editor.putString(spck + "mlonginfo",json.getString("inf02"));
			editor.putString(spck + "mshortinfo",json.getString("inf01"));
			editor.putString(spck + "mpck",spck);
			editor.putString(spck + "mimga",json.getString("imga"));
			editor.putString(spck + "mimgb",json.getString("imgb"));
			editor.putString(spck + "mcompany",json.getString("company"));
			editor.putString(spck + "mapkurl",json.getString("apkurl"));
			editor.putString(spck + "mmainwords",json.getString("mainwords"));
			editor.putString(spck + "mapptype",json.getString("type"));
			editor.putString(spck + "mindex",json.getString("softindex"));
			editor.putString(spck + "mid",json.getString("softid"));
			editor.putString(spck + "mfirstpush",json.getString("firstpush"));
			editor.putString(spck + "mcategory", json.getString("category"));
			editor.putString(spck + "mbg",json.getString("bgurl"));
			editor.putString(spck + "mtitle",json.getString("title"));
			
			// The four numbered slots for the related apps map to keys ending in 1 to 4, which
			// getOther reads back by its index argument.
			editor.putString(spck + "oapkurl1",json.getString("down1"));
			editor.putString(spck + "oapkurl2",json.getString("down2"));
			editor.putString(spck + "oapkurl3",json.getString("down3"));
			editor.putString(spck + "oapkurl4",json.getString("down4"));

			editor.putString(spck + "oshortinfo1",json.getString("shortinf1"));
			editor.putString(spck + "oshortinfo2",json.getString("shortinf2"));
			editor.putString(spck + "oshortinfo3",json.getString("shortinf3"));
			editor.putString(spck + "oshortinfo4",json.getString("shortinf4"));

			editor.putString(spck + "ologourl1",json.getString("logo1"));
			editor.putString(spck + "ologourl2",json.getString("logo2"));
			editor.putString(spck + "ologourl3",json.getString("logo3"));
			editor.putString(spck + "ologourl4",json.getString("logo4"));

			editor.putString(spck + "oid1",json.getString("sid1"));
			editor.putString(spck + "oid2",json.getString("sid2"));
			editor.putString(spck + "oid3",json.getString("sid3"));
			editor.putString(spck + "oid4",json.getString("sid4"));

			editor.putString(spck + "oindex1",json.getString("sindex1"));
			editor.putString(spck + "oindex2",json.getString("sindex2"));
			editor.putString(spck + "oindex3",json.getString("sindex3"));
			editor.putString(spck + "oindex4",json.getString("sindex4"));

			editor.putString(spck + "oname1",json.getString("sname1"));
			editor.putString(spck + "oname2",json.getString("sname2"));
			editor.putString(spck + "oname3",json.getString("sname3"));
			editor.putString(spck + "oname4",json.getString("sname4"));

			editor.putString(spck + "opck1",json.getString("pkg1"));
			editor.putString(spck + "opck2",json.getString("pkg2"));
			editor.putString(spck + "opck3",json.getString("pkg3"));
			editor.putString(spck + "opck4",json.getString("pkg4"));

			editor.putString(spck + "otitle1",json.getString("title1"));
			editor.putString(spck + "otitle2",json.getString("title2"));
			editor.putString(spck + "otitle3",json.getString("title3"));
			editor.putString(spck + "otitle4",json.getString("title4"));
			
			// All values go in one synchronous commit, so readers never see a partly written
			// record.
			editor.commit();

		}catch(Exception e){
			e.printStackTrace();
		}


	}
	
	/**
	 * 读取本地保存的主应用信息
	 * @param context
	 * @param shared
	 * @param pck
	 * @return
	 */
	public static Soft getMain(Context context,String shared,String pck){
		Soft soft = new Soft();
		SharedPreferences sf = context.getSharedPreferences(shared,
				Context.MODE_PRIVATE); 
		// Each value is read with the same package-name prefix that saveData used, and a missing
		// key becomes "" instead of null.
		soft.setSdkPname(sf.getString(pck+ "sdkPname", ""));
		soft.setSid(sf.getString(pck+ "mid", ""));
		soft.setSname(sf.getString(pck+ "mname", ""));
		soft.setPck(sf.getString(pck+ "mpck", ""));
		soft.setIconUrl(sf.getString(pck+ "micon", ""));
		soft.setSindex(sf.getString(pck+ "mindex", ""));
		soft.setDownload(sf.getString(pck+ "mapkurl", ""));
		soft.setShortinfo(sf.getString(pck+ "mshortinfo", ""));
		soft.setLonginfo(sf.getString(pck+ "mlonginfo", ""));
		soft.setSize(sf.getString(pck+ "msize", ""));
		soft.setImga(sf.getString(pck+ "mimga", ""));
		soft.setImgb(sf.getString(pck+ "mimgb", ""));
		soft.setMainwords(sf.getString(pck+"mmainwords",""));
		soft.setStype(sf.getString(pck+"mapptype", ""));
		soft.setCategory(sf.getString(pck+"mcategory", ""));
		soft.setFirstpush(sf.getString(pck+"mfirstpush", ""));
		soft.setTitle(sf.getString(pck+"mtitle", ""));
		// The SDK version is read without the prefix because saveData stores it under one shared
		// key.
		soft.setSdkversion(sf.getString("yqpushversion", ""));
		return soft;
	}
	
	/**
	 * 读取本地保存的第index个其他应用信息
	 * @param context
	 * @param shared
	 * @param pck
	 * @param index
	 * @return
	 */
	public static Soft getOther(Context context,String shared,String pck,int index){
		Soft soft = new Soft();
		SharedPreferences sf = context.getSharedPreferences(shared,
				Context.MODE_PRIVATE); 
		soft.setSdkPname(sf.getString(pck+ "sdkPname", ""));
		// Only indexes 1 to 4 match keys that saveData writes; any other index gives a Soft whose
		// fields read from these keys are all "".
		soft.setSid(sf.getString(pck+ "oid"+index, ""));
		soft.setSname(sf.getString(pck+ "oname"+index, ""));
		soft.setPck(sf.getString(pck+ "opck"+index, ""));
		soft.setIconUrl(sf.getString(pck+ "ologourl"+index, ""));
		soft.setSindex(sf.getString(pck+ "oindex"+index, ""));
		soft.setDownload(sf.getString(pck+ "oapkurl"+index, ""));
		soft.setShortinfo(sf.getString(pck+ "oshortinfo"+index, ""));
		soft.setTitle(sf.getString(pck+"otitle"+index, ""));
		// The first-push value and SDK version come from the main app's keys, so every related
		// slot for a package shares them.
		soft.setFirstpush(sf.getString(pck+"mfirstpush", ""));
		soft.setSdkversion(sf.getString("yqpushversion", ""));
		return soft;
	}
	



}
