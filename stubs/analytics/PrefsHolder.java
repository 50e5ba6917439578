// Stand-in for an analytics library holder (parameter of PrefValue's in-memory constructor).
package analytics;

public class PrefsHolder {
}
