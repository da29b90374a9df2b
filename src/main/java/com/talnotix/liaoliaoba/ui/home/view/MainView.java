package com.talnotix.liaoliaoba.ui.home.view;

import com.talnotix.liaoliaoba.bean.response.HelloResponse;
import com.talnotix.liaoliaoba.bean.response.NoticeBean;

import java.util.List;

/**
 * The main screen, called back by MainPresenter.
 */
public interface MainView {
    /** the chat login failed: log out */
    void loginError();

    void showNotice(NoticeBean bean);

    void showHello(HelloResponse hello);

    void sendHelloSuccess();

    /** greetings sent today */
    void onHelloCount(String count);

    /** the greeting texts to choose from */
    void loadChatList(List<String> list);
}
