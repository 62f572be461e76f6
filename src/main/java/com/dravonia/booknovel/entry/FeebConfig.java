package com.dravonia.booknovel.entry;

/**
 * A feedback category: the type id sent to the server and the name shown on its chip.
 */
public class FeebConfig {
    private int id;
    private String name;

    public FeebConfig(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
