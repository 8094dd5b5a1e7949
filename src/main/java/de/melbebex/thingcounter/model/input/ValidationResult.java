/*
 * Carries the outcome of UserInputValidator.validate: the validity flag, the built configuration
 * and the error list. The configuration is only released when the input was valid.
 */
package de.melbebex.thingcounter.model.input;

import de.melbebex.thingcounter.model.configuration.CounterConfiguration;

import java.util.List;

public class ValidationResult {
    private final CounterConfiguration config;
    private final List<UserInputError> errors;
    private final boolean isValid;

    /**
     * Package-private, so results are created only inside the input package, in practice by the
     * validator.
     */
    ValidationResult(boolean isValid, CounterConfiguration counterConfiguration, List<UserInputError> errors) {
        this.isValid = isValid;
        this.config = counterConfiguration;
        this.errors = errors;
    }

    /**
     * Throws instead of returning a configuration built from rejected input, so callers must check
     * isValid first.
     */
    public CounterConfiguration getCounterConfiguration() {
        if (!isValid) {
            throw new RuntimeException("could not create counter configuration because of  invalid input");
        }
        return config;
    }

    /**
     * The same list the validator filled; it is empty when the result is valid.
     */
    public List<UserInputError> getErrors() {
        return errors;
    }

    public boolean isValid() {
        return isValid;
    }
}
