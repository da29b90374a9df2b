package com.talnotix.liaoliaoba.ui.discover.view;

/**
 * 活跃 (page 0 for women): the recommended users of the other sex.
 */
public class DisRecommendFragment extends DisPersonFragment {

    @Override
    protected String getSex() {
        return otherSex();
    }

    @Override
    protected String getSearch() {
        return "recommend";
    }
}
