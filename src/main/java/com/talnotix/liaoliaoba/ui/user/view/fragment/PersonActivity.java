/*
 * Opens a user's profile screen for a given user id, unless the locally stored chat record for
 * that id marks the account as blocked. The static starter queries the ObjectBox UserChatInfo box
 * before launching and passes the id as the "id" extra. onCreate reads that extra back, and
 * initViews hosts a PersonMainFragment in main_content_frame, handing it the same id under the
 * "id" argument. loginSuccess rebuilds that fragment the same way; the other ILoginView callbacks
 * are empty.
 */
package com.talnotix.liaoliaoba.ui.user.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.UI;
import com.talnotix.liaoliaoba.BApplication;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.database.UserChatInfo;
import com.talnotix.liaoliaoba.database.UserChatInfo_;
import com.talnotix.liaoliaoba.ui.login.view.ILoginView;

import java.util.List;

import io.objectbox.query.QueryBuilder;

@SuppressLint({"HandlerLeak", "NewApi"})
public class PersonActivity extends UI implements ILoginView {
    private String userId;
    private PersonMainFragment mainFragment;
    private Context mContext;

    // The userid match is case-insensitive and only the first row found is read. Status defaults
    // to "0", so an id with no local record always opens. Example: a stored row with userid "A7"
    // and status "1" is also found for "a7", so a toast is shown and the activity is not started.
    public static void startPersonInfoAct(Context context, String id) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("id", id);
        List<UserChatInfo> chatInfos = ((BApplication) BApplication.mContext).getBoxStore().boxFor(UserChatInfo.class).query().equal(UserChatInfo_.userid, id, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find();
        String status = "0";
        if (chatInfos != null && chatInfos.size() > 0 && chatInfos.get(0) != null) {
            status = chatInfos.get(0).getStatus();
        }
        if ("1".equals(status)) {
            Toast.makeText(context, "此账号严重违规，已被系统封停", Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(intent);
        }
    }

    public static void startPersonInfoAct(Context context, String id, int flag) {
        startPersonInfoAct(context, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_main);

        userId = getIntent().getStringExtra("id");
        mContext = this;
        initViews();
    }

    private void initViews() {
        mainFragment = new PersonMainFragment();
        FragmentManager fm = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        mainFragment.setArguments(bundle);

        FragmentTransaction transaction = fm.beginTransaction();
        // replace drops any fragment already in the frame, so calling initViews again (as
        // loginSuccess does) leaves only the newest PersonMainFragment.
        transaction.replace(R.id.main_content_frame, mainFragment);
        // commitAllowingStateLoss lets the transaction run even after the activity has saved its
        // state, where commit would throw.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void showLoadDialog() {

    }

    @Override
    public void dismissLoadDialog() {

    }

    @Override
    public void codeError(String msg) {

    }

    @Override
    public void loginSuccess() {
        initViews();
    }

    @Override
    public void codeSent() {

    }
}
