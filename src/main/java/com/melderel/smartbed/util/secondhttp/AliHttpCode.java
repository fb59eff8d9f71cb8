/*
 * Declares AliHttpCode, an empty public class with no members.
 */
package com.melderel.smartbed.util.secondhttp;

public class AliHttpCode {

}
