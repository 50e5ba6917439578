// Stand-in for Firebase encoders' FieldDescriptor: names one field of an encoded object.
package com.google.firebase.encoders;

public final class FieldDescriptor {
    public final String name;

    private FieldDescriptor(String name) {
        this.name = name;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
