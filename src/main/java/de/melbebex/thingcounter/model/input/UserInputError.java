/*
 * A plain holder for one validation error message shown to the user.
 */
package de.melbebex.thingcounter.model.input;

public class UserInputError {

    private final String description;

    public UserInputError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
