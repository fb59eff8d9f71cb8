package com.melderel.smartbed.activity;

/**
 * Help page opened from the smart-mode bed list (AllBedActivity2). It lists the same questions and
 * answers as HelpActivity, which it reuses as is.
 */
public class Help4Activity extends HelpActivity {
}
