/*
 * Turns stored routes into calendar data. getRouteDatesOfLastThreeMonths loads a user's routes
 * from CalendarDao and groups their internal ids by start day. getCalendarRouteOnDate takes a list
 * of internal route ids, loads the trips of those routes through TripLocalStorageDao, and wraps
 * them in a CalendarRouteOnDate.
 */
package com.sysator.driverapp.service.storage.local.calendar;

import com.sysator.driverapp.main.calendar.CalendarRouteOnDate;
import com.sysator.driverapp.routes.actual.json.ActualRoute;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageDao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;

public class CalendarService {

    private final CalendarDao calendarDao;
    private final TripLocalStorageDao tripLocalStorageDao;

    public CalendarService(CalendarDao calendarDao, TripLocalStorageDao tripLocalStorageDao) {
        this.calendarDao = calendarDao;
        this.tripLocalStorageDao = tripLocalStorageDao;
    }

    public CalendarRouteOnDate getCalendarRouteOnDate(List<Long> routeIds) {
        List<ActualRouteTrip> trips = tripLocalStorageDao.getByInternalRouteIds(routeIds);
        return new CalendarRouteOnDate(trips);
    }

    public Map<Date, List<Long>> getRouteDatesOfLastThreeMonths(long userId){

        // The cutoff is three calendar months before the current time, using Joda's default time
        // zone.
        DateTime date3MonthsAgo = new DateTime().minusMonths(3);
        List<ActualRoute> routes = calendarDao.getUserRoutesAfterStartDate(userId,date3MonthsAgo.getMillis());
        Map<Date,List<Long>> routeIdsByDate = new HashMap<>(routes.size());

        for(ActualRoute route : routes) {
            // group routes by their start day
            Date routeDate = DateUtils.truncate(new Date(route.getStartDateTimestamp()),Calendar.DATE);
            List<Long> routeIds = routeIdsByDate.containsKey(routeDate) ?
                    routeIdsByDate.get(routeDate) : new ArrayList<>();
            routeIds.add(route.getInternalId());
            routeIdsByDate.put(routeDate,routeIds);
        }
        // The returned map cannot be modified, but the id lists inside it still can.
        return Collections.unmodifiableMap(routeIdsByDate);
    }
}
