package com.talnotix.liaoliaoba.ui.recommend.fragment;

import com.talnotix.liaoliaoba.ui.discover.view.DisRecommendFragment;

/**
 * 推荐: the recommended users of the other sex.
 */
public class PersonFragment extends DisRecommendFragment {
}
