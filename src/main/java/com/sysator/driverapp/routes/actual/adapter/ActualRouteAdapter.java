/*
 * Flattens route trips into one row list in which each trip's header row is followed by its call
 * rows, ordered by sequence. Header rows and call rows use separate layouts and holder classes.
 * Call selection is kept as a set of call ids in SelectableAdapter. adapt re-applies saved
 * selections to newly built call rows and passes on the ids of the visible calls.
 * lastSelectedItemHolder remembers the holder selected most recently, so unselectLastSelectedItem
 * can toggle it back. The click and selection flags are only stored here and exposed through
 * getters.
 */
package com.sysator.driverapp.routes.actual.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.DateTimeUtils;
import com.sysator.driverapp.framework.recyclerview.selection.SelectableAdapter;
import com.sysator.driverapp.routes.actual.ActualRouteTripAdapted;
import com.sysator.driverapp.routes.actual.ActualRouteTripClickListener;
import com.sysator.driverapp.routes.actual.CallTimestampHelper;
import com.sysator.driverapp.routes.actual.CallType;
import com.sysator.driverapp.routes.actual.json.ActualRouteTrip;
import com.sysator.driverapp.routes.actual.json.ActualRouteTripCall;
import com.sysator.driverapp.routes.trip.call.CallStatus;
import com.sysator.driverapp.service.feature.Feature;
import com.sysator.driverapp.service.images.ImageLoader;
import com.sysator.driverapp.service.storage.local.trip.TripLocalStorageService;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ActualRouteAdapter extends SelectableAdapter<ActualRouteAbstractViewHolder> {

    /**
     * getItemViewType maps trip rows to HEADER_TYPE and call rows to DETAIL_TYPE, and both factory
     * switches must handle each value.
     */
    private static final int HEADER_TYPE = 0;
    private static final int DETAIL_TYPE = 1;

    /**
     * Rows in display order, replaced as a whole by setItems and emptied by clearItems.
     */
    private final List<ActualRouteTripAdapted> items = new ArrayList<>();
    /**
     * Set when a call is selected and reset to null whenever any call is unselected.
     */
    private ActualRouteDetailViewHolder lastSelectedItemHolder;
    private boolean longSelectionAllowed = true;
    private boolean clickAllowed = true;
    private boolean multiSelectAllowed = true;

    private final ActualRouteTripClickListener actualRouteTripClickListener;
    private final Context context;
    private final ImageLoader imageLoader;
    private final TripLocalStorageService tripLocalStorageService;

    public ActualRouteAdapter(
        Context context,
        ImageLoader imageLoader,
        ActualRouteTripClickListener actualRouteTripClickListener,
        TripLocalStorageService tripLocalStorageService
    ) {
        this.actualRouteTripClickListener = actualRouteTripClickListener;
        this.context = context;
        this.imageLoader = imageLoader;
        this.tripLocalStorageService = tripLocalStorageService;
    }

    /**
     * For a trip whose calls have sequences 3, 1 and 2, this adds the trip row and then the calls
     * 1, 2 and 3, skipping calls hidden by the finished-call feature.
     */
    private List<ActualRouteTripAdapted> adapt(List<ActualRouteTrip> routeTrips) {
        List<ActualRouteTripAdapted> result = new ArrayList<>(routeTrips.size());
        ActualRouteTripAdapted adaptedItem;
        String shiftTimeInterval;
        String tripDrivers;
        String temperatureRef1Camera;
        String temperatureRef2Camera;
        String temperatureTypeName;
        String trailerType;
        int deliveryStops;
        // Declared outside the loop, so it gathers visible call ids across all trips.
        List<Long> availableCallIds = new ArrayList<>();
        List<ActualRouteTripCall> orderedCalls;

        for (ActualRouteTrip routeTrip : routeTrips) {
            orderedCalls = getTripCallsOrderedBySequence(routeTrip.getCalls());

            deliveryStops = calculateDeliveryStopsExcludingDc(orderedCalls);
            shiftTimeInterval = getShiftTimeInterval(orderedCalls);
            // Drivers, temperatures and trailer type come from local storage, keyed by the trip's
            // internal id.
            tripDrivers = tripLocalStorageService.getTripDrivers(routeTrip.getInternalId());
            temperatureRef1Camera = tripLocalStorageService.getTemperatureRef1Camera(routeTrip.getInternalId());
            temperatureRef2Camera = tripLocalStorageService.getTemperatureRef2Camera(routeTrip.getInternalId());
            temperatureTypeName = tripLocalStorageService.getTemperatureTypeName(routeTrip.getInternalId());
            trailerType = tripLocalStorageService.getTrailerType(routeTrip.getInternalId());

            boolean rawDatesOnMobile = Feature.isActive(context, Feature.RAW_DATES_ON_MOBILE);
            boolean hideFinishedCalls = Feature.isActive(context, Feature.HIDE_FINISHED_CALLS);

            adaptedItem = ActualRouteTripAdapted.createTripItem(
                routeTrip, deliveryStops, shiftTimeInterval, tripDrivers, temperatureRef1Camera,
                temperatureRef2Camera, rawDatesOnMobile, temperatureTypeName, trailerType
            );

            result.add(adaptedItem);

            for (ActualRouteTripCall call : orderedCalls) {
                // A hidden call gets no row and its id is not added to availableCallIds.
                if (isCallMustBeVisibleToUser(hideFinishedCalls, call)) {
                    adaptedItem = ActualRouteTripAdapted.createCallItem(call, rawDatesOnMobile);
                    result.add(adaptedItem);
                    availableCallIds.add(adaptedItem.getCallId());

                    // Restores the selected state of a call that was selected before the list was
                    // rebuilt, using the id set kept by the base adapter.
                    if (isSelected(adaptedItem.getCallId())) {
                        adaptedItem.changeSelection();
                    }
                }
            }
        }

        // Runs once after all trips, with the ids of every visible call in the new list.
        removeSelectedIdsNotInAvailableList(availableCallIds);

        return result;
    }

    /**
     * Counts only calls whose type id maps to REGULAR_CALL. For example, the types REGULAR,
     * DC_START and REGULAR give 2.
     */
    private int calculateDeliveryStopsExcludingDc(List<ActualRouteTripCall> calls) {
        int deliveryStops = 0;

        for (ActualRouteTripCall call : calls) {
            if (CallType.Type.getById(call.getTypeId()) == CallType.Type.REGULAR_CALL) {
                deliveryStops++;
            }
        }

        return deliveryStops;
    }

    /**
     * The view is inflated with attachToRoot false because RecyclerView attaches it itself. Any
     * view type other than the two constants throws.
     */
    private View createViewForType(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId;

        switch (viewType) {
            case HEADER_TYPE:
                layoutId = R.layout.actual_route_header_item_layout;
                break;
            case DETAIL_TYPE:
                layoutId = R.layout.actual_route_detail_item_layout;
                break;
            default:
                throw new IllegalStateException(String.format("Unexpected view type %d", viewType));
        }

        return inflater.inflate(layoutId, parent, false);
    }

    /**
     * Detail holders receive the click listener, context and image loader, while header holders
     * need only the view.
     */
    private ActualRouteAbstractViewHolder createViewHolderForType(View v, int viewType) {
        ActualRouteAbstractViewHolder viewHolder;
        switch (viewType) {
            case HEADER_TYPE:
                viewHolder = new ActualRouteHeaderViewHolder(v);
                break;
            case DETAIL_TYPE:
                viewHolder = new ActualRouteDetailViewHolder(actualRouteTripClickListener, v, context, imageLoader);
                break;
            default:
                throw new IllegalStateException(String.format("Unexpected view type %d", viewType));
        }

        return viewHolder;
    }

    /**
     * Spans from the start of the first ordered call to the end of the last one. A single call
     * uses its own start and end, and an empty list leaves the empty string.
     */
    private String getShiftTimeInterval(List<ActualRouteTripCall> calls) {
        ActualRouteTripCall firstCall;
        ActualRouteTripCall lastCall;

        String shiftTimeInterval = StringUtils.EMPTY;

        if (calls.size() > 1) {
            firstCall = calls.get(0);
            lastCall = calls.get(calls.size() - 1);

            shiftTimeInterval = DateTimeUtils.getTimeInterval(
                CallTimestampHelper.getCallDateTime(context, firstCall.getCallStartDateTimestamp(), firstCall.getCallStartDateTimestampRaw()),
                CallTimestampHelper.getCallDateTime(context, lastCall.getCallEndDateTimestamp(), lastCall.getCallEndDateTimestampRaw()));
        } else if (calls.size() == 1) {
            firstCall = calls.get(0);

            shiftTimeInterval = DateTimeUtils.getTimeInterval(
                CallTimestampHelper.getCallDateTime(context, firstCall.getCallStartDateTimestamp(), firstCall.getCallStartDateTimestampRaw()),
                CallTimestampHelper.getCallDateTime(context, firstCall.getCallEndDateTimestamp(), firstCall.getCallEndDateTimestampRaw()));
        }

        return shiftTimeInterval;
    }

    /**
     * Sorts a copy, so the trip's own call list keeps its order, and sorts ascending by sequence.
     */
    private List<ActualRouteTripCall> getTripCallsOrderedBySequence(List<ActualRouteTripCall> calls) {
        List<ActualRouteTripCall> orderedCalls = new ArrayList<>(calls);

        Collections.sort(orderedCalls, new Comparator<ActualRouteTripCall>() {
            @Override
            public int compare(ActualRouteTripCall call1, ActualRouteTripCall call2) {
                int result = 0;
                // When either call or either sequence is null, the pair compares as equal.
                if (call1 != null && call1.getSequence() != null && call2 != null && call2.getSequence() != null) {
                    result = call1.getSequence().compareTo(call2.getSequence());
                }

                return result;
            }
        });

        return orderedCalls;
    }

    private boolean isCallMustBeVisibleToUser(boolean hideFinishedCalls, ActualRouteTripCall call) {
        // A call stays visible unless the feature is active and its status counts as finished.
        return !hideFinishedCalls || !CallStatus.isFinished(call.getStatusId());
    }

    private void setLastSelectedItem(ActualRouteDetailViewHolder selectedItem) {
        this.lastSelectedItemHolder = selectedItem;
    }

    public void addSelectedItem(ActualRouteTripAdapted item) {
        addSelectedItem(item.getCallId());
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the call of the first non-trip row, or null when there are no call rows. With rows
     * [trip, callA, callB], it returns callA.
     */
    public ActualRouteTripCall getFirstCall() {
        if (!items.isEmpty()) {
            for (ActualRouteTripAdapted item : items) {
                if (!item.isTripItem()) {
                    return item.getCall();
                }
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderItem(position) ? HEADER_TYPE : DETAIL_TYPE;
    }

    public ActualRouteTripAdapted getLastSelectedItem() {
        if (lastSelectedItemHolder != null) {
            return lastSelectedItemHolder.getItem();
        } else {
            return null;
        }
    }

    public boolean isClickAllowed() {
        return clickAllowed;
    }

    protected boolean isHeaderItem(int position) {
        // Throws for a position outside the row list.
        return items.get(position).isTripItem();
    }

    public boolean isLongSelectionAllowed() {
        return longSelectionAllowed;
    }

    public boolean isMultiSelectAllowed() {
        return multiSelectAllowed;
    }

    public boolean noItemsHaveBeenSelected() {
        return getSelectedItemsCount() <= 0;
    }

    @Override
    public void onBindViewHolder(ActualRouteAbstractViewHolder holder, int position) {
        // The holder's type matches the row, because onCreateViewHolder received the type from
        // getItemViewType for this position.
        holder.bindItem(items.get(position));
    }

    @Override
    public ActualRouteAbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createViewForType(parent, viewType);
        return createViewHolderForType(view, viewType);
    }

    public void removeSelectedItem(ActualRouteTripAdapted item) {
        removeSelectedItem(item.getCallId());
    }

    /**
     * Toggles the item, then updates the background and the id set to match its new state.
     * Selecting makes this holder the last selected. Unselecting clears lastSelectedItemHolder
     * even when another holder was the last one selected. A null holder is reported to
     * CrashReporter instead of throwing.
     */
    public void selectOrUnselectItem(ActualRouteDetailViewHolder viewHolder) {
        ActualRouteTripAdapted selectedItem;
        if (viewHolder != null) {
            selectedItem = viewHolder.getItem();
            selectedItem.changeSelection();
            if (selectedItem.isSelected()) {
                setLastSelectedItem(viewHolder);
                viewHolder.setSelectedColor();
                addSelectedItem(selectedItem.getCallId());
            } else {
                setLastSelectedItem(null);
                viewHolder.setUnselectedColor();
                removeSelectedItem(selectedItem.getCallId());
            }
        } else {
            CrashReporter.message("Unable to select or unselected undefined item");
        }
    }

    public void setClickAllowed(boolean value) {
        this.clickAllowed = value;
    }

    /**
     * Rebuilds all rows, restoring selections inside adapt, and then redraws the whole list.
     */
    public void setItems(List<ActualRouteTrip> items) {
        this.items.clear();
        this.items.addAll(adapt(items));
        notifyDataSetChanged();
    }

    public void setLongSelectionAllowed(boolean longSelectionAllowed) {
        this.longSelectionAllowed = longSelectionAllowed;
    }

    public void setMultiSelectAllowed(boolean multiSelectAllowed) {
        this.multiSelectAllowed = multiSelectAllowed;
    }

    /**
     * Passes the stored holder to selectOrUnselectItem, which toggles its current item.
     */
    public void unselectLastSelectedItem() {
        if (lastSelectedItemHolder != null) {
            selectOrUnselectItem(lastSelectedItemHolder);
        }
    }
}
