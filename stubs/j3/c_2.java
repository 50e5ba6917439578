// Stand-in for Firebase encoders' FieldDescriptor: names one field of an encoded object.
package j3;

public final class c_2 {
    public final String name;

    private c_2(String name) {
        this.name = name;
    }

    public static c_2 a(String name) {
        return new c_2(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
