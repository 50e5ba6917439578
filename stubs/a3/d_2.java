// Stand-in for an R8-outlined string helper class: concatenations used by the SDK's builders.
package a3;

public final class d_2 {
    private d_2() {
    }

    public static String z(String a, String b) {
        return a + b;
    }

    public static String n(StringBuilder sb, String s, char c) {
        sb.append(s);
        sb.append(c);
        return sb.toString();
    }
}
