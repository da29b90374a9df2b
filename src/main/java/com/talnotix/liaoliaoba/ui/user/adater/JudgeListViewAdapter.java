package com.talnotix.liaoliaoba.ui.user.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnotix.liaoliaoba.R;

import java.util.List;

/**
 * Comments on a user, four a row.
 */
public class JudgeListViewAdapter extends BaseAdapter {
    private static final int[] IDS = {R.id.tv_judge_1, R.id.tv_judge_2, R.id.tv_judge_3, R.id.tv_judge_4};

    private Context context;
    private List<List<String>> list;

    public JudgeListViewAdapter(Context context, List<List<String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_judge_list, parent, false);
        }
        List<String> row = list.get(position);
        for (int i = 0; i < IDS.length; i++) {
            TextView tv = convertView.findViewById(IDS[i]);
            if (i < row.size()) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(row.get(i));
            } else {
                tv.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
