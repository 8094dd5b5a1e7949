/*
 * Pairs a counter facade, fixed at construction, with a selected flag that callers toggle. The
 * flag starts false, so every counter from wrapAll is unselected.
 */
package de.melbebex.thingcounter.fragments;

import de.melbebex.thingcounter.model.CounterFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps around common counter to allow selection.
 */
public class SelectableCounter {

    private final CounterFacade facade;
    private boolean selected;

    public SelectableCounter(CounterFacade facade) {

        this.facade = facade;
    }

    /**
     * Builds one wrapper per facade in the input order; an empty list gives an empty list.
     */
    public static List<SelectableCounter> wrapAll(List<CounterFacade> facades) {
        List<SelectableCounter> selectables = new ArrayList<>();
        for (CounterFacade facade : facades) {
            selectables.add(new SelectableCounter(facade));
        }

        return selectables;
    }

    /**
     * Gets the counter facade.
     * @return The facade.
     */
    public CounterFacade getFacade() {
        return facade;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
