/*
 * Implements MultiSdkInterface with no working channel behind it. Initialization and login report
 * failure, exit closes the given activity, and every other call does nothing. The activity given
 * to the constructor is kept only to show the failure Toast, so gameInit and gameLogin need it to
 * still be a live context. Callers that wait on the pay, share, account-switch or real-name
 * callbacks get no reply, because none of those methods invokes its callback.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogFileUtil;

import java.util.HashMap;

/**类注释 用于获取sdk异常时
 * 
 */
public class NullSdk implements MultiSdkInterface{

	private static final String TAG = NullSdk.class.getSimpleName();

	/**
	 * Context saved by the constructor. Both failure Toasts use it, even in gameLogin, which
	 * receives its own activity argument.
	 */
	private Activity initActivity = null;

	public NullSdk(Activity context) {
		initActivity = context;
	}

	/**
	 * 游戏初始化
	 * 
	 */
	@Override
	public void gameInit(SdkResultCallBack sdkResultCallBack) {
		String resultString = "NullSdk-初始化失败,请退出重进";
		// Writes the failure to the log file before showing it, so the reason is kept after the
		// Toast disappears. The second argument is passed as 0.
		LogFileUtil.getInstance().write2File(resultString, 0);
		Toast.makeText(initActivity, resultString, Toast.LENGTH_LONG).show();
		// Reports code 0 with the same message that was shown, so every init attempt ends as a
		// failure.
		sdkResultCallBack.onFailture(0, resultString);
	}

	/**
	 * 设置切换账号回调
	 * 
	 */
	@Override
	public void setSwitchAccountListener(Activity activity,
			SdkResultCallBack loginSdkResultCallBack) {

	}

	/**
	 * 用户登陆
	 * 
	 */
	@Override
	public void gameLogin(Activity activity, int selectPayEntrance,
			SdkResultCallBack loginSdkResultCallBack) {
		String resultString = "NullSdk-初始化失败,请退出重进";
		Toast.makeText(initActivity, resultString, Toast.LENGTH_LONG).show();
		// Login fails the same way as init, with code 0 and the same message, but writes nothing
		// to the log file.
		loginSdkResultCallBack.onFailture(0, resultString);
	}

	/**
	 * 用户支付
	 * 
	 */
	@Override
	public void gamePay(Activity activity, String productInfo, String goodsName,
			double total_fee, String userId, String serverId,
			String callBackUrl, int payentrance, int noLogin,
			SdkResultCallBack payResultCallBack) {

	}

	/**
	 * 调用该方法切换账号
	 * 
	 */
	@Override
	public void changeAccount(Activity activity,
			SdkResultCallBack sdkResultCallBack) {

	}

	
	/**
	 * 退出
	 * 
	 */
	@Override
	public void showExitDialog(Activity activity,
			SdkResultCallBack sdkResultCallBack) {
		// Closes only the given activity and never calls sdkResultCallBack. A null activity makes
		// this a no-op.
		if (activity != null) {
			activity.finish();
		}
	}

	/**
	 * 角色提交
	 * 
	 */
	@Override
	public void submitRoleInfo(HashMap hashMap) {
		
	}

	

	/**
	 * These lifecycle and intent hooks, through onNewIntent, have empty bodies and keep no state.
	 */
	@Override
	public void onStart(Activity activity) {
		
	}
	
	
	@Override
	public void onRestart(Activity activity) {
		
	}
	
	
	@Override
	public void onResume(Activity activity) {
		
	}
	
	
	@Override
	public void onPause(Activity activity) {
		
	}
	
	
	@Override
	public void onStop(Activity activity) {
		
	}
	
	
	@Override
	public void onDestroy(Activity activity) {
		
	}
	
	
	@Override
	public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
		
	}
	
	
	@Override
	public void onNewIntent(Activity activity,Intent intent) {
		
	}
	

	/**
	 * 分享
	 * 
	 */
	@Override
	public void gameShare(int shareType, int shareScene, int systemShare,
			Activity activity, String content, String title,
			String imgLocalPath, String imgUrl, String contentUrl,
			SdkResultCallBack callBack) {

	}

	/**
	 * 唤醒事件
	 * 
	 */
	@Override
	public void onHandEvent(String e, Bundle previewBundle) {
		
	}

	/**
	 * 设置返回账号界面回调
	 * 
	 */
	@Override
	public void setBackToGameLoginListener(Activity activity,
			SdkResultCallBack back) {

	}
	@Override
	public void setUserIdCardListener(Activity activity, String idCard,
			String userName, SdkResultCallBack back) {
		
	}

	@Override
	public void goToUserIdCardInputDialog(Activity activity,
			SdkResultCallBack back) {
		
	}

	@Override
	public void goToForum(Activity activity, HashMap<String, String> map,
						  SdkResultCallBack back) {
		
	}
}
