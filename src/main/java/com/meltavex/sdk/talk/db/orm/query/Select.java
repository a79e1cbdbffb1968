package com.meltavex.sdk.talk.db.orm.query;

import com.meltavex.sdk.talk.db.orm.Model;

import java.util.List;

/**
 * new Select().from(type).execute() reads every row of the type's table.
 */
public final class Select {
    private Class mType;

    public Select from(Class type) {
        mType = type;
        return this;
    }

    public List execute() {
        return Model.query(mType, null);
    }
}
