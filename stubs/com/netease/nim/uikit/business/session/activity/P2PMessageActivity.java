// Stand-in for the NIM UIKit chat screen com.netease.nim.uikit.business.session.activity.P2PMessageActivity (not served here).
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain one-to-one chat built in code: the contact's account as title, the conversation's
 * messages, an input box and a Send button. While it is in front, the contact's messages are
 * read at once (its unread count stays 0). Views carry the tags "nim_title", "nim_messages",
 * "nim_input" and "nim_send".
 */
public class P2PMessageActivity extends Activity {
    public static final String EXTRA_ACCOUNT = "account";

    private String account;
    private ArrayAdapter<String> adapter;
    private ListView list;
    private EditText input;
    private boolean inFront;

    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage m : messages) {
                if (account.equals(m.getSessionId())) {
                    refresh();
                    if (inFront) {
                        clearUnread();
                    }
                    return;
                }
            }
        }
    };

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        if (TextUtils.isEmpty(account)) {
            finish();
            return;
        }
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setTag("nim_title");
        title.setText(account);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(0, 0, 0, pad);
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list = new ListView(this);
        list.setTag("nim_messages");
        list.setAdapter(adapter);
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(this);
        input.setTag("nim_input");
        input.setHint("Message");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setTag("nim_send");
        send.setText("Send");
        send.setOnClickListener(v -> send());
        bar.addView(send, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setTitle(account);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        clearUnread();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inFront = true;
        NimHub.setChattingAccount(account);
        clearUnread();
        refresh();
    }

    @Override
    protected void onPause() {
        inFront = false;
        NimHub.setChattingAccount(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (account != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        }
        super.onDestroy();
    }

    private void clearUnread() {
        NIMClient.getService(MsgService.class).clearUnreadCount(account, SessionTypeEnum.P2P);
    }

    private void send() {
        final String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(P2PMessageActivity.this, "Not sent (" + code + ")", Toast.LENGTH_SHORT).show();
                input.setText(text);
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(P2PMessageActivity.this, "Not sent", Toast.LENGTH_SHORT).show();
                input.setText(text);
            }
        });
        input.setText("");
        refresh();
    }

    private void refresh() {
        String me = NimHub.getAccount();
        adapter.clear();
        for (IMMessage m : NimHub.getMessages(account)) {
            String who = m.getFromAccount() != null && m.getFromAccount().equals(me) ? "me" : m.getFromAccount();
            String body = m.getMsgType() == MsgTypeEnum.custom
                    ? (m.getAttachment() != null ? "[custom] " + m.getAttachment().toJson(false) : "[custom]")
                    : m.getContent();
            adapter.add(who + ": " + body);
        }
        adapter.notifyDataSetChanged();
        if (!adapter.isEmpty()) {
            list.setSelection(adapter.getCount() - 1);
        }
    }
}
