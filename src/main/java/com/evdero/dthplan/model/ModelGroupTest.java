package com.evdero.dthplan.model;

import java.util.List;

/**
 * A group of a plan's channels as ExpandlistBasepack shows it, after its filter.
 */
public class ModelGroupTest extends ModelGroup {

    public ModelGroupTest(String name, List<Channel> channel) {
        super(name, channel);
    }
}
