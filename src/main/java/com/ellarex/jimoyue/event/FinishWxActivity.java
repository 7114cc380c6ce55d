package com.ellarex.jimoyue.event;

/**
 * Closes the WeChat pay result screen.
 */
public class FinishWxActivity {
}
