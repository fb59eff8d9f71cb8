/*
 * Empty model class in the v2 package, with no fields or methods.
 */
package com.melderel.smartbed.biz.v2;

public class SleepStatusModel {
}
