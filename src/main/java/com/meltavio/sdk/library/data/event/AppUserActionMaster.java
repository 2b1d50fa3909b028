/*
 * Sends app launch, lifecycle, registration, login, checkout and payment events to several
 * attribution libraries (QiLinTrans, BaiduAction, GDTAction, AppLog, TurboAgent, GismSDK). Each
 * library is used only when its app id or key in CacheHandler is non-empty; AppLog instead depends
 * on a flag stored through AppUtil. One shared instance holds the application context that init
 * stores. init starts QiLinTrans, BaiduAction, GDTAction and GismSDK. sdkInit then starts AppLog
 * and TurboAgent, reports the launch and submits the phone-state permission result; it reads the
 * stored context, so init must run first.
 */
package com.meltavio.sdk.library.data.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.LogUtil;
import com.iqiyi.qilin.trans.QiLinTrans;
import com.iqiyi.qilin.trans.TransParam;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.qq.gdt.action.ActionUtils;
import com.qq.gdt.action.GDTAction;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class AppUserActionMaster {
    private static final String TAG = "AppUserActionMaster";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to every thread.
     */
    private static volatile AppUserActionMaster instance = null;

    /**
     * Set by the first init call only. initKs, initGdt and baiduPermissions read it, so they fail
     * with a null context if init has not run.
     */
    private Context context;

    /**
     * Keeps TurboAgent from being initialised, and its app activation from being reported, more
     * than once.
     */
    private boolean isInitKs = false;

    private AppUserActionMaster(){}

    public static AppUserActionMaster getInstance(){
        if (instance == null) {
            synchronized (AppUserActionMaster.class){
                if (instance == null) {
                    instance = new AppUserActionMaster();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the shared instance so calls can be chained, for example getInstance().init(app).
     */
    public AppUserActionMaster init(Application application){
        // Later calls keep the first application context and ignore the new one.
        if(context == null){
            context = application.getApplicationContext();
        }

        if(!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())) {
            LogUtil.i(TAG, "--" + CacheHandler.getInstance().getAiqiyiAppid());
            QiLinTrans.setDebug(TransParam.LogLevel.LOG_DEBUG, false, "");
            QiLinTrans.init(context, CacheHandler.getInstance().getAiqiyiAppid());
        }

        // Long.parseLong inside baiduInit throws on a non-numeric Baidu id. That exception leaves
        // init before initGdt and initAliHuichuan run.
        baiduInit(context);

        //广点通初始化
        initGdt();

        //阿里汇川初始化
        initAliHuichuan(application);

        return instance;
    }

    /**
     *  初始化头条、快手，上报启动并提交百度权限
     */
    public void sdkInit(Context context){
        // The context parameter is used only for AppLog setup. TurboAgent and the permission check
        // use the field set by init.
        Log.e(TAG,"master sdkInit");

        //今日头条初始化
        initDataRecord_jrtt2(context);

        //快手初始化
        initKs();

        //阿里汇川上传启动app
        onLaunchApp();

        //百度权限提交
        baiduPermissions();
    }

    //广点通初始化
    private void initGdt(){
        //广点初始化,当拿到app的appSecretKey值时才调广点通的SDK
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())){
            // Nothing guards this block, so each init call with a key set initialises GDTAction
            // again and logs START_APP again.
            Log.e(TAG,"-启用广点通数据上报-");
            //第一步：初始化
            GDTAction.init(context,CacheHandler.getInstance().getGdtUserActionSetID(),CacheHandler.getInstance().getGdtAppSecretKey(),CacheHandler.getInstance().getGdtChannelId());
            //第二步 ：埋点打开或者激活App的动作
            GDTAction.logAction("START_APP");
        }
    }

    //今日头条初始化
    private void initDataRecord_jrtt2(Context context){
        // Stores 0 or 1 through AppUtil. Every later AppLog or GameReportHelper call in this class
        // reads the flag back and runs only when it is 1, so none of them report before this
        // method has run.
        if(TextUtils.isEmpty(AppUtil.getJrttAppid(context))){
            AppUtil.setIsOpenJrttData(context,0);
        }else{
            AppUtil.setIsOpenJrttData(context,1);
            InitConfig config = new InitConfig(AppUtil.getJrttAppid(context), "your_channel");
            config.setUriConfig(0);
            config.setEnablePlay(true);
            config.setAbEnable(false);
            config.setAutoStart(true);
            AppLog.init(context, config);
            Log.i(TAG, "appid=" + AppUtil.getJrttAppid(context));
        }
    }

    //快手初始化
    private void initKs(){

        // Checks both the flag and the app id, so a second sdkInit call does nothing for
        // TurboAgent.
        if(!isInitKs && !TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid())){
            Log.e(TAG,"-快手初始化数据上报-");
            TurboConfig config = TurboConfig.TurboConfigBuilder.create(context)
                    .setAppId(CacheHandler.getInstance().getKuaishouAppid()) //获取此参数
                    .setAppName(CacheHandler.getInstance().getKuaishouAppName()) //获取此参数
                    .setAppChannel(CacheHandler.getInstance().getKuaishouAppChannel()) //获取此参数
                    .setEnableDebug(true)
                    .build();
            TurboAgent.init(config);
            //app激活
            TurboAgent.onAppActive();
            isInitKs = true;
        }
    }

    //阿里汇川
    private void onLaunchApp() {
        // Depends on GismSDK.init having run in initAliHuichuan, which uses the same id check.
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())){
            Log.i(TAG, "阿里汇川初始化启动");
            GismSDK.onLaunchApp();
        }
    }


    private void initAliHuichuan(Application application){
        //为对接阿里汇川,就初始化
        MultiLogUtil.i(TAG,"阿里汇川初始化 appid="+CacheHandler.getInstance().getGismAppId());

        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())){
            // 需要applicationID
            GismConfig config = GismConfig.newBuilder(application)
                    .appID(CacheHandler.getInstance().getGismAppId())
                    .appName(CacheHandler.getInstance().getGismAppName())
                    .appChannel(CacheHandler.getInstance().getGismAppChannel())
                    .build();
            GismSDK.init(config);
        }
    }

    /**
     * 上报用户行为：11注册，12登录，13支付
     */
    public void setUserAction(int type,HashMap<String,String> hm){
        Log.e(TAG,"setUserAction: "+type);
        // Checks are independent ifs, so any type other than 11, 12 or 13 is silently ignored.
        if(type == 11){
            actionRegister(hm);
        }
        if(type == 12){
            actionLogin(hm);
        }
        if(type == 13){
            // Only the payment path catches exceptions. A null map or missing key in register or
            // login propagates to the caller.
            try {
                actionPay(hm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在activity回调中上报：113 onCreate，111 onResume，112 onPause
     */
    public void setActivityAction(Activity activity,int type,HashMap<String,String> hm){
        // Codes other than 113, 111 and 112 do nothing.
        if(type == 113){
            actionOnCreate(activity,hm);
        }

        if(type == 111){
            actionOnResume(activity,hm);
        }

        if(type == 112){
            actionOnPause(activity,hm);
        }
    }

    /**
     * 注册记录
     */
    private void actionRegister(HashMap<String,String> hm){
        // May be null when the key is absent. The null is still passed to AppLog, GDT and GismSDK.
        String method = hm.get("method");//请根据实际传入注册方式，如："email","normal"等

        if(AppUtil.getIsOpenJrttData(context) == 1) {
            GameReportHelper.onEventRegister(method, true);
        }

        if(!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid())){
            QiLinTrans.uploadTrans("register");
        }

        //广点通注册记录
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())){
            ActionUtils.onRegister(method,true);
        }

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid())){
            TurboAgent.onRegister();
        }

        //百度
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())) {
            // Every map entry becomes a string field of the JSON payload.
            baiduAction("REGISTER",new JSONObject(hm));
        }

        //阿里汇川
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())) {
            MultiLogUtil.i(TAG,"上报阿里汇川注册:"+method);
            GismSDK.onEvent(GismEventBuilder.onRegisterEvent()
                    .isRegisterSuccess(true)//账号是否被激活或注册成功
                    .registerType(method)
                    .build());
        }
    }

    /**
     * 登陆记录
     */
    private void actionLogin(HashMap<String,String> hm){
        // Only AppLog receives the id. Baidu gets the whole map as JSON.
        String userId = hm.get("userid"); //用户userId
        //百度
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())) {
            baiduAction("LOGIN",new JSONObject(hm));
        }

        //今日头条用户相关用户相关信息上报
        if(AppUtil.getIsOpenJrttData(context) == 1) {
            //用户的唯一标识
            AppLog.setUserUniqueID(userId);
        }
    }

    /**
     * 支付记录
     */
    private void actionPay(HashMap<String,String> hm) throws Exception {
        MultiLogUtil.i(TAG,"执行支付上报数据");
        String content_type = hm.get("content_type");
        String content_id = hm.get("content_id");//商品id
        String content_name = hm.get("content_name");//商品名称
        // All parsing happens before any platform is called. A missing or non-numeric content_num
        // or pay_amount throws here, so no platform receives the payment.
        int content_num = Integer.parseInt(hm.get("content_num"));
        String pay_channel = hm.get("pay_channel");
        String pay_currency = hm.get("pay_currency");//支付货币类型
        // Casting truncates toward zero, so "6.99" gives 6. Every platform below except GDT and
        // Baidu receives this whole-yuan value.
        int pay_amount = (int)Double.parseDouble(hm.get("pay_amount"));//充值金额(单位：元)

        //头条
        if(AppUtil.getIsOpenJrttData(context) == 1 && ConfigController.PAY_PAYTYPE == 0) {
            MultiLogUtil.i(TAG,"执行上报头条数据");
            //上报充值
            GameReportHelper.onEventPurchase(content_type, content_name, content_id, content_num, pay_channel, "¥", true, pay_amount);
        }

        //爱奇艺
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getAiqiyiAppid()) && ConfigController.PAY_PAYTYPE == 0) {
            JSONObject obj = new JSONObject();
            obj.put("money", pay_amount);
            QiLinTrans.uploadTrans("purchase");
        }

        //广点通
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGdtAppSecretKey())){
            //支付金额(单位：分)
            int gdt_amount = changeY2F(Double.valueOf(hm.get("pay_amount")));
            MultiLogUtil.i(TAG,"执行上报广点通金额:"+gdt_amount);
            ActionUtils.onPurchase(content_type,content_name,content_id,content_num,pay_channel,pay_currency,gdt_amount,true);
        }

        //快手
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getKuaishouAppid())){
            //充值额度仅做浮点转整型
            MultiLogUtil.i(TAG,"执行上报快手数据");
            TurboAgent.onPay(pay_amount);
        }
        //百度
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())) {
            // Starts from a copy of all input fields. purchase_money is then added, or replaces a
            // caller key of that name.
            JSONObject obj = new JSONObject(hm);
            // Baidu, like GDT, gets fen from the original string: "6.99" gives 699.
            obj.put("purchase_money",changeY2F(Double.valueOf(hm.get("pay_amount"))));
            baiduAction("PURCHASE",obj);
        }

        //阿里汇川
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getGismAppId())) {
            MultiLogUtil.i(TAG,"执行上报阿里汇川支付:"+pay_amount);
            GismEventBuilder builder = GismEventBuilder.onPayEvent()
                    .isPaySuccess(true)
                    .payAmount(pay_amount);
            GismSDK.onEvent(builder.build());
        }

    }

    /**
     * onCreate调用记录
     */
    private void actionOnCreate(Activity activity, HashMap<String,String> hm){
        // Only logs; the activity and map are not used.
        Log.i(TAG,"OnCreate");
    }

    /**
     * onResume调用记录
     */
    private void actionOnResume(Activity activity, HashMap<String,String> hm){
        Log.i(TAG,"OnResume");
        //在需要时机调用以下接口，以便准确获取提交的设备信息
        //今日头条
        if(AppUtil.getIsOpenJrttData(activity) == 1) {
            AppLog.onResume(activity);
        }
    }
    /**
     * onPause调用记录
     */
    private void actionOnPause(Activity activity, HashMap<String,String> hm){
        //在需要时机调用以下接口，以便准确获取提交的设备信息
        //今日头条
        if(AppUtil.getIsOpenJrttData(activity) == 1) {
            AppLog.onPause(activity);
        }
    }


