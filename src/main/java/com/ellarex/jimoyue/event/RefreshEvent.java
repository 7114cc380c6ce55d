package com.ellarex.jimoyue.event;

/**
 * Asks the personal centre to reload the profile and account.
 */
public class RefreshEvent {
}
