/*
 * Static string helpers. They cover null-like checks, regex checks for phone, email, WeChat id,
 * website, company name and common text, and colour spans. They also mask phone numbers, format
 * durations and compare trimmed strings. isNull counts null, empty and the trimmed literal "null"
 * as empty. getPhoneStr and judgeStr build on isNull.
 */
package com.app.dingdong.client.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class DDStringUtils {

    /**
     * 判断是否为空或"0" <br/>
     *
     * @param str
     * @return
     */
    public static boolean isNullString(String str) {
        // Matches "0" exactly, with no trimming, so " 0" is not treated as null.
        return (isNull(str) || str.equals("0"));
    }

    /**
     * 判断是否为空字符串
     *
     * @param s
     * @return boolean
     */
    public static boolean isNull(String s) {
        // TextUtils.isEmpty catches null first, so trim never runs on null; " null " is true,
        // while "  " is false because it trims to "".
        return (TextUtils.isEmpty(s) || "null".equals(s.trim()));

    }


    /**
     * 
     * 修改对应位置的字符串颜色<br/>
     * @Title: setTextColor 
     * @param str
     * @param colorlist   颜色集合
     * @param mapindex	    [Integer]key子串起始位置，value子串终止位置
     * @return SpannableStringBuilder 返回类型 
     */
    public static SpannableStringBuilder setTextColor(String str, List<Integer> colorlist, Map<Integer, Integer> mapindex){
        SpannableStringBuilder sBuilder = new SpannableStringBuilder(str);
        List<Integer> keyplist = new ArrayList<Integer>();
        List<Integer> valueplist = new ArrayList<Integer>();
        // Starts and ends are collected in the map's iteration order, and colours are matched to
        // ranges by that index.
        for (Integer integer : mapindex.keySet()) {
            keyplist.add(integer);
            valueplist.add(mapindex.get(integer));
        }
        for(int i=0; i<mapindex.size(); i++){
            ForegroundColorSpan colorSpan = null;
            // A single colour applies to every range; otherwise colorlist needs at least as many
            // entries as mapindex.
            if(colorlist.size()==1){
                colorSpan = new ForegroundColorSpan(colorlist.get(0));
            }else {
                colorSpan = new ForegroundColorSpan(colorlist.get(i));
            }
            // Key is the inclusive start and value the exclusive end; text inserted at either edge
            // later stays uncoloured.
            sBuilder.setSpan(colorSpan, keyplist.get(i), valueplist.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sBuilder;
    }

    /**
     * 手机号码验证 <br/>
     *
     * @param mobiles
     * @return 是手机号码返回true 否则返回false
     */
    public static boolean isMobileNumber(String mobiles) {
        // Accepts 11 digits starting 13x, 15x or 18x; the 15 group's class excludes '4', ',' and
        // non-digits, so "15412345678" fails.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 验证邮箱 <br/>
     *
     * @param email
     * @return 是邮箱返回true 否则返回false
     */
    public static boolean isEmailNum(String email) {
        String check = "^\\w+@\\w+\\.(\\w{2,3}|\\w{2,3}\\.\\w{2,3})$";
        return Pattern.matches(check, email);
    }

    /**
     * 是否汉字、字符、数子（包括大小写） <br/>
     *
     * @param txt
     * @return 是返回true 否则返回false
     */
    public static boolean isCommonString(String txt) {
        // Without the UNICODE flag, Java's \w is ASCII letters, digits and underscore; the range
        // adds common CJK ideographs.
        String reg = "^[\\u4e00-\\u9fa5\\w]+$";
        return Pattern.matches(reg, txt);
    }


    /**
     * 校验公司名称是否合法，包括，汉字、大小写字母、符号‘（’、‘）’ <br/>
     *
     * @param companyname
     * @return 全部由上述字符组成返回true 否则返回false
     */
    public static boolean isCompanyName(String companyname) {
        // Accepts both ASCII parentheses and full-width （ ）, along with CJK ideographs and \w
        // characters.
        String reg = "^[\\u4e00-\\u9fa5()\\uff08\\uff09\\w]+$";
        return Pattern.matches(reg, companyname);
    }

    /**
     * 是否微信 <br/>
     *
     * @param reg
     * @return 是返回true 否则返回false
     */
    public static boolean isWeixin(String reg) {
        // Five or more ASCII letters, digits or underscores; "abc_1" passes, "abc" fails.
        String str = "^[a-zA-Z\\d_]{5,}$";
        return Pattern.matches(str, reg);
    }

    /**
     * 是否网址 <br/>
     *
     * @param reg
     * @return 是返回true 否则返回false
     */
    public static boolean isWebSite(String reg) {
        String str = "^[a-zA-z]+://[^\\s]*$|^[^\\s]+$";
        return Pattern.matches(str, reg);
    }

    /**
     * 隐藏电话号码中间4位 <br/>
     *
     * @param
     * @return 用*替代
     */
    public static String getPhoneStr(String phoneStr) {
        // Null-like input comes back as an empty string.
        if(isNull(phoneStr)){
            phoneStr = "";
        }else{
            // Only numbers passing isMobileNumber are masked; others come back unchanged, e.g.
            // "13812345678" becomes "138****5678".
            if (isMobileNumber(phoneStr)) {
                String qianStr = phoneStr.substring(0, 3);
                String houStr = phoneStr.substring(7, 11);
                phoneStr = qianStr + "****" + houStr;
            }
        }
        return phoneStr;
    }

    /**
     * 将秒数转换为时长字符串 <br/>
     *
     * @param second
     * @return
     */
    public static String getDurationString(int second) {
        String text;
        // Negative seconds give an empty string.
        if (second < 0) {
            text = "";
        } else {
            // Example: 3725 gives ss=5, m=62, mm=2, h=1, so "1:2′5″"; no zero padding is added.
            int ss = second % 60;
            int m = second / 60;
            int mm = m % 60;
            int h = m / 60;
            if (h == 0) {
                if (mm == 0) {
                    text = String.format("%s″", ss);
                } else {
                    text = String.format("%s′%s″", mm, ss);
                }
            } else {
                text = String.format("%s:%s′%s″", h, mm, ss);
            }
        }
        return text;
    }

    /**
     * 比较字符串是否相等 <br/>
     * <p/>
     * 空字符串=空字符串 false
     *
     * @param str1
     * @param str2
     * @return true：相等，false：不相等
     */
    public static boolean judgeStr(String str1, String str2) {
        // Either side null-like gives false, even when both are empty or both are "null".
        if (isNull(str1) || isNull(str2)) {
            return false;
        } else {
            return str1.trim().equals(str2.trim());
        }
    }
}
