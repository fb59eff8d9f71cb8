/*
 * Contract with one callback, which signals that no device is available.
 */
package com.melderel.smartbed.view;

public interface IMioBedCtrl {

      void  hintNoDevice();

}
