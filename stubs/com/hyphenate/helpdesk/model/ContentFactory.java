// Stand-in for the Easemob helpdesk SDK message-content factory (com.hyphenate.helpdesk.model.ContentFactory).
package com.hyphenate.helpdesk.model;

public class ContentFactory {
    public static VisitorInfo createVisitorInfo(Object message) {
        return new VisitorInfo();
    }

    public static QueueIdentityInfo createQueueIdentityInfo(Object message) {
        return new QueueIdentityInfo();
    }
}
