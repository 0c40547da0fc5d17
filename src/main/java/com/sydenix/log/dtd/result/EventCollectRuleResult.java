/*
 * Carries a list of event collect rule records, an interval, a recount value and a stable flag as
 * a result built on BaseResult. Each field is read and written through plain accessors with no
 * checks. Until set, the list is null, interval and recount are 0 and stable is false.
 */
package com.sydenix.log.dtd.result;

import com.sydenix.log.dtd.data.EventCollectRuleData;

import java.util.List;

/**
 * define event collect rule result
 *
 */
public class EventCollectRuleResult extends BaseResult {

    /**
     * Fixed serialization id; changing it breaks reading forms of this class that were written
     * earlier.
     */
    private static final long serialVersionUID = -7362868673796055166L;

    /**
     * The setter stores the caller's list itself and the getter returns that same reference, so
     * changes on either side are shared.
     */
    private List<EventCollectRuleData> rules;
    private long interval;
    private int recount;
    private boolean stable;

    public List<EventCollectRuleData> getRules() {
        return rules;
    }

    public void setRules(List<EventCollectRuleData> rules) {
        this.rules = rules;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getRecount() {
        return recount;
    }

    public void setRecount(int recount) {
        this.recount = recount;
    }

    public boolean getStable() {
        return stable;
    }

    public void setStable(boolean stable) {
        this.stable = stable;
    }
}
