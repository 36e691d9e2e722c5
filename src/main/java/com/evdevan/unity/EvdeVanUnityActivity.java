/*
 * Unity host activity that gives the game native Android helpers and wires in the EVDEVAN SDK.
 * onCreate prepares the activity manager, crash reporting, a media player and the SDK, and each
 * lifecycle callback then forwards its event to EVDEVAN. Helper results come back to Unity in two
 * ways. Memory and process queries, the saved server list and QQ links return strings directly.
 * Update checks and PCM-to-AMR conversion report later through AndroidCallbackUnity, using names
 * from EvdeVanUnityFunction.
 */
package com.evdevan.unity;

import android.app.ActivityManager;
import android.content.Intent;
import android.media.AmrInputStream;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.lanvelor.evdevan.core.SsjjEVDEVAN;
import com.lanvelor.evdevan.core.listener.SsjjFNExitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNUpdateListener;
import com.lanvelor.evdevan.lib.sdk.FNBack;
import com.lanvelor.evdevan.lib.sdk.FNCode;
import com.lanvelor.evdevan.lib.sdk.FNParam;
import com.lanvelor.evdevan.lib.sdk.EVDEVAN;
import com.lanvelor.evdevan.unity.sdk.EVDEVANUnity;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Scanner;

public class EvdeVanUnityActivity extends UnityPlayerActivity
{
	private static final String TAG = "EVDEVANUnity";
	/**
	 * Set in onCreate; until then the memory queries return their empty or "false" defaults.
	 */
	private ActivityManager mAM;
	/**
	 * One reusable buffer that getMemoryInfo refills on every GetFreeMemory or IsLowMemory call.
	 */
	private ActivityManager.MemoryInfo mMI = new ActivityManager.MemoryInfo();
	/**
	 * Created in onCreate and released in onDestroy, so playSpeech only works between the two.
	 */
	private MediaPlayer _media_player;
	
	//YXQZ项目调用的API接口（按照步骤从上自下检查）
	private static String[] mProjectSupportApi = new String[]{
		"GetAllProcessName",
		"GetFreeMemory",
		"GetUsedMemory",
		"IsLowMemory",
		"GetRecentLoginServer",
		"pcm2amr",
		"OpenQQ"
	};
	
	public void setAndroidCallbackUnityObjectName(String gameObjectName){
		// Passes the Unity object name to the shared AndroidCallbackUnity singleton, which the
		// later Callback calls rely on.
		AndroidCallbackUnity.getInstance().Init(gameObjectName);
	}
	
	public boolean isSupport(String apiName)
	{
		boolean isSupport = false;
		// Linear, case-sensitive scan: "pcm2amr" returns true, "Pcm2amr" returns false, and null
		// returns false because equals never matches it.
		for(int index = 0;index < EvdeVanUnityActivity.mProjectSupportApi.length; ++index)
		{
			if(EvdeVanUnityActivity.mProjectSupportApi[index].equals(apiName))
			{
				isSupport = true;
				break;
			}
		}
		return isSupport;
	}
	
	public boolean setCallbackDefault(String callbackFuncName, String callbackObjectName){
		// Reuses the same Init as setAndroidCallbackUnityObjectName and always reports true.
		AndroidCallbackUnity.getInstance().Init(callbackFuncName);
		return true;
	}
		
	//获得最近登陆的服务器,尽在YXQZ项目中使用
	public String GetRecentLoginServer(){
		final String filePath = Environment.getExternalStorageDirectory() + "/yxqz/servers.txt";
		File recentServersFile = new File(filePath);
    	if(recentServersFile.exists()){
    		try {
    			Scanner scanner = new Scanner(recentServersFile);
    			try {
    				// The end-of-input delimiter makes next() return the whole file as one token;
    				// an empty file throws NoSuchElementException, which is caught, so the result
    				// is "".
    				return scanner.useDelimiter("\\Z").next();
    			} finally {
    				scanner.close();
    			}
    		} catch (Exception e) {
    			Log.e(TAG, "GetRecentLoginServer Exception");
    		} 
		}
		// A missing or unreadable file yields "", never null.
		return "";
	}
	
	//保存最近登陆的服务器,仅在YXQZ项目中使用
	public void SetRecentLoginServer(String serverIdList){
		final String filePath = Environment.getExternalStorageDirectory() + "/yxqz/servers.txt";
		File recentServersFile = new File(filePath);
		try{
			if(recentServersFile.exists() == false){
				// mkdirs also returns false when the folder already exists, so this log alone does
				// not mean failure; a real failure shows up as an exception from createNewFile or
				// the writer.
				if(!recentServersFile.getParentFile().mkdirs())
				{
					Log.e(TAG, "SetRecentLoginServer create dir fail!");
				}
				recentServersFile.createNewFile();
			}
			// FileWriter truncates, so each call replaces the saved list rather than appending.
			FileWriter fw = new FileWriter(recentServersFile);
			try {
				fw.write(serverIdList);
				fw.flush();
			} finally {
				fw.close();
			}
		}catch (Exception e) {
			Log.e(TAG, "SetRecentLoginServer Exception");
		} 
	}

