/*
 * Holds process-wide SDK state, reached through Holder.INSTANCE: weak references to the app
 * context, activity context and fragment, the config, UI and language options, listeners, and the
 * double-side capture state. init must run first; it stores the context and config, sets up file
 * logging, crash reporting and event reporting, then loads sdk_settings from a bundled JSON asset.
 * Getters fall back to defaults when fields are unset, such as COMMON_OCR for the type and the app
 * context for the activity context. clear resets per-session double-side data and listeners;
 * release also drops the event listener, fragment and manager references.
 */
package com.tencent.ocr.sdk.common;

import android.content.Context;

import com.tencent.could.component.common.ai.eventreport.api.EventReportConfig;
import com.tencent.could.component.common.ai.eventreport.api.EventReporter;
import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.could.component.common.ai.log.AiLogConfig;
import com.tencent.could.component.common.ai.log.AiLogger;
import com.tencent.could.component.common.ai.utils.CloudCrashHandler;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.tencent.ocr.sdk.holder.AssetReader;
import com.tencent.ocr.sdk.manager.Marker;
import com.tencent.ocr.sdk.utils.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * yt sdk cache
 */
public class OcrSdkCache {

    /**
     * Weak, so the cache does not keep a fragment alive; getFragment returns null both before it
     * is set and after the fragment is collected.
     */
    public WeakReference<BaseFragment> fragment;
    public BaseFragment getFragment() {
        if (fragment == null) {
            return null;
        }

        return fragment.get();
    }

    /**
     * app context
     */
    public WeakReference<Context> appContext;
    /**
     * Returns null until init has run, or after the context has been collected.
     */
    public Context getAppContext() {
        if (appContext == null) {
            return null;
        }
        if (appContext.get() == null) {
            return null;
        }

        return this.appContext.get();
    }

    /**
     * Falls back to COMMON_OCR when ocrType has been set to null.
     */
    public OcrType getOcrType() {
        if (ocrType == null) {
            return OcrType.COMMON_OCR;
        }

        return ocrType;
    }

    /**
     * activity context
     */
    public WeakReference<Context> activityContext;
    /**
     * Returns the activity context while it is still reachable, otherwise the app context, which
     * can itself be null before init.
     */
    public Context getActivityContext() {
        if (activityContext != null && activityContext.get() != null) {
            return this.activityContext.get();
        }

        return this.getAppContext();
    }

    public OcrSDKConfig config;
    public JSONObject sdkSettings;

    public OcrType ocrType = OcrType.COMMON_OCR;
    /**
     * Copied from ocrType during field initialization, so it starts as COMMON_OCR whatever ocrType
     * later becomes.
     */
    public OcrType initialOcrType = ocrType;
    public CustomConfigUi customConfigUi;
    public OcrStartupConfig startupConfig;

    public LanguageStyle languageStyle = LanguageStyle.SIMPLIFIED_CHINESE;
    public String languageCode = "";

    public OcrBaseImageListener baseImageListener;

    public boolean keepUiOpen = true;
    /**
     * volatile so a write on one thread is seen by readers on other threads without locking; busy
     * below is declared the same way.
     */
    public volatile boolean asyncVerify = false;
    public int maxTryTimes = 10;
    public volatile boolean busy = false;
    public AssetReader assetReader = new AssetReader();

    public WatermarkType watermarkType = WatermarkType.YT_SDK_WM_UNKNOWN;
    public OcrEventListener eventListener = null;
    public Marker ocrManager = null;
    public DouSideStateEntity doubleSideState;
    public ISDKDoubleSideListener doubleSideListener;

    /**
     * Delegates to doubleSideState and returns NO_STATE only when that object is null.
     */
    public int getCurrentState() {
        if (this.doubleSideState != null) {
            return this.doubleSideState.getCurrentState();
        }
        return DouSideStateEntity.NO_STATE;
    }

    public DoubleSideConfig getDoubleSideConfig(){
        if (this.doubleSideState != null) {
            return this.doubleSideState.getDoubleSideConfig();
        }
        return null;
    }

    /**
     * Applies newState only when a double-side state object exists and carries a non-null
     * DoubleSideConfig; otherwise the call does nothing.
     */
    public void updateDoubleSideState(int newState) {
        if (this.doubleSideState == null) {
            return;
        }

        DoubleSideConfig config = this.getDoubleSideConfig();
        if (config == null) {
            return;
        }

        this.doubleSideState.updateState(newState);
    }

