/*
 * Dialog that lists recommended users in a three-column grid with a greeting box; the user
 * deselects recipients, types a message and presses OK to post the greeting. Only the constructor
 * that takes a user list builds the views and adapter; the other two leave them null. The refresh
 * control spins its icon and calls the registered OnItemClick, and changeList swaps in a new list
 * with every user selected again. sendHello builds the request body from the selected ids and the
 * trimmed text and closes the dialog when the post succeeds.
 */
package com.talnotix.liaoliaoba.wdiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.adapter.HelloRecomdAdapter;
import com.tormeria.ApiPaths;
import com.tormeria.Logger;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打招呼时推荐对象Dialog
 */
public class HelloRecomdDialog extends Dialog implements View.OnClickListener {

    protected WindowManager.LayoutParams mLayoutParams;
    protected Context mContext;
    private View rootView;
    private List<UserInfo> userList;
    private RecyclerView recyclerview;
    private HelloRecomdAdapter helloAdapter;
    private EditText editText;
    private TextView tvTips;
    private TextView btnOk;
    private ImageView btnClose;
    private LinearLayout tvChange;
    private ImageView ivChange;
    private OnItemClick listener;

    /**
     * This is the only constructor that calls initView; dialogs built with the other two have no
     * content view or adapter.
     */
    public HelloRecomdDialog(@NonNull Context context, List<UserInfo> userList) {
        super(context, R.style.MyDialog);
        this.userList = userList;
        initView(context);
    }

    public HelloRecomdDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public HelloRecomdDialog(@NonNull Context context, boolean cancelable,
                                @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    private void initView(final Context context) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_hello_recomd, null);
        setContentView(rootView);

        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        editText = (EditText) rootView.findViewById(R.id.editText);
        tvTips = rootView.findViewById(R.id.tv_tips);
        tvChange = rootView.findViewById(R.id.tv_change);
        // Dialog.findViewById searches the content view, so this lookup works only because
        // setContentView has already run above.
        ivChange = findViewById(R.id.iv_change);
        btnOk = rootView.findViewById(R.id.btn_ok);
        btnClose = rootView.findViewById(R.id.btn_close);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);

        // The adapter is given the same list reference the dialog keeps, so flag index i in
        // onClick refers to userList.get(i).
        helloAdapter = new HelloRecomdAdapter(context, userList);
        recyclerview.setAdapter(helloAdapter);

        btnOk.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        tvChange.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The tip is shown only while the box holds at least one character; INVISIBLE
                // keeps its space in the layout.
                if (s.length() > 0) {
                    tvTips.setVisibility(View.VISIBLE);
                } else {
                    tvTips.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            Boolean[] selectedFlags = helloAdapter.getSelectedFlags();
            if (selectedFlags == null) {
                ToastUtil.show(getContext(), "您还没有选择聊天对象！");
                return;
            }

            // Collects the ids whose flags are true; for example, flags [true, false, true] give
            // the ids of users 0 and 2.
            List<String> toList = new ArrayList<>();
            for (int i = 0; i < selectedFlags.length; i++) {
                if (selectedFlags[i]) {
                    toList.add(userList.get(i).getUserid());
                }
            }

            if (toList == null || toList.size() == 0){
                ToastUtil.show(getContext(), "您还没有选择聊天对象！");
                return ;
            }

            // The text is trimmed before the empty check and before sending, so leading and
            // trailing spaces are dropped.
            String content = editText.getText().toString().trim();
            if (AppUtils.isNullOrEmpty(content)) {
                ToastUtil.show(getContext(), "您还没有输入打招呼内容！");
                return ;
            }

            sendHello(toList, content);
        } else if (v.getId() == R.id.btn_close) {
            // Dismisses only when the dialog is actually showing.
            if (isShowing()) {
                dismiss();
            }
        } else if (v.getId() == R.id.tv_change) {
            // One full turn about the icon's centre, lasting 500 ms and speeding up as it goes.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5F,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setFillAfter(true); // 防止图片自动回到原位置
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            ivChange.startAnimation(rotateAnimation);

            // The listener is optional; without one, the icon spins but the list stays the same.
            if (listener != null) {
                listener.change();
            }
        }
    }

    /**
     * Keeps the dialog's list and the adapter's list in step, so onClick's index lookups stay
     * valid; the adapter check covers dialogs built without initView.
     */
    public void changeList(List<UserInfo> userList) {
        this.userList = userList;
        if (helloAdapter != null) {
            helloAdapter.setUserList(userList);
            helloAdapter.notifyDataSetChanged();
        }
    }

    /**
     * tolist is sent as a string that looks like a JSON array, not as a JSONArray; for ids a and b
     * the loop builds [\"a\",\"b\", then drops the final comma and appends ] to give ["a","b"].
     */
    private void sendHello(List<String> toList, String content) {
        JSONObject jsonObject = new JSONObject();

        String fromuser = "[";
        for (String from : toList) {
            fromuser = fromuser + "\"" + from + "\",";
        }

        // Only strips the trailing comma the loop left; an empty list would give [], but onClick
        // never calls this with no ids.
        if (fromuser.contains(",")) {
            fromuser = fromuser.substring(0, fromuser.length() - 1);
        }
        fromuser = fromuser + "]";

        // A JSONException is only printed, and the request below is still posted with whatever was
        // put.
        try {
            jsonObject.put("tolist", fromuser);
            jsonObject.put("message", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Success closes the dialog; an error is shown and the dialog stays open with the greeting.
        ApiClient.getInstance().postJson(this, ApiPaths.SEND_HELLO, jsonObject, new ResponseCallback() {
            @Override
            protected void onError(String e) {
                Logger.getInstance().log("onError  e :" + e);
                ToastUtil.show(HelloRecomdDialog.this.mContext, e);
            }

            @Override
            public void onNetError() {
                // A network failure shows a fixed message and leaves the dialog open.
                ToastUtil.show(HelloRecomdDialog.this.mContext, "网络异常");
            }

            @Override
            protected void onSuccess(final String response) {
                ToastUtil.show(HelloRecomdDialog.this.mContext, "发送成功！");
                HelloRecomdDialog.this.dismiss();
            }

            // Cached responses are ignored, so only onSuccess closes the dialog.
            @Override
            protected void onCache(String response) {
            }
        });
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to load a new set of users when the refresh control is tapped.
     */
    public interface OnItemClick {
        void change();
    }
}
