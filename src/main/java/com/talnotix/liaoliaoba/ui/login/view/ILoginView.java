package com.talnotix.liaoliaoba.ui.login.view;

/**
 * What LoginPresenter reports back. A login answers showSuccess / showError and dismissLoading;
 * an SMS code answers codeSent or codeError. Each screen overrides the ones it uses.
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

    default void codeError(String msg) {
    }

    default void codeSent() {
    }

    default void loginSuccess() {
    }
}
