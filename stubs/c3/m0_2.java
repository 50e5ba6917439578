// Stand-in for Firebase Crashlytics' report model of a loaded binary image.
package c3;

public final class m0_2 {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public m0_2(long baseAddress, long size, String name, String uuid) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
