/*
 * Persists unlocked item numbers as one comma-separated string under unlocked_items in the static
 * instance's SharedPreferences. instance and its preferences must be set before either static
 * method runs. getUnlockedItems parses the string into a new list, and saveUnlockedItems writes
 * the whole list back.
 */
package storage;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class UnlockStore {
    public static UnlockStore instance;
    public SharedPreferences preferences;
    public final int type;

    public UnlockStore(int type) {
        this.type = type;
    }

    public static ArrayList<Integer> getUnlockedItems() {
        ArrayList<Integer> items = new ArrayList<>();
        String saved = instance.preferences.getString("unlocked_items", "");
        for (String part : saved.split(",")) {
            if (!part.isEmpty()) {
                // Empty parts are skipped, so an unset key gives an empty list; a part that is not
                // a number throws NumberFormatException.
                items.add(Integer.valueOf(part));
            }
        }
        return items;
    }

    public static void saveUnlockedItems(List<Integer> items) {
        StringBuilder saved = new StringBuilder();
        for (Integer item : items) {
            // The comma goes before every item except the first, so [3, 7] is saved as 3,7.
            saved.append(saved.length() == 0 ? "" : ",").append(item);
        }
        instance.preferences.edit().putString("unlocked_items", saved.toString()).apply();
    }
}
