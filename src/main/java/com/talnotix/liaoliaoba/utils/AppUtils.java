package com.talnotix.liaoliaoba.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.tormeria.ImageUtils;
import com.tormeria.UserPrefs;
import com.tormeria.AppSettings;
import com.tormeria.ApiPaths;
import com.tormeria.Logger;
import com.tormeria.SettingsNavigator;
import com.tormeria.SizeUtil;
import com.netease.nim.demo.session.SessionHelper;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.guoYuan.view.DrawMoneyActivity;
import com.talnotix.liaoliaoba.ui.guoYuan.view.InvitationActivity;
import com.talnotix.liaoliaoba.ui.guoYuan.view.ShoppingActivity;
import com.talnotix.liaoliaoba.ui.home.MainActivity;
import com.talnotix.liaoliaoba.ui.pay.view.OpenSpecialRightAct;
import com.talnotix.liaoliaoba.ui.pay.view.RechargeMoneyAct;
import com.talnotix.liaoliaoba.ui.shopping.DetailMainActivity;
import com.talnotix.liaoliaoba.ui.shopping.PublishEvaActivity;
import com.talnotix.liaoliaoba.ui.shopping.ShoppingMainActivity;
import com.talnotix.liaoliaoba.ui.user.view.EarnMoneyActivity;
import com.talnotix.liaoliaoba.ui.user.view.FaceActivity;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;
import com.talnotix.liaoliaoba.ui.user.view.PurseManActivity;
import com.talnotix.liaoliaoba.ui.user.view.PurseWomanActivity;
import com.talnotix.liaoliaoba.ui.user.view.UserSettingActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPersonalAct;
import com.talnotix.liaoliaoba.ui.user.view.info.GoddessGradeActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.talnotix.liaoliaoba.ui.user.view.fragment.PersonActivity;
import com.talnotix.liaoliaoba.ui.user.view.photo.PhotoGridActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基础工具
 */

