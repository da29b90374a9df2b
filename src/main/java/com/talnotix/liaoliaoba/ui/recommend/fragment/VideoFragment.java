package com.talnotix.liaoliaoba.ui.recommend.fragment;

import com.talnotix.liaoliaoba.ui.discover.view.DisEventFragment;

/**
 * 视频: the video posts (type "2", as PublishEventAct posts them).
 */
public class VideoFragment extends DisEventFragment {

    @Override
    protected String getType() {
        return "2";
    }
}
