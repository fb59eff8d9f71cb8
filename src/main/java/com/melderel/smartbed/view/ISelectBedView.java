/*
 * Bed side selection contract with three side selectors, dialogs and navigation. forwardBedCtrl2
 * and forwardSelectBedType both carry a BindBedResult, and showOneBig switches on a boolean flag.
 */
package com.melderel.smartbed.view;

import com.melderel.smartbed.entity.BindBedResult;

public interface ISelectBedView {

    void selectBothSide();
    void selectLeftSide();
    void selectRightSide();
    void forwardAllBed();
    void showCheckBox();
    void showLoadDialog(String msg);
    void forwardPersonalInfo();
    void dismissDialog();
    void showErrorToast(String msg);
    void forwardBedCtrl2(int typeValue, BindBedResult bindBedResult);
    void forwardSelectBedType(String bed_name, BindBedResult bindBedResult);
    void forwardMy();
    void showSuccessDialog(String type,String willStart);
    void showOneBig(boolean hasUseOneBigType);
    void showTokenError();

}
