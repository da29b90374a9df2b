package com.talnotix.liaoliaoba.wdiget.dialog.hello;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.adapter.HelloRecomdAdapter;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.bean.response.HelloResponse;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日打招呼: the recommended users (all picked at first) and the greeting texts to choose from;
 * 发送 hands the picked users and the text to the listener, 换一批 asks it for another set.
 */
public class HelloRecomdDialog extends Dialog implements View.OnClickListener {

    private List<UserInfo> userList;
    private HelloRecomdAdapter helloAdapter;
    private EditText editText;
    private OnItemClick listener;

    public HelloRecomdDialog(@NonNull Context context, HelloResponse hello, List<String> chatList) {
        super(context, R.style.MyDialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_hello_new, null);
        setContentView(rootView);

        RecyclerView recyclerview = rootView.findViewById(R.id.recyclerview);
        editText = rootView.findViewById(R.id.editText);
        LinearLayout llChat = rootView.findViewById(R.id.ll_chat);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this);
        rootView.findViewById(R.id.btn_close).setOnClickListener(this);
        rootView.findViewById(R.id.tv_change).setOnClickListener(this);

        userList = usersOf(hello);
        recyclerview.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        helloAdapter = new HelloRecomdAdapter(context, userList);
        recyclerview.setAdapter(helloAdapter);

        // 点一句话填入输入框
        if (chatList != null) {
            for (final String chat : chatList) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_hello_chat, llChat, false);
                tv.setText(chat);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setText(chat);
                        editText.setSelection(chat.length());
                    }
                });
                llChat.addView(tv);
            }
            if (chatList.size() > 0) {
                editText.setText(chatList.get(0));
            }
        }
    }

    private static List<UserInfo> usersOf(HelloResponse hello) {
        return hello == null || hello.getList() == null ? new ArrayList<UserInfo>() : hello.getList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            Boolean[] selectedFlags = helloAdapter.getSelectedFlags();
            List<String> toList = new ArrayList<>();
            for (int i = 0; i < selectedFlags.length; i++) {
                if (selectedFlags[i]) {
                    toList.add(userList.get(i).getUserid());
                }
            }
            if (toList.size() == 0) {
                ToastUtil.show(getContext(), "您还没有选择聊天对象！");
                return;
            }
            String content = editText.getText().toString().trim();
            if (AppUtils.isNullOrEmpty(content)) {
                ToastUtil.show(getContext(), "您还没有输入打招呼内容！");
                return;
            }
            if (listener != null) {
                listener.send(toList, content);
            }
        } else if (v.getId() == R.id.btn_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_change) {
            if (listener != null) {
                listener.change();
            }
        }
    }

    /** 换一批: the new users, all picked again */
    public void changeList(HelloResponse hello) {
        userList = usersOf(hello);
        helloAdapter.setUserList(userList);
        helloAdapter.notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick listener) {
        this.listener = listener;
    }

    public interface OnItemClick {
        void send(List<String> userids, String msg);

        void change();
    }
}
