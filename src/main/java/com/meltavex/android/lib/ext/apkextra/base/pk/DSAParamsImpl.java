/*
 * Holds DSA domain values and returns them unchanged through the DSAParams getters; the
 * constructor order is generator, prime, subprime, which callers must match.
 */
package com.meltavex.android.lib.ext.apkextra.base.pk;

import java.math.BigInteger;
import java.security.interfaces.DSAParams;

public class DSAParamsImpl implements DSAParams {
	private BigInteger generator;
	private BigInteger prime;
	private BigInteger subprime;

	/**
	 * Arguments are stored as given, with no null checks.
	 */
	public DSAParamsImpl(BigInteger generator,BigInteger prime,BigInteger subprime) {
		this.generator=generator;
		this.prime=prime;
		this.subprime=subprime;
	}

	@Override
	public BigInteger getG() {
		return generator;
	}

	@Override
	public BigInteger getP() {
		return prime;
	}

	@Override
	public BigInteger getQ() {
		return subprime;
	}
}
