/*
 * Backs a RecyclerView listing SSCC codes grouped by temperature, each group shown as a summary
 * row followed by its item rows. Groups are seeded from transport units with their total counts,
 * while items arrive through prefill, addItemToTopIfNotExists or replaceOnlyItem and live in one
 * flat list. updateItemsInList rebuilds from that list: it empties every group, regroups items by
 * temperature name, creating groups for unseen names, counts scanned items and flattens groups
 * into rows. Prefilled SSCCs are remembered so that removing one only unmarks it.
 */
package com.sysator.driverapp.routes.activity.scanning.simplesscc.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCallTransportUnit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class SimpleScannedSsccAdapter extends RecyclerView.Adapter<SimpleScannedSsccViewHolder> {

  private final static int ITEM_TYPE = 0;
  private final static int SUMMARY_TYPE = 1;

  /**
   * Group name for items and units whose temperature name is blank; set it before seeding groups
   * or adding items, since names are resolved as groups are built.
   */
  private String undefinedTemperatureCaption = "";

  /**
   * Flattened rows in display order, rebuilt by updateItemsInList; getItemCount and binding read
   * only this list.
   */
  private final List<SimpleScannedSsccItemAdapted> adaptedItems = new ArrayList<>();

  /**
   * Insertion-ordered, so groups appear in the order units were seen and groups created later for
   * unknown temperature names are appended; groups stay even when empty.
   */
  private final Map<SimpleScannedSsccSummary, List<SimpleScannedSsccItem>> ssccItemsPerTemperature = new LinkedHashMap<>();

  private final List<SimpleScannedSsccItem> items = new ArrayList<>();
  /**
   * SSCCs loaded by prefill; removeItem checks this list with case-sensitive string equality to
   * choose between unmarking and removing.
   */
  private final List<String> prefilledSscc = new ArrayList<>();

  private void addSsccIntoTemperatureGroups() {
    for (SimpleScannedSsccItem ssccItem : items) {
      SimpleScannedSsccSummary summary = getOrCreateSummaryByTemperatureName(getTemperatureNameOrOtherTemperature(ssccItem.getTemperatureName(), undefinedTemperatureCaption));
      List<SimpleScannedSsccItem> groupItems = ssccItemsPerTemperature.get(summary);
      groupItems.add(ssccItem);

      // Only items explicitly marked true raise the scanned count; false and null leave it
      // unchanged.
      if (Boolean.TRUE.equals(ssccItem.getScannedByDriver())) {
        summary.incScannedItems();
      }
    }
  }

  private void clearSsccInTemperatureGroups() {
    for (SimpleScannedSsccSummary summary : ssccItemsPerTemperature.keySet()) {
      List<SimpleScannedSsccItem> itemsPerSummary = ssccItemsPerTemperature.get(summary);
      // Lists are emptied in place instead of clearing the map, so groups seeded from transport
      // units survive the rebuild even when left with no items.
      itemsPerSummary.clear();
      summary.clearScannedItemsCount();
    }
  }

  private void createAdaptedItemsFromSsccAndTemperatures() {
    adaptedItems.clear();

    // Each group yields a summary row followed by one row per item; for example Frozen with two
    // items and Other with none give four rows.
    for (SimpleScannedSsccSummary summary : ssccItemsPerTemperature.keySet()) {
      SimpleScannedSsccItemAdapted adaptedSummary = SimpleScannedSsccItemAdapted.createSummary(summary);
      adaptedItems.add(adaptedSummary);
      List<SimpleScannedSsccItem> simpleScannedSsccItems = ssccItemsPerTemperature.get(summary);
      for (SimpleScannedSsccItem simpleScannedSsccItem : simpleScannedSsccItems) {
        SimpleScannedSsccItemAdapted adaptedItem = SimpleScannedSsccItemAdapted.createItem(simpleScannedSsccItem);
        adaptedItems.add(adaptedItem);
      }
    }
  }

  private SimpleScannedSsccSummary createSsccTemperatureGroup(String temperatureName) {
    String groupName = getTemperatureNameOrOtherTemperature(temperatureName, undefinedTemperatureCaption);

    SimpleScannedSsccSummary summary = new SimpleScannedSsccSummary(groupName);
    ssccItemsPerTemperature.put(summary, new ArrayList<SimpleScannedSsccItem>());

    return summary;
  }

  @NonNull
  private Collection<SimpleScannedSsccSummary> extractTemperatureSummariesFromTransportUnits(List<ActualRouteTripCallTransportUnit> units) {
    Map<String, SimpleScannedSsccSummary> temperatureSummaries = new LinkedHashMap<>();
    // For example units named Frozen, blank and Frozen, with the caption Other, give Frozen with
    // total 2 and then Other with total 1.
    for (ActualRouteTripCallTransportUnit unit : units) {
      String temperatureGroupName = getTemperatureNameOrOtherTemperature(unit.getTemperatureGroupName(), undefinedTemperatureCaption);
      if (!temperatureSummaries.containsKey(temperatureGroupName)) {
        temperatureSummaries.put(temperatureGroupName, new SimpleScannedSsccSummary(temperatureGroupName));
      }
      temperatureSummaries.get(temperatureGroupName).incTotalItems();
    }

    List<SimpleScannedSsccSummary> summaries = new ArrayList<>(temperatureSummaries.size());
    for (String key : temperatureSummaries.keySet()) {
      summaries.add(temperatureSummaries.get(key));
    }
    return summaries;
  }

  private SimpleScannedSsccSummary findSummaryByTemperatureName(String temperatureName) {
    for (SimpleScannedSsccSummary temperatureGroup : ssccItemsPerTemperature.keySet()) {
      if (Utils.equals(temperatureGroup.getTemperatureName(), temperatureName)) {
        return temperatureGroup;
      }
    }
    return null;
  }

  private SimpleScannedSsccItem getItemFromList(SimpleScannedSsccItem item) {
    if (item == null) {
      return null;
    }
    // indexOf relies on SimpleScannedSsccItem.equals, so the result is the stored item with the
    // same SSCC ignoring case, not necessarily the object passed in.
    int index = items.indexOf(item);
    if (index >= 0) {
      return items.get(index);
    }
    return null;
  }

  private SimpleScannedSsccSummary getOrCreateSummaryByTemperatureName(String temperatureName) {
    SimpleScannedSsccSummary summary = findSummaryByTemperatureName(temperatureName);
    if (summary != null) {
      return summary;
    }

    return createSsccTemperatureGroup(temperatureName);

  }

  public static String getTemperatureNameOrOtherTemperature(String temperatureName, String otherTemperature) {
    return StringUtils.isBlank(temperatureName) ? otherTemperature : temperatureName;
  }

  public boolean addItemToTopIfNotExists(SimpleScannedSsccItem item) {
    Validate.notNull(item, "item is undefined");

    // A new SSCC is appended to the end of the list. For a known one, only a stored item marked
    // false is flipped to scanned and the incoming item's other fields are dropped; an item
    // already scanned or with a null flag gives false and no refresh.
    if (!items.contains(item)) {
      items.add(item);
    } else {
      SimpleScannedSsccItem itemFromList = getItemFromList(item);
      if (itemFromList != null && Boolean.FALSE.equals(itemFromList.getScannedByDriver())) {
        itemFromList.setScannedByDriver(true);
      } else {
        return false;
      }
    }
    updateItemsInList();
    return true;
  }

  /**
   * Empties items and prefilled SSCCs but leaves groups and rows as they were until
   * updateItemsInList runs.
   */
  public void clear() {
    items.clear();
    prefilledSscc.clear();
  }

  @Override
  public int getItemCount() {
    return adaptedItems.size();
  }

  @Override
  public int getItemViewType(int position) {
    SimpleScannedSsccItemAdapted adapted = adaptedItems.get(position);
    // A null row is reported and drawn as a summary row.
    if (adapted != null) {
      return adapted.isSsccItem() ? ITEM_TYPE : SUMMARY_TYPE;
    } else {
      CrashReporter.message("Undefined adapted in Simple SSCC Adapter");
      return SUMMARY_TYPE;
    }
  }

  public int getScannedSsccCount() {
    int scannedCount = 0;
    for (SimpleScannedSsccItem item : items) {
      if (Boolean.TRUE.equals(item.getScannedByDriver())) {
        scannedCount++;
      }
    }
    return scannedCount;
  }

  public int getSsccItemCount() {
    return getSsccItems().size();
  }


  public List<SimpleScannedSsccItem> getSsccItems() {
    return Collections.unmodifiableList(items);
  }

  public boolean isBarcodeAlreadyScanned(String sscc) {
    if (StringUtils.isNotBlank(sscc)) {
      List<SimpleScannedSsccItem> items = getSsccItems();
      for (SimpleScannedSsccItem item : items) {
        if (Utils.equals(item.getSscc(), sscc)) {
          // Only the first item with a matching SSCC decides the answer; a blank SSCC or no match
          // gives false.
          return Boolean.TRUE.equals(item.getScannedByDriver());
        }
      }
    }
    return false;
  }

  @Override
  public void onBindViewHolder(SimpleScannedSsccViewHolder holder, int position) {
    SimpleScannedSsccItemAdapted adapted = adaptedItems.get(position);
    if (adapted != null) {
      // The holder type follows the view type chosen from the same row, so the cast matches the
      // row kind.
      if (holder instanceof SimpleScannedSsccItemViewHolder) {
        ((SimpleScannedSsccItemViewHolder) holder).bindItem(adapted.getItem());
      } else {
        ((SimpleScannedSsccSummaryViewHolder) holder).bindItem(adapted.getSummary());
      }
    }
  }

  @Override
  public SimpleScannedSsccViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    if (viewType == ITEM_TYPE) {
      View itemView = inflater.inflate(R.layout.actual_route_simple_sscc_item, parent, false);
      return new SimpleScannedSsccItemViewHolder(itemView);
    } else {
      View summary = inflater.inflate(R.layout.actual_route_simple_sscc_summary, parent, false);
      return new SimpleScannedSsccSummaryViewHolder(summary);
    }
  }

  /**
   * Adds without a duplicate check or a refresh; rows change only at the next updateItemsInList.
   */
  public void prefill(SimpleScannedSsccItem item) {
    items.add(item);
    prefilledSscc.add(item.getSscc());
  }

  public String removeItem(int position) {
    String ssccCode = null;
    // Positions past the last row give null, and so do summary rows.
    if (adaptedItems.size() > position) {
      SimpleScannedSsccItemAdapted adapted = adaptedItems.get(position);
      if (adapted.isSsccItem()) {
        if (adapted.getItem() != null) {
          ssccCode = adapted.getItem().getSscc();
        }
        SimpleScannedSsccItem fromList = getItemFromList(adapted.getItem());
        if (fromList != null) {
          // A prefilled SSCC is kept and marked unscanned, while one not loaded by prefill is
          // dropped from the list; either way its code is returned.
          if (prefilledSscc.contains(fromList.getSscc())) {
            fromList.setScannedByDriver(false);
          } else {
            items.remove(fromList);
          }
          updateItemsInList();
        }
      }
    }

    return ssccCode;
  }

  public void replaceOnlyItem(SimpleScannedSsccItem item) {
    // The prefilled list is kept, so a later removeItem for a prefilled code still unmarks instead
    // of removing.
    items.clear();
    items.add(item);
    updateItemsInList();
  }

  public void setTemperatureGroupsFromTransportUnits(List<ActualRouteTripCallTransportUnit> units) {
    // Summaries are built before the map is cleared; old groups and their item lists are
    // discarded, and items return to groups only at the next updateItemsInList.
    Collection<SimpleScannedSsccSummary> summaries = extractTemperatureSummariesFromTransportUnits(units);
    ssccItemsPerTemperature.clear();
    for (SimpleScannedSsccSummary summary : summaries) {
      ssccItemsPerTemperature.put(summary, new ArrayList<SimpleScannedSsccItem>());
    }
  }

  public void setUndefinedTemperatureCaption(String undefinedTemperatureCaption) {
    this.undefinedTemperatureCaption = undefinedTemperatureCaption;
  }

  public void updateItemsInList() {
    // Groups must be emptied before items are regrouped, or each rebuild would add every item and
    // scanned count again; rows are then built from the regrouped map.
    clearSsccInTemperatureGroups();
    addSsccIntoTemperatureGroups();
    createAdaptedItemsFromSsccAndTemperatures();
    notifyDataSetChanged();
  }
}