//    百度配置初始化
    public void baiduInit(Context context){
        Log.e("baidu_action","baiduInit1");
        // When the id is empty, BaiduAction is never initialised; baiduAction calls are gated on
        // the same id elsewhere.
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())) {
            //不开启剪切板
            BaiduAction.enableClip(false);
            //关闭日志打印
            BaiduAction.setPrintLog(false);
            // The app id must be a decimal number that fits in a long.
            BaiduAction.init(context,Long.parseLong(CacheHandler.getInstance().getBaiduAppId()), CacheHandler.getInstance().getBaiduAppKey());
            //设置激活日
            BaiduAction.setActivateInterval(context, 7);
            Log.e("baidu_action","baiduInit: " );
        }
    }

    /**
     * 需要先请求权限
     */
    private boolean mIsSubmitPermissions = false;
    private void baiduPermissions(){
        if(!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())) {
            // 向百度提交READ_PHONE_STATE权限的授予结果
            mIsSubmitPermissions = true;
            String[] permissions = new String[]{"android.permission.READ_PHONE_STATE" };
            // The app's real state: 0 (PackageManager.PERMISSION_GRANTED) or -1 (denied); 1024 is
            // only the request code echoed back.
            int[] result = new int[]{context.checkPermission(permissions[0], Process.myPid(), Process.myUid())};
            BaiduAction.onRequestPermissionsResult(1024, permissions, result);
            // 设置隐私状态
            BaiduAction.setPrivacyStatus(1);
            Log.e("baidu_action","baiduPermissions: " );
        }
    }

    /*
    内部方法，转化方法为 转化为分
    */
    private int changeY2F(Double y) {
        // The "#.00" pattern with Locale.US always writes a '.' separator, which Double.valueOf
        // can parse back. For example, 6.999 formats as "7.00" and gives 700, while 0.5 formats as
        // ".50" and gives 50.
        int f;
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        String s = df.format(y);//算法精确到2位小数
        f = (int) Math.round(100 * (Double.valueOf(s)));
        return f;
    }

    private void baiduAction(String actionType,JSONObject jo) {
        // Covers events reported before sdkInit, so the permission result reaches BaiduAction
        // before the first logged action.
        if(!mIsSubmitPermissions){
            baiduPermissions();
        }
        Log.e("baidu_action","baiduAction: actionType:"+actionType+".jo:"+jo);

        BaiduAction.logAction(actionType, jo);
    }


    /**
     * 清除头条用户唯一标识
     */
    public void setToutianUserUniqueID() {
        // Passing null clears the id that actionLogin set through AppLog.setUserUniqueID.
        if(AppUtil.getIsOpenJrttData(context) == 1) {
            AppLog.setUserUniqueID(null);
        }
    }

    public void CheckOut(HashMap<String,String> hm) {
            MultiLogUtil.i(TAG,"执行支付下单数据");
            String content_id = hm.get("content_id");//商品id
            String content_name = hm.get("content_name");//商品名称
            // Parsing happens before the AppLog flag check and nothing catches it. Missing or
            // non-numeric values throw to the caller even when AppLog reporting is off.
            int content_num = Integer.parseInt(hm.get("content_num"));
            int pay_amount = (int) Double.parseDouble(hm.get("pay_amount"));//充值金额(单位：元)
        if(AppUtil.getIsOpenJrttData(context) == 1) {

            MultiLogUtil.i(TAG, "pay_amount：" + pay_amount);
            // Reports the whole-number amount from the truncating cast above, so "6.99" is sent as
            // 6.
            GameReportHelper.onEventCheckOut("", content_name, content_id, content_num, false, "", "¥", true, pay_amount);

        }
    }



}
