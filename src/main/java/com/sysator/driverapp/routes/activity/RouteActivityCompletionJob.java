/*
 * Base for persistent background jobs that pass the result of completing a route activity, along
 * with the internal id of the finished call activity, to subclasses that do the work. The short
 * constructor fills in the queue parameters, and the long one lets a subclass supply its own.
 */
package com.sysator.driverapp.routes.activity;

import com.birbit.android.jobqueue.Params;
import com.sysator.driverapp.job.BasicJob;
import com.sysator.driverapp.job.JobGroup;
import com.sysator.driverapp.job.JobPriority;
import com.sysator.driverapp.service.storage.local.execution.ActivityCompletionResult;

import org.apache.commons.lang3.Validate;

public abstract class RouteActivityCompletionJob extends BasicJob {
    private Long finishedCallActivityInternalId;

    private ActivityCompletionResult result;

    public RouteActivityCompletionJob(final Params params, final ActivityCompletionResult result,
            final Long finishedCallActivityInternalId, final long userId) {
        super(params, userId);

        // result is required, and Validate.notNull throws a NullPointerException without it; the
        // call activity id may be null.
        Validate.notNull(result, "result is undefined");

        this.result = result;
        this.finishedCallActivityInternalId = finishedCallActivityInternalId;
    }

    public RouteActivityCompletionJob(final ActivityCompletionResult result,
            final Long finishedCallActivityInternalId,
            final long userId) {
        // Medium priority and grouped by the route-execution group name, so jobs in that group run
        // one at a time. Each job waits for network and is persisted, so it survives an app
        // restart.
        this(new Params(JobPriority.MEDIUM.getValue()).groupBy(JobGroup.ROUTE_EXECUTION.getName()).requireNetwork().persist(),
             result, finishedCallActivityInternalId, userId);
    }

    public Long getFinishedCallActivityInternalId() {
        return finishedCallActivityInternalId;
    }

    public ActivityCompletionResult getResult() {
        return result;
    }

}
