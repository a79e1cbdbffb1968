package com.meltavex.mobile.android.json;
