/*
 * Wraps an Android Spinner, inflated from a layout together with a hint label, as a string-valued
 * form component whose choices are HintSpinnerItem objects. The adapter list holds a placeholder
 * title at position 0, followed by each item's title, so every adapter position is the item index
 * plus one. getSelectedItemPosition, getEnteredValue and setEnteredValue all translate across that
 * offset. The mandatory flag is fixed at construction and decides three things: the placeholder
 * text, whether the placeholder row is hidden in the dropdown, and whether isValid demands a
 * value.
 */
package com.sysator.driverapp.routes.activity.dynamicfields.hintspinner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.crash.CrashReporter;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.routes.activity.dynamicfields.ComponentValue;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class HintSpinner<T extends HintSpinnerItem> implements ComponentValue<String> {

    /**
     * Fixed once built; setMandatory only logs a message instead of changing it.
     */
    private final boolean mandatory;
    private final List<T> items;
    private final View spinnerView;
    private final Spinner spinner;
    private final TextView hintTextView;
    /**
     * Only stored and returned here; nothing in this class sets it on its own.
     */
    private boolean autoFilledValueOutdated;

    public HintSpinner(Context context, LayoutInflater layoutInflater, List<T> items, boolean mandatory) {
        Validate.notNull(layoutInflater, "layoutInflater is undefined");
        Validate.notNull(context, "context is undefined");

        this.mandatory = mandatory;
        this.items = Validate.notNull(items, "items are undefined");
        // With a null parent, layout params declared on the root of the inflated layout are not
        // applied; the container the view is later added to decides its layout.
        spinnerView = layoutInflater.inflate(R.layout.spinner_layout, null);
        hintTextView = ((TextView) spinnerView.findViewById(R.id.spinnerHint));
        spinner = ((Spinner) spinnerView.findViewById(R.id.spinner));

        final ArrayAdapter<String> adapter = createAdapter(context, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }


    @NonNull
    private List<String> createTitleItems(Context context, List<T> items) {
        final List<String> titleItems = new ArrayList<>(items.size());
        // Position 0 is a placeholder: an optional spinner shows the select-none title, a
        // mandatory one the select title. With items [A, B] the list becomes [placeholder, A, B].
        titleItems.add(context.getString(isNoneItemPresentInSelect() ? R.string.select_none_title : R.string.select_title));

        for (T item : items) {
            titleItems.add(item.getTitle());
        }
        return titleItems;
    }

    private int getSelectedItemPosition() {
        // Converts the adapter position to an index into items. The placeholder at position 0
        // yields -1, and for [placeholder, A, B] position 2 yields 1, which is B.
        return spinner.getSelectedItemPosition() - 1;
    }

    private boolean isNoneItemPresentInSelect() {
        return !mandatory;
    }

    @Override
    public void clear() {
        spinner.setSelection(0);
    }

    @Override
    public String getEnteredValue() {
        Validate.notNull(items, "items are undefined");

        final int selectedItemPosition = getSelectedItemPosition();
        // Rejects -1 for the placeholder and any position beyond the list, returning null in those
        // cases.
        if (selectedItemPosition >= 0 && selectedItemPosition < items.size()) {
            return items.get(selectedItemPosition).getValue();
        }

        return null;
    }

    @Override
    public int getId() {
        return spinner.getId();
    }


    @Override
    public View getView() {
        return spinnerView;
    }

    @Override
    public boolean isAutoFilledValueOutdated() {
        return autoFilledValueOutdated;
    }

    @Override
    public boolean isValid() {
        if (mandatory) {
            // A mandatory spinner fails both when the placeholder is selected and when the chosen
            // item's value is blank.
            return StringUtils.isNotBlank(getEnteredValue());
        }
        return true;
    }

    @Override
    public boolean requestFocus() {
        return spinner.requestFocus();
    }


    @Override
    public void setAutoFilledValueOutdated(boolean value) {
        autoFilledValueOutdated = value;
    }


    @Override
    public void setEnabled(boolean enable) {
        spinner.setEnabled(enable);
    }

    @Override
    public void setEnteredValue(String value) {
        if (items != null) {
            // Picks the first item whose value matches; when none matches, the current selection
            // is left unchanged.
            for (int i = 0; i < items.size(); i++) {
                if (Utils.equals(items.get(i).getValue(), value)) {
                    // take into account "Select" item presence in list
                    spinner.setSelection(i + 1);
                    return;
                }
            }
        }
    }

    @Override
    public void setError(String error) {
        // The selected row's view is expected to be a TextView; Validate.notNull throws
        // NullPointerException when the spinner has no selected view.
        final TextView spinnerErrorTextView = (TextView) spinner.getSelectedView();
        Validate.notNull(spinnerErrorTextView, "Unable to find error text of the spinner");
        spinnerErrorTextView.setError(error);
    }

    @Override
    public void setHint(String hint) {
        if (StringUtils.isBlank(hint)) {
            hintTextView.setVisibility(View.GONE);
        } else {
            hintTextView.setText(hint);
            hintTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setId(int id) {
        spinner.setId(id);
    }

    @Override
    public void setMandatory(boolean mandatory) {
        // Mandatory is not changed here because it already shaped the placeholder title and the
        // dropdown behaviour set up in the constructor.
        CrashReporter.message("Mandatory for spinner should be set in the constructor");
    }

    @Override
    public String toString() {
        return "HintSpinner{" +
                "items=" + items +
                '}';
    }


    private ArrayAdapter<String> createAdapter(Context context, List<T> items) {
        final List<String> titleItems = createTitleItems(context, items);
        return new ArrayAdapter<String>(
                context,
                R.layout.spinner_text_layout,
                titleItems) {

            @Override
            public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
                View spinnerDropDown;
                // Both checks are true exactly when the spinner is optional. In that case the
                // placeholder row shows in the dropdown, so the user can go back to no value.
                if (isNoneItemPresentInSelect() || !mandatory) {
                    // Passing null instead of convertView makes the base adapter build a fresh
                    // row, so the hidden view made for position 0 is never handed back for reuse
                    // as a visible row.
                    spinnerDropDown = super.getDropDownView(position, null, parent);
                } else {
                    // For a mandatory spinner the placeholder can still show as the closed
                    // selection, but its dropdown row has zero height and is gone, so it cannot be
                    // picked again.
                    if (position == 0) {
                        // Return a hidden view with 0 height for the first item in dropdown list
                        final TextView view = new TextView(getContext());
                        view.setHeight(0);
                        view.setVisibility(View.GONE);
                        spinnerDropDown = view;
                    } else {
                        spinnerDropDown = super.getDropDownView(position, null, parent);
                    }
                    parent.setVerticalScrollBarEnabled(false);
                }
                return spinnerDropDown;
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final View view = super.getView(position, convertView, parent);
                // Removes only the left padding of the collapsed view, keeping top, right and
                // bottom as the layout set them.
                view.setPadding(0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                return view;
            }
        };
    }
}
