// Stand-in for Gson's ObjectConstructor: makes a new instance of one type.
package w3;

public interface o_2 {
    Object construct();
}
