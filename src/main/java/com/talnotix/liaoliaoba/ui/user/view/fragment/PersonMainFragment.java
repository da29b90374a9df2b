package com.talnotix.liaoliaoba.ui.user.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.common.fragment.TFragment;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.b.UserManager;
import com.talnotix.liaoliaoba.bean.PersonInfo;
import com.talnotix.liaoliaoba.bean.UserInfo;
import com.talnotix.liaoliaoba.ui.user.adater.SelfMainFragmentAdapter;
import com.talnotix.liaoliaoba.ui.user.presenter.InfoPresenter;
import com.talnotix.liaoliaoba.ui.user.view.info.IUserInfoView;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.tormeria.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's profile (arg "id"): the header, then the tabs 资料 (SelfInfoFragment) and 动态
 * (PersonEnventFragment), each given the user as "info_userId".
 */
public class PersonMainFragment extends TFragment implements IUserInfoView {
    private String userId;
    private TextView nav_tv_title;
    private ImageView img_head;
    private TextView tv_nickname;
    private TextView tv_info;
    private TextView tv_tab_info;
    private TextView tv_tab_event;
    private ViewPager mPageVp;
    private SelfInfoFragment selfInfoFragment;
    private PersonEnventFragment personEnventFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_person_main, container, false);
        userId = getArguments().getString("id");

        nav_tv_title = view.findViewById(R.id.nav_tv_title);
        view.findViewById(R.id.nav_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        img_head = view.findViewById(R.id.img_head);
        tv_nickname = view.findViewById(R.id.tv_nickname);
        tv_info = view.findViewById(R.id.tv_info);
        tv_tab_info = view.findViewById(R.id.tv_tab_info);
        tv_tab_event = view.findViewById(R.id.tv_tab_event);
        mPageVp = view.findViewById(R.id.person_vp);

        Bundle bundle = new Bundle();
        bundle.putString("info_userId", userId);
        selfInfoFragment = new SelfInfoFragment();
        selfInfoFragment.setArguments(bundle);
        personEnventFragment = new PersonEnventFragment();
        personEnventFragment.setArguments(bundle);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(selfInfoFragment);
        fragments.add(personEnventFragment);
        mPageVp.setAdapter(new SelfMainFragmentAdapter(getChildFragmentManager(), fragments));
        mPageVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        tv_tab_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(0, true);
            }
        });
        tv_tab_event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageVp.setCurrentItem(1, true);
            }
        });
        selectTab(0);

        new InfoPresenter(this, getActivity()).getOtherPersonInfo(userId, "all");
        return view;
    }

    private void selectTab(int position) {
        tv_tab_info.setTextColor(position == 0 ? getResources().getColor(R.color.tab_red) : Color.parseColor("#6c6c6c"));
        tv_tab_event.setTextColor(position == 1 ? getResources().getColor(R.color.tab_red) : Color.parseColor("#6c6c6c"));
    }

    @Override
    public void showLoadDialog() {
    }

    @Override
    public void dismissLoadDialog() {
    }

    @Override
    public void showInfoError(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void showPersonInfo(PersonInfo info) {
        if (getView() == null) {
            return;
        }
        UserInfo userinfo = info.getUserinfo();
        nav_tv_title.setText(userinfo.getNickname());
        new ImageLoader(getActivity()).load(UserManager.getInstance().getIcon(userinfo.getIcon()), img_head);
        tv_nickname.setText(userinfo.getNickname());
        tv_info.setText("ID:" + userinfo.getUserid() + "  " + userinfo.getAge() + "岁  "
                + (userinfo.getCity() == null ? "" : userinfo.getCity()));
        // 资料页已建好时直接交给它；否则它建好时从缓存读取
        if (selfInfoFragment.getView() != null) {
            selfInfoFragment.showPersonInfo(info);
        }
    }
}
