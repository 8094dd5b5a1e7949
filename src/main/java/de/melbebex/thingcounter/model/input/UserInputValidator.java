/*
 * Gathers raw counter form input through the setters, trimming each string, and validate() checks
 * every field against the limits on Counter. Failures are collected into one list of
 * UserInputError. A CounterConfiguration is built from the checked values whether or not there
 * were errors, and both go into a ValidationResult whose validity means only that the list is
 * empty. Setters may be called in any order and repeated, and each validate call reads the latest
 * values and starts a fresh error list.
 */
package de.melbebex.thingcounter.model.input;

import de.melbebex.thingcounter.model.Counter;
import de.melbebex.thingcounter.model.configuration.CounterConfiguration;

import java.util.ArrayList;
import java.util.List;

public class UserInputValidator {

    /**
     * Integer rather than int, so it stays null until setColor is called; validate unboxes it,
     * which throws NullPointerException if setColor was never called.
     */
    private Integer colorInput;
    /**
     * The string inputs are null until their setter runs; the numeric checks treat null and empty
     * alike.
     */
    private String decreaseValueInput;
    private String increaseValueInput;
    private String nameInput;
    private String resetValueInput;
    private String valueInput;


    public void setColor(int color) {
        colorInput = color;
    }

    public void setDecreaseValue(String decreaseValue) {
        // trim() is called on the argument directly, so passing null throws NullPointerException.
        decreaseValueInput = decreaseValue.trim();
    }

    public void setIncreaseValue(String increaseValue) {
        increaseValueInput = increaseValue.trim();
    }

    public void setName(String name) {
        nameInput = name.trim();
    }

    public void setResetValue(String resetValue) {
        resetValueInput = resetValue.trim();
    }

    public void setValue(String value) {
        valueInput = value.trim();
    }

    public ValidationResult validate() {
        // Each helper appends to this shared list instead of stopping early, so all problems are
        // reported at once; the call order below fixes the order of the messages.
        List<UserInputError> errors = new ArrayList<UserInputError>();
        CounterConfiguration.Builder configurationBuilder = new CounterConfiguration.Builder();
        configurationBuilder.setName(validateName(errors));
        configurationBuilder.setValue(validateValue(errors));
        configurationBuilder.setResetValue(validateResetValue(errors));
        configurationBuilder.setColor(validateColor(errors));
        configurationBuilder.setIncreaseValue(validateIncreaseValue(errors));
        configurationBuilder.setDecreaseValue(validateDecreaseValue(errors));

        boolean isValid = errors.size() == 0;
        // build() runs even when there are errors, so the configuration then holds 0 for
        // unparsable numbers, the parsed number for range failures and null for a rejected name;
        // ValidationResult refuses to hand it out in that case.
        return new ValidationResult(isValid, configurationBuilder.build(), errors);
    }

    /**
     * Color is taken as given, with no range check and no error ever added.
     */
    private int validateColor(List<UserInputError> errors) {
        return colorInput;
    }

    /**
     * Empty or unset input is not an error and yields 0. For example, "abc" makes parseInt throw,
     * adds "illegal value" and returns 0, while a parsed number outside the Counter limits adds an
     * error but is still returned.
     */
    private int validateDecreaseValue(List<UserInputError> errors) {
        int value = 0;
        if (decreaseValueInput != null && decreaseValueInput.length() > 0) {
            try {
                value = Integer.parseInt(decreaseValueInput);
                if (value < Counter.DECREASE_VALUE_MINIMUM) {
                    errors.add(new UserInputError("decrease value must be greater"));
                } else if (value > Counter.DECREASE_VALUE_MAXIMUM) {
                    errors.add(new UserInputError("decrease value must be smaller"));
                }
            } catch (NumberFormatException e) {
                errors.add(new UserInputError("illegal value"));
            }
        }
        return value;
    }

    /**
     * Same rules as the decrease check, against the increase limits.
     */
    private int validateIncreaseValue(List<UserInputError> errors) {
        int value = 0;
        if (increaseValueInput != null && increaseValueInput.length() > 0) {
            try {
                value = Integer.parseInt(increaseValueInput);
                if (value < Counter.INCREASE_VALUE_MINIMUM) {
                    errors.add(new UserInputError("increase value must be greater"));
                } else if (value > Counter.INCREASE_VALUE_MAXIMUM) {
                    errors.add(new UserInputError("increase value must be smaller"));
                }
            } catch (NumberFormatException e) {
                errors.add(new UserInputError("illegal value"));
            }
        }
        return value;
    }

    /**
     * Length is measured after trimming, so "  ab  " counts as 2 characters; null is returned
     * whenever an error was added.
     */
    private String validateName(List<UserInputError> errors) {
        String validatedName = null;
        if (nameInput == null) {
            errors.add(new UserInputError("name must be set"));
        } else if (nameInput.length() < Counter.NAME_MIN_LENGTH) {
            errors.add(new UserInputError("name too short"));
        } else if (nameInput.length() > Counter.NAME_MAX_LENGTH) {
            errors.add(new UserInputError("name too long"));
        } else {
            validatedName = nameInput;
        }
        return validatedName;
    }

    /**
     * Same rules as the other numeric checks, but a parse failure gets its own message naming the
     * reset value.
     */
    private int validateResetValue(List<UserInputError> errors) {
        int value = 0;
        if (resetValueInput != null && resetValueInput.length() > 0) {
            try {
                value = Integer.parseInt(resetValueInput);
                if (value < Counter.RESET_VALUE_MINIMUM) {
                    errors.add(new UserInputError("reset value must be greater"));
                } else if (value > Counter.RESET_VALUE_MAXIMUM) {
                    errors.add(new UserInputError("reset value must be smaller"));
                }
            } catch (NumberFormatException e) {
                errors.add(new UserInputError("illegal reset value"));
            }
        }
        return value;
    }

    /**
     * Accepts any int; text outside the int range, such as "3000000000", makes parseInt throw and
     * is reported as "illegal value" with 0 returned.
     */
    private int validateValue(List<UserInputError> errors) {
        int value = 0;
        if (valueInput != null && valueInput.length() > 0) {
            try {
                value = Integer.parseInt(valueInput);
                if (value < Integer.MIN_VALUE) {
                    errors.add(new UserInputError("value must be greater"));
                } else if (value > Integer.MAX_VALUE) {
                    errors.add(new UserInputError("value must be smaller"));
                }
            } catch (NumberFormatException e) {
                errors.add(new UserInputError("illegal value"));
            }
        }
        return value;
    }
}
