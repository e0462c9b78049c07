package org.selberio.myanmarwords;

import java.io.Serializable;

/**
 * One entry of the word list: Word_Uni.txt holds these objects, serialized one after another.
 */
public class MMWord implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String description;

    public MMWord(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public String toString() {
        return name + " : " + description;
    }
}
