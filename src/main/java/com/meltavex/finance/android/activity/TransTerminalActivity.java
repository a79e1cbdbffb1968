/*
 * A subclass of TerminalActivity that adds no members of its own.
 */
package com.meltavex.finance.android.activity;

public class TransTerminalActivity extends TerminalActivity {
}
