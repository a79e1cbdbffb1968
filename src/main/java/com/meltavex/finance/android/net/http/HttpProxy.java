package com.meltavex.finance.android.net.http;

public final class HttpProxy {


}