	public void playSpeech(String url) {
		try {
			log("playSpeech: url-" + url);
			// reset returns a player used earlier to the idle state; without it setDataSource
			// would throw on the second call.
			_media_player.reset();
			_media_player.setDataSource(url);
			// prepare is synchronous, so this blocks the calling thread while the source loads;
			// any failure is only logged.
			_media_player.prepare();
			_media_player.start();
			_media_player.setLooping(false);
		} catch (Exception ex) {
			log("playSpeechOri:" + ex.getMessage());
		}
	}

	/**
	 * 检测更新
	 */
	public void checkUpdate() {
		// The SDK update check runs on the UI thread, and its outcome arrives through
		// mSsjjFNUpdateListener rather than a return value.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SsjjEVDEVAN
						.getInstance()
						.checkAndUpdateVersion(UnityPlayer.currentActivity,
								mSsjjFNUpdateListener);
			}
		});
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAM = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		log("ActivityManager初始化成功");
		
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);   //初始化SDK  
		log("Bugly初始化成功");
		
		_media_player = new MediaPlayer();

		// The SDK receives this activity under the "activity" key; the callback only logs whether
		// init succeeded.
		FNParam initParams = new FNParam();
		initParams.putObj( "activity" , this );
	    EVDEVANUnity.init(initParams, new FNBack() 
	    {
	        @Override  
	        public void onBack( int code , String msg , FNParam params )
	        {
	        	if( FNCode.isSucc( code ) )
	                log( "蜂鸟初始化成功" );
	            else
	                log( "蜂鸟初始化失败" );
	        }   
	    });
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Each lifecycle override calls super first and then passes the same event to EVDEVAN.
		EVDEVAN.onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EVDEVAN.onActivityResult( requestCode , resultCode , data );
	}

	@Override
	protected void onStart() {
		super.onStart();
		EVDEVAN.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EVDEVAN.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
		EVDEVAN.onStop();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		EVDEVAN.onRestart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		EVDEVAN.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EVDEVAN.onDestroy();
		// Released after the SDK's onDestroy; playSpeech must not be called after this.
		_media_player.release();
	}
	
	/**
	 * Every callback except onCancelForceUpdate forwards its own method name to Unity under
	 * AndroidCheckUpdate; a cancelled forced update exits the app instead.
	 */
	private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {

		@Override
		public void onNotSDCard() {
			String err = "未发现SD卡";
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidCheckUpdate, "onNotSDCard");
			log(err);
			toast(err);
		}

		@Override
		public void onNotNewVersion() {
			String tip = "未发现新版本";
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidCheckUpdate, "onNotNewVersion");
			log(tip);
		}

		@Override
		public void onNormalUpdateLoading() {
			String tip = "普通更新加载中...";
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidCheckUpdate, "onNormalUpdateLoading");
			log(tip);
		}

		@Override
		public void onNetWorkError() {
			String err = "检查更新网络错误";
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidCheckUpdate, "onNetWorkError");
			log(err);
			toast(err);
		}

		@Override
		public void onForceUpdateLoading() {
			String tip = "强制更新加载中...";
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidCheckUpdate, "onForceUpdateLoading");
			log(tip);
			toast(tip);
		}

		@Override
		public void onException(String e) {
			String err = "更新异常";
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidCheckUpdate, "onException");
			log(err);
			toast(err);
		}

		@Override
		public void onCheckVersionFailure() {
			String tip = "检测版本失败";
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidCheckUpdate, "onCheckVersionFailure");
			log(tip);
			toast(tip);
		}

		@Override
		public void onCancelNormalUpdate() {
			String tip = "用户取消普通更新";
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidCheckUpdate, "onCancelNormalUpdate");
			log(tip);
			toast(tip);
		}

		@Override
		public void onCancelForceUpdate() {
			String tip = "用户取消强制更新";
			releaseSDKAndExitApp();
			log(tip);
			toast(tip);
		}
	};
	
	private void releaseSDKAndExitApp() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The process is killed only after the SDK signals onCompleted, so its resources
				// are freed first.
				SsjjEVDEVAN.getInstance().exit(new SsjjFNExitListener() {
					@Override
					public void onCompleted() {
						log("SDK释放完资源，游戏可以退出");
						EvdeVanUnityActivity.this.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
			}
		});
	}

	//获得所有正在运行的进程名
	public String GetAllProcessName()
	{
		ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		String allProcessName = "";
		
		if(am != null)
		{
			List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			for(ActivityManager.RunningAppProcessInfo process : processes)
			{
				// Names are joined with a trailing separator, e.g. two processes give "a#b#".
				allProcessName += process.processName + "#";
			}
		}
		return allProcessName;
	}
	
	//获得剩余内存
	public String GetFreeMemory()
	{
		String freeMemory = "";
		if(mAM != null)
		{
			mAM.getMemoryInfo(mMI);
			// availMem is in bytes; integer division gives whole megabytes, e.g. 1610612736
			// becomes "1536".
			freeMemory = Long.valueOf(mMI.availMem / (1024 * 1024)).toString(); 
		}
		return freeMemory;
	}
	
	//获得游戏已占内存
	public String GetUsedMemory()
	{
		String usedMemory = "";
		if(mAM != null)
		{
			Debug.MemoryInfo[] arrMI = mAM.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
			if(arrMI.length > 0)
			{
				// getTotalPss is in kilobytes, so 307200 becomes "300" MB; the int widens to long
				// before formatting.
				usedMemory = Long.valueOf(arrMI[0].getTotalPss() / 1024).toString();
			}
		}
		return usedMemory;
	}
	
	//检测内存是否不足
	public String IsLowMemory()
	{
		String isLowerMemory = "false";
		if(mAM != null)
		{
			mAM.getMemoryInfo(mMI);
			// Returns the string "true" or "false", defaulting to "false" when mAM is unset.
			isLowerMemory = Boolean.toString(mMI.lowMemory);
		}
		return isLowerMemory;
	}
	
	public void pcm2amr(final String inpath, final String outpath) throws IOException {
		// Conversion runs on the UI thread; IOExceptions are caught and printed there, so callers
		// never see the declared exception.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					pcm2amrCore(inpath, outpath);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * AmrInputStream wraps the PCM file and yields encoded AMR frames, which are copied after the
	 * AMR magic header.
	 */
	private void pcm2amrCore(String inpath, String outPath) throws IOException {
		InputStream instream = new FileInputStream(inpath);
		AmrInputStream aStream = new AmrInputStream(instream);
		OutputStream out = null;
		try {
			File amr = new File(outPath);
			amr.createNewFile();
			out = new FileOutputStream(amr);
			// 输出头
			byte[] buffer = new byte[1024];
			out.write('#');
			out.write('!');
			out.write('A');
			out.write('M');
			out.write('R');
			out.write('\n');
			while (true) {
				int len = aStream.read(buffer);
				// A read of 0 means the encoder has no frame ready yet; only -1 ends the copy.
				if (len < 0) {
					break;
				}
				out.write(buffer, 0, len);
			}
		} finally {
			// Streams close in reverse order of opening; out stays null if the output file could
			// not be created.
			if (out != null) {
				out.close();
			}
			aStream.close();
			instream.close();
		}
		
		// Reached only when the copy finished without an exception, so Unity gets
		// AudioSwitchComplete "0" just on success.
		AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AudioSwitchComplete, "0");
	}
	
	public String openQQContacterNative(String qqNumber) {
		String success = "false";
		try {
			Intent intent = new Intent();
			String toContacterUri = "mqqwpa://im/chat?chat_type=wpa&uin=replaceNumber&version=1";
			// The number is inserted as given; "true" means startActivity returned, and any
			// exception, such as no app handling the scheme, gives "false".
			toContacterUri = toContacterUri.replace("replaceNumber", qqNumber);
			log( "[openQQContacterNative]" + toContacterUri);
			intent.setData(Uri.parse(toContacterUri));
			startActivity(intent);
			success = "true";
		} catch (Exception e) {
		}
		return success;
	}

	public String openQQGroupNative(String groupNumber) {
		String success = "false";
		try {
			Intent intent = new Intent();
			String toGroupUri = "mqqwpa://im/chat?chat_type=group&uin=replaceNumber&version=1";
			toGroupUri = toGroupUri.replace("replaceNumber", groupNumber);
			log( "[openQQGroupNative]" + toGroupUri);
			intent.setData(Uri.parse(toGroupUri));
			startActivity(intent);
			success = "true";
		} catch (Exception e) {
		}
		return success;
	}

	public String joinQQGroupNative(String key) {
		String success = "false";
		try {
			Intent intent = new Intent();
			String uri = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
			// The key is appended unencoded after the already percent-encoded prefix.
			intent.setData(Uri.parse(uri + key));
			log( "[joinQQGroupNative]" + key);
			startActivity(intent);
			success = "true";
		} catch (Exception e) {
		}
		return success;
	}
	
	/**
	 * Gates only toast; log always writes.
	 */
	private Boolean mIsDebug = true;

	private void log(String msg) {
		
		if( msg == null ) {
			msg = "null";
		}
		// Every newline gets the tag prefix, so multi-line messages stay tagged on each line.
		msg = msg.replace( "\n" , "\n【evdevan】 " );
		
		Log.i( TAG , "【evdevan】" + msg );
	}

	public void toast( final String msg )
	{
		// The Thread is used only as a Runnable: runOnUiThread calls its run() and no separate
		// thread is started.
		runOnUiThread( new Thread()
		{
			public void run()
			{
				if( mIsDebug )
					Toast.makeText( EvdeVanUnityActivity.this , msg , Toast.LENGTH_SHORT ).show();
			}
		});
	}
}
