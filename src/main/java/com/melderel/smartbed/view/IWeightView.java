/*
 * Weight screen contract: an int getter and setter plus feedback callbacks.
 */
package com.melderel.smartbed.view;

public interface IWeightView {

    int getWeight();
    void setWeight(int i);
    void showSuccessDialog();
    void showErrorToast(String tip);
    void showTokenError();


}
