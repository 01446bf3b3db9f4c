/*
 * Holds references to the text fields and layouts in the header of the actual route screen and
 * fills them from plain strings. Nearly every setter replaces a blank value with the localized
 * not-available text, except setShift and setDeliveryPointsCount, which set their text as given,
 * and setTrailerType, which hides its field. Whole groups (drivers, temperatures, planned work
 * time with delivery points) are shown or hidden as units by toggling their container layouts. The
 * view must contain every listed id, because the constructor looks them all up once and keeps
 * them.
 */
package com.sysator.driverapp.routes.actual;

import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.Utils;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/***
 *  Class helps to keep the reference to main displays on the header of the actual route
 *  page
 */
public class ActualRouteHeaderHelper {
    // main/header elements of actual route page
    private final View view;
    /**
     * All of these are final and resolved once in the constructor, so later calls only change text
     * or visibility, with no further lookups.
     */
    private final TextView headerNumber;
    private final TextView headerTruck;
    private final TextView headerShift;
    private final TextView headerDeliveryPointsCount;
    private final View plannedWorkTimeAndDeliveryPointsLayout;
    private final View driversLayout;
    private final TextView headerDrivers;
    private final View temperaturesLayout;
    private final TextView headerTemperature1;
    private final TextView headerTemperature2;
    private final TextView headerTemperatureTypeName;
    private final TextView headerTrailerType;

    public ActualRouteHeaderHelper(View actualRouteHeaderView) {
        // Rejects a null header view at construction instead of failing on the first findViewById.
        this.view = Validate.notNull(actualRouteHeaderView, "view is undefined");
        // A view with no context is rejected too, with the view named in the message.
        Validate.notNull(actualRouteHeaderView.getContext(), "context is undefined of view %s", actualRouteHeaderView);
        this.headerNumber = actualRouteHeaderView.findViewById(R.id.actual_route_header_number_nr);
        this.headerTruck = actualRouteHeaderView.findViewById(R.id.actual_route_header_truck_nr);
        this.headerDeliveryPointsCount = actualRouteHeaderView.findViewById(R.id.actual_route_header_delivery_points_count);
        this.headerShift = actualRouteHeaderView.findViewById(R.id.actual_route_header_planned_work_time);
        this.plannedWorkTimeAndDeliveryPointsLayout = actualRouteHeaderView.findViewById(R.id.planned_work_time_and_delivery_points);
        this.driversLayout = actualRouteHeaderView.findViewById(R.id.actual_route_drivers_layout);
        this.headerDrivers = actualRouteHeaderView.findViewById(R.id.actual_route_header_drivers);
        this.temperaturesLayout = actualRouteHeaderView.findViewById(R.id.actual_route_temperatures_layout);
        this.headerTemperature1 = actualRouteHeaderView.findViewById(R.id.actual_route_header_temperature1);
        this.headerTemperature2 = actualRouteHeaderView.findViewById(R.id.actual_route_header_temperature2);
        this.headerTemperatureTypeName = actualRouteHeaderView.findViewById(R.id.actual_route_header_temperature_type);
        this.headerTrailerType = actualRouteHeaderView.findViewById(R.id.actual_route_header_trailer_type);
    }

    /**
     * Clears current settings of the header
     */
    public void clear() {
        // Only the truck and number fields are reset. Temperatures, drivers, shift and visibility
        // states keep their old values.
        headerTruck.setText("");
        headerNumber.setText("");
    }

    public View getView() {
        return view;
    }

    public void hideDrivers() {
        driversLayout.setVisibility(View.GONE);
    }

    public void hidePlannedWorkTimeAndDeliveryPoints() {
        plannedWorkTimeAndDeliveryPointsLayout.setVisibility(View.GONE);
    }

    public void hideTemperatures() {
        temperaturesLayout.setVisibility(View.GONE);
    }

    public void setDeliveryPointsCount(String deliveryPointsCount) {
        headerDeliveryPointsCount.setText(deliveryPointsCount);
    }

    public void setDrivers(String drivers) {
        // StringUtils.isBlank treats null, empty and whitespace-only strings alike, so all of them
        // show the not-available text.
        if (StringUtils.isBlank(drivers)) {
            headerDrivers.setText(PapAppDriverApp.getAppContext().getString(R.string.not_available_acronym));
        } else {
            headerDrivers.setText(drivers);
        }
    }

    /**
     * Sets number field to the default header component
     * @param number - number to set
     */
    public void setNumber(String number) {
        if (StringUtils.isBlank(number)) {
            headerNumber.setText(PapAppDriverApp.getAppContext().getString(R.string.not_available_acronym));
        } else {
            headerNumber.setText(number);
        }
    }

    public void setShift(String shiftText) {
        headerShift.setText(shiftText);
    }

    public void setTemperatureTypeName(String temperatureTypeName) {
        if (StringUtils.isBlank(temperatureTypeName)) {
            headerTemperatureTypeName.setText(PapAppDriverApp.getAppContext().getString(R.string.not_available_acronym));
        } else {
            headerTemperatureTypeName.setText(temperatureTypeName);
        }
    }

    public void setTemperatures(String temperature1, String temperature2) {
        if (StringUtils.isBlank(temperature1)) {
            headerTemperature1.setText(PapAppDriverApp.getAppContext().getString(R.string.not_available_acronym));
        } else {
            // Non-blank values go through the temperature formatter, which may itself return a
            // blank result for input it cannot format.
            headerTemperature1.setText(Utils.formatTemperatureOrGetBlank(temperature1));
        }
        // Each temperature is checked on its own, so one may show the not-available text while the
        // other shows a value.
        if (StringUtils.isBlank(temperature2)) {
            headerTemperature2.setText(PapAppDriverApp.getAppContext().getString(R.string.not_available_acronym));
        } else {
            headerTemperature2.setText(Utils.formatTemperatureOrGetBlank(temperature2));
        }
    }

    /**
     * Sets trailer type
     * @param trailerType - trailer type
     */
    public void setTrailerType(String trailerType) {
        // A blank trailer type hides the field entirely instead of showing the not-available text.
        if (StringUtils.isBlank(trailerType)) {
            headerTrailerType.setVisibility(View.GONE);
        } else {
            headerTrailerType.setText(trailerType);
            // Visibility is set back explicitly because an earlier blank call may have hidden the
            // field.
            headerTrailerType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets truck and trailer number together
     * @param truckNumber - truck number
     * @param trailerNumber - trailer number
     */
    public void setTruck(String truckNumber, String trailerNumber) {
        String notAvailable = PapAppDriverApp.getAppContext().getString(R.string.not_available_acronym);
        // With both blank the field shows only the not-available text, with no separator.
        if (StringUtils.isBlank(truckNumber) && StringUtils.isBlank(trailerNumber)) {
            headerTruck.setText(notAvailable);
        } else {
            // Without a trailer the truck number is shown alone: truck "AB12", trailer blank gives
            // "AB12".
            if (!StringUtils.isBlank(trailerNumber)) {
                // A blank truck with trailer "TR9" gives the not-available text, then " / TR9".
                // Truck "AB12" with trailer "TR9" gives "AB12 / TR9".
                if (StringUtils.isBlank(truckNumber))
                    truckNumber = String.format("%s / %s", notAvailable, trailerNumber);
                else
                    truckNumber = String.format("%s / %s", truckNumber, trailerNumber);
            }
            headerTruck.setText(truckNumber);
        }
    }

    public void showDrivers() {
        driversLayout.setVisibility(View.VISIBLE);
    }

    public void showTemperatures() {
        temperaturesLayout.setVisibility(View.VISIBLE);
    }
}
