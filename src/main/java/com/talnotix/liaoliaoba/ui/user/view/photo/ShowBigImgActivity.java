package com.talnotix.liaoliaoba.ui.user.view.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.user.bean.PicBean;
import com.tormeria.ImageLoader;

import java.util.ArrayList;

/**
 * 查看大图: the album's photos one a page, opened at the one tapped; a tap closes it.
 */
public class ShowBigImgActivity extends Activity {

    private ArrayList<PicBean> list;
    private TextView txt_index;

    public static void start(Context context, ArrayList<PicBean> list, int position, String from, String userId) {
        Intent intent = new Intent(context, ShowBigImgActivity.class);
        intent.putExtra("list", list);
        intent.putExtra("position", position);
        intent.putExtra("from", from);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_img);
        list = (ArrayList<PicBean>) getIntent().getSerializableExtra("list");
        if (list == null) {
            list = new ArrayList<>();
        }
        int position = getIntent().getIntExtra("position", 0);
        txt_index = findViewById(R.id.txt_index);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowBigImgActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                new ImageLoader(ShowBigImgActivity.this).load(list.get(position).getUrl(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showIndex(int position) {
        txt_index.setText((position + 1) + "/" + list.size());
    }
}
