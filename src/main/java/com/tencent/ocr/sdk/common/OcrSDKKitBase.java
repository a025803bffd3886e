/*
 * Starts OCR capture screens and relays UI requests to whichever fragment the shared OcrSdkCache
 * holds at the time. One instance is shared through getInstance, and initWithConfig must complete
 * on it first, since both start paths check haveInit and otherwise report OcrSdk.CallInitFirst. A
 * start stores the listener, the keep-UI-open flag, the OCR type and the custom UI config in the
 * cache, then launches a portrait or landscape detection activity. Each UI helper fetches the
 * fragment anew on every call; when none is present it logs and returns, and getCurrentActivity
 * gives null. release tears down the cache and logging and drops the shared instance.
 */
package com.tencent.ocr.sdk.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.could.component.common.ai.log.AiLog;
import com.tencent.ocr.sdk.activity.OcrDetectActivity;
import com.tencent.ocr.sdk.activity.OcrLandDetectActivity;
import com.tencent.ocr.sdk.fragment.BaseFragment;
import com.tencent.ocr.sdk.holder.AssetReader;
import com.tencent.ocr.sdk.utils.LogUtil;
import com.tencent.youtu.sdkkitframework.pub.framework.f;

import java.util.HashMap;

public class OcrSDKKitBase {

    public static final String TAG = "OcrSDKKitBase";
    /**
     * Declared volatile so that the unsynchronised first read in getInstance sees a fully
     * constructed object.
     */
    public volatile static OcrSDKKitBase instance;
    /**
     * Belongs to the instance, so after clearInstance the next getInstance yields an object with
     * haveInit false, and initWithConfig must run again.
     */
    public volatile boolean haveInit = false;

    /**
     * After this returns, getInstance creates a new object rather than returning the old one.
     */
    public static void clearInstance() {
        if (instance == null) {
            return;
        }
        synchronized (OcrSDKKitBase.class) {
            instance = null;
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two threads that both saw null from creating two objects.
     */
    public static OcrSDKKitBase getInstance() {
        if (instance == null) {
            synchronized (OcrSDKKitBase.class) {
                if (instance == null) {
                    instance = new OcrSDKKitBase();
                }
            }
        }
        return instance;
    }

    /**
     * The fragment is looked up on each call, as in the helpers below, so the call acts on the
     * fragment the cache holds now. With none, the call has no effect apart from the log line.
     */
    public void showWaitingDialog() {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "closeAllUi and fragment is null");
            return;
        }

        fragment.showLoadingDialog();
    }

