/*
 * Shows a first-run consent dialog whose text links to a user agreement and a privacy policy, each
 * opened in HelpActivity. initView builds the message as HTML with two anchor tags. Their
 * addresses come from the "host" config value (with a built-in fallback), the app id and, for the
 * policy, the channel id. setTextLink turns that HTML into styled text and swaps each URL span for
 * a clickable span. The OK and cancel buttons report to the ClickItemListener. Only OK also
 * dismisses, so closing after cancel is left to the listener.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormeria.AppSettings;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.user.view.HelpActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;

public class FirstInstallDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private TextView tvContent;
    private TextView tvOk;
    private TextView tvCancel;

    private ClickItemListener listener;

    public FirstInstallDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.initView(context);
    }

    public FirstInstallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.initView(context);
    }

    protected FirstInstallDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.initView(context);
    }

    private void initView(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.dialog_first_install, null);
        this.setContentView(this.rootView);
        this.tvContent = (TextView) this.rootView.findViewById(R.id.tv_content);
        this.tvOk = (TextView) this.rootView.findViewById(R.id.tv_ok);
        this.tvCancel = (TextView) this.rootView.findViewById(R.id.tv_cancel);
        this.tvOk.setOnClickListener(this);
        this.tvCancel.setOnClickListener(this);

        // The app name appears twice in the greeting.
        String appName = AppUtils.getAppName(context);

        String text = "欢迎来到" + appName + "，感谢您对" + appName + "的信任与支持！"
                + "为了更好地保障您的个人隐私安全，并且给您提供更好更优质的服务，"
                + "请您详阅<a href='" + AppSettings.getConfig("host", "https://service.example")
                + "/registexy/" + BApplication.appId + "/'>《用户协议》</a>"
                + "和"
                + "<a href='" + AppSettings.getConfig("host", "https://service.example")
                + "/privacyxy/" + BApplication.appId + "/?channeid=" + BApplication.channelId + "'>《隐私政策》</a>"
                + "全文，我们已采用业内先进的信息保护措施，并会持续优化信息保护技术和安全管理流程，"
                + "来保护您的个人信息安全，请您放心使用。";

        // Without LinkMovementMethod the clickable spans would never receive taps.
        this.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        this.tvContent.setText(this.setTextLink(context, text));
        this.tvContent.setLinkTextColor(Color.parseColor("#ff1b64"));
    }

    /**
     * Returns styled text for content. Empty content gives an empty builder. If Html.fromHtml
     * returns something other than a SpannableStringBuilder, the raw string is wrapped unchanged
     * with its tags still in it. HTML without links is returned as parsed.
     */
    public SpannableStringBuilder setTextLink(final Context context, String content) {
        SpannableStringBuilder ret;
        if (!TextUtils.isEmpty(content)) {
            Spanned spanned = Html.fromHtml(content);
            if (spanned instanceof SpannableStringBuilder) {
                SpannableStringBuilder ssb = (SpannableStringBuilder) spanned;
                int length = ssb.length();
                Object[] objs = ssb.getSpans(0, length, URLSpan.class);
                if (objs != null && objs.length != 0) {
                    Object[] spans = objs;
                    int count = objs.length;

                    for (int i = 0; i < count; ++i) {
                        Object obj = spans[i];
                        // Positions are read before removeSpan, because a removed span no longer
                        // reports a start or an end.
                        int start = ssb.getSpanStart(obj);
                        int end = ssb.getSpanEnd(obj);
                        if (obj instanceof URLSpan) {
                            final String url = ((URLSpan) obj).getURL();
                            // The URLSpan is removed so that a tap runs only the replacement
                            // span's HelpActivity call and not the span's default link action.
                            ssb.removeSpan(obj);
                            ClickableSpan myClickableSpan = new ClickableSpan() {
                                public void onClick(View widget) {
                                    // The title is chosen from the URL path. The policy link built
                                    // in initView contains "privacyxy" and gets the privacy title;
                                    // any other link gets the agreement title.
                                    if (url.contains("privacyxy")) {
                                        HelpActivity.start(context, "隐私政策", url);
                                    } else {
                                        HelpActivity.start(context, "用户协议", url);
                                    }
                                }
                            };
                            // Over the range the URLSpan covered.
                            ssb.setSpan(myClickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }
                    ret = ssb;
                } else {
                    ret = ssb;
                }
            } else {
                ret = new SpannableStringBuilder(content);
            }
        } else {
            ret = new SpannableStringBuilder(content);
        }

        return ret;
    }

    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Cancel does not dismiss the dialog.
            case R.id.tv_cancel:
                if (listener != null) {
                    this.listener.cancel();
                }
                break;
            case R.id.tv_ok:
                if (this.listener != null) {
                    this.listener.ok();
                }

                this.dismiss();
                break;
            default:
                break;
        }

    }

    public void setClickItemListener(FirstInstallDialog.ClickItemListener listener) {
        this.listener = listener;
    }

    public interface ClickItemListener {
        void cancel();

        void ok();
    }
}
