package com.ellarex.jimoyue.event;

/**
 * Posted after a successful payment.
 */
public class PaySuccessEvent {
}
