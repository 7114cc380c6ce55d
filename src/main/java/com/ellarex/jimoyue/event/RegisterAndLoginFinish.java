package com.ellarex.jimoyue.event;

/**
 * Posted after register or login; the first page closes.
 */
public class RegisterAndLoginFinish {
}
