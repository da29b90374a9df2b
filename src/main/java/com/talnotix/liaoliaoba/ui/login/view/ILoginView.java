package com.talnotix.liaoliaoba.ui.login.view;

/**
 * What LoginPresenter reports back. A login answers showSuccess / showError and dismissLoading;
 * an SMS code answers loginFirst (sent) or loginError. Each screen overrides the ones it uses.
 */
public interface ILoginView {

    default void showSuccess() {
    }

    default void showError(String error) {
    }

    default void showCode() {
    }

    default void dismissLoading() {
    }

    default void showLoadDialog() {
    }

    default void dismissLoadDialog() {
    }

    default void loginError(String msg) {
    }

    default void loginFirst() {
    }

    default void loginSuccess() {
    }
}
