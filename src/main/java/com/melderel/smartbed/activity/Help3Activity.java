package com.melderel.smartbed.activity;

/**
 * Help page opened from Help2Activity in smart mode. It lists the same questions and answers as
 * HelpActivity, which it reuses as is.
 */
public class Help3Activity extends HelpActivity {
}
