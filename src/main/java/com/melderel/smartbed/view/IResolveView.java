/*
 * Three string setters, for content, title and toolbar title.
 */
package com.melderel.smartbed.view;

public interface IResolveView {

    void setContent(String s);
    void setTitle(String s);
    void setToolbarTitle(String s);
}
