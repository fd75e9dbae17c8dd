package com.garrorex.haoshengshuohua.appconfig;

import android.app.Application;
import android.os.Environment;

import com.garrorex.haoshengshuohua.IM.login.LoginHelper;
import com.garrorex.haoshengshuohua.recorder.Global.Variable;
import com.netease.nimlib.sdk.NIMClient;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * The application: keeps the instance for the classes that need a context, sets up the local
 * preferences at once and starts the third-party SDKs only after the privacy terms are agreed
 * (SplashActivity calls initAllSdk()).
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceManager.init(this);
        initPaths();
        // A returning user agreed before: the SDKs start with the app.
        if (!com.garrorex.haoshengshuohua.ui.activity.splash.SplashActivity.isFirstEnterApp()) {
            initAllSdk();
        }
    }

    /** The recording folders under 声音教练/ on external storage. */
    private void initPaths() {
        Variable.TotalDirectoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/声音教练/";
        Variable.StorageDirectoryPath = Variable.TotalDirectoryPath + Variable.COMMON_FOLDER;
        Variable.ZiLuPath = Variable.TotalDirectoryPath + Variable.ZL_FOLDER;
        Variable.MusicLibraryPath = Variable.TotalDirectoryPath + Variable.MUSB_FOLDER;
        Variable.SoundTestpath = Variable.TotalDirectoryPath + Variable.SOUND_TEST;
        Variable.GaoBaiPath = Variable.TotalDirectoryPath + "告白/";
        Variable.TextBookPath = Variable.TotalDirectoryPath + "课文/";
    }

    /** 同意隐私政策后，初始化各个第三方SDK */
    public void initAllSdk() {
        UMConfigure.init(this, AppID.AppKey_Umeng, "umeng", UMConfigure.DEVICE_TYPE_PHONE, AppID.Umeng_Message_Secret);
        PlatformConfig.setWeixin(AppID.AppID_WX, AppID.AppSecret_WX);
        PlatformConfig.setQQZone(AppID.AppID_QQ, AppID.AppKey_QQ);
        PlatformConfig.setSinaWeibo(AppID.AppKey_SINA, AppID.AppSecret_SINA, "");
        NIMClient.init(this, LoginHelper.getLoginInfo());
        QbSdk.initX5Environment(this, null);
    }
}
