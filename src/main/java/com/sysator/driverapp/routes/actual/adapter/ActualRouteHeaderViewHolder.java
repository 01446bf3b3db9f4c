/*
 * Fills a trip header row through ActualRouteHeaderHelper with the trip number, truck and trailer,
 * delivery point count and shift. Drivers are hidden for trips created from a pool and shown
 * otherwise. The temperature section is hidden only when all four of the camera temperatures, the
 * temperature type name and the trailer type are blank.
 */
package com.sysator.driverapp.routes.actual.adapter;

import android.view.View;

import com.sysator.driverapp.routes.actual.ActualRouteHeaderHelper;
import com.sysator.driverapp.routes.actual.ActualRouteTripAdapted;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class ActualRouteHeaderViewHolder extends ActualRouteAbstractViewHolder {

    private final ActualRouteHeaderHelper actualRouteHeaderHelper;

    public ActualRouteHeaderViewHolder(View itemView) {
        super(itemView);
        actualRouteHeaderHelper = new ActualRouteHeaderHelper(itemView);
    }

    @Override
    protected void afterItemIsBound(ActualRouteTripAdapted item) {
        Validate.notNull(item, "item is undefined");
        actualRouteHeaderHelper.setNumber(item.getTripNumber());
        actualRouteHeaderHelper.setTruck(item.getTripTruck(), item.getTripTrailer());
        // The count is turned into text for the helper.
        actualRouteHeaderHelper.setDeliveryPointsCount(String.valueOf(item.getDeliveryPointsCount()));
        actualRouteHeaderHelper.setShift(item.getShift());

        // A null flag counts as not from a pool, so the drivers are shown.
        if (Boolean.TRUE.equals(item.isTripCreatedFromPool())) {
            actualRouteHeaderHelper.hideDrivers();
        } else {
            actualRouteHeaderHelper.setDrivers(item.getTripDrivers());
            actualRouteHeaderHelper.showDrivers();
        }

        // Blank means null, empty or whitespace. If any one of the four has text, the whole
        // section is shown; for example, with only a trailer type set, the section appears with
        // empty temperatures.
        if (!StringUtils.isNotBlank(item.getTemperature1Camera()) && !StringUtils.isNotBlank(item.getTemperature2Camera())
            && !StringUtils.isNotBlank(item.getTemperatureTypeName()) && !StringUtils.isNotBlank(item.getTrailerType())) {
            actualRouteHeaderHelper.hideTemperatures();
        } else {
            actualRouteHeaderHelper.setTemperatures(item.getTemperature1Camera(), item.getTemperature2Camera());
            actualRouteHeaderHelper.setTrailerType(item.getTrailerType());
            actualRouteHeaderHelper.setTemperatureTypeName(item.getTemperatureTypeName());
            actualRouteHeaderHelper.showTemperatures();
        }
    }

    @Override
    public void clear() {
        // Resetting the views is left entirely to the helper.
        actualRouteHeaderHelper.clear();
    }
}
