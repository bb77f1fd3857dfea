package com.didi.sdk.address.city.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A city of the city list: id, name, its spelling for search, the group (index letter) it is
 * listed under and the products it offers.
 */
public class City implements Serializable {
    public int cityId;
    public String name;
    public String spell;
    public String group;
    public ArrayList<Integer> products;
    public boolean gather;
    public boolean firstClass;
    private transient String nameLower;
    private transient String spellLower;

    /**
     * Keeps the lower-case forms that search compares against.
     */
    public void prepare() {
        nameLower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        spellLower = spell == null ? "" : spell.toLowerCase(Locale.ROOT);
    }

    /**
     * True when the name contains the keyword or the spelling starts with it, case ignored.
     */
    public boolean matchesKeyword(String keyword) {
        if (keyword == null) {
            return false;
        }
        if (nameLower == null || spellLower == null) {
            prepare();
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        return nameLower.contains(k) || (!spellLower.isEmpty() && spellLower.startsWith(k));
    }

    /**
     * Whether the city is kept for a product and the gather / first-class filters.
     */
    public boolean accepts(int productId, boolean onlyGather, boolean onlyFirstClass) {
        if (onlyGather && !gather) {
            return false;
        }
        if (onlyFirstClass && !firstClass) {
            return false;
        }
        return productId <= 0 || products == null || products.contains(productId);
    }

    @Override
    public String toString() {
        return "City{cityId=" + cityId + ", name=" + name + "}";
    }
}
