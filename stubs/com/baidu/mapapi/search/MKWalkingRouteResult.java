// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.MKWalkingRouteResult, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a walking search: its plans, start and end.
 */
public class MKWalkingRouteResult {
    private final List<MKRoutePlan> plans;
    private final MKPlanNode start;
    private final MKPlanNode end;

    public MKWalkingRouteResult(List<MKRoutePlan> plans, MKPlanNode start, MKPlanNode end) {
        this.plans = new ArrayList<MKRoutePlan>(plans);
        this.start = start;
        this.end = end;
    }

    public MKRoutePlan getPlan(int index) {
        return plans.get(index);
    }

    public int getNumPlan() {
        return plans.size();
    }

    public MKPlanNode getStart() {
        return start;
    }

    public MKPlanNode getEnd() {
        return end;
    }
}
