/*
 * Empty class with no declared fields, constructors or methods.
 */
package com.meltavex.finance.android.data.dao;

public class MessageDao {
}