public class AppUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The literal text "null" counts as empty too, as it can arrive from string-converted data.
     */
    public static boolean isNullOrEmpty(String arg) {
        return arg == null || arg.equals("") || arg.equals("null");
    }

    
    /**
     * Tries the platform dimen resource first, then reads the internal R class by reflection, and
     * falls back to 25dp only when both yield zero or less.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        if (result <= 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                result = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result > 0 ? result : (int) SizeUtil.dp(25.0F);
    }

    /**
     * A null list returns null and an empty list returns "". Null elements are written as "null".
     */
    public static String joinWithComma(List<String> strings) {
        if (strings == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean start = true;
        for (String one : strings) {
            if (start) {
                start = false;
            } else {
                result.append(",");
            }
            result.append(one);
        }
        return result.toString();
    }

    public static List<String> splitByAmpersand(String target) {
        // '&' is escaped because split takes a regex. Trailing empty pieces are dropped, so "a&b&"
        // gives [a, b]. The result is fixed-size, so add and remove throw, and target must not be
        // null.
        String[] objs = target.split("\\&");
        return Arrays.asList(objs);
    }
    
    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before truncating rounds to nearest for positive values: 100px at 3.0 gives
        // 33.83, which becomes 33.
        return (int) (pxValue / fontScale + 0.5f);
    }
    
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 25dp at density 2.75 gives 68.75 + 0.5, which truncates to 69.
        return (int) (dpValue * scale + 0.5f);
    }
    
    /**
     * The input stream is read to its end but never closed; the caller keeps ownership of it.
     * Closing a ByteArrayOutputStream has no effect on its contents.
     */
    public static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        copyStream(is, baos);
        baos.close();
        return baos.toByteArray();
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. Neither stream is flushed or closed.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[4096];
        while (true) {
            int len = is.read(buffer);
            if (len == -1) {
                break;
            }
            os.write(buffer, 0, len);
        }
    }
    public static void handleBannerUrl(android.content.Context context, String url) {


        Logger.getInstance().log("showBanner 3 url : " + url);

        //聊豆购买
        if ("bingo://ui_pay".equals(url)) {
            RechargeMoneyAct.start(context, "1");
            //特权购买
        } else if ("bingo://ui_privilege".equals(url)) {
            OpenSpecialRightAct.start(context, "2", "3");
            //帮助页面
        } else if ("bingo://ui_help".equals(url)) {
            HelpActivity.start(context, context.getResources().getString(R.string.help), "http://www.helpdesk.example/help/");
            //赚取聊豆
        } else if ("bingo://ui_getmoney".equals(url)) {
            EarnMoneyActivity.start(context);
            //魔法美颜
        } else if ("bingo://ui_beauty".equals(url)) {
            FaceActivity.start(context);
            //我的账户
        } else if ("bingo://ui_myself".equals(url)) {
            MainActivity.startrun(context, 4, 0);
            //实名认证
        } else if ("bingo://ui_authe".equals(url)) {
            // "0" opens verification, "1" and "2" show a toast, and any other value does nothing.
            String isAuth = AppSettings.getString("Isauth", "0");
            if ("0".equals(isAuth)) {
                context.startActivity(new Intent(context, RealAuthActivity.class));
            } else if ("1".equals(isAuth)) {
                ToastUtil.getInstance().show(context, "已认证成功！");
            } else if ("2".equals(isAuth)) {
                ToastUtil.getInstance().show(context, "认证中...");
            }
            //意见反馈
        } else if ("bingo://ui_feedback".equals(url)) {
            UserPrefs.getInstance().loaded = false;
            SessionHelper.startP2PSession(context, "bingo2");
            //系统设置
        } else if ("bingo://ui_setting".equals(url)) {
            UserSettingActivity.start(context);
            //手机设置
        } else if ("bingo://ui_set".equals(url)) {
            SettingsNavigator.openSettings();
            //省电助手
        } else if ("bingo://ui_power?mode=record".equals(url) || "bingo://ui_power?mode=camera".equals(url)
                || "bingo://ui_power?mode=window".equals(url) || "bingo://ui_power?mode=auto".equals(url)) {
            new PowerHelper(context).open();
            // 照片墙
        } else if ("bingo://ui_photo".equals(url)) {
            PhotoGridActivity.startPhotoGridActivity(context, UserPrefs.getInstance().getUserId());
            //编辑资料
        } else if ("bingo://ui_edit".equals(url)) {
            EditPersonalAct.startEditPersonalAct(context);
            //兑换
        } else if ("bingo://ui_exchange".equals(url)) {
            DrawMoneyActivity.startExchangeAct(context);
            //男用户赚钱聊豆攻略
        } else if ("bingo://ui_boyearn".equals(url)) {
            HelpActivity.start(context, "攻略", AppSettings.getString("host", "https://app.chatservice.example") + ApiPaths.BOY_EARN_PATH);

            //女用户赚钱攻略
        } else if ("bingo://ui_girlearn".equals(url)) {
            HelpActivity.start(context, "攻略", AppSettings.getString("host", "https://app.chatservice.example") + ApiPaths.GIRL_EARN_PATH);
            //邀请分佣
        } else if ("bingo://ui_invite".equals(url)) {
            InvitationActivity.startInvitationActivity(context);
        } else if ("bingo://ui_news".equals(url)) {
            PersonActivity.startPersonInfoAct(context, UserPrefs.getInstance().getUserId(), 0);
            //聊天
        } else if ("bingo://ui_chat".equals(url)) {
            MainActivity.startrun(context, 2, 0);
            // 钱包
        } else if ("bingo://ui_wallet".equals(url)) {
            // Sex "1", which is also the default when unset, opens the woman's wallet. Every other
            // value opens the man's wallet.
            if (AppSettings.getString("sex", "1").equals("1")) {
                PurseWomanActivity.start(context, AppSettings.getString("sex", "1"), 0, 0, 0);
            } else {
                PurseManActivity.start(context, AppSettings.getString("sex", "1"), 0, 0);
            }
        } else if ("bingo://ui_haoping".equals(url)) {
            // 不做处理
        } else if ("bingo://ui_person".equals(url)) {//打开自己的个人信息
            PersonActivity.startPersonInfoAct(context, UserPrefs.getInstance().getUserId());

        } else if ("bingo://ui_shop".equals(url)) {
            ShoppingActivity.startShoppingAct(context);

        } else if ("bingo://ui_shoping".equals(url)) {//打开店铺
            context.startActivity(new Intent(context, ShoppingMainActivity.class));
            Intent intent123 = new Intent();
            // Screens listening for the "finish_self" action are told to close after the shop
            // screen has been started.
            intent123.setAction("finish_self");
            context.sendBroadcast(intent123);
        } else if (url.startsWith("bingo://ui_shoping?proid=")) {//打開商品詳情
            String[] strxx = url.split("&");
            // A link without the "&icon=" part opens the product with no icon.
            DetailMainActivity.startProduct(context, false, strxx[0].replace("bingo://ui_shoping?proid=", ""), "0",
                    strxx.length > 1 ? strxx[1].replace("icon=", "") : "");
            Intent intent123 = new Intent();
            intent123.setAction("finish_self");
            context.sendBroadcast(intent123);
        } else if (url.startsWith("bingo://ui_shopdiscuss?proid=")) {//跳转已购评价
            // Everything after the prefix becomes the proid, including any further parameters.
            String proidxx = url.replace("bingo://ui_shopdiscuss?proid=", "");
            Intent intent = new Intent(context, PublishEvaActivity.class);
            intent.putExtra("proid", proidxx);
            context.startActivity(intent);
        } else if ("bingo://ui_goddgrade".equals(url)) {//女神等级
            GoddessGradeActivity.start(context);
        } else {
            // Only the empty string reaches this check; it is ignored rather than opened as a
            // page.
            if (url == null || "".equals(url)) {
                return;
            }

            if (url.contains("$new")) {
                String newUrl = url.substring(0, url.indexOf("$"));
                Uri uri = Uri.parse(newUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                context.startActivity(intent);
//一些带标题的链接
            } else if (url.contains("$title")) {
                // The title is everything after "$title=", URL-decoded as UTF-8. If decoding
                // fails, the raw text is kept.
                String title = url.substring(url.indexOf("$title="));
                title = title.replace("$title=", "");
                try {
                    title = URLDecoder.decode(title, "utf-8");
                } catch (Exception e) {
                }

                Logger.getInstance().log("showBanner title: " + title);
                String newUrl = url.substring(0, url.indexOf("$"));
                HelpActivity.start(context, title, newUrl);
            } else {
                // Any other non-empty URL opens in the in-app page with an empty title.
                HelpActivity.start(context, "", url);
            }
        }
    }

    /**
     * The first character gets leftSize and the rest rightSize, both in dp because the second
     * argument is true. victim needs at least one character, or the first setSpan throws.
     */
    public static SpannableString makeTwoSizeText(String victim, int leftSize, int rightSize) {
        SpannableString result = new SpannableString(victim);
        result.setSpan(new AbsoluteSizeSpan(leftSize, true), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置字体大小
        result.setSpan(new AbsoluteSizeSpan(rightSize, true), 1, victim.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE); // 设置字体大小
        return result;
    }
    
    public static boolean containsChinese(String message) {
        // Covers only the basic CJK ideograph range U+4E00 to U+9FA5. Chinese punctuation and
        // extension-block characters do not count.
        String regex = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(message);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws the source at its own size into an ARGB_4444 copy, which is 4 bits per channel, before
     * handing it to ImageUtils.blurBitmap. The source bitmap is left untouched.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // Let's create an empty bitmap with the same size of the bitmap we want
        // to blur
        Bitmap overlay = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_4444);

        // Initialize a new Canvas instance
        Canvas canvas = new Canvas(overlay);

        // Draw the bitmap into an Canvas
        canvas.scale(1, 1);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        Bitmap src = overlay;
        src = ImageUtils.blurBitmap(src, radius, true);
        return src;
    }

    /**
     * zodiac must not be null, since a switch on a null String throws NullPointerException.
     * Unknown names get the Aries icon and colour.
     */
    public static void setZodiacIcon(Context context, String zodiac, TextView textView) {
        Drawable drawable;
        int color = 0;
        switch (zodiac) {
            case "白羊座":
                drawable = context.getResources().getDrawable(R.drawable.ic_baiyang);
                color = Color.parseColor("#FF636A");
                break;
            case "金牛座":
                drawable = context.getResources().getDrawable(R.drawable.ic_jingniu);
                color = Color.parseColor("#FC5EFF");
                break;
            case "双子座":
                drawable = context.getResources().getDrawable(R.drawable.ic_shuangzi);
                color = Color.parseColor("#FF6275");
                break;
            case "巨蟹座":
                drawable = context.getResources().getDrawable(R.drawable.ic_juxie);
                color = Color.parseColor("#FF69B7");
                break;
            case "狮子座":
                drawable = context.getResources().getDrawable(R.drawable.ic_shizi);
                color = Color.parseColor("#FEB806");
                break;
            case "处女座":
                drawable = context.getResources().getDrawable(R.drawable.ic_chunv);
                color = Color.parseColor("#35D7C0");
                break;
            case "天秤座":
                drawable = context.getResources().getDrawable(R.drawable.ic_tianping);
                color = Color.parseColor("#BB3E9C");
                break;
            case "天蝎座":
                drawable = context.getResources().getDrawable(R.drawable.ic_tianxie);
                color = Color.parseColor("#41B9FB");
                break;
            case "射手座":
                drawable = context.getResources().getDrawable(R.drawable.ic_sheshou);
                color = Color.parseColor("#82D976");
                break;
            case "摩羯座":
                drawable = context.getResources().getDrawable(R.drawable.ic_mojie);
                color = Color.parseColor("#F8B175");
                break;
            case "水瓶座":
                drawable = context.getResources().getDrawable(R.drawable.ic_shuiping);
                color = Color.parseColor("#56A1FE");
                break;
            case "双鱼座":
                drawable = context.getResources().getDrawable(R.drawable.ic_shuangyu);
                color = Color.parseColor("#24C2F0");
                break;
            default:
                drawable = context.getResources().getDrawable(R.drawable.ic_baiyang);
                color = Color.parseColor("#FF636A");
        }
        //从左上角开始，宽高取图片的最小宽高
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //只放左边
        textView.setCompoundDrawables(drawable, null, null, null);
        //设置图片与文字的间距及文字
        textView.setCompoundDrawablePadding((int) SizeUtil.dp(3.0F));
        // The drawable bounds were set above because setCompoundDrawables uses them as given;
        // without bounds the icon would not show.
        textView.setText(zodiac);
        textView.setTextColor(color);
    }
}
