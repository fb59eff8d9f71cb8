// Stand-in for the Easemob helpdesk SDK queue routing (com.hyphenate.helpdesk.model.QueueIdentityInfo).
package com.hyphenate.helpdesk.model;

public class QueueIdentityInfo {
    private String queueName;

    public QueueIdentityInfo queueName(String name) {
        queueName = name;
        return this;
    }

    public String getQueueName() {
        return queueName;
    }
}
