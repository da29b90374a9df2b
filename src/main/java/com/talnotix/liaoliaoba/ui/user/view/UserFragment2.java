package com.talnotix.liaoliaoba.ui.user.view;

import com.talnotix.liaoliaoba.ui.luck.LuckMeFragment;

/**
 * 我的: the "me" tab of the normal tabs, the same page as LuckMeFragment.
 */
public class UserFragment2 extends LuckMeFragment {
}
