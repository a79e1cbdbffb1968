/*
 * Serializable holder for one bank card, so it can travel in a Bundle or Intent extra.
 */
package com.meltavex.finance.android.data;

import java.io.Serializable;

public class BankCardInfo implements Serializable {

	public long cardId;
	public String bankName;
	public String bankCode;
	public String bankIconUrl;
	public String cardNumber;
	public String cardType;
	public String ownerName;
	public boolean isDefault;
}
