/*
 * Builds a fixed set of three RegistryItem entries once, at class load, keeping them in insertion
 * order in a list and also in a map keyed by id.
 */
package com.syrirex.busntourmataro.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ItemRegistry {

    public static List items;
    public static Map itemsById;

    static {
        items = new ArrayList();
        itemsById = new HashMap();
        register(new RegistryItem("1", "Item 1"));
        register(new RegistryItem("2", "Item 2"));
        register(new RegistryItem("3", "Item 3"));
    }

    /**
     * Adds to both collections, so a repeated id would replace the map entry while the list keeps
     * both items.
     */
    private static void register(RegistryItem item)
    {
        items.add(item);
        itemsById.put(item.id, item);
    }

}
