/*
 * Builds the "me" screen: inflating the layout fills the view fields, tailors the menus by the
 * stored sex and shield settings, and sends every click through the one onClick switch to other
 * screens. The stored nickname and id are shown when the view is created and again after the edit
 * screen returns. Balances are re-read from storage on each resume, so the wallet screens get the
 * values as of the last resume. onClick is only reachable through listeners set in initView, so
 * that method must run first.
 */
package com.talnotix.liaoliaoba.ui.luck;

import android.Manifest.permission;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormeria.UserPrefs;
import com.tormeria.AppSettings;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.pay.view.OpenSpecialRightAct;
import com.talnotix.liaoliaoba.ui.pay.view.RechargeMoneyAct;
import com.talnotix.liaoliaoba.ui.user.view.EarnMoneyActivity;
import com.talnotix.liaoliaoba.ui.user.view.FaceActivity;
import com.talnotix.liaoliaoba.ui.user.view.FeetOnActivity;
import com.talnotix.liaoliaoba.ui.user.view.PurseManActivity;
import com.talnotix.liaoliaoba.ui.user.view.PurseWomanActivity;
import com.talnotix.liaoliaoba.ui.user.view.UserSettingActivity;
import com.talnotix.liaoliaoba.ui.user.view.info.EditPersonalAct;
import com.talnotix.liaoliaoba.ui.user.view.info.RealAuthActivity;
import com.talnotix.liaoliaoba.ui.user.view.fragment.PersonActivity;
import com.talnotix.liaoliaoba.ui.user.view.photo.PhotoGridActivity;
import com.talnotix.liaoliaoba.utils.AppUtils;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.utils.permission.PermissionCallback;
import com.talnotix.liaoliaoba.utils.permission.PermissionUtils;

public class LuckMeFragment extends TFragment implements View.OnClickListener {


    private CircleImageView ivHeader;
    private TextView tvName;
    private TextView tvId;
    private TextView tvEdit;
    private LinearLayout llMenuBoy;
    private TextView tvWalletBoy;
    private TextView tvRecharge;
    private LinearLayout llMenuGirl;
    private TextView tvEarn;
    private TextView tvAuthGirl;
    private TextView tvFootGirl;
    private TextView tvPhotoGirl;
    private TextView tvWalletGirl;
    private TextView tvPhotoBoy;
    private LinearLayout llAuthBoy;
    private LinearLayout llFootBoy;
    private LinearLayout llBoySetting;
    private LinearLayout llBeauty, llVip;
    private View llBeautyLine;
    private LinearLayout llSerivce;
    private LinearLayout llSetting;

    /**
     * Read once in onCreate and reused for the profile and album screens, whereas tvId is re-read
     * from AppSettings each time loadUser runs.
     */
    private String userid;
    /**
     * Code passed when the edit screen starts; onActivityResult tests the result code against this
     * value.
     */
    public static final int REQUEST_CODE_EDIT = 2;

    /**
     * Filled in onResume from storage and passed to the wallet screens; each one falls back to 0
     * when its stored text is not a number.
     */
    private float money, point;
    private float income;//赚钱

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before onCreateView, so the header and album clicks use the id stored at creation
        // time.
        userid = AppSettings.get("userid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luck_me, container, false);
        // initView must run before loadUser, because loadUser writes into tvName and tvId, which
        // initView looks up.
        initView(view);
        loadUser();
        return view;
    }

