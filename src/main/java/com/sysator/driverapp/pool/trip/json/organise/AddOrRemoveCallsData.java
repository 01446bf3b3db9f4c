/*
 * Carries a list of calls and can build that list from bare call ids.
 */
package com.sysator.driverapp.pool.trip.json.organise;

import com.sysator.driverapp.framework.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddOrRemoveCallsData {
    private List<PoolCallData> calls;

    public AddOrRemoveCallsData() {
    }

    /**
     * A null or empty id list gives an immutable empty list. Otherwise one PoolCallData is made
     * per id in input order, with duplicates and null ids kept, so [5, 9] gives two calls and [5,
     * 5] also gives two.
     */
    public AddOrRemoveCallsData(final List<Long> callIds) {
        if (Utils.notEmptyCollection(callIds)){
            final List<PoolCallData> calls = new ArrayList<>(callIds.size());
            for (final Long callId : callIds) {
                calls.add(new PoolCallData(callId));
            }
            setCalls(calls);
        }else{
            setCalls(Collections.<PoolCallData>emptyList());
        }
    }

    public List<PoolCallData> getCalls() {
        return calls;
    }

    public void setCalls(final List<PoolCallData> calls) {
        this.calls = calls;
    }

    @Override
    public String toString() {
        return "AddOrRemoveCallsData{" +
                "calls=" + calls +
                '}';
    }
}
