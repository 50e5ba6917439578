// Stand-in for an ad network's AdSize: the ad configuration an adapter reports.
package adconfig;

public class AdSize {
}
