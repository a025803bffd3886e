/*
 * Holds the caller's appearance options for the scanning screen and its dialogs: texts, show or
 * hide switches, colors, sizes and resource ids. It is a plain mutable holder whose fields are
 * public, so getters and setters are not the only way in. Each getter or setter reads or writes
 * exactly one field, except setLightImageResId, which writes two. Int options start at
 * INIT_INT_VALUE, strings at empty and booleans at their listed defaults, so an untouched int
 * option can be told apart from one the caller set. No setter validates, copies or null-checks its
 * argument.
 */
package com.tencent.ocr.sdk.common;

public class CustomConfigUi {

    /**
     * Every int option below starts with this value, so an int option still equal to -2 was never
     * assigned; code reading these options should compare against this constant rather than
     * against 0 or -1.
     */
    public static final int INIT_INT_VALUE = -2 ;


    /**
     * 识别提示文案，当sdk无法识别卡片的时候展示
     */
    public String noCardTips = "";
    /**
     * 启动相机时，是否展示自定义的权限弹窗
     */
    public boolean showCustomPermissionDialog = false;

    /**
     * 自定义权限弹窗的标题
     */
    public String customPermissionDialogTitle = "";

    /**
     * 自定义权限弹窗的详细描述
     */
    public String customPermissionDialogDetail = "";

    /**
     * 是否展示标题
     */
    public boolean isShowTitleBar = true;

    /**
     * 移除相册入口
     */
    public boolean isRemoveAlbum = false;

    /**
     * 移除闪光灯入口
     */
    public boolean isRemoveFlash = false;

    /**
     * 设置是否是横屏扫描
     */
    public boolean isLandscape = false;

    /**
     * 是否展示扫描提示
     */
    public boolean isShowTips = true;

    /**
     * 是否展示状态栏
     */
    public boolean isShowStatusBar = true;

    /**
     * 标题文案
     */
    public String titleBarText = "";

    /**
     * 提示文案
     */
    public String remindDialogText = "";

    /**
     * 提示文案小字
     */
    public String showTipsText = "";

    /**
     * 标题颜色
     */
    public int titleColor = INIT_INT_VALUE;

    /**
     * 身份证扫描框颜色
     */
    public int cardFrameColor = INIT_INT_VALUE;

    /**
     * 身份证扫描框默认颜色
     */
    public int cardFrameDefaultColor = INIT_INT_VALUE;


    /**
     * 扫描页相册入口资源文件
     */
    public int imageSelectResId = INIT_INT_VALUE;

    /**
     * 闪光灯开
     */
    public int lightImageOnResId = INIT_INT_VALUE;

    /**
     * 拍照按钮资源文件
     */
    public int takePicturesResId = INIT_INT_VALUE;

    /**
     * 提示弹窗确认按钮颜色
     */
    public int remindDialogConfirmColor = INIT_INT_VALUE;

    /**
     * 闪光灯关
     */
    public int lightImageOffResId = INIT_INT_VALUE;

    /**
     * 扫描成功提示小字颜色
     */
    public int successRemindTextColor = INIT_INT_VALUE;

    /**
     * 状态栏颜色
     */
    public int statusBarColor = INIT_INT_VALUE;

    /**
     * 返回按钮资源文件
     */
    public int backActionIconResId = INIT_INT_VALUE;

    /**
     * 竖屏的时候，布局文件
     */
    public int portraitLayoutResId = INIT_INT_VALUE;

    /**
     * 竖屏的时候，主题文件
     */
    public int portraitThemeResId = INIT_INT_VALUE;

    /**
     * 横屏的时候，布局文件
     */
    public int landscapeLayoutResId = INIT_INT_VALUE;

    /**
     * 横屏的时候，主题文件
     */
    public int landscapeThemeResId = INIT_INT_VALUE;

    /**
     * 提示弹窗提示文字颜色
     */
    public int remindDialogTextColor = INIT_INT_VALUE;


    /**
     * 提示弹窗提示文字大小
     */
    public int remindDialogTextSize = INIT_INT_VALUE;

    /**
     * 弹窗取消按钮提示文字颜色
     */
    public int remindDialogCancelColor = INIT_INT_VALUE;


    /**
     * 弹窗背景颜色
     */
    public int remindDialogCommonBgColor = INIT_INT_VALUE;


    /**
     * 扫描失败出错文字提示颜色
     */
    public int warnErrorTextColor = INIT_INT_VALUE;


    /**
     * 扫描成功弹窗  确认按钮文案
     */
    public String remindDialogConfirmText = "";


    /**
     * 扫描成功弹窗  取消按钮文案
     */
    public String remindDialogCancelText = "";


