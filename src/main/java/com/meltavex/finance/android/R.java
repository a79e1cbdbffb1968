package com.meltavex.finance.android;

public final class R {

}
