/*
 * Fills one cargo row's text views from nullable cargo values, turning nulls into empty text. The
 * constructor looks up all six views once from the row view, and the setters write into them.
 * setPallets is the combined entry point: it fills the pallet count line and shows or hides the
 * exchange and stackable lines. setPallets and setPalletsOrScancode write to the same pallets
 * view, so whichever runs last decides its text.
 */
package com.sysator.driverapp.routes.routeinformation;

import android.view.View;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.Utils;

import org.apache.commons.lang3.StringUtils;

public class StopCargoComponent {

    private final TextView name;
    private final TextView temperature;
    private final TextView weight;
    private final TextView pallets;
    private final TextView stackablePallets;
    private final TextView exchangePallets;
    /**
     * Kept for its Context, which resolves the localized suffix strings and the weight format
     * string.
     */
    private final View view;

    public StopCargoComponent(View view) {
        this.view = view;
        this.name = (TextView) view.findViewById(R.id.stop_cargo_name);
        this.temperature = (TextView) view.findViewById(R.id.stop_cargo_temperature);
        this.weight = (TextView) view.findViewById(R.id.stop_cargo_weight);
        this.pallets = (TextView) view.findViewById(R.id.stop_cargo_pallets);
        this.stackablePallets = (TextView) view.findViewById(R.id.stop_cargo_stackable_pallets);
        this.exchangePallets = (TextView) view.findViewById(R.id.stop_cargo_exchange_pallets);
    }

    /**
     * Shows the line only when the flag is exactly Boolean.TRUE and a count exists; a null flag
     * counts as false. Example: true, "EUR" and 3 give "3 EUR " followed by the exchange_pallets
     * string, and a null unit leaves two spaces between the parts. Otherwise the text is cleared
     * and the view collapsed, so a reused row keeps no stale value.
     */
    private void setExchangePallets(Boolean palletsExchange, String packageUnit, Long exchangePalletsNumber) {
        if (Boolean.TRUE.equals(palletsExchange) && exchangePalletsNumber != null) {
            exchangePallets.setText(String.format(
                    "%s %s %s",
                    exchangePalletsNumber,
                    StringUtils.defaultString(packageUnit),
                    this.view.getContext().getString(R.string.exchange_pallets)));
            exchangePallets.setVisibility(View.VISIBLE);
        } else {
            exchangePallets.setText("");
            exchangePallets.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule and format as the exchange line, with the stackable string as the suffix.
     */
    private void setStackablePallets(Boolean stackable, String packageUnit, Long stackablePalletsNumber) {
        if (Boolean.TRUE.equals(stackable) && stackablePalletsNumber != null) {
            stackablePallets.setText(String.format(
                    "%s %s %s",
                    stackablePalletsNumber,
                    StringUtils.defaultString(packageUnit),
                    view.getContext().getString(R.string.stackable)));
            stackablePallets.setVisibility(View.VISIBLE);
        } else {
            stackablePallets.setText("");
            stackablePallets.setVisibility(View.GONE);
        }
    }

    public void setName(String cargoName) {
        name.setText(StringUtils.defaultString(cargoName));
    }

    public void setPalletsOrScancode(String palletsOrScancode) {
        this.pallets.setText(StringUtils.defaultString(palletsOrScancode));
    }

    /**
     * The one packageUnit is used in all three lines. Example: 12.0 with "PAL" gives the
     * getRoundedOrEmpty form of 12.0 followed by " PAL".
     */
    public void setPallets(Double palletsNumber, String packageUnit, Boolean palletsExchange, Long exchangePalletsNumber,
                           Boolean stackable, Long stackablePalletsNumber) {
        this.setExchangePallets(palletsExchange, packageUnit, exchangePalletsNumber);
        this.setStackablePallets(stackable, packageUnit, stackablePalletsNumber);
        this.setPalletsOrScancode(String.format("%s %s", Utils.getRoundedOrEmpty(palletsNumber),
                StringUtils.defaultString(packageUnit)));
    }

    public void setTemperature(String cargoTemperature) {
        this.temperature.setText(StringUtils.defaultString(cargoTemperature));
    }

    /**
     * cargo_weight is a format resource that takes the getRoundedOrEmpty weight as its argument;
     * defaultString only guards against a null result.
     */
    public void setWeight(Double cargoWeight) {
        this.weight.setText(StringUtils.defaultString(view.getContext().getString(R.string.cargo_weight,
                Utils.getRoundedOrEmpty(cargoWeight))));
    }
}
