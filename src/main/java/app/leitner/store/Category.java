package app.leitner.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A category of the word index: a category name or a label. Its flags start at 0; 1 means yes.
 */
public final class Category {
    public static final int pageSize = 20;
    // Words without a label fall under this category.
    public static final Category UNCATEGORIZED = new Category("0");

    // One object for each key, so that a flag set on it stays.
    private static final HashMap<String, Category> categories = new HashMap<>();

    public final String key;
    public int free;
    public int unlocked;

    private Category(String key) {
        this.key = key;
    }

    // The category of a name or label of CategoryIndex, or null for a key the index doesn't hold.
    static Category find(String key) {
        if (UNCATEGORIZED.key.equals(key)) {
            return UNCATEGORIZED;
        }
        if (!CategoryIndex.nameToLabel.containsKey(key) && !CategoryIndex.allCategoryKeys.contains(key)) {
            return null;
        }
        return categories.computeIfAbsent(key, Category::new);
    }

    // c first, then each category name that has c.key as its label, each once.
    static ArrayList<Category> getRelated(Category c) {
        ArrayList<Category> related = new ArrayList<>();
        if (c == null) {
            return related;
        }
        related.add(c);
        for (Map.Entry<String, String> entry : CategoryIndex.nameToLabel.entrySet()) {
            Category name = find(entry.getKey());
            if (entry.getValue().equals(c.key) && !related.contains(name)) {
                related.add(name);
            }
        }
        return related;
    }
}