    /**
     * 扫描成功弹窗  是否显示标题，默认为true
     */
    public boolean remindDialogShowTitle = true;


    /**
     * 弹窗样式
     */
    public int remindDialogCommonStyle = INIT_INT_VALUE;


    /**
     * 扫描提示文案字体颜色
     */
    public int showTipsTextColor = INIT_INT_VALUE;


    /**
     * 扫描提示文案字体大小
     */
    public int showTipsTextSize = INIT_INT_VALUE;


    /**
     * 扫描提示文案  是否显示提示图标
     */
    public boolean isShowTipsIcon = true;


    /**
     * 扫描提示文案  是否显示提示背景
     */
    public boolean isShowTipsBackground = true;


    /**
     * 启用深色状态栏图标
     */
    public boolean useDeepColorStatusBarIcon = false;

    /**
     * 是否展示切换到手动模式的提醒toast
     */
    public boolean showSwitchToManualToast = true;

    /**
     * 底部提示文案
     */
    public String bottomTipsContext = "";


    /**
     * 是否显示小国徽
     */
    public boolean isShowIdcardLogo = true;


    /**
     * 扫描成功后是否需要恢复当前页面，默认为false
     */
    public boolean needCurrentUIAfterScan = false;

    /**
     * 开启身份证模式
     */
    public boolean onIdCardMode = false;

    /**
     * 成功弹窗文案是否居左展示
     */
    public boolean remindDialogChangeModeTextOnLeft = false;

    /**
     * Defaults to true, so the manual-mode toast stays on unless setShowSwitchToManualToast(false)
     * is called or the public field is changed.
     */
    public boolean isShowSwitchToManualToast() {
        return showSwitchToManualToast;
    }

    public void setShowSwitchToManualToast(boolean showSwitchToManualToast) {
        this.showSwitchToManualToast = showSwitchToManualToast;
    }

    /**
     * False by default; the title and detail getters below return their empty-string defaults
     * until set, independently of this flag.
     */
    public boolean isShowCustomPermissionDialog() {
        return showCustomPermissionDialog;
    }

    public String getCustomPermissionDialogTitle() {
        return customPermissionDialogTitle;
    }

    public String getCustomPermissionDialogDetail() {
        return customPermissionDialogDetail;
    }

    /**
     * The title bar defaults to shown (true); setShowTitleBar writes the same field.
     */
    public boolean isShowTitleBar() {
        return isShowTitleBar;
    }

    /**
     * Album and flash removal both default to false, so both entries remain unless a setter or the
     * public field turns them off.
     */
    public boolean isRemoveAlbum() {
        return isRemoveAlbum;
    }

    public boolean isRemoveFlash() {
        return isRemoveFlash;
    }

    /**
     * Only stores the orientation choice; the separate portrait and landscape layout and theme ids
     * are kept whatever this flag holds.
     */
    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public boolean isShowStatusBar() {
        return isShowStatusBar;
    }

    /**
     * Returns the empty-string default until set; setTitleBarText accepts null, in which case null
     * is returned here.
     */
    public String getTitleBarText() {
        return titleBarText;
    }

    public String getRemindDialogText() {
        return remindDialogText;
    }

    public String getShowTipsText() {
        return showTipsText;
    }

    /**
     * Returns INIT_INT_VALUE (-2) while no title color has been set.
     */
    public int getTitleColor() {
        return titleColor;
    }

    /**
     * cardFrameColor and cardFrameDefaultColor are independent fields, so setting one leaves the
     * other at -2.
     */
    public int getCardFrameColor() {
        return cardFrameColor;
    }


    public int getCardFrameDefaultColor() {
        return cardFrameDefaultColor;
    }

    /**
     * Resource id getters such as this one return the raw int given to the setter; nothing here
     * checks that it names an existing resource.
     */
    public int getImageSelectResId() {
        return imageSelectResId;
    }

    /**
     * The flash on and off ids can be set one at a time or together through setLightImageResId.
     */
    public int getLightImageOnResId() {
        return lightImageOnResId;
    }

    public int getTakePicturesResId() {
        return takePicturesResId;
    }


    public int getRemindDialogConfirmColor() {
        return remindDialogConfirmColor;
    }

    public int getLightImageOffResId() {
        return lightImageOffResId;
    }

