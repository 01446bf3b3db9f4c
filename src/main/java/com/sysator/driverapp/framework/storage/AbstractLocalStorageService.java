/*
 * Declares how remote entities are stored locally: subclasses implement a batch create-or-update
 * tied to a session start timestamp, plus per-entity create and update conversions.
 */
package com.sysator.driverapp.framework.storage;

import java.util.List;

public abstract class AbstractLocalStorageService<LOCALENTITY, REMOTEENTITY> {
  public abstract void createOrUpdate(List<REMOTEENTITY> entities,
                                      long sessionStartTimestamp);

  protected abstract LOCALENTITY create(REMOTEENTITY entity);

  protected abstract LOCALENTITY update(LOCALENTITY localEntity, REMOTEENTITY entity);
}
