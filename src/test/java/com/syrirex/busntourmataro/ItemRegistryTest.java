/*
 * Checks the static ItemRegistry: exactly three items, whose toString values run "Item 1" to "Item
 * 3", each stored under its number as a string id. The test is plain JUnit with no Android
 * runtime.
 */
package com.syrirex.busntourmataro;

import com.syrirex.busntourmataro.registry.ItemRegistry;
import com.syrirex.busntourmataro.registry.RegistryItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The registry lists its items in registration order and finds each by its id. */
public class ItemRegistryTest {

    @Test
    public void itemsInOrderAndById() {
        assertEquals(3, ItemRegistry.items.size());
        for (int i = 0; i < 3; i++) {
            RegistryItem item = (RegistryItem) ItemRegistry.items.get(i);
            assertEquals("Item " + (i + 1), item.toString());
            // assertSame requires the same instance in both collections, not just an equal one.
            assertSame(item, ItemRegistry.itemsById.get(String.valueOf(i + 1)));
        }
        assertEquals(3, ItemRegistry.itemsById.size());
    }
}
