// Stand-in for the Easemob helpdesk SDK visitor card (com.hyphenate.helpdesk.model.VisitorInfo).
package com.hyphenate.helpdesk.model;

import android.os.Bundle;

public class VisitorInfo {
    private final Bundle values = new Bundle();

    public VisitorInfo nickName(String value) {
        values.putString("nickName", value);
        return this;
    }

    public VisitorInfo name(String value) {
        values.putString("trueName", value);
        return this;
    }

    public VisitorInfo qq(String value) {
        values.putString("qq", value);
        return this;
    }

    public VisitorInfo companyName(String value) {
        values.putString("companyName", value);
        return this;
    }

    public VisitorInfo description(String value) {
        values.putString("description", value);
        return this;
    }

    public VisitorInfo email(String value) {
        values.putString("email", value);
        return this;
    }

    public VisitorInfo phone(String value) {
        values.putString("phone", value);
        return this;
    }

    public Bundle toBundle() {
        return new Bundle(values);
    }
}
