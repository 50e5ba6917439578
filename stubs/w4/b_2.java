// Stand-in for an analytics library holder (parameter of PrefValue's in-memory constructor).
package w4;

public class b_2 {
}
