// Stand-in for a Yandex Metrica internal task holder: b.a() is the step a worker runs; it only counts its runs.
package com.yandex.metrica;

public final class i_2 {
    public static class B {
        public int runs;

        public void a() {
            runs++;
        }
    }

    public final B b = new B();
}
