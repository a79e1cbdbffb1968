package com.meltavex.finance.android.data.provider.base;

/**
 * 描述schema修改记录。该类的对象由子类负责创建。
 */
public class ModifiedDBRecord {
}
