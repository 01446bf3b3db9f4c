/*
 * Holds one SSCC entry for the scanning list: the code, its temperature and transport unit names,
 * timestamps and flags for a wrong stop and for driver scanning. Identity rests only on the SSCC
 * compared without regard to case, so list lookups treat the same code in different case as one
 * item.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter;

import java.io.Serializable;

public class SimpleScannedSsccItem implements Serializable {

  private String sscc;
  private Boolean barcodeOfWrongStop;
  private String timestampRaw;
  private Long timestamp;
  private String temperatureName;
  private String transportUnitName;
  /**
   * Three states matter: true counts as scanned, false is what removeItem sets for prefilled codes
   * and what addItemToTopIfNotExists flips, and null is never flipped.
   */
  private Boolean scannedByDriver;

  public SimpleScannedSsccItem() {
  }

  public SimpleScannedSsccItem(String sscc, Boolean barcodeOfWrongStop, String timestampRaw, Long timestamp, String temperatureName, String transportUnitName, Boolean scannedByDriver) {
    this.sscc = sscc;
    this.barcodeOfWrongStop = barcodeOfWrongStop;
    this.timestampRaw = timestampRaw;
    this.timestamp = timestamp;
    this.temperatureName = temperatureName;
    this.transportUnitName = transportUnitName;
    this.scannedByDriver = scannedByDriver;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SimpleScannedSsccItem that = (SimpleScannedSsccItem) o;

    //noinspection RedundantIfStatement
    if (sscc != null ? !sscc.equalsIgnoreCase(that.sscc) : that.sscc != null) return false;

    return true;
  }

  public Boolean getBarcodeOfWrongStop() {
    return barcodeOfWrongStop;
  }

  public Boolean getScannedByDriver() {
    return scannedByDriver;
  }

  public String getSscc() {
    return sscc;
  }

  public String getTemperatureName() {
    return temperatureName;
  }

  public Long getTimestamp() {
    return timestamp;
  }

  public String getTimestampRaw() {
    return timestampRaw;
  }

  public String getTransportUnitName() {
    return transportUnitName;
  }

  /**
   * Only sscc feeds the hash, ignoring case, so it agrees with equals.
   */
  @Override
  public int hashCode() {
    if (sscc == null) return 0;
    int h = 0;
    // Walks code points, folding each to upper then lower case, so for example ab and AB both give
    // 31 times 97 plus 98, which is 3105.
    for (int i = 0; i < sscc.length(); ) {
      int cp = sscc.codePointAt(i);
      h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
      i += Character.charCount(cp);
    }
    return h;
  }

  public void setBarcodeOfWrongStop(Boolean barcodeOfWrongStop) {
    this.barcodeOfWrongStop = barcodeOfWrongStop;
  }

  public void setScannedByDriver(Boolean scannedByDriver) {
    this.scannedByDriver = scannedByDriver;
  }

  public void setSscc(String sscc) {
    this.sscc = sscc;
  }

  public void setTemperatureName(String temperatureName) {
    this.temperatureName = temperatureName;
  }

  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  public void setTimestampRaw(String timestampRaw) {
    this.timestampRaw = timestampRaw;
  }

  public void setTransportUnitName(String transportUnitName) {
    this.transportUnitName = transportUnitName;
  }
}