    /**
     * Static so it can be registered as the crash listener by method reference in init.
     */
    public static void reportCrash(String crashInfo) {
        EventReporter.getInstance().doReportErrorInfo("ocr_crash", crashInfo, "");
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built on first access to Holder, and JVM class
     * initialization runs that creation once.
     */
    public static final class Holder {
        public static final OcrSdkCache INSTANCE = new OcrSdkCache();
    }

    /**
     * Sets the same defaults as the field initializers; config, customConfigUi and startupConfig
     * stay null until assigned elsewhere.
     */
    public OcrSdkCache() {
        this.doubleSideState = new DouSideStateEntity();
        this.doubleSideListener = null;
        this.eventListener = null;
        this.ocrManager = null;
        this.watermarkType = WatermarkType.YT_SDK_WM_UNKNOWN;
        this.languageCode = "";
        this.baseImageListener = null;
        this.languageStyle = LanguageStyle.SIMPLIFIED_CHINESE;
        this.asyncVerify = false;
        this.keepUiOpen = true;
        this.busy = false;
        this.appContext = null;
        this.fragment = null;
        this.sdkSettings = null;
        this.ocrType = OcrType.COMMON_OCR;
    }

    /**
     * context must be non-null because it is dereferenced for the file directories; config may be
     * null, in which case the languages keep their defaults and LogUtil logging stays off.
     */
    public void init(Context context, OcrSDKConfig config) {
        this.config = config;
        this.appContext = new WeakReference<>(context);

        if(config!=null) {
            languageStyle = config.getLanguageStyle(); // 语言
            languageCode = config.getLanguageCode(); // 语言
        }

        String dirLog = "";

        //create ocr debug log path
        File externalFilesDir = context.getExternalFilesDir(null);
        // Prefers app-specific external storage; when that is unavailable the log goes under
        // internal files, and both paths end in cloud-ocr/log.
        if (externalFilesDir != null) {
            dirLog += externalFilesDir + File.separator + "cloud-ocr" + File.separator + "log";
        } else {
            // 为了区分日志路径，此处加一层cloud-ocr文件夹
            dirLog = context.getFilesDir() + File.separator + "cloud-ocr" + File.separator + "log";
        }

        if(dirLog == null || dirLog.length() == 0){
            dirLog = context.getFilesDir() + File.separator + "cloud-ocr" + File.separator + "log";
        }

        // The file out time is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which is three days.
        AiLogConfig aiLogConfig = new AiLogConfig.AiLogConfigBuilder()
                .setDirLog(dirLog)
                .setLogCat(true)
                .setLogName("ocr-log")
                .setMinLevel(3)
                .setDefaultTag("[ocr-log]")
                .setOpen(true)
                .setFileOutTime(3 * 24 *60 * 60 * 1000)
                .create();

        AiLog.init(new AiLogger(context, aiLogConfig));
        // AiLog is set up in every case, but LogUtil's flag, which gates the SDK's own AiLog
        // calls, is on only when config asks for it.
        LogUtil.Holder.INSTANCE.enabled = config != null && config.isOpenLog();
        
        CloudCrashHandler.instance().init(context, "ocr",
                true,
                "com.tencent",
                true);
        // Every crash the handler captures goes to reportCrash, which sends it as an ocr_crash
        // error event.
        CloudCrashHandler.instance().addCrashListener(OcrSdkCache::reportCrash);
        EventReportConfig eventReportConfig = EventReportConfig.builder()
                // 设备入报上传url
                .setDeviceInfoUrl("https://report.example/api/v1/data/device-info")
                // 错误上报url
                .setErrorInfoUrl("https://report.example/api/common/error-report")
                .setBusiness("ocr")
                .setOrigin("sdk")
                .setSdkVersion("ocrsdk-base")
                .create();

        EventReporter.getInstance().initEventReporter(context, eventReportConfig);

        // Runs last, so the logging flag set above decides whether a load failure is logged.
        loadCommonSettings(context);
    }

    /**
     * Parses configs/TxyOcrYtSDKSettings.json from assets and keeps its sdk_settings object; any
     * failure, whether a missing asset, bad JSON or a missing key, leaves sdkSettings at its
     * previous value.
     */
    public final void loadCommonSettings(Context context) {
        try {
            String content = assetReader.readAsset(context, "configs/TxyOcrYtSDKSettings.json");
            JSONObject root = new JSONObject(content);
            sdkSettings = root.getJSONObject("sdk_settings");

        } catch (Exception ex) {
            if (LogUtil.Holder.INSTANCE.enabled) {
                AiLog.error("SdkCommonCache", "create config error!");
            }
        }
    }

    /**
     * Resets per-session double-side data but keeps eventListener, fragment, ocrManager and asyncVerify.
     * release drops those as well.
     */
    public void clear() {

        if (baseImageListener != null) {
            baseImageListener = null;
        }

        if (this.doubleSideListener != null) {
            this.doubleSideListener = null;
        }

        this.doubleSideState.reset();

    }

    /**
     * config, the contexts, ocrType, busy and the language settings are left as they are.
     */
    public void release() {
        if (this.baseImageListener != null) {
            this.baseImageListener = null;
        }

        if (this.eventListener != null) {
            this.eventListener = null;
        }

        if (this.fragment != null) {
            // Clears the weak reference before dropping it, so any other holder of the same
            // WeakReference also sees null.
            this.fragment.clear();
            this.fragment = null;
        }

        if (this.ocrManager != null) {
            this.ocrManager = null;
        }

        this.doubleSideState.reset();
        this.doubleSideListener = null;
        this.asyncVerify = false;
    }


}
