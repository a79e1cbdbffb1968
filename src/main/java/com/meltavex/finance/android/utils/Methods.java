/*
 * Static helpers for the finance screens. They format dates and money, convert dp, px and sp, and
 * show toasts by posting a ToastRunnable to the handler from AppInfo. They also build dialogs
 * whose buttons use DismissClickListener and RiskAssessmentClickListener. For images they load
 * avatars and thumbnails, crop bitmaps into JPEG bytes, and cache the header image under an
 * account-specific path. The class keeps no state of its own: user and setting data come from
 * UserInfo, SettingManager and FinanceApplication. checkInvestedStatus pairs with
 * InvestedStatusResponse, which stores the flag that later calls read.
 */
package com.meltavex.finance.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.activity.CommonShareActivity;
import com.meltavex.finance.android.activity.TerminalActivity;
import com.meltavex.finance.android.activity.base.BaseFragmentActivity;
import com.meltavex.finance.android.activity.base.FinanceApplication;
import com.meltavex.finance.android.fragment.InvestigateFragment;
import com.meltavex.finance.android.fragment.QuizReportWebFragment;
import com.meltavex.finance.android.service.ServiceProvider;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog$Builder;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.newnet.http.FileDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Methods {
    /**
     * 将毫秒转为"yyyy-MM-dd HH:mm"的格式
     */
    public static String formatDateMinute(long dateMilliSeconds) {
        Date date = new Date(dateMilliSeconds);
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads; the output uses the default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return df.format(date);
    }

    /**
     * 将毫秒转为"yyyy-MM-dd"的格式
     */
    public static String formatDate(long dateMilliSeconds) {
        Date date = new Date(dateMilliSeconds);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(date);
    }

    /**
     * 将毫秒转为"yyyy-MM-dd HH:mm:ss"的格式
     */
    public static String formatDateTime(long dateMilliSeconds) {
        Date date = new Date(dateMilliSeconds);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return df.format(date);
    }

    /**
     * 将毫秒转为相对时间，如"今天 HH:mm"、"昨天 HH:mm"、"yyyy-MM-dd HH:mm"
     */
    public static String formatRelativeTime(long dateMilliSeconds) {
        // The checks run from the smallest gap to the largest, and the first one that fits wins.
        // For example, at 10:30:00 the time since midnight is 37,800,000 ms. A timestamp from
        // 08:00 is 9,000,000 ms old, which is under one hour's 3,600,000? No, so it falls to the
        // next check, and it is under 37,800,000, giving "今天 08:00". A timestamp in the future has
        // a negative offset and gives "刚刚".
        long now = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        Date date = new Date(dateMilliSeconds);
        Calendar cld = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // 算出当前时分转化为秒数
        int secondsOfToday = cld.get(Calendar.HOUR_OF_DAY) * 3600 + cld.get(Calendar.MINUTE) * 60;
        // 算出今天0点至今的毫秒数
        long startTimeInMilli = (secondsOfToday + cld.get(Calendar.SECOND)) * 1000;
        // The offset is measured from System.currentTimeMillis(), while the start of today comes
        // from the Calendar read a moment earlier.
        long currentOffset = now - dateMilliSeconds;
        if(currentOffset < 1 * 60 * 1000){
            sb.append("刚刚");
        } else if (currentOffset < 1 * 60 * 60 * 1000) {
            //一小时内，显示多少分钟前
            sb.append((currentOffset/(1000 * 60)) + "分钟前");
        } else if(currentOffset < startTimeInMilli){
            //一天内，显示今天 HH:mm
            sb.append("今天 " + df1.format(date));
        } else if(currentOffset < startTimeInMilli + 24 * 60 * 60 * 1000){
            //小于两天
            sb.append("昨天 " + df1.format(date));
        }  else {
            sb.append(df2.format(date));
        }

        return sb.toString();
    }

    /**
     * 应用是否正在前台在运行
     */
    public static boolean isAppInForeground(Context context) {
        // A match needs both the process name to equal the package name and FOREGROUND importance.
        // Processes with another name, such as a suffixed secondary process, are not counted. A
        // null process list gives false.
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * dp转为px
     */
    public static int dp2px(Context context, int dpValue){
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: at density
        // 1.5, 15 dp gives 22.5 + 0.5, which is 23 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * px转为sp
     */
    public static int px2sp(Context context, float pxValue){
        // Dividing by scaledDensity rather than density takes the user's font scale into account.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 分享链接
     */
    public static void shareLink(Activity context, String url, String title, String content, Bitmap bmp) {
        // The thumbnail is passed on as the cropped square JPEG that bmpToByteArray produces. With
        // no bitmap the key is still put, holding null, so the share screen always finds the
        // entry.
        LogUtils.logObject("share", "shareUrl: " + url);
        Bundle bundle = new Bundle();
        bundle.putString("share_url", url);
        bundle.putString("share_title", title);
        bundle.putString("share_des", content);
        if (bmp != null) {
            bundle.putByteArray("share_thumbImage", bmpToByteArray(bmp, false));
        } else {
            bundle.putByteArray("share_thumbImage", null);
        }
        CommonShareActivity.start(context, bundle, 64);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(final Activity act) {
        // The input-method service comes from the application, but the window token comes from the
        // activity's focused view. When nothing has focus nothing is hidden.
        InputMethodManager imm = (InputMethodManager) FinanceApplication.getCurrentApplication().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View focusedView = act.getCurrentFocus();
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * 限制输入的长度
     */
    public static void limitInputLength(final Context context, final EditText et, final int limit,
                final String toast) {
        // Any filters already set on the field are replaced by this single filter. Length is
        // weighted: ASCII characters count 1 and all others count 2, so a limit of 10 allows 10
        // letters or 5 Chinese characters.
        et.setFilters(new InputFilter[] { new InputFilter() {
            /**
             * 限制填充的长度
             */
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // In the first loop dindex has already been advanced, so the skip test leaves out
                // the characters at indexes dstart to dend-1, which the edit replaces.
                int dindex = 0;
                int count = 0;
                // Sums the existing text outside the replaced range first; if it alone exceeds the
                // limit, the user is told and the text is cut to the characters that fitted.
                while (count <= limit && dindex < dest.length()) {
                    char c = dest.charAt(dindex++);
                    if (dindex > dstart && dindex <= dend) {
                        continue;
                    }
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                if (count > limit) {
                    Methods.showToast(toast, false);
                    return dest.subSequence(0, dindex - 1);
                }
                // Characters from the new input are added until the weighted count passes the
                // limit. This truncation shows no toast.
                int sindex = 0;
                while (count <= limit && sindex < source.length()) {
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                // The character that pushed the count past the limit is dropped. For example, with
                // limit 10, 8 ASCII characters already present and input "ab中", the counts are
                // a→9, b→10 and 中→12, so only "ab" is kept.
                if (count > limit) {
                    sindex--;
                }
                return source.subSequence(0, sindex);
            }
        } });
    }

    /**
     * 根据调查问卷的结果，打开调查问卷结果页面
     */
    public static void openQuizReport(Context context, String answer, int score, Boolean isFromQuestion, String portfolioName) {
        // The user id, answer and score are joined into the query string as given. The URL, title,
        // button flag and portfolio name are passed to QuizReportWebFragment in the bundle.
        String url = "http://www.finance.example/parvenu/quiz/report?userId="+UserInfo.getInstance().getUserId()+"&answer="+answer+"&riskScore="+score;
        String title = context.getString(R.string.invest_section_account_questionnaire);
        Bundle bundle = new Bundle();
        bundle.putString("args_string_url", url);
        bundle.putString("args_string_title", title);
        bundle.putBoolean("isShowButton", isFromQuestion);
        bundle.putString("portfolioName", portfolioName);
        QuizReportWebFragment.start(context, bundle);
    }

    /**
     * 如果输入有变化，清除相应错误提示
     */
    public static void addTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an error set with setError, so the message stays only until the
                // user changes the text.
                if (editText.getError() != null) {
                    editText.setError(null);
                }
            }
        });
    }

    /**
     * 设置已有多少人购买
     */
    public static void setBuyerCount(TextView tv, long num) {
        tv.setText("");
        // The span runs from index 2, just after "已有", over the digits of the number. For num 123
        // that covers indexes 2 to 5, so only "123" is drawn in white.
        SpannableString ss = new SpannableString("已有" + Long.valueOf(num).toString() + "人购买");
        ss.setSpan(new ForegroundColorSpan(Color.WHITE), 2, Long.valueOf(num).toString()
                .length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.append(ss);
    }

    /**
     * 加载头像
     */
    public static void loadHeaderImage(AutoAttachRecyclingImageView imageView) {
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.framework_head_img_bg_normal;
        options.errorResId = R.drawable.framework_head_img_bg_normal;
        // A cached file at the account's header path is decoded and shown directly. Otherwise the
        // image is loaded from whatever SettingManager.getLastHostName returns. With no logged-in
        // account the path is "", which always takes the load branch.
        if(!TextUtils.isEmpty(Methods.getHeaderImagePath()) && new File(Methods.getHeaderImagePath()).exists()) {
            Bitmap bmp = ImageUtil.decodeBitmap(Methods.getHeaderImagePath());
            imageView.setImageBitmap(bmp);
        } else {
            imageView.load(SettingManager.getInstance().getLastHostName(), options, null);
        }
    }

    /**
     * 加载缩略图
     */
    public static void loadThumbnail(AutoAttachRecyclingImageView imageView, String url) {
        LoadOptions options = new LoadOptions();
        // The requested size is 200 dp square, converted through the application's display
        // density.
        options.setSize(Methods.dipToPx(200), Methods.dipToPx(200));
        options.placeholderResId = R.drawable.pay_icon;
        options.errorResId = R.drawable.pay_icon;
        imageView.load(url, options, null);
    }

    /**
     * Any failure while closing is logged and swallowed; a null stream is ignored.
     */
    static void closeOutputStream(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Exception e) {
                LogU.error("Methods", "closeQuietly", "the output steam is not closed successfully.");
            }
        }
    }

    /**
     * Works like closeOutputStream for input streams; readStreamBytes relies on it so that its
     * finally block cannot throw.
     */
    static void closeInputStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Exception e) {
                LogU.error("Methods", "closeQuietly", "the input steam is not closed successfully.");
            }
        }
    }

    /**
     * A null text is dropped without any toast. Otherwise the toast is posted to the AppInfo
     * handler rather than shown on the caller's thread.
     */
    public static void showToast(CharSequence str, boolean isLong) {
        if (null != str) {
            postToast(str, isLong, true);
        }
    }

    /**
     * Resource-id variant: it builds the runnable inline, and the duration is always short.
     */
    public static void showToast(int resId) {
        final int resid = resId;
        final boolean islong = false;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AppInfo.getToast().setText(resid);
                AppInfo.getToast().setDuration(islong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                AppInfo.getToast().show();
            }
        };
        AppInfo.getHandler().post(runnable);
    }

    public static void showShortToast(CharSequence toast) {
        postToast(toast, false, true);
    }

    /**
     * The cancelAll argument is not read; every call posts a new ToastRunnable with the given text
     * and length.
     */
    private static void postToast(CharSequence str, boolean isLong, boolean cancelAll) {
        Runnable toastRunnable = new ToastRunnable(str, isLong);
        AppInfo.getHandler().post(toastRunnable);
    }

    /**
     * True only when the fragment is attached to an activity that is not finishing; a null
     * fragment gives false.
     */
    public static boolean isFragmentActive(Fragment fragment) {
        if (fragment != null) {
            Activity activity = fragment.getActivity();
            if (activity != null && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public static String stripHtmlTags(String htmlString) {
        // The character class "[.[^<]]" is the union of '.' and "anything but '<'", so each match
        // is a '<', a run of characters other than '<', and a '>'. "<b>hi</b>" becomes "hi". A
        // null input throws.
        String noHtmlString = htmlString.replaceAll("<[.[^<]]*>", "");
        return noHtmlString;
    }

    /**
     * Categories are tested in the order shown and the first contained label wins; a category with
     * none of the labels gets the default purple. A null category throws.
     */
    public static int getCategoryColor(String category) {
        int defColor = Color.parseColor("#854ea8");
        if (category.contains("货币型")) {
            defColor = Color.parseColor("#f2c047");
        } else if (category.contains("混合型")) {
            defColor = Color.parseColor("#f27c60");
        } else if (category.contains("指数型")) {
            defColor = Color.parseColor("#5fd4ce");
        } else if (category.contains("股票型")) {
            defColor = Color.parseColor("#be82f3");
        } else if (category.contains("债券型")) {
            defColor = Color.parseColor("#5faef0");
        }
        return defColor;
    }

    public static String replaceFullWidthComma(String str) {
        String strReplaced = "";
        if (!TextUtils.isEmpty(str)) {
            // "a，b" becomes "a, b". Null or empty input gives "".
            strReplaced = str.replace("，", ", ");//replace中的Char为全角字符
        }
        return strReplaced;
    }

    /**
     * 弹出风险测评提示框
     */
    public static void showRiskAssessmentDialog(final Context cxt) {
        // The dialog variable is final so that the cancel listener below can dismiss it.
        final RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(cxt).create();
        dialog.setTwoButtonMode(true);
        dialog.setTextOfView(R.id.renren_dialog_head_tv, cxt.getString(R.string.finance_dialog_head),
                18, cxt.getResources().getColor(R.color.general_gray),false);
        dialog.setMessageStyle(cxt.getString(R.string.finance_dialog_content),
                15, cxt.getResources().getColor(R.color.dialog_risk_access_content));

        // The confirm button opens the questionnaire but does not dismiss the dialog itself.
        dialog.setRightButton(cxt.getString(R.string.finance_dialog_sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvestigateFragment.launch(cxt, 0);
            }
        });
        dialog.setLeftButton(cxt.getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentBackgroundColor(cxt.getResources().getColor(R.color.dialog_head_bg));
        dialog.setButtonTextColor(R.drawable.selector_black_button, cxt.getResources().getColor(R.color.black));
        dialog.applyDefaultTheme();
        // The back key can close this dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 弹出尚未测试提示框
     */
    public static void showUntestedAccountDialog(Context cxt) {
        RenrenConceptDialog dialog = new RenrenConceptDialog$Builder(cxt).create();
        dialog.setTwoButtonMode(true);
        dialog.setMessageStyle("您的帐号尚未测试，请先测试", 18, cxt.getResources().getColor(R.color.general_gray));

        // Same layout as the risk dialog, but its buttons use the named listener classes instead
        // of inner classes.
        dialog.setRightButton(cxt.getString(R.string.finance_dialog_sure), new RiskAssessmentClickListener(cxt));
        dialog.setLeftButton(cxt.getString(R.string.common_cancel), new DismissClickListener(dialog));
        dialog.setContentBackgroundColor(cxt.getResources().getColor(R.color.dialog_head_bg));
        dialog.setButtonTextColor(R.drawable.selector_black_button, cxt.getResources().getColor(R.color.black));
        dialog.applyDefaultTheme();
        // Neither the back key nor an outside touch closes this dialog; only the cancel button
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Every ranking of 4 or below maps to the first label, and 5 to 10 are matched exactly. Any
     * other value, such as 5.5 or 11, returns "".
     */
    public static String getRiskProfileName(double riskRanking) {
        String strRiskProfileName = "";
        if (riskRanking <= 4) {
            strRiskProfileName = "该保守型投资组合";
        } else if (riskRanking == 5) {
            strRiskProfileName = "该谨慎型投资组合";
        } else if (riskRanking == 6) {
            strRiskProfileName = "该稳健型投资组合";
        } else if (riskRanking == 7) {
            strRiskProfileName = "该平衡型投资组合";
        } else if (riskRanking == 8) {
            strRiskProfileName = "该积极型投资组合";
        } else if (riskRanking == 9) {
            strRiskProfileName = "该进取型投资组合";
        } else if (riskRanking == 10) {
            strRiskProfileName = "该激进型投资组合";
        }
        return strRiskProfileName;
    }
    /**
     * Uses the same ranges as getRiskProfileName; unmatched rankings return 0, which is not a
     * drawable id.
     */
    public static int getRiskProfileIcon(double riskRanking) {
        int iconid = 0;
        if (riskRanking <= 4) {
            iconid = R.drawable.method_figure_1;
        } else if (riskRanking == 5) {
            iconid = R.drawable.method_figure_5;
        } else if (riskRanking == 6) {
            iconid = R.drawable.method_figure_7;
        } else if (riskRanking == 7) {
            iconid = R.drawable.method_figure_6;
        } else if (riskRanking == 8) {
            iconid = R.drawable.method_figure_2;
        } else if (riskRanking == 9) {
            iconid = R.drawable.method_figure_4;
        } else if (riskRanking == 10) {
            iconid = R.drawable.method_figure_3;
        }
        return iconid;
    }
    /**
     * Uses the same ranges again; unmatched rankings return "".
     */
    public static String getRiskProfileDescription(double riskRanking) {
        String strRiskProfileDescription = "";
        if (riskRanking <= 4) {
            strRiskProfileDescription = "适合保守型投资者,风险较小,收益稳定";
        } else if (riskRanking == 5) {
            strRiskProfileDescription = "适合谨慎型投资者,风险可控,收益稳定";
        } else if (riskRanking == 6) {
            strRiskProfileDescription = "适合稳健型投资者,多配置稳健资产";
        } else if (riskRanking == 7) {
            strRiskProfileDescription = "适合平衡型投资者,资产均衡配置,无惧牛熊";
        } else if (riskRanking == 8) {
            strRiskProfileDescription = "适合积极型投资者,多配置偏股类资产,收益较高";
        } else if (riskRanking == 9) {
            strRiskProfileDescription = "适合进取型投资者,多配置股票类资产,收益较高";
        } else if (riskRanking == 10) {
            strRiskProfileDescription = "适合激进型投资者,收益高于同类产品";
        }
        return strRiskProfileDescription;
    }

    public static String highlightKeyword(String name, String keyword) {
        // Only the keyword is upper-cased, so only upper-case letters in name are matched. The
        // lower-case tag text added by earlier passes is therefore never matched by a letter.
        keyword = keyword.toUpperCase();
        for(int i=0; i<keyword.length(); i++) {
            // quoteReplacement escapes '$' and '\' in the character. The "\/" in the closing tag
            // is taken by replaceAll as an escaped '/', so the output contains "</font>". For
            // example, "ABC" with keyword "ab" gives "<font color='red'>A</font><font
            // color='red'>B</font>C".
            String temp = "<font color='red'>"+Matcher.quoteReplacement(String.valueOf(keyword.charAt(i)))+"<\\/font>";
            // Each keyword character is quoted so it matches literally.
            name = name.replaceAll(Pattern.quote(String.valueOf(keyword.charAt(i))), temp);
        }
        return name;
    }

    /**
     * Same rounding as dp2px, but it reads the density from the application so that no context
     * argument is needed: at density 2.0, 200 dip gives 400 px.
     */
    public static int dipToPx(int dip) {
        final float scale = FinanceApplication.getCurrentApplication().getResources().getDisplayMetrics().density;
        int pxValue = (int) (dip * scale + 0.5);
        return pxValue;
    }

    /**
     * 把bitmap转为byte[]格式
     *
     * @param bmp
     *            bitmap
     * @param needRecycle
     *            是否需要回收该bitmap
     * @return byte[]
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = null;
        byte[] result = null;
        try {
            int width;
            int height;
            // The crop is the top-left square whose side is the shorter edge, so a 300x200 bitmap
            // yields 200x200. RGB_565 discards alpha before the JPEG encode at quality 100.
            if (bmp.getHeight() > bmp.getWidth()) {
                width = bmp.getWidth();
                height = bmp.getWidth();
            } else {
                width = bmp.getHeight();
                height = bmp.getHeight();
            }
            Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(newBmp);
            Rect src = new Rect(0, 0, width, height);
            Rect dst = new Rect(0, 0, width, height);
            canvas.drawBitmap(bmp, src, dst, null);

            // The source is recycled only after it has been drawn onto the copy, since the copy is
            // all that is needed after that.
            if (needRecycle)
                bmp.recycle();

            output = new ByteArrayOutputStream();
            newBmp.compress(Bitmap.CompressFormat.JPEG, 100, output);

            newBmp.recycle();

            result = output.toByteArray();
            output.close();
        } catch (Exception e) {
            LogUtils.info("bmpToByteArray", "bmpToByteArray failed");
            // Any failure, including a null bitmap, returns null rather than throwing.
            result = null;
        }
        return result;
    }

    /**
     * 安全地从list中移除某个元素
     */
    public static void removeItemSafely(List list, int position) {
        // With an int argument, List.remove(int) removes by index. An out-of-range index or an
        // unmodifiable list is logged and ignored.
        try {
            list.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isBlank(CharSequence str) {
        // Null, empty and whitespace-only text all count as blank.
        return str == null || TextUtils.getTrimmedLength(str) == 0;
    }

    /**
     * 读取流中的数据
     * @param stream
     *            数据流
     * @return 流中的字节数据
     */
    public static byte[] readStreamBytes(InputStream stream) {
        // The stream is read in 100 KB chunks until read returns -1. It is closed in the finally
        // block whatever happens, so callers must not reuse it. An exception or OutOfMemoryError
        // leaves buffer null, which is returned.
        if (stream == null) {
            return null;
        }
        byte[] buffer = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            final byte[] b = new byte[1024 * 100];
            int bytesRead;

            while ( -1 != (bytesRead = stream.read(b))) {
                bos.write(b, 0, bytesRead);
            }
            buffer = bos.toByteArray();
        } catch (final Exception e) {
            e.printStackTrace();
        } catch (final OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            closeInputStream(stream);
            closeOutputStream(bos);
        }
        return buffer;
    }

    public static String formatMoney(double value) {
        // Values from 0 up to just under 0.001 return the fixed string "0.00". Negative values
        // fall through to the formatter.
        if (value >= 0 && value < 0.001) {
            return "0.00";
        }
        // Grouping uses the last group size of 3, so 1234567.891 gives "1,234,567.89". Symbols
        // follow the default locale, unlike the fixed shortcut string.
        DecimalFormat df = new DecimalFormat("#,###,###,##0.00");
        return df.format(value);
    }

    public static String formatFourDecimals(double value) {
        // The shortcut threshold is 0.01 even though four decimals are shown, so 0.005 returns
        // "0.0000".
        if (value >= 0 && value < 0.01) {
            return "0.0000";
        }
        DecimalFormat df = new DecimalFormat("0.0000");
        return df.format(value);
    }

    public static String formatTwoDecimals(double value) {
        // Same pattern as formatFourDecimals, with two decimals and the same 0.01 threshold.
        if (value >= 0 && value < 0.01) {
            return "0.00";
        }
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }

    /**
     * 安全地将字符串转换为Double
     * @param value 带转换字符串
     * @return 字符串对应的Double值
     */
    public static double parseDouble(String value) {
        // Null or empty input gives 0. Unparseable text such as "abc" is logged and also gives 0.
        // Surrounding whitespace is accepted, so " 1.5 " gives 1.5.
        double temp = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                temp = Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return temp;
    }

    public static boolean checkInvestedStatus() {
        // A false result starts an asynchronous request whose InvestedStatusResponse updates the
        // stored flag. This call still returns false, and only later calls see the new value.
        boolean hasInvested = SettingManager.getInstance().isUserProperty();
        if(!hasInvested){
            //获取用户投资状态
            ServiceProvider.checkRisk(new InvestedStatusResponse());
        }
        return hasInvested;
    }

    public static void startPage(Context ctx, Class classFragment, Bundle args, boolean isShowCommonTitle) {
        // Inside a BaseFragmentActivity the fragment opens in place. Otherwise TerminalActivity
        // hosts it, and a false isShowCommonTitle also finishes the calling activity.
        if (ctx instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) ctx).openFragment(classFragment, args, isShowCommonTitle);
        } else {
            TerminalActivity.startFragment(ctx, classFragment, args);
            if (!isShowCommonTitle) {
                if (ctx instanceof Activity) {
                    ((Activity) ctx).finish();
                }
            }
        }
    }

    public static boolean matchesSearchKey(String name, String py, String str, String keyword) {
        boolean isFound = false;
        // The keyword must be non-null and non-empty, because charAt(0) is read directly. A first
        // character from a to z selects the pinyin path even if digits follow.
        keyword = keyword.toLowerCase();
        char firstChar = keyword.charAt(0);
        if(firstChar>='a' && firstChar<='z') {
            // name is compared against the lower-cased keyword, so only lower-case text in name
            // can match by prefix.
            if (name.startsWith(keyword)) {
                isFound = true;
            } else {
                // Each keyword character only has to appear somewhere in py, in any order and
                // regardless of repeats. With py "ZS", the keyword "sz" matches.
                keyword = keyword.toUpperCase();
                int i = 0;
                for(int j=0;j<keyword.length();j++) {
                    if(py.contains(String.valueOf(keyword.charAt(j)))) {
                        i += 1;
                    }
                }
                if(i==keyword.length()) {
                    isFound = true;
                }
            }
        } else if(keyword.matches("[0-9]+")) {
            // A keyword made only of digits matches when str contains it as a substring.
            if (str.contains(keyword)) {
                isFound = true;
            }
        } else {
            // Any other first character uses the same per-character check against py as the letter
            // path.
            keyword = keyword.toUpperCase();
            int i=0;
            for(int j=0;j<keyword.length();j++) {
                if(py.contains(String.valueOf(keyword.charAt(j)))) {
                    i += 1;
                }
            }
            if(i==keyword.length()) {
                isFound = true;
            }

        }
        return isFound;
    }

    public static void hideSoftInput(final View view) {
        // Unlike the Activity overload, this uses the given view's own context and token, whether
        // or not that view has focus.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static void noop(){}

    public static void loadAndCacheImage(AutoAttachRecyclingImageView ivRecyclingHeader, String url) {
        //非登陆用户的用户头像不进行缓存

        //登陆用户的用户头像如有更改，则进行更新
        String headerUrl = SettingManager.getInstance().getLastHostName();
        // The download runs only when the URL differs from the stored one and an account path
        // exists. Anonymous users are never cached, and an unchanged URL is not fetched again. A
        // null url throws here.
        if (!url.equals(headerUrl) && !TextUtils.isEmpty(Methods.getHeaderImagePath())) {
            FileDownloader.download(url, Methods.getHeaderImagePath(), new HeaderImageDownloadedCallback(url), null);
        }

        //加载用户头像
        LoadOptions options = new LoadOptions();
        options.placeholderResId = R.drawable.framework_head_img_bg_normal;
        options.errorResId = R.drawable.framework_head_img_bg_normal;
        // The image is loaded from the network URL on every call, whether or not a download was
        // started.
        ivRecyclingHeader.load(url, options, null);
    }

    public static String getImageCacheDir() { //外部存储/Android/data/<包名>/cache/image/
        Context context = FinanceApplication.getCurrentApplication();
        File baseDir = context.getExternalCacheDir();
        File cacheDir = context.getCacheDir();
        //外部缓存目录不可用时使用内部缓存目录
        if(baseDir==null) {
            // Falls back to internal cache; null is returned only when both directories are
            // unavailable.
            baseDir = cacheDir;
        }
        if (baseDir == null) {
            return null;
        }
        String imageCacheDir = baseDir + File.separator + "image" + File.separator;

        // A ".nomedia" file tells the Android media scanner to skip the cached images. Creating it
        // also creates the image directory; a failure is only logged.
        File noMediaFile = new File(imageCacheDir, ".nomedia");
        if (!noMediaFile.exists()) {
            noMediaFile.getParentFile().mkdirs();
            try {
                noMediaFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return imageCacheDir;
    }

    public static String getHeaderImagePath() {
        // An empty account gives "", and callers treat that as no logged-in user. Otherwise the
        // path is the image cache directory followed by "header_", the account and ".jpg".
        return TextUtils.isEmpty(UserInfo.getInstance().getAccount()) ? "" : getImageCacheDir() + "header_" + UserInfo.getInstance().getAccount() + ".jpg";
    }

    public static String createImageFileName() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        // The quotes make "IMG" literal text, so the name is "IMG_" followed by the local date and
        // time to the second, then ".jpg".
        SimpleDateFormat df = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault());
        return df.format(date) + ".jpg";
    }

    /**
     * 根据登录信息创建日志文件名<br/>
     * 文件名 包含用户Id和当前时间
     *
     *@return 文件名
     */
    public static String createCrashLogFileName() {
        long now = System.currentTimeMillis();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault());
        // DateFormat.format(Object) accepts the Long milliseconds directly, so no Date is built.
        String time = df.format(now);
        return "crash_" + UserInfo.getInstance().getUserId() + "_" + time + "_finance.txt";
    }
}
