/*
 * Bed type selection contract: getBedType returns the chosen int, setBedTypes and showTypeName
 * take string arrays, and several forward methods route to other screens.
 */
package com.melderel.smartbed.view;

public interface ISelectBedTypeView {

    int getBedType();
    void setBedTypes(String[] list);
    void showLoadDialog(String msg);
    void forwardControl(int type);
    void forwardBedCtrl2(int type);
    void forwardLogin();
    void forwardHomePage();
    void forwardAllBed();
    void forwardMy();
    void dismissDialog();
    void showErrorToast(String error);
    void showTypeName(String[] list);
    void showTokenError();
    void setNpTypeSelect(int posit);
    void showSuccessToast(String tips);

}
