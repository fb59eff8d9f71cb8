package com.melderel.smartbed.activity;

/**
 * Pairing problems, opened from the pairing screen (ConnectActivity). It lists the common
 * questions of HelpActivity, the first of which is why binding a bed fails.
 */
public class ProblemShowActivity extends HelpActivity {
}
