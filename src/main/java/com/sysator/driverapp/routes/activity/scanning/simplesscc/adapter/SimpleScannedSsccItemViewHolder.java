/*
 * Shows one SSCC row: the code, the transport unit name when present, and an icon for its state.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysator.driverapp.PapAppDriverApp;
import com.sysator.driverapp.R;

import org.apache.commons.lang3.StringUtils;

public class SimpleScannedSsccItemViewHolder extends SimpleScannedSsccViewHolder {

  private final TextView sscc;
  private final TextView ssccTransportUnitName;
  private final ImageView ssccImage;

  /**
   * Views are looked up once here, so each bind only writes to them.
   */
  public SimpleScannedSsccItemViewHolder(View itemView) {
    super(itemView);
    this.sscc = (TextView) itemView.findViewById(R.id.simpleSsccCode);
    this.ssccImage = (ImageView) itemView.findViewById(R.id.simpleSsccImage);
    this.ssccTransportUnitName = (TextView) itemView.findViewById(R.id.sscc_transport_unit_name);
  }

  public void bindItem(SimpleScannedSsccItem item) {
    this.sscc.setText(item.getSscc());
    ssccTransportUnitName.setText(item.getTransportUnitName());
    // A blank name hides the label entirely, so it takes no space in the row.
    ssccTransportUnitName.setVisibility(StringUtils.isBlank(item.getTransportUnitName()) ? View.GONE : View.VISIBLE);
    // The wrong-stop warning wins over the scanned mark, so a wrong-stop item shows the
    // exclamation icon whether scanned or not; anything else not marked true, null flags included,
    // shows the barcode icon.
    if (Boolean.TRUE.equals(item.getBarcodeOfWrongStop())) {
      ssccImage.setImageDrawable(ContextCompat.getDrawable(PapAppDriverApp.getAppContext(), R.drawable.exclamation));
    } else if (Boolean.TRUE.equals(item.getScannedByDriver())) {
      ssccImage.setImageDrawable(ContextCompat.getDrawable(PapAppDriverApp.getAppContext(), R.drawable.ok));
    } else {
      ssccImage.setImageDrawable(ContextCompat.getDrawable(PapAppDriverApp.getAppContext(), R.drawable.barcode));
    }
  }
}
