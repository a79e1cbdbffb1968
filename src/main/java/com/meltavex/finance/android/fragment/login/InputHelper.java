/*
 * Static input checks and masking helpers for the login and identity screens. The validity methods
 * show a toast for the first rule an input breaks and return false, so callers just skip their
 * request. checkPassword can also clear a given field. maskString replaces an inclusive index
 * range with repeated mask text, and maskName chooses that range for a name. hasNonXmlChar scans a
 * string for characters outside its listed ranges.
 */
package com.meltavex.finance.android.fragment.login;

import android.text.TextUtils;

import com.meltavex.finance.android.R;
import com.meltavex.finance.android.utils.Methods;
import com.meltavex.finance.android.view.EditTextWithClearBtn;

import java.util.regex.Pattern;

public class InputHelper {
    /**
     * True only for a non-empty string made wholly of the digits 0-9. matches() must cover the
     * whole string, so "12a" is false, and the null or empty case never reaches the regex.
     */
    private static boolean isDigitsOnly(String str) {
        return !TextUtils.isEmpty(str) && Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**
     * 掩盖字符串中指定部分
     *
     * @param srcStr    源字符串
     * @param start     被遮盖的起始位置（包括）
     * @param end       被遮盖的结束位置（包括）
     * @param maskStr   用来遮盖的字符串
     * @return          被掩盖后的字符串
     */
    public static String maskString(String srcStr, int start, int end, String maskStr) {
        // Returns null, not the input, when either string is null, end precedes start, or end is
        // not a valid index. A negative start makes substring throw.
        String result = null;
        if (srcStr == null || maskStr == null
                || end - start > srcStr.length() || end < start || end >= srcStr.length()) {
            return result;
        }
        String s1 = srcStr.substring(0, start);
        String s1Message = "s1 = " + s1;
        String s2 = srcStr.substring(end+1, srcStr.length());
        String s2Message = "s2 = " + s2;
        // Appends maskStr once per masked index, end - start + 1 times: masking 3 to 15 adds 13
        // copies. A mask longer than one character makes the result longer than srcStr.
        for (int i = 0; i <= end - start; ++i) {
            s1 += maskStr;
        }
        return s1 + s2;
    }
    /**
     * Runs the checks in order: blank, shorter than 8, longer than 20, any char from 0x4E00 to
     * 0x9FBB, the format pattern, and then all characters the same. The first check that fails
     * shows its toast, clears editText when one is given, and returns false.
     */
    public static boolean checkPassword(EditTextWithClearBtn editText, String password) {
        boolean result;
        result = false;
        if (password == null || password.length() == 0) {
            Methods.showToast(R.string.fragment_change_password_input_blank_tip);
            if (editText != null) {
                editText.setText("");
            }
        } else if (password.length() < 8) {
            Methods.showToast(R.string.user_info_modify_password_too_short);
            if (editText != null) {
                editText.setText("");
            }
        } else if (password.length() > 20) {
            Methods.showToast(R.string.user_info_modify_password_too_long);
            if (editText != null) {
                editText.setText("");
            }
        } else {
            // 如果密码中有中文 返回false
            char[] passwordToCharArr = password.toCharArray();
            for (int i = 0; i < passwordToCharArr.length; i ++) {
                if(passwordToCharArr[i] >= 0x4e00 && passwordToCharArr[i] <= 0x9fbb) {
                    Methods.showToast(R.string.user_info_check_psw_format);
                    if (editText != null) {
                        editText.setText("");
                    }
                    return result;
                }
            }
            // 密码组成规则检测
            if (!Pattern.compile("[a-zA-Z0-9]{5,19}$").matcher(password).find()) {
                Methods.showToast(R.string.user_info_check_psw_format);
                if (editText != null) {
                    editText.setText("");
                }
                return result;
            }
            // 密码不能为完全重复字节  检测
            boolean pswSame = false;    // 密码是否完全相同
            if (password != null && password.length() != 0) {
                // 字符串中至少一个元素的判断
                char pswChar = password.charAt(0);
                int sameCount = 0;  // 相同字符串统计
                // sameCount counts the positions compared against the first character. pswSame
                // becomes true only when the loop reaches the last index with no mismatch:
                // "aaaaaaaa" sets it at i = 7, while "aaaaaaab" breaks at i = 7.
                for (int i = 1; i < password.length(); i ++) {
                    sameCount ++;
                    if (pswChar != password.charAt(i)) {
                        break;
                    } else {    // 完全相同统计
                        if (sameCount == password.length() - 1) {
                            pswSame = true;
                        }
                    }
                }
            }
            if (pswSame) {
                Methods.showShortToast("密码不能为完全重复字节");
                if (editText != null) {
                    editText.setText("");
                }
                return result;
            }
            result = true;
        }
        return result;
    }

    /**
     * Accepts 15 or more characters that are all digits, or all digits except a final x or X.
     * There is no upper length limit, so 16 or 20 digits also pass. Every failure shows the same
     * toast.
     */
    public static boolean isValidIdCard(String idCard) {
        boolean result = false;
        if (TextUtils.isEmpty(idCard) || idCard.length() < 15){
            Methods.showShortToast("请输入正确的身份证号码");
        } else {
            char lastChar = idCard.charAt(idCard.length() - 1);
            if (isDigitsOnly(idCard) ||
                    (isDigitsOnly(idCard.substring(0, (idCard.length() - 1))) && ((lastChar == 'x') || (lastChar == 'X')))){
                result = true;
            } else {
                Methods.showShortToast("请输入正确的身份证号码");
            }
        }
        return result;
    }

    /**
     * Requires exactly 11 ASCII digits; no prefix rule is applied.
     */
    public static boolean isValidPhone(String phone) {
        boolean result = false;
        if (phone == null || phone.length() == 0) { // 为空的判断
            Methods.showShortToast("手机号码不能为空");
        } else if (!isDigitsOnly(phone) || phone.length() != 11) { // 格式判断
            Methods.showShortToast("请输入正确的手机号");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Rejects only null or empty names, so a name made only of spaces passes.
     */
    public static boolean isValidUserName(String userName) {
        boolean result = false;
        if (TextUtils.isEmpty(userName)) {
            Methods.showShortToast("请输入用户名");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Passes a null field, so a failure shows a toast but clears nothing.
     */
    public static boolean isValidPassword(String password){
        return checkPassword(null, password);
    }
    /**
     * 屏蔽姓名中间部分
     * @param name 源字符串
     * @return  屏蔽后的字符串
     */
    public static String maskName(String name) {
        // Masks indices 1 to length - 2 and keeps the first and last characters: "ABCD" becomes
        // "A**D". A two-character name masks only index 0, so "AB" becomes "*B". For one-character
        // or empty names, end comes before start, so maskString returns null.
        String result = null;
        if (name == null) {
            return result;
        }
        int start = 1;
        int end = name.length() - 2;
        if (name.length() == 2) {
            start = 0;
            end = 0;
        }
        result = maskString(name, start, end, "*");
        return result;
    }

    // 遇到允许范围之外的字符时返回true，全部在范围内时返回false
    public static boolean hasNonXmlChar(String s)
    {
        // Returns true at the first character outside the listed ranges and false if all are
        // inside. An empty string returns false, and a null one throws on length().
        boolean ret = true;
        char ch;
        int length = s.length();

        for (int i = 0; i < length; i++)
        {
            ch = s.charAt(i);
            // 允许的字符范围
            if ((ch == 0x0)
                    || (ch == 0x9)
                    || (ch == 0xA)
                    || (ch == 0xD)
                    || ((ch >= 0x20) && (ch <= 0xD7FF))
                    || ((ch >= 0xE000) && (ch <= 0xFFFD))
                    || ((ch >= 0x10000) && (ch <= 0x10FFFF)))
            {
            }
            else
            {
                return ret;
            }
        }
        ret = false;
        return ret;
    }
}