    public int getSuccessRemindTextColor() {
        return successRemindTextColor;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getBackActionIconResId() {
        return backActionIconResId;
    }


    /**
     * Portrait and landscape each have a layout id and a theme id; all four start at -2 and are
     * set one by one.
     */
    public int getPortraitLayoutResId() {
        return portraitLayoutResId;
    }

    public int getPortraitThemeResId() {
        return portraitThemeResId;
    }

    public int getLandscapeLayoutResId() {
        return landscapeLayoutResId;
    }

    public int getLandscapeThemeResId() {
        return landscapeThemeResId;
    }

    public int getRemindDialogTextColor() {
        return remindDialogTextColor;
    }

    /**
     * The size is stored as a bare int with no unit attached; -2 means it was never set.
     */
    public int getRemindDialogTextSize() {
        return remindDialogTextSize;
    }

    public int getRemindDialogCancelColor() {
        return remindDialogCancelColor;
    }


    public int getRemindDialogCommonBgColor() {
        return remindDialogCommonBgColor;
    }


    public int getWarnErrorTextColor() {
        return warnErrorTextColor;
    }

    public String getRemindDialogConfirmText() {
        return remindDialogConfirmText;
    }


    public String getRemindDialogCancelText() {
        return remindDialogCancelText;
    }


    /**
     * Defaults to true, so the dialog title shows unless setRemindDialogShowTitle(false) is
     * called.
     */
    public boolean isRemindDialogShowTitle() {
        return remindDialogShowTitle;
    }


    /**
     * The style is an int like the colors and sizes and shares the -2 unset marker.
     */
    public int getRemindDialogCommonStyle() {
        return remindDialogCommonStyle;
    }


    public int getShowTipsTextColor() {
        return showTipsTextColor;
    }


    public int getShowTipsTextSize() {
        return showTipsTextSize;
    }


    /**
     * The tip icon and the tip background both default to true and are switched off separately.
     */
    public boolean isShowTipsIcon() {
        return isShowTipsIcon;
    }


    public boolean isShowTipsBackground() {
        return isShowTipsBackground;
    }


    /**
     * Defaults to false until setUseDeepColorStatusBarIcon(true) is called.
     */
    public boolean isUseDeepColorStatusBarIcon() {
        return useDeepColorStatusBarIcon;
    }


    public String getBottomTipsContext() {
        return bottomTipsContext;
    }


    /**
     * Defaults to true; its setter is named setIsShowIdcardLogo, not setShowIdcardLogo.
     */
    public boolean isShowIdcardLogo() {
        return isShowIdcardLogo;
    }


    public String getNoCardTips() {
        return noCardTips;
    }

    /**
     * 扫描成功后是否需要恢复当前页面，默认false
     */
    public boolean isNeedCurrentUIAfterScan() {
        return needCurrentUIAfterScan;
    }

    /**
     * False by default; no other member of this class reads it.
     */
    public boolean isOnIdCardMode() {
        return onIdCardMode;
    }

    /*
    是否成功弹窗文案居左展示，默认不居左
     */
    public boolean isRemindDialogChangeModeTextOnLeft() {
        return remindDialogChangeModeTextOnLeft;
    }

    /**
     * Stores the string exactly as given, with no trimming or null check.
     */
    public void setCustomPermissionDialogTitle(String customTitle) {
        this.customPermissionDialogTitle = customTitle;
    }

    public void setCustomPermissionDialogDetail(String customDetail) {
        this.customPermissionDialogDetail = customDetail;
    }

    public void setRemoveAlbum(boolean isRemoveAlbum) {
        this.isRemoveAlbum = isRemoveAlbum;
    }

    public void setRemoveFlash(boolean isRemoveFlash) {
        this.isRemoveFlash = isRemoveFlash;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public void setShowTips(boolean showTips) {
        isShowTips = showTips;
    }

    public void setShowStatusBar(boolean showStatusBar) {
        isShowStatusBar = showStatusBar;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setCardFrameColor(int cardFrameColor) {
        this.cardFrameColor = cardFrameColor;
    }


    public void setCardFrameDefaultColor(int cardFrameDefaultColor) {
        this.cardFrameDefaultColor = cardFrameDefaultColor;
    }


    public void setImageSelectResId(int imageSelectResId) {
        this.imageSelectResId = imageSelectResId;
    }

    public void setLightImageOnResId(int lightImageOnResId) {
        this.lightImageOnResId = lightImageOnResId;
    }

    public void setTakePicturesResId(int takePicturesResId) {
        this.takePicturesResId = takePicturesResId;
    }

    public void setLightImageOffResId(int lightImageOffResId) {
        this.lightImageOffResId = lightImageOffResId;
    }

    public void setShowCustomPermissionDialog(boolean showCustomPermissionDialog) {
        this.showCustomPermissionDialog = showCustomPermissionDialog;
    }


    public void setShowTitleBar(boolean showTitleBar) {
        isShowTitleBar = showTitleBar;
    }


    /**
     * Sets the on and off flash icons in one call, with the same effect as calling
     * setLightImageOnResId and then setLightImageOffResId with the two arguments.
     */
    public void setLightImageResId(int lightImageOnResId, int lightImageOffResId) {
        this.lightImageOnResId = lightImageOnResId;
        this.lightImageOffResId = lightImageOffResId;
    }

    public void setSuccessRemindTextColor(int successRemindTextColor) {
        this.successRemindTextColor = successRemindTextColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setBackActionIconResId(int backActionIconResId) {
        this.backActionIconResId = backActionIconResId;
    }

    public void setPortraitLayoutResId(int portraitLayoutResId) {
        this.portraitLayoutResId = portraitLayoutResId;
    }

    public void setPortraitThemeResId(int portraitThemeResId) {
        this.portraitThemeResId = portraitThemeResId;
    }

    public void setLandscapeLayoutResId(int landscapeLayoutResId) {
        this.landscapeLayoutResId = landscapeLayoutResId;
    }

    public void setLandscapeThemeResId(int landscapeThemeResId) {
        this.landscapeThemeResId = landscapeThemeResId;
    }

    public void setRemindDialogTextColor(int remindDialogTextColor) {
        this.remindDialogTextColor = remindDialogTextColor;
    }

    public void setRemindDialogTextSize(int remindDialogTextSize) {
        this.remindDialogTextSize = remindDialogTextSize;
    }

    public void setRemindDialogCancelColor(int remindDialogCancelColor) {
        this.remindDialogCancelColor = remindDialogCancelColor;
    }

    public void setRemindDialogConfirmColor(int remindDialogConfirmColor) {
        this.remindDialogConfirmColor = remindDialogConfirmColor;
    }

    public void setRemindDialogCommonBgColor(int remindDialogCommonBgColor) {
        this.remindDialogCommonBgColor = remindDialogCommonBgColor;
    }


    public void setWarnErrorTextColor(int warnErrorTextColor) {
        this.warnErrorTextColor = warnErrorTextColor;
    }


    /**
     * Null is stored as is, replacing the empty-string default, so later readers of
     * getTitleBarText see null.
     */
    public void setTitleBarText(String titleBarText) {
        this.titleBarText = titleBarText;
    }

    public void setRemindDialogText(String remindDialogText) {
        this.remindDialogText = remindDialogText;
    }


    public void setShowTipsText(String showTipsText) {
        this.showTipsText = showTipsText;
    }

    public void setRemindDialogConfirmText(String remindDialogConfirmText) {
        this.remindDialogConfirmText = remindDialogConfirmText;
    }

    public void setRemindDialogCancelText(String remindDialogCancelText) {
        this.remindDialogCancelText = remindDialogCancelText;
    }

    /**
     * Passing false overrides the default true.
     */
    public void setRemindDialogShowTitle(boolean remindDialogShowTitle) {
        this.remindDialogShowTitle = remindDialogShowTitle;
    }

    public void setRemindDialogCommonStyle(int remindDialogCommonStyle) {
        this.remindDialogCommonStyle = remindDialogCommonStyle;
    }


    public void setShowTipsTextColor(int showTipsTextColor) {
        this.showTipsTextColor = showTipsTextColor;
    }


    public void setShowTipsTextSize(int showTipsTextSize) {
        this.showTipsTextSize = showTipsTextSize;
    }


    public void setShowTipsIcon(boolean showTipsIcon) {
        isShowTipsIcon = showTipsIcon;
    }


    public void setShowTipsBackground(boolean showTipsBackground) {
        isShowTipsBackground = showTipsBackground;
    }

    public void setUseDeepColorStatusBarIcon(boolean useDeepColorStatusBarIcon) {
        this.useDeepColorStatusBarIcon = useDeepColorStatusBarIcon;
    }

    public void setBottomTipsContext(String bottomTipsContext) {
        this.bottomTipsContext = bottomTipsContext;
    }


    /**
     * Named with an Is prefix, unlike the other boolean setters such as setShowTitleBar, so code
     * looking for setShowIdcardLogo will not find it.
     */
    public void setIsShowIdcardLogo(boolean isShowIdcardLogo) {
        this.isShowIdcardLogo = isShowIdcardLogo;
    }


    public void setNoCardTips(String noCardTips) {
        this.noCardTips = noCardTips;
    }


    /**
     * Overrides the default false; no other member of this class reacts to the change.
     */
    public void setNeedCurrentUIAfterScan(boolean needCurrentUIAfterScan) {
        this.needCurrentUIAfterScan = needCurrentUIAfterScan;
    }

    public void setOnIdCardMode(boolean onIdCardMode) {
        this.onIdCardMode = onIdCardMode;
    }


    public void setRemindDialogChangeModeTextOnLeft(boolean remindDialogChangeModeTextOnLeft) {
        this.remindDialogChangeModeTextOnLeft = remindDialogChangeModeTextOnLeft;
    }
}
