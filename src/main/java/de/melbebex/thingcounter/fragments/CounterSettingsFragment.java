/*
 * Edits one counter's settings: name, initial and reset values, colour, and increase and decrease
 * steps. onCreate reads an optional configuration from the arguments; onCreateView binds the
 * views, fills them only on first creation, from that configuration or from defaults, and wires
 * the colour and advanced-toggle listeners. validateInput hands the raw field text to a validator
 * and, on success, stores the trimmed name as a category in a private preferences file;
 * getSavedCategory reads it back to prefill the name of the next new counter. Colour picks reach
 * the hosting activity only when it implements ValueListener.
 */
package de.melbebex.thingcounter.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.melbebex.thingcounter.R;
import de.melbebex.thingcounter.logging.Logger;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;
import de.melbebex.thingcounter.model.input.UserInputError;
import de.melbebex.thingcounter.model.input.UserInputValidator;
import de.melbebex.thingcounter.model.input.ValidationResult;
import de.melbebex.thingcounter.ui.ValueListener;
import de.melbebex.thingcounter.ui.color.ColorPalette;
import de.melbebex.thingcounter.ui.color.ColorSelector;

import java.util.List;

/**
 * A fragment containing settings relevant to a counter.
 */
public class CounterSettingsFragment extends Fragment {

    /**
     * Tag for the debug log lines written for each validation error.
     */
    private static final String LOG_TAG = CounterSettingsFragment.class.getSimpleName();

    @Bind(R.id.counter_name)
    EditText name;

    @Bind(R.id.counter_value)
    EditText initValue;

    @Bind(R.id.counter_reset_value)
    EditText resetValue;

    @Bind(R.id.color_selector)
    ColorSelector colorSelector;

    @Bind(R.id.counter_increase_value)
    EditText increaseValue;

    @Bind(R.id.counter_decrease_value)
    EditText decreaseValue;

    @Bind(R.id.advanced_settings_button)
    Button advancedSettingsButton;

    @Bind(R.id.value_container)
    View valueContainer;

    @Bind(R.id.step_interval_container)
    View stepIntervalContainer;

    /**
     * Null when the fragment was made by newInstance, which selects the blank defaults in
     * onCreateView instead of prefilled values.
     */
    private CounterConfiguration counterConfiguration;

    /**
     * Package-private so CounterSettingsColorListener can read it; set in onAttach and otherwise
     * left null.
     */
    ValueListener colorChangeListener;

    /**
     * Starts false, so the value and step containers are hidden until the button is pressed once.
     */
    private boolean advancedVisible;

    /**
     * GONE removes the containers from the layout instead of just hiding them; this needs the
     * bound views, so it only runs after ButterKnife.bind.
     */
    private void updateAdvancedVisibility() {
        this.valueContainer.setVisibility(advancedVisible ? View.VISIBLE : View.GONE);
        this.stepIntervalContainer.setVisibility(advancedVisible ? View.VISIBLE : View.GONE);
        this.advancedSettingsButton.setText(advancedVisible ?
                getResources().getString(R.string.button_hide_advanced_settings)
                : getResources().getString(R.string.button_show_advanced_settings));
    }

    /**
     * The configuration goes into the arguments under "keyConfiguration", the same key onCreate
     * reads, so it is still there when the system re-creates the fragment.
     */
    public static Fragment createWithConfiguration(CounterConfiguration configuration) {
        Bundle args = new Bundle();
        args.putParcelable("keyConfiguration", configuration);

        Fragment fragment = new CounterSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    private void logErrors(List<UserInputError> errors) {
        for (UserInputError error : errors) {
            Logger.logDebug(LOG_TAG, error.getDescription());
        }
    }

    /**
     * Creates a new instance of this fragment without a configuration.
     *
     * @return A new instance of fragment CounterSettingsFragment.
     */
    public static Fragment newInstance() {
        return new CounterSettingsFragment();
    }

    /**
     * Retrieves a saved category.
     *
     * @param ctx The context.
     * @return The category.
     */
    private String getSavedCategory(final Context ctx) {
        // Preferences file name and key must stay identical to those in saveCategory, or the saved
        // category is never found; the given default is returned when nothing was saved.
        String prefsName = "de.melbebex.thingcounter.WidgetConfigurationActivity";
        SharedPreferences preferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getString("PrefKeyCategory", "");
    }

    /**
     * Called from AdvancedSettingsClickListener; flips the flag and applies it at once to the
     * containers and button text.
     */
    final void toggleAdvancedSettings() {
        this.advancedVisible = !advancedVisible;
        updateAdvancedVisibility();
    }

    private void saveCategory(final Context ctx, String category) {
        String prefsName = "de.melbebex.thingcounter.WidgetConfigurationActivity";
        SharedPreferences sharedPrefs = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("PrefKeyCategory", category);
        // commit writes synchronously, so the category is stored before validateInput returns.
        editor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_counter_setup, container, false);

        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this, view);

