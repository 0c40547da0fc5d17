/*
 * Makes one collect rule Java-serializable, so a list of rules can travel inside a serialized
 * EventCollectRuleResult.
 */
package com.sydenix.log.dtd.data;

import java.io.Serializable;

/**
 * define one event collect rule, held in EventCollectRuleResult's rules
 *
 */
public class EventCollectRuleData implements Serializable {

    private static final long serialVersionUID = 1L;
}