    private void loadUser() {
        UserPrefs.getInstance().decodeWithLoginKey(AppSettings.get("login_icon"));
        tvName.setText(AppSettings.get("login_nickname"));
        // Concatenating with the empty string turns a null from AppSettings into the text "null"
        // instead of throwing.
        tvId.setText(""+AppSettings.get("userid"));
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        // Each id looked up here must exist in fragment_luck_me; findViewById returns null for a
        // missing one, and setting its listener below would then throw.
        ivHeader = (CircleImageView)view.findViewById(R.id.iv_header);
        tvName = (TextView)view.findViewById(R.id.tv_name);
        tvId = (TextView)view.findViewById(R.id.tv_id);
        tvEdit = (TextView)view.findViewById(R.id.tv_edit);
        llMenuBoy = (LinearLayout)view.findViewById(R.id.ll_menu_boy);
        tvEarn = (TextView)view.findViewById(R.id.tv_earn);
        tvPhotoBoy = (TextView)view.findViewById(R.id.tv_photo_boy);
        tvWalletBoy = (TextView)view.findViewById(R.id.tv_wallet_boy);
        tvRecharge = (TextView)view.findViewById(R.id.tv_recharge);
        llMenuGirl = (LinearLayout)view.findViewById(R.id.ll_menu_girl);
        tvWalletGirl = (TextView)view.findViewById(R.id.tv_wallet_girl);
        tvPhotoGirl = (TextView)view.findViewById(R.id.tv_photo_girl);
        tvAuthGirl = (TextView)view.findViewById(R.id.tv_auth_girl);
        tvFootGirl = (TextView)view.findViewById(R.id.tv_foot_girl);
        llBoySetting = (LinearLayout)view.findViewById(R.id.ll_boy_setting);
        llVip = (LinearLayout)view.findViewById(R.id.ll_vip);
        llAuthBoy = (LinearLayout)view.findViewById(R.id.ll_auth_boy);
        llFootBoy = (LinearLayout)view.findViewById(R.id.ll_foot_boy);
        llBeauty = (LinearLayout)view.findViewById(R.id.ll_beauty);
        llBeautyLine = view.findViewById(R.id.ll_beauty_line);
        llSerivce = (LinearLayout)view.findViewById(R.id.ll_serivce);
        llSetting = (LinearLayout)view.findViewById(R.id.ll_setting);

        // AppSettings.get("sex") must not return null here, because equals is called on it. "1" hides the
        // male menu and settings. Any other value, including empty, hides the female menu and the
        // beauty row with its divider.
        if (AppSettings.get("sex").equals("1")) {
            // 女生
            llBoySetting.setVisibility(View.GONE);
            llMenuBoy.setVisibility(View.GONE);
        } else {
            llMenuGirl.setVisibility(View.GONE);
            llBeauty.setVisibility(View.GONE);
            llBeautyLine.setVisibility(View.GONE);
        }

        // All clickable views share this fragment as their listener, and onClick tells them apart
        // by view id. Views hidden by the sex check also get listeners, but they cannot be tapped
        // while GONE.
        ivHeader.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvEarn.setOnClickListener(this);
        tvPhotoBoy.setOnClickListener(this);
        tvWalletBoy.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        tvWalletGirl.setOnClickListener(this);
        tvPhotoGirl.setOnClickListener(this);
        tvAuthGirl.setOnClickListener(this);
        tvFootGirl.setOnClickListener(this);
        // shield must also be non-null. With "1" the VIP row is hidden and never gets a listener,
        // so the ll_vip case can only run when shield is something else.
        if (AppSettings.get("shield").equals("1")) {
            llVip.setVisibility(View.GONE);
        } else {
            llVip.setOnClickListener(this);
        }
        llAuthBoy.setOnClickListener(this);
        llFootBoy.setOnClickListener(this);
        llBeauty.setOnClickListener(this);
        llSerivce.setOnClickListener(this);
        llSetting.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Money comes from UserPrefs, while point and income come from AppSettings. Text that
            // is not a valid float, such as "12a", gives 0 instead of ending the resume with an
            // exception.
            money = Float.parseFloat(UserPrefs.getInstance().getMoney());
        } catch (NumberFormatException e) {
            money = 0;
        }

        try {
            point = Float.parseFloat(AppSettings.get("point"));
        } catch (NumberFormatException e) {
            point = 0;
        }

