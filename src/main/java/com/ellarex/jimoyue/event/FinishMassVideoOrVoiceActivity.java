package com.ellarex.jimoyue.event;

/**
 * Posted when a mass call is answered; the waiting screen closes.
 */
public class FinishMassVideoOrVoiceActivity {
}
