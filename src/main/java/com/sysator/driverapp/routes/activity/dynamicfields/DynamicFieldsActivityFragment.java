/*
 * Screen that builds dynamic form inputs at runtime and hosts them in a LinearLayout container.
 * Each public factory wraps either a freshly styled EditText or a HintSpinner as a
 * ComponentValue<String>, and addComponentToContent appends that component's view to the
 * container. Every EditText carries a watcher that marks the presenter as modified after each text
 * change. The container exists only once createViewAfterPresenterNotifiedOnCreateView has inflated
 * the layout, so components can be added only after that.
 */
package com.sysator.driverapp.routes.activity.dynamicfields;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.DigitsKeyListenerComma;
import com.sysator.driverapp.framework.android.design.EditTextDesigner;
import com.sysator.driverapp.framework.scrolling.ScrollingHelper;
import com.sysator.driverapp.routes.activity.RouteActivityFragment;
import com.sysator.driverapp.routes.activity.dynamicfields.datetime.DateTimeComponentValue;
import com.sysator.driverapp.routes.activity.dynamicfields.hintspinner.HintSpinner;
import com.sysator.driverapp.routes.activity.dynamicfields.simple.SimpleComponentValue;

import java.util.List;

import org.apache.commons.lang3.Validate;
import org.joda.time.DateTime;

public class DynamicFieldsActivityFragment extends RouteActivityFragment<DynamicFieldsActivityPresenter> {
    /**
     * Assigned in createViewAfterPresenterNotifiedOnCreateView. It stays null before that, and
     * addComponentToContent rejects it then.
     */
    private LinearLayout dynamicFieldsContent;

    @NonNull
    private EditText createEditText() {
        // Default size is full width with the height fitting the content.
        return createEditText(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @NonNull
    private EditText createEditText(LinearLayout.LayoutParams params) {
        EditText result = new EditText(getContext());
        result.setLayoutParams(params);
        // Any later text change on this field, whether typed or set from code, marks the presenter
        // as modified.
        result.addTextChangedListener(createTextWatcher());
        EditTextDesigner.apply(result, getContext());

        return result;
    }

    @NonNull
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The presenter is looked up on each change rather than captured when the field is
                // built.
                DynamicFieldsActivityPresenter presenter = getPresenter();
                presenter.setModified(true);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Empty implementation
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty implementation
            }
        };
    }

    public void addComponentToContent(ComponentValue<String> component) {
        Validate.notNull(component, "component is undefined");
        // Throws NullPointerException if the layout has not been inflated yet.
        Validate.notNull(dynamicFieldsContent, "dynamicFieldsContent is undefined");

        dynamicFieldsContent.addView(component.getView());
    }

    public ComponentValue<String> createBigDecimalEditText() {
        EditText result = createEditText();
        // Keys are restricted by DigitsKeyListenerComma rather than by an input type, unlike the
        // long field.
        result.setKeyListener(new DigitsKeyListenerComma(true, true));

        return new SimpleComponentValue(result);
    }

    public ComponentValue<String> createDateTimeEditText(DateTime dateTime) {
        EditText editText = createEditText();
        editText.setInputType(InputType.TYPE_CLASS_DATETIME);
        // Disabled and non-focusable, so the keyboard cannot edit the field; its value has to be
        // set through the component.
        editText.setEnabled(false);
        editText.setFocusable(false);

        DateTimeComponentValue result = new DateTimeComponentValue(editText);

        if (dateTime != null) {
            // The value is passed as epoch milliseconds in string form, so a getMillis() of 1000
            // becomes "1000". A null dateTime leaves the field empty.
            result.setEnteredValue(String.valueOf(dateTime.getMillis()));
        }

        return result;
    }

    public ComponentValue<String> createLongEditText() {
        EditText result = createEditText();
        // Number keyboard with an optional minus sign and no decimal flag.
        result.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

        return new SimpleComponentValue(result);
    }

    @Override
    protected DynamicFieldsActivityPresenter createPresenter() {
        return new DynamicFieldsActivityPresenter(this);
    }

    public ComponentValue<String> createReadOnlyEditText(String value) {
        EditText editText = createEditText();
        // Shows a fixed value that can be neither edited nor focused.
        editText.setEnabled(false);
        editText.setFocusable(false);

        SimpleComponentValue result = new SimpleComponentValue(editText);
        result.setEnteredValue(value);

        return result;
    }

    public ComponentValue<String> createSingleSelectionSpinner(
            List<DynamicFieldsActivityFieldSelectionOption> selectionOptions,
            boolean mandatory) {
        // The support Fragment variant of getLayoutInflater takes a saved-state Bundle; null
        // passes no state.
        LayoutInflater layoutInflater = getLayoutInflater(null);
        Context context = getContext();

        // No EditText is built here, so this component gets no modification watcher from
        // createTextWatcher.
        return new HintSpinner<>(context, layoutInflater, selectionOptions, mandatory);
    }

    public ComponentValue<String> createStringEditText() {
        return new SimpleComponentValue(createEditText());
    }

    @Override
    protected View createViewAfterPresenterNotifiedOnCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.actual_route_dynamic_fields_activity, container, false);
        dynamicFieldsContent = (LinearLayout) root.findViewById(R.id.dynamicFieldsContent);
        FloatingActionButton button = (FloatingActionButton) root.findViewById(R.id.start_route_button);
        // Hides the floating button while the scroll layout scrolls.
        ScrollingHelper.bindFloatingButtonHidingOnViewScroll(root.findViewById(R.id.dynamic_field_container_scroll_layout), button);

        return root;
    }

    public LinearLayout getDynamicFieldsContent() {
        return dynamicFieldsContent;
    }
}
