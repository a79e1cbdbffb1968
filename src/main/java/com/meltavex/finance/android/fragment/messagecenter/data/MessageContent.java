/*
 * Empty class with no fields or methods; it holds no message data.
 */
package com.meltavex.finance.android.fragment.messagecenter.data;

public class MessageContent {
}
