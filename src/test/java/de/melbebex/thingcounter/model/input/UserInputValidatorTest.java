/*
 * Checks UserInputValidator with the raw strings the settings fields supply. Valid input is
 * trimmed and parsed into a CounterConfiguration. Each field keeps its own numeric or length
 * limits, and an invalid input reports every error while refusing to hand out a configuration.
 */
package de.melbebex.thingcounter.model.input;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.melbebex.thingcounter.model.configuration.CounterConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The input rules of the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInputValidatorTest {

    /**
     * The colour is passed as an int, not a string, and is the same in every case.
     */
    private static UserInputValidator validator(String name, String value, String reset, String increase, String decrease) {
        UserInputValidator validator = new UserInputValidator();
        validator.setName(name);
        validator.setValue(value);
        validator.setResetValue(reset);
        validator.setColor(0xff0d47a1);
        validator.setIncreaseValue(increase);
        validator.setDecreaseValue(decrease);
        return validator;
    }

    private static String repeat(int length) {
        // A char array starts filled with '\0', so replacing that character with 'a' gives a
        // string of the requested length.
        return new String(new char[length]).replace('\0', 'a');
    }

    @Test
    public void validInputIsTrimmedIntoTheConfiguration() {
        // Surrounding spaces are trimmed from the name and the numbers, and " -7 " parses as -7.
        ValidationResult result = validator(" Apples ", " -7 ", "2", "3", "9999").validate();

        assertTrue(result.isValid());
        CounterConfiguration configuration = result.getCounterConfiguration();
        assertEquals("Apples", configuration.getName());
        assertEquals(-7, configuration.getValue());
        assertEquals(2, configuration.getResetValue());
        assertEquals(3, configuration.getIncreaseValue());
        assertEquals(9999, configuration.getDecreaseValue());
        assertEquals(0xff0d47a1, configuration.getColor());
    }

    @Test
    public void eachFieldKeepsItsLimits() {
        // A 127-character name with all number fields empty is valid, but 128 characters is too
        // long, and a name of only spaces counts as empty after trimming.
        assertTrue(validator(repeat(127), "", "", "", "").validate().isValid());
        assertFalse(validator(repeat(128), "0", "0", "1", "1").validate().isValid());
        assertFalse(validator("   ", "0", "0", "1", "1").validate().isValid());

        // The value takes the full int range, while 2147483648 (int max + 1) fails. The reset
        // value is limited to ±2147483, so ±2147484 fail. Both steps must lie within 1..9999, so 0
        // and 10000 fail, and a decimal such as 1.5 is refused.
        assertTrue(validator("a", "-2147483648", "-2147483", "1", "1").validate().isValid());
        assertTrue(validator("a", "2147483647", "2147483", "9999", "9999").validate().isValid());
        assertFalse(validator("a", "2147483648", "0", "1", "1").validate().isValid());
        assertFalse(validator("a", "0", "-2147484", "1", "1").validate().isValid());
        assertFalse(validator("a", "0", "2147484", "1", "1").validate().isValid());
        assertFalse(validator("a", "0", "0", "0", "1").validate().isValid());
        assertFalse(validator("a", "0", "0", "10000", "1").validate().isValid());
        assertFalse(validator("a", "0", "0", "1", "0").validate().isValid());
        assertFalse(validator("a", "0", "0", "1", "10000").validate().isValid());
        assertFalse(validator("a", "0", "1.5", "1", "1").validate().isValid());
    }

    @Test
    public void everyErrorIsReportedAndNoConfigurationIsHandedOut() {
        // Five errors: an empty name, three non-numeric fields and a decrease step of -1, which is
        // below 1.
        ValidationResult result = validator("", "x", "x", "x", "-1").validate();

        assertEquals(5, result.getErrors().size());
        try {
            // Asking an invalid result for its configuration throws a RuntimeException.
            result.getCounterConfiguration();
            fail("an invalid input handed out a configuration");
        } catch (RuntimeException expected) {
            // refused
        }
    }
}