        // Skipped when restoring from saved state so that restored input is not overwritten with
        // defaults.
        if (savedInstanceState == null) {
            if (this.counterConfiguration == null) {
                // A new counter starts with the last saved category as its name, values of 0,
                // steps of 1 and the palette's grey.
                this.name.setText(getSavedCategory(getContext()));
                this.initValue.setText(String.valueOf(0));
                this.resetValue.setText(String.valueOf(0));
                this.colorSelector.setColor(ColorPalette.getGrey(getContext()));
                this.increaseValue.setText(String.valueOf(1));
                this.decreaseValue.setText(String.valueOf(1));
            } else {
                ColorPalette.getAll(getContext());

                // update UI
                this.name.setText(counterConfiguration.getName());
                this.initValue.setText(String.valueOf(counterConfiguration.getValue()));
                this.resetValue.setText(String.valueOf(counterConfiguration.getResetValue()));
                // The stored colour is an integer, so it is mapped back to its palette entry for
                // the selector.
                this.colorSelector.setColor(ColorPalette.findByValue(counterConfiguration.getColor()));
                this.increaseValue.setText(String.valueOf(counterConfiguration.getIncreaseValue()));
                this.decreaseValue.setText(String.valueOf(counterConfiguration.getDecreaseValue()));
            }
        }

        // Listeners are attached on every view creation, including restores, because the views are
        // new each time.
        this.colorSelector.setOnColorSelectedListener(new CounterSettingsColorListener(this));
        this.colorSelector.setFragmentManager(getFragmentManager());

        this.advancedSettingsButton.setOnClickListener(new AdvancedSettingsClickListener(this));
        // Applies the current flag to the freshly inflated views, hiding the advanced parts on
        // first display.
        updateAdvancedVisibility();

        return view;
    }

    /**
     * Validates the user input.
     *
     * @return The validation result, or null if the input is invalid.
     */
    public ValidationResult validateInput() {
        // A fresh validator per call; every field goes in as raw text except the colour, which is
        // passed as its integer value.
        UserInputValidator validator = new UserInputValidator();

        validator.setName(this.name.getText().toString());
        validator.setValue(this.initValue.getText().toString());
        validator.setResetValue(this.resetValue.getText().toString());
        validator.setColor(this.colorSelector.getColor().getValue());
        validator.setIncreaseValue(this.increaseValue.getText().toString());
        validator.setDecreaseValue(this.decreaseValue.getText().toString());

        ValidationResult result = validator.validate();

        if (!result.isValid()) {
            logErrors(result.getErrors());
        } else {
            // Only input that passes validation updates the saved category, so a rejected name
            // never becomes the next default.
            saveCategory(getContext(), this.name.getText().toString().trim());
        }

        // Callers get null for invalid input; the errors themselves are only logged, not returned.
        return !result.isValid() ? null : result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Without this check the cast would fail for activities that do not implement
        // ValueListener; such hosts simply get no colour callbacks.
        if (this.getActivity() instanceof ValueListener) {
            this.colorChangeListener = (ValueListener) this.getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are null when the fragment came from newInstance, leaving the configuration
        // null.
        if (this.getArguments() != null) {
            this.counterConfiguration = this.getArguments().getParcelable("keyConfiguration");
        }
    }
}
