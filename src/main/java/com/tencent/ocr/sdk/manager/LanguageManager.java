/*
 * Chooses a display locale from the language style cached in OcrSdkCache and returns a context
 * whose resources use it. attachLanguageContext picks the locale: AUTO follows the app context's
 * system locale, CUSTOMIZE_LANGUAGE parses the cached language code, and any other style maps to a
 * fixed language and country. createLocaleContext then applies the locale to a copy of the
 * context's configuration. If no locale can be settled, the context passed in is returned
 * unchanged.
 */
package com.tencent.ocr.sdk.manager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.ocr.sdk.common.LanguageStyle;
import com.tencent.ocr.sdk.common.OcrSdkCache;
import com.tencent.ocr.sdk.utils.LogUtil;

import java.util.Locale;

/**
 * 语言类型变量控制类
 */
public class LanguageManager {

    /**
     * Lazily created holder for the single shared LanguageManager, built the first time INSTANCE
     * is read.
     */
    public static final class SingletonHolder {
        public static final LanguageManager INSTANCE = new LanguageManager();
    }

    /**
     * Returns null for a null context; otherwise returns a new context whose configuration differs
     * only in locale.
     */
    public final Context createLocaleContext(Context context, Locale locale) {
        if (context == null) {
            LogUtil.Holder.INSTANCE.error("LanguageManager", "updateLocale  context is null");
            return null;
        }

        LogUtil.Holder.INSTANCE.debug("LanguageManager", "Country: " + locale.getCountry() +
                " Language: " + locale.getLanguage());
        // Copies the configuration so that setting the locale leaves the caller's context
        // untouched.
        final Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }

    public Context attachLanguageContext(Context context) {
        if (context == null) {
            return null;
        }
        LanguageStyle currentLanguageStyle = OcrSdkCache.Holder.INSTANCE.languageStyle;
        // AUTO reads the locale from the cached app context rather than from the context passed
        // in; without an app context nothing is changed.
        if (currentLanguageStyle == LanguageStyle.AUTO) {
            Context sysContext = OcrSdkCache.Holder.INSTANCE.getAppContext();
            if (sysContext == null) {
                return context;
            }
            Configuration config = sysContext.getResources().getConfiguration();
            Locale sysLocale;
            // From API 24 the configuration holds a locale list, and its first entry is the
            // preferred one; older releases expose only the single locale field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sysLocale = config.getLocales().get(0);
            } else {
                sysLocale = config.locale;
            }
            if (sysLocale != null) {
                return createLocaleContext(context, sysLocale);
            }
            return context;
        } else if (currentLanguageStyle == LanguageStyle.CUSTOMIZE_LANGUAGE) {
            String languageCode = OcrSdkCache.Holder.INSTANCE.languageCode;
            if (TextUtils.isEmpty(languageCode)) {
                return context;
            }
            Context result = null;
            // The code must have exactly two parts, such as "pt_BR" giving Locale("pt", "BR");
            // "en-US" has no underscore, so it splits to one part and is tried with a hyphen
            // instead.
            String[] underscoreParts = languageCode.split("_");
            if (underscoreParts.length == 2) {
                result = createLocaleContext(context, new Locale(underscoreParts[0], underscoreParts[1]));
            } else {
                String[] hyphenParts = languageCode.split("-");
                if (hyphenParts.length == 2) {
                    result = createLocaleContext(context, new Locale(hyphenParts[0], hyphenParts[1]));
                }
            }
            // A code such as "zh" or "a_b_c" yields two parts with neither separator, leaves
            // result null, and falls through to return the original context.
            if (result != null) {
                return result;
            }
        } else {
            // Default for every style other than the three tested below.
            String language = "zh";
            String country = "CN";

            if (currentLanguageStyle == LanguageStyle.ENGLISH) {
                language = "en";
                country = "US";
            }

            if (currentLanguageStyle == LanguageStyle.BAHASA) {
                // "in" is the older ISO code for Indonesian that Locale uses.
                language = "in";
                country = "ID";
            }

            if (currentLanguageStyle == LanguageStyle.TRADITIONAL_CHINESE) {
                // Traditional Chinese keeps the language "zh" and changes only the country.
                country = "HK";
            }

            return createLocaleContext(context, new Locale(language, country));
        }
        return context;
    }
}
