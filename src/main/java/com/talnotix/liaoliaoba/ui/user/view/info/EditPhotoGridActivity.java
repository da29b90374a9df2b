package com.talnotix.liaoliaoba.ui.user.view.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.user.adater.PhotoGridActAdapter;
import com.talnotix.liaoliaoba.ui.user.bean.PicBean;
import com.talnotix.liaoliaoba.ui.user.presenter.PhotoPresenter;
import com.talnotix.liaoliaoba.ui.user.view.photo.IphotoView;
import com.talnotix.liaoliaoba.utils.ToastUtil;
import com.talnotix.liaoliaoba.wdiget.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.tormeria.ApiPaths;
import com.tormeria.OnViewClickListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑相册: tick photos and delete them. from_act "1" edits the album, "2" the private album;
 * the caller reloads when this screen returns.
 */
public class EditPhotoGridActivity extends Activity implements IphotoView {

    private Context context;
    private String from_act;
    private String userId;
    private PhotoPresenter mPresenter;
    private PhotoGridActAdapter adapter;
    private List<PicBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_photo);
        context = this;
        from_act = getIntent().getStringExtra("from_act");
        userId = getIntent().getStringExtra("userId");
        mPresenter = new PhotoPresenter(this, context);

        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView btn_delete = findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePhoto();
            }
        });
        GridView gridView = findViewById(R.id.pic_gridview);
        adapter = new PhotoGridActAdapter(context, mList, "2");
        adapter.setPhotoClickListener(new OnViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                PicBean picBean = mList.get(position);
                picBean.setSelected(!picBean.isSelected());
                adapter.notifyDataSetChanged();
            }
        });
        gridView.setAdapter(adapter);
        initData();
    }

    public void initData() {
        if ("2".equals(from_act)) {
            mPresenter.getPhotoListForPrivate(userId);
        } else {
            mPresenter.getPhotoList(userId);
        }
    }

    // 删除选中的照片
    private void deletePhoto() {
        String picid = "";
        for (PicBean picBean : mList) {
            if (picBean.isSelected()) {
                picid = picid.length() == 0 ? picBean.getPicid() : picid + "," + picBean.getPicid();
            }
        }
        if (picid.length() == 0) {
            ToastUtil.showToast(context, "请选择照片");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("picid", picid);
            LoadingDialog.show(this);
            ApiClient.getInstance().postJson(this, ApiPaths.DELETE_PHOTO, jsonObject, new ResponseCallback() {
                @Override
                protected void onSuccess(String data) {
                    LoadingDialog.dismiss(EditPhotoGridActivity.this);
                    ToastUtil.showToast(context, "删除成功");
                    setResult(RESULT_OK);
                    Intent intent = new Intent("com.talnotix.liaoliaoba.ACTION_DELETE_PHOTO");
                    intent.putExtra("flag_from", from_act);
                    sendBroadcast(intent);
                    initData();
                }

                @Override
                protected void onError(String error) {
                    LoadingDialog.dismiss(EditPhotoGridActivity.this);
                    ToastUtil.showToast(context, "删除失败");
                }
            });
        } catch (Exception e) {
            ToastUtil.showToast(context, "删除失败");
        }
    }

    @Override
    public void showPhotoList(List<PicBean> picList) {
        // 与相册一样, 新的在前
        List<PicBean> list = new ArrayList<>();
        if (picList != null) {
            for (int i = picList.size() - 1; i >= 0; i--) {
                list.add(picList.get(i));
            }
        }
        mList = list;
        adapter.setList(mList);
    }

    @Override
    public void showPhotoError(String errorMsg) {
        ToastUtil.showToast(context, errorMsg);
    }

    @Override
    public void showLoadDialog() {
    }

    @Override
    public void dismissLoadDialog() {
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        LoadingDialog.dismiss(this);
        super.onDestroy();
    }
}
