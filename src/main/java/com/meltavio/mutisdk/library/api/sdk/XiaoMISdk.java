/*
 * Connects the game's MultiSdkInterface calls to the MiCommplatform SDK and to the game's own
 * server through ChannelCommonApi. Login runs miLogin and, on code 0, sends the uid and session to
 * checkUser. A successful check stores the server token and the user's age, and
 * goToUserIdCardInputDialog later reports that age. Payment first builds a key-sorted, MD5-signed
 * parameter set and asks the server for an order. Only after that does it open miUniPay with the
 * returned order id. Results from MiCommplatform listeners are moved onto the UI thread before any
 * SdkResultCallBack is called, and most lifecycle hooks only log.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.comm.ChannelCommonApi;
import com.meltavio.mutisdk.library.api.comm.ResultMiLoginBody;
import com.meltavio.mutisdk.library.api.comm.ResultMiOrderBody;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class XiaoMISdk implements MultiSdkInterface {

    /**
     * Log tag shared by every MultiLogUtil call in this class.
     */
    private static final String TAG = "HandMutilSDK";
    /**
     * Activity from the constructor. initData and gameInit use it, and the device ids in gamePay
     * and doLoginVerify come from it instead of from the activity argument.
     */
    private Activity initActivity = null;
    /**
     * Age from the last successful checkUser reply. It stays 0 until then, and
     * goToUserIdCardInputDialog treats 0 as not verified.
     */
    private int age;

    public XiaoMISdk(Activity activity) {
        MultiLogUtil.i(TAG, "--------------XiaoMISdk-------------");
        initActivity = activity;
        // Checks the config file right away, so a missing or unreadable file is shown to the
        // player as soon as the object is created.
        initData();
    }

    /**
     * Only logs; nothing from the application is stored.
     */
    public static void setApplication(Application application) {
        MultiLogUtil.i(TAG, "--------------Application-------------");

    }

    //读取配置文件中的sdk信息
    private void initData() {
        if (AppUtil_OuterAccess.readPropertites(initActivity, AppUtil_OuterAccess.CONFIG_FILE) == null) {
            // Only a Toast is shown. The constructor neither stops nor throws here.
            Toast.makeText(initActivity, "配置文件有误，请重进游戏", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * sdk初始化
     *
     * @param sdkResultCallBack
     */
    @Override
    public void gameInit(SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "--------------gameInit-------------");

        // Marks the user agreement as accepted before the other MiCommplatform calls. gameLogin
        // repeats this with its own activity.
        MiCommplatform.getInstance().onUserAgreed(initActivity);

        // Passes the same callback to HandV3Sdk. The onSuccess call below does not wait for any
        // reply from it and runs as soon as this call returns.
        HandV3Sdk.getInstance().gameInit(initActivity,sdkResultCallBack);
        
        sdkResultCallBack.onSuccess(new Bundle());

    }

    /**
     * 设置切换账号回调
     *
     * @param activity                当前页面的activity
     * @param loginSdkResultCallBack
     */
    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack loginSdkResultCallBack) {
        // Only logs. The listener is not kept anywhere.
        MultiLogUtil.i(TAG, "--------------setSwitchAccountListener-------------");
    }

    /**
     * 用户登陆
     *
     * @param activity                当前页面的activity
     * @param selectPayEntrance       入口
     * @param sdkResultCallBack
     */
    @Override
    public void gameLogin(Activity activity, int selectPayEntrance, SdkResultCallBack sdkResultCallBack) {

        MultiLogUtil.i(TAG, "--------------gameLogin-------------");
        // Repeats the agreement call with the login activity before miLogin, so login does not
        // rely on gameInit having run with the same activity.
        MiCommplatform.getInstance().onUserAgreed(activity);
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                // Hands the platform result to the UI thread, so the game callbacks and the server
                // check start from there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: code 0 goes on to server verification. Code -12 reports 101
                        // with the cancel message and traces it. Code -18006 only traces and
                        // leaves sdkResultCallBack uncalled. Code -102 and any other code report
                        // 101 with the login-failed message.
                        switch (i) {
                            case 0:
                                String uid = miAccountInfo.getUid();
                                String sessionId = miAccountInfo.getSessionId();
                                String nikename = miAccountInfo.getNikename();
                                MultiLogUtil.i(TAG, nikename + "==" + uid + "==" + sessionId);
                                // The login callback is not called here. It is called later, from
                                // doLoginVerify's server reply. A null uid becomes the text null
                                // through the string concatenation.
                                doLoginVerify(activity, uid + "", sessionId,nikename,sdkResultCallBack);
                                break;
                            case -102:
                                sdkResultCallBack.onFailture(101, "登录失败");
                                // Each failure is also sent to the login trace through
                                // channelLoginFail, after the game has been told.
                                channelLoginFail(activity, "登录失败");
                                break;

                            case -12:
                                sdkResultCallBack.onFailture(101, "取消登录");
                                channelLoginFail(activity, "取消登录");
                                break;
                            case -18006:
                                channelLoginFail(activity, "登录操作正在进行中");
                                break;
                            default:
                                sdkResultCallBack.onFailture(101, "登录失败");
                                channelLoginFail(activity, "登录失败");
                                break;
                        }
                    }
                });

            }
        });
    }

    /**
     * 用户支付
     *
     * @param activity                当前页面的activity
     * @param productInfo
     * @param goodsName               商品名称
     * @param total_fee               商品总额
     * @param userId                  用户id
     * @param serverId                服务器id
     * @param callBackUrl
     * @param payentrance             入口
     * @param noLogin
     * @param payResultCallBack
     */
    @Override
    public void gamePay(final Activity activity, final String productInfo, String goodsName, final double total_fee, final String userId, final String serverId,
                        final String callBackUrl, int payentrance, int noLogin, final SdkResultCallBack payResultCallBack) {

        MultiLogUtil.i(TAG, "--------------gamePay-------------");

        // Request fields for the server order. Every value that should be signed must be put
        // before sortMapByKey copies the map.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
        // The device ids come from initActivity. The appid, token, sdk version, channel id and app
        // key come from the activity argument.
        hashMap.put("deviceId", AppUtil_OuterAccess.getDeviceId(initActivity));
        hashMap.put("new_deviceId", AppUtil.getNewDeviceId(initActivity));
        // Converts the double to text, so a fee of 6 is sent and signed as "6.0".
        hashMap.put("money", total_fee+"");
        hashMap.put("token", AppUtil_OuterAccess.getToken(activity));
        hashMap.put("object", userId);
        hashMap.put("sid", serverId);
        hashMap.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
        hashMap.put("nologin", noLogin + "");
        hashMap.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
        // Extra fields packed into one JSON string, for example
        // {"device_type":0,"goodsName":"Gems"}. If building it throws, only a log line is written
        // and whatever was already put is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_type", 0);
            jsonObject.put("goodsName", goodsName);
        } catch (Exception e) {
            MultiLogUtil.i(TAG, "Dataeye参数拼接错误");
        }
        hashMap.put("customStr", jsonObject.toString());
        try {
            // App versionCode as text. If the package lookup throws, aversion is left out of both
            // the request and the signature.
            hashMap.put("aversion", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        hashMap.put("ptype", payentrance + "");

        // Sorting gives a fixed field order for signing. String.compareTo orders by char codes, so
        // "appid" comes before "aversion" and "channelid" before "customStr".
        Map<String, String> map = sortMapByKey(hashMap);
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

        // Builds key=value pairs each followed by &, for example
        // "appid=A&aversion=3&...&token=T&". A null value is appended as the text null.
        StringBuffer sb = new StringBuffer();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String val = entry.getValue();
            sb.append(key + "=" + val + "&");
        }
        // Drops the trailing &. At least twelve keys are always put above, so the buffer is never
        // empty at this point.
        sb.deleteCharAt(sb.length() - 1);
        // Appends the app key after one more &, so the MD5 input ends "...&token=T&KEY". The key
        // itself is never sent as a field.
        sb.append("&" + AppUtil_OuterAccess.getHmAppKey(activity));
        String sign = AppUtil_OuterAccess.Md5(sb.toString());
        // The sign goes only into hashMap. The sorted copy was made before this line, so the sign
        // is not part of its own input.
        hashMap.put("sign", sign);

        // Builds the service with noUIPay(), unlike the login check, which calls getService with
        // the class alone.
        ChannelCommonApi paySdkCommonApi = CommonNetworkApi.getService(ChannelCommonApi.class, CommonNetworkApi.getInstance().noUIPay());
        paySdkCommonApi.payOrder(hashMap)
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultMiOrderBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultMiOrderBody> miOrderBodyBaseResponse) {
                        MultiLogUtil.i(TAG, "下单成功===: " + miOrderBodyBaseResponse.toString());
                        // Only errCode 1 starts the platform payment. Any other code is reported
                        // as a failed order.
                        if (miOrderBodyBaseResponse.errCode == 1) {
                            MiBuyInfo miBuyInfo = new MiBuyInfo();
                            miBuyInfo.setCpOrderId(miOrderBodyBaseResponse.data.getChangeId());
                            miBuyInfo.setCpUserInfo("handgame");
                            // The amount is the fee cast to int, which drops the fraction. For
                            // example, 6.99 becomes 6, while the order request carried "6.99".
                            miBuyInfo.setAmount((int) total_fee);
                            // The changeId returned by the server becomes the platform order id,
                            // tying this payment to the server-side order.
                            MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {

                                @Override
                                public void finishPayProcess(int code) {
                                    MultiLogUtil.i(TAG, "gamePay: finishPayProcess="+code);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Example: code 0 reports success and -18004 reports
                                            // the cancel message. Code -18006 asks for a game
                                            // restart, and -18003 or any other code reports the
                                            // purchase-failed message. Every failure uses code 0.
                                            switch (code) {
                                                case 0:
                                                    payResultCallBack.onSuccess(new Bundle());
                                                    break;
                                                case -18003:
                                                    payResultCallBack.onFailture(0, "购买失败");
                                                    break;
                                                case -18006:
                                                    payResultCallBack.onFailture(0, "请重新启动游戏");
                                                    break;
                                                case -18004:
                                                    payResultCallBack.onFailture(0, "取消购买");
                                                    break;
                                                default:
                                                    payResultCallBack.onFailture(0, "购买失败");
                                                    break;
                                            }
                                        }
                                    });
                                }
                            });

                        } else {
                            payResultCallBack.onFailture(0, "下单失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        MultiLogUtil.i(TAG, "下单失败===: " + t.getMessage());
                        // Anything delivered to onFailure gets the same message as a rejected
                        // order, so the game cannot tell the two apart.
                        payResultCallBack.onFailture(0, "下单失败");
                    }
                }));
    }

    /**
     * Returns a new TreeMap holding the same entries in natural String order, or null for a null
     * or empty map. The input map is only read.
     */
    public Map<String, String> sortMapByKey(Map<String, String> oriParamMap) {
        if (oriParamMap != null && !oriParamMap.isEmpty()) {
            Map<String, String> sortedParams = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String s, String s2) {
                    // Plain natural order, so uppercase keys sort before lowercase ones, for
                    // example "Z" before "a".
                    return s.compareTo(s2);
                }
            });
            sortedParams.putAll(oriParamMap);
            return sortedParams;
        } else {
            return null;
        }
    }

    /**
     * 调用该方法切换账号
     *
     * @param activity                当前页面的activity
     * @param sdkResultCallBack
     */
    @Override
    public void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "--------------changeAccount-------------");

        // Clears the stored token to an empty string first, so the old account's token is already
        // gone when HandV3Sdk runs.
        AppUtil_OuterAccess.setToken(activity, "");

        HandV3Sdk.getInstance().changeAccount(activity,sdkResultCallBack);

        // onSuccess is called as soon as HandV3Sdk.changeAccount returns, not from any reply that
        // call sends.
        sdkResultCallBack.onSuccess(new Bundle());
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack back) {
        // Only logs. The listener is not kept anywhere.
        MultiLogUtil.i(TAG, "--------------setBackToGameLoginListener-------------");
    }

    /**
     * 退出
     */
    @Override
    public void showExitDialog(final Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG, "--------------showExitDialog-------------");
        // Starts the platform exit flow. Only result 10001 is acted on, and any other result
        // leaves the game running without calling sdkResultCallBack.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int i) {
                if (i == 10001) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The game's onSuccess runs before the process is killed, so the
                            // callback is delivered while the process is still alive.
                            sdkResultCallBack.onSuccess(new Bundle());
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }
                    });

                }
            }
        });
    }

    /**
     * Lifecycle hooks through onNewIntent only log. Nothing is forwarded to MiCommplatform.
     */
    @Override
    public void onStart(Activity activity) {
        MultiLogUtil.i(TAG, "--------------onStart-------------");
    }

    @Override
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG, "--------------onRestart-------------");
    }

    @Override
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG, "--------------onResume-------------");
    }

    @Override
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG, "--------------onPause-------------");
    }

    @Override
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG, "--------------onStop-------------");
    }

    @Override
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG, "--------------onDestroy-------------");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        MultiLogUtil.i(TAG, "--------------onActivityResult-------------");

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

        MultiLogUtil.i(TAG, "--------------onNewIntent-------------");

    }

    /**
     * 角色提交
     */
    @Override
    public void submitRoleInfo(HashMap hashMap) {
        // Logs the call only; the role map is not read.
        MultiLogUtil.i(TAG, "--------------submitRoleInfo-------------");
    }

    /**
     * 分享
     */
    @Override
    public void gameShare(int shareType, int shareScene, int systemShare,Activity activity, String content, String title, String imgLocalPath, String imgUrl, String contentUrl, SdkResultCallBack callBack) {
        // Only logs. callBack is never called.
        MultiLogUtil.i(TAG, "--------------gameShare-------------");
    }

    //登录验证
    private void doLoginVerify(final Activity activity, String uid, String session,String miNickName, final SdkResultCallBack loginSdkResultCallBack) {

        // Fields for the server login check. Unlike the payment request, no sign is added.
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
        map.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
        // The device id key is spelled deviceid here, while gamePay uses deviceId.
        map.put("deviceid", AppUtil_OuterAccess.getDeviceId(activity));
        map.put("new_deviceId", AppUtil.getNewDeviceId(initActivity));
        map.put("uid", uid);
        map.put("session", session);
        // Uses getService with the class alone, not the noUIPay() variant used for payment.
        ChannelCommonApi loginSdkCommonApi = CommonNetworkApi.getService(ChannelCommonApi.class);
        loginSdkCommonApi.checkUser(map)
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultMiLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultMiLoginBody> miLoginBodyBaseResponse) {
                        MultiLogUtil.i(TAG, "登陆成功===: " + miLoginBodyBaseResponse.toString());
                        // Only errCode 1 stores the age and token and calls onSuccess. Other codes
                        // are reported as a failed login.
                        if (miLoginBodyBaseResponse.errCode == 1) {
                            // Saves the age for goToUserIdCardInputDialog. This is the only place
                            // age is set.
                            age = miLoginBodyBaseResponse.data.getAge();
                            Bundle bundle = new Bundle();
                            bundle.putString("appid", miLoginBodyBaseResponse.data.getAppid());
                            bundle.putString("token", miLoginBodyBaseResponse.data.getToken());
                            bundle.putString("userid", miLoginBodyBaseResponse.data.getUserid());
                            // The username is the nickname from MiAccountInfo, not a value from
                            // the server reply.
                            bundle.putString("username", miNickName);
                            // Stores the token before onSuccess, so code run from the callback
                            // already reads the new token.
                            AppUtil_OuterAccess.setToken(activity, miLoginBodyBaseResponse.data.getToken());
                            loginSdkResultCallBack.onSuccess(bundle);
                        } else {
                            loginSdkResultCallBack.onFailture(0, "登录失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        MultiLogUtil.i(TAG, "登录失败===: " + t.getMessage());
                        // Request failures are reported with the same code and message as a
                        // rejected check.
                        loginSdkResultCallBack.onFailture(0, "登录失败");
                    }
                }));
    }

    private void channelLoginFail(Activity activity, String msg) {
        // Sends the failure message to the login trace's onAfter. The game callback is handled
        // separately by the caller.
        AppUtil_OuterAccess.getHmLoginTrace().onAfter(activity, msg);
    }

    @Override
    public void goToUserIdCardInputDialog(Activity activity, SdkResultCallBack back) {
        Bundle bundle = new Bundle();

        // Uses the age saved by the last successful checkUser, which is 0 before any login.
        MultiLogUtil.i(TAG, "-----实名状态-----" + age);
        // Example: age 20 gives type 1, status 1 and age 20.
        if (age >= 18) {
            bundle.putInt("type", 1);
            bundle.putInt("status", 1);
            bundle.putInt("age", age);

            back.onSuccess(bundle);
        } else if (age < 18 && age != 0) {
            bundle.putInt("type", 1);
            bundle.putInt("status", 0);
            bundle.putInt("age", age);
            back.onSuccess(bundle);
        } else {
            // Age 0 means no age was stored, so status -1 is sent without an age key.
            MultiLogUtil.i(TAG, "未实名-1");
            bundle.putInt("type", 1);
            bundle.putInt("status", -1);
            back.onSuccess(bundle);
        }

    }

    /**
     * 唤醒事件
     *
     * @param e
     * @param previewBundle
     */
    @Override
    public void onHandEvent(String e, Bundle previewBundle) {

    }

    /**
     * Name and id card are ignored, and back is never called.
     */
    @Override
    public void setUserIdCardListener(Activity activity, String name, String idCard, SdkResultCallBack back) {

    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> map, SdkResultCallBack back) {
        
    }
}
