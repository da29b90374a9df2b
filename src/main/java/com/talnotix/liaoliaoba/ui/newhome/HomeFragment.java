package com.talnotix.liaoliaoba.ui.newhome;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.ui.home.MainActivity;
import com.talnotix.liaoliaoba.ui.luck.LuckPersonFragment;

/**
 * 首页: the recommended users (the list of LuckPersonFragment). Away from the top, the home tab
 * turns into 回顶部, and tapping it brings the list back up (goTop).
 */
public class HomeFragment extends LuckPersonFragment {

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showBackTop(recyclerView.canScrollVertically(-1));
                }
            }
        });
    }

    /** 回顶部 */
    public void goTop() {
        RecyclerView recycler = findView(R.id.recycler);
        if (recycler != null) {
            recycler.scrollToPosition(0);
        }
    }
}
