/*
 * Holds a mutable id and label pair, and toString returns only the label, so anything that prints
 * an item shows its label.
 */
package com.syrirex.busntourmataro.registry;

public final class RegistryItem {

    public String id;
    public String label;

    public RegistryItem(String id, String label)
    {
        super();
        this.id = id;
        this.label = label;
    }

    @Override
    public final String toString()
    {
        return label;
    }

}
