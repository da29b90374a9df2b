package com.talnotix.liaoliaoba.ui.discover.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talnotix.liaoliaoba.R;

/**
 * 话题: the topics page of the recommend screen.
 */
public class DisTopticFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dis_topic, container, false);
    }
}
