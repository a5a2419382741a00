/*
 * Page states a view can switch between: content, loading, empty and failure.
 */
package com.velnevio.coach.base;

public interface IBaseView {

    void showContent();

    void showLoading();

    void showEmpty();

    void showFailure(String msg);
}
