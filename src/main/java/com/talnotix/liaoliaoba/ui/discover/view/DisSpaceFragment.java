package com.talnotix.liaoliaoba.ui.discover.view;

/**
 * 聊场 (page 0 for men): the users of the other sex to chat with.
 */
public class DisSpaceFragment extends DisPersonFragment {

    @Override
    protected String getSex() {
        return otherSex();
    }

    @Override
    protected String getSearch() {
        return "recommend";
    }
}