    public void updateProgressWaitingDialogData() {

        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "updateProgressWaitingDialogData and fragment is null");
            return;
        }

        fragment.updateProgressWaitingDialogData();
    }

    public void localDialogDismiss(Dialog dialog) {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "localDialogDisMiss and fragment is null");
            return;
        }
        fragment.localDialogDismiss(dialog);
    }

    public void showDialogInMainThread(Dialog dialog) {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "showDialogInMainThread and fragment is null");
            return;
        }
        fragment.showDialogInMainThread(dialog);
    }

    /**
     * Writes straight into the cache with no init check, so the listener can be set before
     * initWithConfig.
     */
    public void setOcrEventListener(OcrEventListener listener) {
        OcrSdkCache.Holder.INSTANCE.eventListener = listener;
    }

    public void updateProgressWaitingMaxRetryTimes(int times) {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "updateProgressWaitingDialogData and fragment is null");
            return;
        }
        fragment.updateProgressWaitingMaxRetryTimes(times);
    }

    public void updateTipsTxtAndColor(String tips, boolean isSuccess, int failTime) {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "updateTipsTxtAndColor and fragment is null");
            return;
        }
        fragment.updateTipsTxtAndColor(tips, isSuccess, failTime);
    }

    public void ocrProcessModeToNextStep() {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "ocrProcessModeToNextStep and fragment is null");
            return;
        }
        fragment.ocrProcessModeToNextStep();
    }

    public void ocrProcessModeToNextStepOnlyUI() {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "ocrProcessModeToNextStepOnlyUI and fragment is null");
            return;
        }
        fragment.ocrProcessModeToNextStepOnlyUI();
    }

    /**
     * 重置引擎
     */
    public void realResetEngine() {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "closeAllUi and fragment is null");
            return;
        }
        fragment.realResetEngineAndChangeBack();
    }

    /**
     * 关闭所有的Ui
     */
    public void closeAllUi() {
        LogUtil.Holder.INSTANCE.debug(TAG, "OCR SDK base call closeAllUi");
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "closeAllUi and fragment is null");
            return;
        }
        fragment.closeAllUi();
    }

    public void initWithConfig(final Context context, final OcrSDKConfig config) {
        // The watermark type is overwritten on every init, whatever value the cache held before.
        OcrSdkCache.Holder.INSTANCE.watermarkType = WatermarkType.YT_SDK_WM_OCR;
        OcrSdkCache cache = OcrSdkCache.Holder.INSTANCE;
        AssetReader assetReader = cache.assetReader;
        // 根据水印类型选择框架工作模式
        int mode;
        // Mode is 1 only for YT_SDK_WM_OCR. Any other type gives mode 0, which leaves the
        // framework type YT_FW_UNKNOWN.
        if (cache.watermarkType != WatermarkType.YT_SDK_WM_OCR) {
            mode = 0;
        } else {
            mode = 1;
        }
        // With the watermark type assigned above, mode comes out as 1, so this variable ends up
        // YT_FW_OCR_TYPE.
        f.c frameworkType = f.c.YT_FW_UNKNOWN;
        if (mode != 0) {
            if (mode != 1) {
                Log.e("YouTuConnecter", "error mode");
            } else {
                frameworkType = f.c.YT_FW_OCR_TYPE;
            }
        }
        // The framework type is stored on the asset reader before init runs.
        assetReader.frameworkType = frameworkType;
        OcrSdkCache.Holder.INSTANCE.init(context, config);
        // Set only after init returns, so an exception from init leaves the kit marked
        // uninitialised.
        this.haveInit = true;
    }

    /**
     * Returns null when no fragment is cached, so callers must handle a null activity.
     */
    public Activity getCurrentActivity() {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "getCurrentActivity and fragment is null");
            return null;
        }
        return fragment.getCurrentActivity();
    }

    public void postEventRunnable(Runnable runnable, long delay) {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "postEventRunnable and fragment is null");
            return;
        }
        fragment.postEventRunnable(runnable, delay);
    }

    public void runUiThread(Runnable runnable) {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "closeAllUi and fragment is null");
            return;
        }
        fragment.runOnUiThread(runnable);
    }

    public void runOnUiThreadDelay(Runnable runnable, long delayTime) {
        BaseFragment fragment = OcrSdkCache.Holder.INSTANCE.getFragment();
        if (fragment == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "closeAllUi and fragment is null");
            return;
        }
        fragment.runOnUiThreadDelay(runnable, delayTime);
    }

    public void startDoubleSideOcr(final Activity context,
            final DoubleSideConfig doubleSideConfig,
                                   final CustomConfigUi customConfig, boolean needOpenDoubleSideUi,
                                   final ISDKDoubleSideListener doubleSideListener) {
        // With no listener there is nowhere to report an error, so a null listener ends the call
        // after a log line and nothing is started.
        if (doubleSideListener == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "doubleSideListener is null!");
            return;
        }

        // Stored before the init and config checks so that their errors reach this listener.
        OcrSdkCache.Holder.INSTANCE.doubleSideListener = doubleSideListener;

        //判断是否初始化 ocr
        if (!haveInit) {
            //没有初始化
            this.onDoubleSideError("OcrSdk.CallInitFirst", "");
            return;
        }

        if (doubleSideConfig == null) {
            LogUtil.Holder.INSTANCE.error(TAG, "doubleSideConfig is null!");
            onDoubleSideError("OcrSdk.ParamCheckError", "doubleSideConfig is null");
            return;
        }
        // When the cache holds no state entity, the state is neither reset nor given the config,
        // but the capture still starts.
        DouSideStateEntity entity = OcrSdkCache.Holder.INSTANCE.doubleSideState;
        if (entity != null) {
            // Returning the state to NO_STATE first keeps the progress of an earlier double-side
            // run out of this one.
            entity.updateState(DouSideStateEntity.NO_STATE);
            entity.setDoubleSideConfig(doubleSideConfig);
        }

        // The SDK UI stays open only when it is requested and the custom config does not ask to
        // keep the current UI after scan. For example, true with isNeedCurrentUIAfterScan() true
        // gives false. A null custom config keeps the requested value.
        OcrSdkCache.Holder.INSTANCE.keepUiOpen = needOpenDoubleSideUi;
        if (needOpenDoubleSideUi && customConfig != null) {
            //判断是否需要开启UI
            OcrSdkCache.Holder.INSTANCE.keepUiOpen = !customConfig.isNeedCurrentUIAfterScan();
        }

        // A double-side run opens the capture screen with the first type from its config.
        this.startLocalProcessOcr(context, doubleSideConfig.getFirstType(), customConfig);
    }

    /**
     * The code and message are packed into a map under the listener's two failure keys. Without a
     * stored listener the error is dropped, and the stored listener is not cleared here.
     */
    public void onDoubleSideError(String errorCode, String errorMessage) {

        ISDKDoubleSideListener doubleSideListener = OcrSdkCache.Holder.INSTANCE.doubleSideListener;
        if (doubleSideListener != null) {
            HashMap<String, String> result = new HashMap<>();
            result.put(ISDKDoubleSideListener.ON_FAIL_TXY_ERROR_CODE, errorCode);
            result.put(ISDKDoubleSideListener.ON_FAIL_TXY_ERROR_MSG, errorMessage);
            doubleSideListener.onProcessFailed(result);
        }
    }

    /**
     * 资源释放
     */
    public void release() {
        // The cache is released first, then the log, and last the shared instance is dropped, so
        // the released cache is reached only through a new getInstance.
        OcrSdkCache.Holder.INSTANCE.release();
        AiLog.release();
        clearInstance();
    }

    public void startProcessOcrBaseImage(Activity context, OcrType ocrType,
                                         CustomConfigUi customConfig, boolean needCurrentUIAfterOcr,
                                         OcrBaseImageListener listener) {
        // Clearing the startup config here keeps a config from an earlier run from applying to
        // this one.
        OcrSdkCache.Holder.INSTANCE.startupConfig = null;
        // When the kit is not initialised and the listener is null, the call returns with no
        // callback and no log.
        if (!haveInit) {
            //没有初始化
            if (listener != null) {
                ((OcrSDKKit.OcrSDKKitListenerAdapter) listener).onProcessFailed("OcrSdk.CallInitFirst", "");
            }
            return;
        }
        // Uses the same rule as the double-side start: with a non-null custom config, true becomes
        // the negation of isNeedCurrentUIAfterScan().
        OcrSdkCache.Holder.INSTANCE.keepUiOpen = needCurrentUIAfterOcr;
        if (needCurrentUIAfterOcr && customConfig != null) {
            //判断是否需要开启UI
            OcrSdkCache.Holder.INSTANCE.keepUiOpen = !customConfig.isNeedCurrentUIAfterScan();
        }
        // The listener is stored only after the init check passes, so a not-initialised call never
        // replaces the previously stored listener.
        OcrSdkCache.Holder.INSTANCE.baseImageListener = listener;
        startLocalProcessOcr(context, ocrType, customConfig);
    }

    public void startProcessOcrBaseImage(Activity context, OcrType ocrType,
                                         OcrStartupConfig ocrStartupConfig, CustomConfigUi customConfig,
                                         boolean needCurrentUIAfterOcr, OcrBaseImageListener listener) {
        // The delegate nulls the startup config, so the config can be stored only after it
        // returns. It is stored even when the delegate returned early without initialisation.
        this.startProcessOcrBaseImage(context, ocrType, customConfig, needCurrentUIAfterOcr, listener);
        OcrSdkCache.Holder.INSTANCE.startupConfig = ocrStartupConfig;
    }


    /**
     * The OCR type and custom config go into the cache before the activity is started. A null
     * custom config, or one that is not landscape, selects the portrait OcrDetectActivity. The
     * context must be non-null.
     */
    private void startLocalProcessOcr(Activity context, OcrType ocrType, CustomConfigUi customConfig) {

        OcrSdkCache.Holder.INSTANCE.ocrType = ocrType;
        OcrSdkCache.Holder.INSTANCE.customConfigUi = customConfig;
        Class<?> activityClass = OcrDetectActivity.class;
        if (customConfig != null && customConfig.isLandscape()) {
            activityClass = OcrLandDetectActivity.class;
        }
        context.startActivity(new Intent(context, activityClass));

    }

    public final String getVersion() {
        return "ocrsdk-base";
    }

    /**
     * Reads the double-side state from the cache without an init check.
     */
    public int getCurrentDoubleState() {
        return OcrSdkCache.Holder.INSTANCE.getCurrentState();
    }
}
