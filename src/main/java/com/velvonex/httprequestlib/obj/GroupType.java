/*
 * Describes one kind of group by a string code, name and description, all read-only.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One kind of group.
 */
public class GroupType {
    private String code;
    private String name;
    private String description;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns just name, so anything that prints the object shows the name; that is null when name
     * was never filled.
     */
    @Override
    public String toString() {
        return name;
    }
}
