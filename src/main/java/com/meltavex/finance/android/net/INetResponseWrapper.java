/*
 * Abstract INetResponse base that leaves onResponse to its subclasses.
 */
package com.meltavex.finance.android.net;

public abstract class INetResponseWrapper implements INetResponse {

}