        try {
            income = Float.parseFloat(AppSettings.get("income"));
        } catch (NumberFormatException e) {
            income = 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens a screen or shows a message. ll_boy_setting gets no listener, so no
        // click from it reaches this switch.
        switch (v.getId()) {

            case R.id.iv_header:
                PersonActivity.startPersonInfoAct(getContext(), userid);
                break;

            case R.id.tv_edit:
                // 编辑个人信息
                Intent intent = new Intent(getContext(), EditPersonalAct.class);
                // Started for a result, so onActivityResult can refresh the name and id once the
                // edit screen finishes.
                startActivityForResult(intent, REQUEST_CODE_EDIT);
                break;

            // Both album entries open the same grid for the user id taken in onCreate.
            case R.id.tv_photo_boy:
            case R.id.tv_photo_girl:
                // 查看相册
                PhotoGridActivity.startPhotoGridActivity(getContext(), userid);
                break;

            case R.id.tv_recharge:
                RechargeMoneyAct.start(getContext(), "1");
                break;

            case R.id.tv_earn:
                // 赚钱
                EarnMoneyActivity.start(getContext());
                break;

            case R.id.tv_wallet_boy:
                // 钱包
                PurseManActivity.start(getContext(), "2", money, point);
                break;

            case R.id.tv_wallet_girl:
                PurseWomanActivity.start(getContext(), "1", money, point, income);
                break;

            case R.id.ll_auth_boy:
            case R.id.tv_auth_girl: {
                // 真人认证
                String authState = AppSettings.getString("Isauth", "0");
                if ("0".equals(authState) || "3".equals(authState)) {
                    startActivity(new Intent(getActivity(), RealAuthActivity.class));
                } else if ("1".equals(authState)) {
                    ToastUtil.showToast( getContext(), "你已经认证成功！");
                } else if ("2".equals(authState)) {
                    ToastUtil.showToast( getContext(), "认证中！");
                }
                break;
            }
            case R.id.ll_foot_boy:
            case R.id.tv_foot_girl:
                // 我的足迹
                FeetOnActivity.startFeetOnAct(getContext());
                break;

            case R.id.ll_beauty:
                // 美颜设置
                String[] bPermission = { permission.WRITE_EXTERNAL_STORAGE,
                        permission.READ_EXTERNAL_STORAGE,
                        permission.CAMERA, permission.RECORD_AUDIO};
                // The app name is put into both lines of the rationale text that the permission
                // helper can show.
                String appName = AppUtils.getAppName(getActivity());
                PermissionUtils.PermissionRationale beautyRationale = new PermissionUtils.PermissionRationale("麦克风与相机权限", "提示",
                        appName + "需要使用麦克风权限，以便正常使用美颜功能。\n"+
                                appName + "需要使用相机权限，以便正常使用美颜功能。",
                        "取消", "设置");

                // FaceActivity opens only from permissionGranted; a denial leaves the user on this
                // screen with nothing shown.
                PermissionUtils.requestPermissions(getActivity(), new PermissionCallback() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        FaceActivity.start(getContext());
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {
                    }
                }, bPermission, true, beautyRationale);
                break;

            // Reachable only when shield is not "1", because otherwise the row has no listener.
            case R.id.ll_vip:
                // 开通特权
                OpenSpecialRightAct.start(getContext(), "2", "3");
                break;

            case R.id.ll_serivce:
                // The loaded flag of UserPrefs is cleared before the chat with the fixed account "bingo2"
                // opens.
                UserPrefs.getInstance().loaded = false;
                SessionHelper.startP2PSession(getContext(), "bingo2");
                break;

            case R.id.ll_setting:
                UserSettingActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to REQUEST_CODE_EDIT (2) reloads the name and id from AppSettings,
        // whatever the request code was. Any other code leaves the header as it was.
        if (resultCode == REQUEST_CODE_EDIT) {
            loadUser();
        }
    }
}
